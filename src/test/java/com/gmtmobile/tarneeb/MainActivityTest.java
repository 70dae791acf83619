/*
 * Drives MainActivity under Robolectric as a player would: it taps buttons and card views, runs
 * the main looper through Screen.settle, then checks the TarneebGame behind the screen. Helpers
 * reach the game through the owner of the first card in the hand view. Several tests tap a variant
 * without settling, so that give can replace computer hands before any bids are made, and then
 * settle so the computer seats bid on those hands. Rounds are finished by declaring 13, by
 * passing, or by playRound tapping the first card the human may play.
 */
package com.gmtmobile.tarneeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Card;
import unnamed.PlayerHand;
import unnamed.TarneebGame;

/** The jobs of the game, driven through MainActivity's views as a player does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh
     * activity whose round count is 0.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ViewGroup hand = activity.findViewById(R.id.hand);
    private final ViewGroup trick = activity.findViewById(R.id.trick);

    @Test
    public void launchShowsTheVariantsAndTheSettingReachesTheGame() {
        Screen.settle();
        String start = Screen.text(activity);
        // Variant buttons appear in Variant order, and the check box starts ticked because the
        // preference defaults to true.
        for (String shown : new String[] {"[IHALELIBATAK]", "[GOMMELIBATAK]", "[KOZMACA]", "[ESLIBATAK]", "[x] Koz atma"}) {
            assertTrue(start, start.contains(shown));
        }
        // Unticking before any deal: the next round must report the setting off, and the
        // preference must be stored as false.
        activity.findViewById(R.id.koz_atma).performClick();
        assertFalse(game(activity, "IHALELIBATAK").isKozAtmaEnabled());
        assertFalse(activity.getSharedPreferences("com.gmtmobile", Context.MODE_PRIVATE).getBoolean("kozAtma", true));
    }

    @Test
    public void eachVariantDealsASortedFannedHand() {
        for (TarneebGame.Variant variant : TarneebGame.Variant.values()) {
            // A fresh activity for each variant, so every deal checked is a first round.
            MainActivity table = Robolectric.buildActivity(MainActivity.class).setup().get();
            // tap settles, so bidding runs up to the human's turn and the hand is fully drawn.
            assertTrue(Screen.tap(table, variant.name()));
            ViewGroup cards = table.findViewById(R.id.hand);
            // GOMMELIBATAK is the three-seat deal: 16 cards each plus a 4-card talon (3 × 16 + 4 =
            // 52); the others deal 13 to each of four seats.
            boolean three = variant == TarneebGame.Variant.GOMMELIBATAK;
            TarneebGame game = game(cards);
            assertEquals(three ? 3 : 4, game.turnOrder.size());
            for (PlayerHand seat : game.turnOrder) {
                assertEquals(three ? 16 : 13, seat.handSize());
            }
            assertEquals(three ? 4 : 0, game.talon.size());
            assertEquals(three ? 16 : 13, cards.getChildCount());
            List<Integer> suitOrder = Arrays.asList(Card.MACA, Card.KUPA, Card.SINEK, Card.KARO);
            // Each neighbouring pair follows the suit order MACA, KUPA, SINEK, KARO, with the
            // higher rank first within a suit, and x strictly rising to the right.
            for (int i = 1; i < cards.getChildCount(); i++) {
                Card before = (Card) cards.getChildAt(i - 1).getTag();
                Card card = (Card) cards.getChildAt(i).getTag();
                int suits = Integer.compare(suitOrder.indexOf(before.getSuit()), suitOrder.indexOf(card.getSuit()));
                assertTrue(suits < 0 || suits == 0 && before.getRank() > card.getRank());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cards.getChildAt(i).getLayoutParams();
                assertEquals(card.getPosition().x, params.leftMargin);
                assertTrue(card.getPosition().x > before.getPosition().x);
            }
        }
    }

    @Test
    public void humanBidsAndAllPassingForcesTheFirstSeat() {
        Screen.settle();
        TarneebGame game = game(activity, "IHALELIBATAK");
        Screen.settle();
        // No computer seat has bid above the level of 4, so the human is offered 5 to 13.
        assertEquals("[Pass] [5] [6] [7] [8] [9] [10] [11] [12] [13] ", buttons(R.id.bid_buttons));
        // No one can top 13, so the human declares and the trump dialog shows; the contract label
        // reads "13:0".
        assertTrue(Screen.tap(activity, "13"));
        assertEquals("13:0", game.bottomSeat.getContractLabel());
        for (PlayerHand seat : game.turnOrder) {
            assertTrue(label(seat).contains(seat.getContractLabel()));
        }
        assertNotNull(Screen.dialog());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = game(next, "IHALELIBATAK");
        for (PlayerHand seat : game.turnOrder) {
            if (seat != game.bottomSeat) {
                // Each computer seat gets 13 low cards: MACA 4 to 1, KUPA 4 to 1, SINEK 3 to 1 and
                // KARO 2 and 1, so all of them pass.
                give(seat, Card.MACA, 4, 4, Card.KUPA, 4, 4, Card.SINEK, 3, 3, Card.KARO, 2, 2);
            }
        }
        Screen.settle();
        assertTrue(Screen.tap(next, "Pass"));
        // When every seat passes, the human ends with a contract of 4 and must still choose trump.
        assertEquals(4, game.bottomSeat.getContractHeight());
        assertNotNull(Screen.dialog());
    }

    @Test
    public void severalBiddersGoToASecondPassAndTheLastBidderDeclares() {
        TarneebGame game = game(activity, "IHALELIBATAK");
        PlayerHand six = game.turnOrder.get(1);
        PlayerHand eight = game.turnOrder.get(2);
        // six holds MACA 13 to 11 and 5 to 3, eight holds MACA 13 down to 6, and the last seat is
        // weak. After the human passes, six ends at -1 and eight declares 8.
        give(six, Card.MACA, 13, 3, Card.MACA, 5, 3, Card.KUPA, 3, 3, Card.SINEK, 2, 2, Card.KARO, 2, 2);
        give(eight, Card.MACA, 13, 8, Card.KUPA, 2, 2, Card.SINEK, 2, 2, Card.KARO, 1, 1);
        give(game.turnOrder.get(3), Card.MACA, 4, 4, Card.KUPA, 4, 4, Card.SINEK, 3, 3, Card.KARO, 2, 2);
        Screen.settle();
        assertTrue(Screen.tap(activity, "Pass"));
        assertEquals(-1, six.getContractHeight());
        assertEquals(8, eight.getContractHeight());
        assertTrue(label(eight).contains("8:0"));
        // eight is a computer seat, so it chooses trump itself and no dialog opens; its card leads
        // the first trick, and every seat plays MACA as trump.
        assertNull(Screen.dialog());
        assertSame(eight, ((Card) trick.getChildAt(0).getTag()).getOwner());
        for (PlayerHand seat : game.turnOrder) {
            assertEquals(Card.MACA, seat.getTrumpSuit());
        }
    }

    @Test
    public void humanDeclarerChoosesTrumpAndKozmacaPlaysMaca() {
        TarneebGame game = declare("IHALELIBATAK", "KARO");
        for (PlayerHand seat : game.turnOrder) {
            assertEquals(Card.KARO, seat.getTrumpSuit());
        }
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In KOZMACA the human passes while a Pass button shows and never gets a trump dialog, yet
        // every seat plays MACA as trump.
        assertTrue(Screen.tap(next, "KOZMACA"));
        game = game(next.findViewById(R.id.hand));
        while (Screen.tap(next, "Pass")) {
            assertNull(Screen.dialog());
        }
        for (PlayerHand seat : game.turnOrder) {
            assertEquals(Card.MACA, seat.getTrumpSuit());
        }
    }

    @Test
    public void talonGoesToTheDeclarerForTheCardsItBuries() {
        TarneebGame game = declare("GOMMELIBATAK", "MACA");
        List<View> buried = new ArrayList<>();
        // Four taps in bury mode pick the four leftmost cards; the fourth tap ends burying and
        // redraws the hand.
        for (int i = 0; i < 4; i++) {
            buried.add(hand.getChildAt(i));
            hand.getChildAt(i).performClick();
        }
        Screen.settle();
        // Still 16 cards: four buried and the four talon cards taken.
        assertEquals(16, hand.getChildCount());
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < hand.getChildCount(); i++) {
            shown.add(hand.getChildAt(i).getTag());
        }
        assertTrue(shown.containsAll(game.talon));
        for (View card : buried) {
            assertFalse(shown.contains(card.getTag()));
        }

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = game(next, "GOMMELIBATAK");
        PlayerHand declarer = game.turnOrder.get(1);
        // The declarer's 16 cards are eight MACA, KUPA 3 to 1, SINEK 3 to 1 and KARO 2 and 1; the
        // other computer seat gets 16 low cards, so it passes.
        give(declarer, Card.MACA, 13, 8, Card.KUPA, 3, 3, Card.SINEK, 3, 3, Card.KARO, 2, 2);
        give(game.turnOrder.get(2), Card.MACA, 4, 4, Card.KUPA, 4, 4, Card.SINEK, 4, 4, Card.KARO, 4, 4);
        Screen.settle();
        assertTrue(Screen.tap(next, "Pass"));
        List<Card> held = new ArrayList<>(declarer.getHandHalves().get(0));
        held.addAll(declarer.getHandHalves().get(1));
        assertEquals(16, held.size());
        assertTrue(held.containsAll(game.talon));
        // Any KARO still held came from the talon, which shows that the declarer buried its own
        // two KARO cards.
        for (Card card : held) {
            assertTrue(card.getSuit() != Card.KARO || game.talon.contains(card));
        }
    }

    @Test
    public void tricksFollowTheRulesAndGoToTheirWinner() {
        TarneebGame game = declare("IHALELIBATAK", "MACA");
        // The human declared, so it leads; the rightmost card is played at once, before any
        // settle.
        View led = hand.getChildAt(12);
        led.performClick();
        assertSame(led.getTag(), trick.getChildAt(0).getTag());
        assertEquals(12, hand.getChildCount());
        // settle plays out the trick, endTrick and any computer leads until the human must act
        // again.
        Screen.settle();
        boolean moved = false;
        PlayerHand winner = null;
        for (int i = 0; i < hand.getChildCount(); i++) {
            // After a card leaves, animateLayout must have shifted at least one remaining card.
            moved |= hand.getChildAt(i).getTranslationX() != 0;
        }
        for (PlayerHand seat : game.turnOrder) {
            // After one trick no seat has more than 1, and the seat with 1 is the winner, whose
            // label ends with that count.
            winner = seat.getTurnCounter() == 1 ? seat : winner;
            assertTrue(seat.getTurnCounter() <= 1);
        }
        assertTrue(moved);
        assertTrue(label(winner).endsWith(" · 1"));
        // If the human won, the trick row stays empty waiting for its lead; otherwise the winner's
        // lead card sits first.
        if (winner == game.bottomSeat) {
            assertEquals(0, trick.getChildCount());
        } else {
            assertSame(winner, ((Card) trick.getChildAt(0).getTag()).getOwner());
        }
        // Plays on until the human must follow with a card it may not play, dealing at most five
        // rounds to reach that.
        for (int rounds = 1; ; ) {
            View locked = null;
            View open = null;
            // Scanning right to left leaves locked at the leftmost dimmed card and open at the
            // leftmost playable one.
            for (int i = hand.getChildCount() - 1; i >= 0; i--) {
                if (hand.getChildAt(i).getAlpha() < 1) {
                    locked = hand.getChildAt(i);
                } else {
                    open = hand.getChildAt(i);
                }
            }
            // Tapping a dimmed card must change nothing: the trick keeps its size and the view
            // stays in the hand.
            if (locked != null) {
                int played = trick.getChildCount();
                locked.performClick();
                Screen.settle();
                assertEquals(played, trick.getChildCount());
                assertSame(hand, locked.getParent());
                return;
            }
            // No cards at all means the round is over, so a new one is declared.
            if (open == null) {
                assertTrue(rounds++ < 5);
                declare("IHALELIBATAK", "MACA");
            } else {
                open.performClick();
                Screen.settle();
            }
        }
    }

    @Test
    public void everyVariantPlaysAWholeRoundAndTheNextMovesTheFirstSeat() {
        for (TarneebGame.Variant variant : TarneebGame.Variant.values()) {
            assertTrue(Screen.tap(activity, variant.name()));
            TarneebGame game = game(hand);
            playRound();
            int taken = 0;
            for (PlayerHand seat : game.turnOrder) {
                taken += seat.getTurnCounter();
                assertTrue(label(seat).contains(seat.getContractLabel() + " · " + seat.getTurnCounter()));
            }
            // Turn counters count tricks won, so together they equal the cards per hand: 16 for
            // GOMMELIBATAK, 13 otherwise.
            assertEquals(variant == TarneebGame.Variant.GOMMELIBATAK ? 16 : 13, taken);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.variant_buttons).getVisibility());
            assertTrue(Screen.tap(activity, "IHALELIBATAK"));
            // Each pass plays two rounds, so this IHALELIBATAK deal is round 2 × ordinal + 1; for
            // ordinal 1 that is round 3, which opens with seat 3 % 4 = 3.
            assertEquals((2 * variant.ordinal() + 1) % 4, game(hand).turnOrder.get(0).getSeat());
            playRound();
        }
    }

    @Test
    public void eslibatakPairsTheSeatsAndMarksTheDeclaringPartner() {
        TarneebGame game = game(activity, "ESLIBATAK");
        for (PlayerHand seat : game.turnOrder) {
            if (seat.getSeat() == 3) {
                // Seat 3 gets MACA 13 down to 6 and five low cards, and the other computer seats
                // are weak, so seat 3 declares once the human passes.
                give(seat, Card.MACA, 13, 8, Card.KUPA, 2, 2, Card.SINEK, 2, 2, Card.KARO, 1, 1);
            } else if (seat != game.bottomSeat) {
                give(seat, Card.MACA, 4, 4, Card.KUPA, 4, 4, Card.SINEK, 3, 3, Card.KARO, 2, 2);
            }
        }
        Screen.settle();
        assertTrue(Screen.tap(activity, "Pass"));
        PlayerHand[] bySeat = new PlayerHand[4];
        for (PlayerHand seat : game.turnOrder) {
            bySeat[seat.getSeat()] = seat;
        }
        // Seats 0 and 2 are partners, as are 1 and 3; seat 3 declared 12 and leads, so its
        // partner, seat 1, carries the partner mark.
        assertSame(bySeat[2], bySeat[0].getPartner());
        assertSame(bySeat[3], bySeat[1].getPartner());
        assertSame(bySeat[3], game.leadSeat);
        assertEquals(12, bySeat[3].getContractHeight());
        assertTrue(label(bySeat[1]).contains("(partner)"));
        assertFalse(label(bySeat[3]).contains("(partner)"));
    }

    /** Taps the variant without running the looper, so that a test may set hands before bidding. */
    private static TarneebGame game(MainActivity table, String variant) {
        // performClick deals and draws the hand but leaves posted bidding steps queued until the
        // test settles.
        Screen.find(table, variant).performClick();
        return game(table.findViewById(R.id.hand));
    }

    private static TarneebGame game(ViewGroup cards) {
        // Every dealt card knows its owning seat, and every seat knows its table.
        return ((Card) cards.getChildAt(0).getTag()).getOwner().getTable();
    }

    /** The human bids 13, which no computer seat tops, and chooses that trump. */
    private TarneebGame declare(String variant, String trump) {
        TarneebGame game = game(activity, variant);
        Screen.settle();
        assertTrue(Screen.tap(activity, "13"));
        assertTrue(Screen.tap(activity, trump));
        return game;
    }

    /** Replaces a seat's cards: each triple is a suit, its highest rank and how many ranks down. */
    private static void give(PlayerHand seat, int... runs) {
        // The seat's current cards, both halves, all of which updateCards swaps for the new ones.
        List<Card> old = new ArrayList<>(seat.getHandHalves().get(0));
        old.addAll(seat.getHandHalves().get(1));
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < runs.length; i += 3) {
            // Rank counts down while above the highest rank minus the count; for example, (MACA,
            // 13, 3) gives 13, 12 and 11.
            for (int rank = runs[i + 1]; rank > runs[i + 1] - runs[i + 2]; rank--) {
                cards.add(new Card(rank, runs[i], 0));
            }
        }
        seat.updateCards(old, cards);
    }

    private String label(PlayerHand seat) {
        for (int id : new int[] {R.id.seat_bottom, R.id.seat_right, R.id.seat_top, R.id.seat_left}) {
            TextView label = activity.findViewById(id);
            // Seat labels begin with the seat's name; "" is returned when no label matches.
            if (label.getText().toString().startsWith(seat.getName())) {
                return label.getText().toString();
            }
        }
        return "";
    }

    private String buttons(int grid) {
        StringBuilder out = new StringBuilder();
        ViewGroup group = activity.findViewById(grid);
        for (int i = 0; i < group.getChildCount(); i++) {
            out.append('[').append(((TextView) group.getChildAt(i)).getText()).append("] ");
        }
        return out.toString();
    }

    /** Plays on as the human until the round is over: passes, buries the first cards, plays the first it may. */
    private void playRound() {
        TextView prompt = activity.findViewById(R.id.prompt);
        Screen.settle();
        // Capped at 100 steps, so a round that never ends fails the final assertion instead of
        // looping forever.
        for (int step = 0; step < 100 && activity.findViewById(R.id.variant_buttons).getVisibility() != View.VISIBLE; step++) {
            // An open dialog means trump is asked for, and KUPA is chosen.
            if (Screen.dialog() != null) {
                Screen.tap(activity, "KUPA");
            } else if (!Screen.tap(activity, "Pass")) {
                // While the bury prompt shows, four cards are tapped, otherwise one; only
                // full-alpha cards are taken, from the left.
                for (int i = 0, tapped = 0; tapped < (activity.getString(R.string.bury_prompt).contentEquals(prompt.getText()) ? 4 : 1); i++) {
                    if (hand.getChildAt(i).getAlpha() == 1) {
                        hand.getChildAt(i).performClick();
                        tapped++;
                    }
                }
                Screen.settle();
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.variant_buttons).getVisibility());
    }
}
