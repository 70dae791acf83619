/*
 * Checks the game's rules on hand-built hands: which cards a human may follow with, who takes a
 * trick, how bid ties break, how contracts follow trick estimates, which cards are buried, how
 * cards and suit groups compare, re-dealing, and the fan layout. @Before deals a round before
 * every test. The helpers build PlayerHand seats attached to that game by splitting each code into
 * rank (code % 100) and suit (code / 100), then turn the results back into codes for comparison.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules the game's jobs rest on, on made-up hands. A card is written suit * 100 + rank. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TarneebGame game = TarneebGame.newInstance();

    @Before
    public void deal() {
        game.startRound(context, 0, TarneebGame.Variant.IHALELIBATAK);
    }

    @Test
    public void humanMayFollowOnlyWithTheCardsTheRulesAllow() {
        // trump KUPA (1), lead MACA (4)
        assertEquals(List.of(412), playable(new int[] {410}, 412, 405, 303));
        // Trick 413 cannot be beaten by the hand's spades-suit cards, so both cards of the lead
        // suit are allowed.
        assertEquals(List.of(412, 405), playable(new int[] {413}, 412, 405, 303));
        // With no card of the lead suit, the trump 102 is the only choice.
        assertEquals(List.of(102), playable(new int[] {410}, 102, 303));
        // With neither the lead suit nor trump in hand, every card is allowed. The list order
        // comes from getHandHalves, not from the argument order.
        assertEquals(List.of(204, 303), playable(new int[] {410}, 303, 204));
        // The trick is already trumped with 105, so only 107 over-trumps it, and 102 is refused.
        assertEquals(List.of(107), playable(new int[] {410, 105}, 107, 102, 303));
        // Holding the lead suit, the hand must follow it. Both 412 and 403 are allowed, because
        // the trick is already won by a trump and beating 410 is no longer required.
        assertEquals(List.of(412, 403), playable(new int[] {410, 105}, 412, 403, 107));
    }

    @Test
    public void trickGoesToTheHighestTrumpElseTheHighestOfTheLeadSuit() {
        PlayerHand a = hand(1, Card.KUPA);
        PlayerHand b = hand(2, Card.KUPA);
        PlayerHand c = hand(3, Card.KUPA);
        // The turn order is replaced by these three seats only, so pickNextPile considers no other
        // hands.
        game.turnOrder.clear();
        game.turnOrder.addAll(Arrays.asList(a, b, c));
        play(a, 405);
        play(b, 313);
        play(c, 409);
        // 313 is off-suit and not trump, so the higher lead-suit card 409 wins over 405.
        assertSame(c, game.pickNextPile());
        game.clearPlayed();
        play(a, 413);
        play(b, 102);
        // pickNextPile is asked mid-trick: trump 102 already beats the led 413.
        assertSame(b, game.pickNextPile());
        play(c, 107);
        // 107 is the higher trump, so c now wins.
        assertSame(c, game.pickNextPile());
    }

    @Test
    public void equalBidsGoToTheSeatEarliestInTurnOrder() {
        // Right after the deal, the first seat in turn order is returned.
        assertSame(game.turnOrder.get(0), game.findWinningPile());
        game.turnOrder.get(1).setContractHeight(9);
        game.turnOrder.get(2).setContractHeight(9);
        // Seats 1 and 2 both bid 9, and seat 1 wins as the earlier one.
        assertSame(game.turnOrder.get(1), game.findWinningPile());
    }

    @Test
    public void contractsFollowTheTrickEstimates() {
        PlayerHand partner = hand(2, 0);
        PlayerHand six = hand(1, 0, 413, 412, 411, 405, 404, 403, 103, 102, 101, 202, 201, 302, 301);
        six.chooseContractGame(partner, TarneebGame.Variant.IHALELIBATAK);
        // The hand holds six cards of suit 4 (MACA), three of suit 1, and two each of suits 2 and
        // 3.
        assertEquals(6, six.getContractHeight());
        assertEquals(Card.MACA, six.getContractSuit());
        // Reset to -1 before each new choice; -1 is also the result when the hand passes.
        six.setContractHeight(-1);
        six.chooseContractGame(partner, TarneebGame.Variant.GOMMELIBATAK);
        assertEquals(9, six.getContractHeight());
        six.setContractHeight(-1);
        partner.setContractHeight(9);
        six.chooseContractGame(partner, TarneebGame.Variant.GOMMELIBATAK);
        // Once the partner already holds a bid of 9, the same hand now passes.
        assertEquals(-1, six.getContractHeight());

        PlayerHand sides = hand(1, 0, 401, 402, 403, 404, 405, 313, 101, 102, 103, 104);
        // The expected estimate, 7, is written as a sum of four parts.
        assertEquals(2 + 3 + 1 + 1, sides.estimateTricks(Card.MACA));
        PlayerHand noMaca = hand(1, 0, 113, 112, 111);
        noMaca.setDefaultContract();
        assertEquals(-1, noMaca.getContractHeight());

        PlayerHand allMaca = hand(1, 0, 413, 412, 411, 410, 409, 408, 407, 406, 405, 404, 403, 402, 401);
        // Thirteen cards of MACA in the ESLIBATAK variant give a contract of 12.
        allMaca.updateContract(hand(2, 0), TarneebGame.Variant.ESLIBATAK);
        assertEquals(12, allMaca.getContractHeight());
    }

    @Test
    public void buriedCardsAreTheLowOnesOfTheShortestSideSuits() {
        PlayerHand declarer = hand(1, Card.MACA, 413, 412, 112, 107, 103, 205, 202, 313, 309, 308, 304);
        declarer.setContractSuit(Card.MACA);
        // Suit 2 has the fewest cards, so both of its cards are buried, along with the lowest card
        // of suit 1 (3 cards) and of suit 3 (4 cards).
        assertEquals(List.of(103, 202, 205, 304), codes(declarer.getCardsToBury()));
        PlayerHand fewSides = hand(1, Card.MACA, 413, 412, 411, 410, 409, 102, 203);
        fewSides.setContractSuit(Card.MACA);
        // With only two side cards, the other two buried cards are the lowest trumps. The
        // comparison uses a set because their order is not pinned.
        assertEquals(new HashSet<>(List.of(102, 203, 410, 409)), new HashSet<>(codes(fewSides.getCardsToBury())));
    }

    @Test
    public void equalRanksAndEqualGroupSizesCompareEqual() {
        // compareTo looks at rank alone, so equal ranks in different suits compare as 0.
        assertEquals(0, new Card(5, Card.KUPA, 0).compareTo(new Card(5, Card.MACA, 0)));
        PlayerHand seat = game.bottomSeat;
        // SuitCount is an inner class, so it is built on an existing seat. Equal counts compare as
        // 0.
        assertEquals(0, seat.new SuitCount(0, 3).compareTo(seat.new SuitCount(1, 3)));
    }

    @Test
    public void aSecondDealOnTheSameGameStartsAFreshTalonAndOddRemovalsAreOnlyLogged() {
        game.startRound(context, 1, TarneebGame.Variant.GOMMELIBATAK);
        game.startRound(context, 2, TarneebGame.Variant.GOMMELIBATAK);
        // The talon holds 4 cards after the second deal rather than accumulating cards from the
        // earlier one.
        assertEquals(4, game.talon.size());
        game.bottomSeat.removeCardFromSelf(null);
        // Removing null leaves the hand at 16 cards and only writes a log line to the crashlogs
        // preferences.
        assertEquals(16, game.bottomSeat.handSize());
        assertTrue(context.getSharedPreferences("com.gmtmobile.crashlogs", 0)
                .getString("crashlytics_removeCardFromSelfList_log", "").contains("card = null"));
    }

    @Test
    public void cardsFanAcrossTheLayoutWidth() {
        game.computeLayout(1000, null);
        // At a width of 1000, cardWidth truncates to 215.
        assertEquals(215, (int) game.cardWidth);
        List<Card> cards = new ArrayList<>();
        for (int rank = 13; rank > 0; rank--) {
            cards.add(new Card(rank, Card.MACA, 0));
        }
        List<Card> laid = game.layoutCards(cards);
        // The returned list holds one more element than the cards given.
        assertEquals(cards.size() + 1, laid.size());
        for (int i = 1; i < cards.size(); i++) {
            assertTrue(cards.get(i).getPosition().x > cards.get(i - 1).getPosition().x);
            assertEquals(215, cards.get(i).getWidth());
        }
        // The right edge of the last card, x + 215, stays within the width.
        assertTrue(cards.get(cards.size() - 1).getPosition().x + 215 <= 1000);
        Card alone = cards.get(0);
        game.layoutCards(List.of(alone));
        // A lone card is centred: x + 107 is within 2 of 500.
        assertEquals(500, alone.getPosition().x + 215 / 2, 2);
    }

    private PlayerHand hand(int seat, int trump, int... cards) {
        PlayerHand hand = new PlayerHand(seat, context);
        hand.setTable(game);
        for (int card : cards) {
            // For example, 412 becomes rank 12 of suit 4.
            hand.addCard(new Card(card % 100, card / 100, 0), 6);
        }
        hand.sortAndSplitHand();
        // The trump is set after sorting, directly on the field.
        hand.trumpSuit = trump;
        return hand;
    }

    private void play(PlayerHand seat, int code) {
        Card card = new Card(code % 100, code / 100, 0);
        seat.addCard(card, 0);
        game.addPlayedCard(card);
    }

    /** The cards a human hand holding cards may follow the trick with, trump KUPA. */
    private List<Integer> playable(int[] trick, int... cards) {
        PlayerHand hand = hand(PlayerHand.humanSeat, Card.KUPA, cards);
        for (int card : trick) {
            hand.addTrickCard(new Card(card % 100, card / 100, 0));
        }
        // Every card is cleared first, so after markPlayableCards the only cards left face up are
        // the ones the rules allow.
        hand.markAllPlayable(false);
        hand.markPlayableCards();
        List<Card> faceUp = new ArrayList<>();
        for (List<Card> half : hand.getHandHalves()) {
            for (Card card : half) {
                if (card.getFaceUp()) {
                    faceUp.add(card);
                }
            }
        }
        return codes(faceUp);
    }

    private static List<Integer> codes(List<Card> cards) {
        List<Integer> codes = new ArrayList<>();
        for (Card card : cards) {
            // The inverse of the helpers' decoding, so results compare as plain integer lists.
            codes.add(card.getSuit() * 100 + card.getRank());
        }
        return codes;
    }
}
