/*
 * Deals and plays one round of the chosen variant on a single screen: TarneebGame holds the cards
 * and the rules, and this activity holds the views and the turn loop. A variant button calls
 * startRound, which deals, draws the human hand and passes the activity to the game's bidding
 * through nextBidTurn. The game then reaches onPlayerTurn, showKozSelection, exchangeTalon,
 * markPartner and startPlay. Play cycles through nextPlay, play and endTrick on the main-thread
 * handler, and pauses at the human's turn until onCardTapped resumes it. The leaderIndex, played,
 * humanToPlay and burying fields carry that state between callbacks and are reset at each trick or
 * round.
 */
package com.gmtmobile.tarneeb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.Card;
import unnamed.DelegatedDialog;
import unnamed.PlayerHand;
import unnamed.TarneebGame;

/**
 * The start and the table screen: it deals a round of the chosen variant, lets TarneebGame run the
 * bidding, asks the human for trump and the talon exchange, and plays the tricks.
 */
public class MainActivity extends Activity {

    /**
     * Milliseconds before each computer play and before a full trick is scored, so the user can
     * follow the cards.
     */
    private static final int DELAY = 800;
    /** Label ids by seat: 0 at the bottom, 1 right, 2 top, 3 left. */
    private static final int[] SEAT_LABELS = {R.id.seat_bottom, R.id.seat_right, R.id.seat_top, R.id.seat_left};

    /**
     * Posted steps run on the main thread, so they may touch views directly; the tests reach them
     * by draining this looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The hand's card views in screen order; onCardTapped and animateLayout work on this list, so
     * it must stay in step with the children of hand.
     */
    private final List<ImageView> handViews = new ArrayList<>();
    /**
     * Views picked for burying in GOMMELIBATAK; the fourth pick ends the selection, so it never
     * holds more than four.
     */
    private final List<ImageView> buryViews = new ArrayList<>();
    private TarneebGame game;
    /**
     * Rounds started so far, handed to the game at each deal; the test expects round n to open
     * with seat n % 4.
     */
    private int round;
    /**
     * Index in turnOrder of the seat that leads the current trick.
     */
    private int leaderIndex;
    /**
     * Cards in the current trick; the next seat to act is (leaderIndex + played) % seat count.
     */
    private int played;
    /**
     * True only while nextPlay waits for the human; it is cleared before the card is played, so a
     * second quick tap is ignored.
     */
    private boolean humanToPlay;
    /**
     * While true, taps on hand cards pick cards to bury instead of playing them.
     */
    private boolean burying;
    /**
     * In ESLIBATAK, the declarer's partner, whose label gets the partner mark; cleared at each
     * deal.
     */
    private PlayerHand partner;
    private GridLayout variantButtons;
    private GridLayout bidButtons;
    private FrameLayout hand;
    private LinearLayout trick;
    private TextView prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHolder.getInstance().setActivity(this);
        variantButtons = findViewById(R.id.variant_buttons);
        bidButtons = findViewById(R.id.bid_buttons);
        hand = findViewById(R.id.hand);
        trick = findViewById(R.id.trick);
        prompt = findViewById(R.id.prompt);
        // One button per variant, in declaration order; each tap deals a new round of that
        // variant.
        for (TarneebGame.Variant variant : TarneebGame.Variant.values()) {
            addButton(variantButtons, variant.name(), v -> startRound(variant));
        }
        SharedPreferences preferences = getSharedPreferences("com.gmtmobile", MODE_PRIVATE);
        CheckBox kozAtma = findViewById(R.id.koz_atma);
        // The setting defaults to on and is saved at every change, so it holds across launches;
        // the test checks that a round started afterwards reports it.
        kozAtma.setChecked(preferences.getBoolean("kozAtma", true));
        kozAtma.setOnCheckedChangeListener((box, checked) -> preferences.edit().putBoolean("kozAtma", checked).apply());
    }

    private void startRound(TarneebGame.Variant variant) {
        game = TarneebGame.newInstance();
        // round++ hands over the current count and then raises it, so the first round gets 0 and
        // the next gets 1.
        game.startRound(this, round++, variant);
        // The card layout is sized to the full screen width before the hand is drawn.
        game.computeLayout(handWidth(), null);
        variantButtons.setVisibility(View.GONE);
        prompt.setText(null);
        trick.removeAllViews();
        partner = null;
        String[] names = getResources().getStringArray(R.array.seat_names);
        // All four labels are hidden first and only seats in turnOrder come back, so a three-seat
        // GOMMELIBATAK round leaves one label hidden.
        for (int id : SEAT_LABELS) {
            findViewById(id).setVisibility(View.GONE);
        }
        clearHighlights();
        for (PlayerHand seat : game.turnOrder) {
            // seat_names is indexed by seat number, the same index SEAT_LABELS uses.
            seat.setName(names[seat.getSeat()]);
            label(seat).setVisibility(View.VISIBLE);
            showSeat(seat);
        }
        showHand();
        // Bidding starts only once the hand and the labels exist, because the game's callbacks
        // update them.
        game.nextBidTurn(this);
    }

    private int handWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private TextView label(PlayerHand seat) {
        return findViewById(SEAT_LABELS[seat.getSeat()]);
    }

    private void showSeat(PlayerHand seat) {
        // The label shows the name (with the partner mark), the contract label and the turn
        // counter, which endTrick raises once for each trick the seat wins.
        String name = seat == partner ? getString(R.string.partner_label, seat.getName()) : seat.getName();
        label(seat).setText(getString(R.string.seat_label, name, seat.getContractLabel(), seat.getTurnCounter()));
    }

    /** Lays the human hand out as one card image each, along the fan that layoutCards gives. */
    private void showHand() {
        hand.removeAllViews();
        handViews.clear();
        List<Card> cards = new ArrayList<>();
        // The hand is kept in two halves; joining them in order gives the left-to-right card
        // order.
        for (List<Card> half : game.bottomSeat.getHandHalves()) {
            cards.addAll(half);
        }
        List<Card> positions = game.layoutCards(cards);
        for (Card card : cards) {
            // animateLayout keeps each card's translation in translationX and translationY, so a
            // fresh view starts from none.
            card.setTranslationX(0);
            card.setTranslationY(0);
            ImageView view = new ImageView(this);
            view.setTag(card);
            view.setImageResource(card.getImageResId());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(card.getWidth(), card.getHeight());
            params.leftMargin = card.getPosition().x;
            params.topMargin = card.getPosition().y;
            view.setOnClickListener(this::onCardTapped);
            hand.addView(view, params);
            handViews.add(view);
        }
        game.animateRotation(handViews, positions, 0);
    }

    public void highlightSeat(PlayerHand seat, boolean on) {
        if (on) {
            // Lighting a seat first clears the others, so at most one label is lit; switching a
            // seat off touches only that seat.
            clearHighlights();
        }
        label(seat).setBackgroundColor(on ? getColor(R.color.seat_acting) : Color.TRANSPARENT);
    }

    private void clearHighlights() {
        for (int id : SEAT_LABELS) {
            findViewById(id).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** A bidding turn: computer seats have bid already; the human bids or passes. */
    public void onPlayerTurn(PlayerHand seat) {
        showSeat(seat);
        // Computer seats have already bid when this runs, so the method only refreshes the label
        // and moves bidding on.
        if (seat.getSeat() != PlayerHand.humanSeat) {
            game.nextBidTurn(this);
            return;
        }
        // Lowest bid offered is one above the larger of the current top bid and the variant's
        // level. For example, IHALELIBATAK with no bid above 4 offers 5 to 13; the other variants
        // start at 8.
        int level = game.variant == TarneebGame.Variant.IHALELIBATAK || game.variant == TarneebGame.Variant.KOZMACA ? 4 : 7;
        int highest = -1;
        for (PlayerHand other : game.turnOrder) {
            highest = Math.max(highest, other.getContractHeight());
        }
        // A pass is stored as height -1.
        addBidButton(getString(R.string.pass), -1, seat);
        for (int height = Math.max(highest, level) + 1; height <= 13; height++) {
            addBidButton(String.valueOf(height), height, seat);
        }
    }

    private void addBidButton(String text, int height, PlayerHand seat) {
        addButton(bidButtons, text, v -> {
            // The first tap removes every bid button, so the human bids only once per turn.
            bidButtons.removeAllViews();
            seat.setContractHeight(height);
            if (height != -1) {
                // addHumanBidder is called only for a real bid, never for a pass.
                game.addHumanBidder(false);
            }
            showSeat(seat);
            game.nextBidTurn(this);
        });
    }

    /** A button that shares its grid row evenly with the others. */
    private void addButton(GridLayout grid, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        // Button's default minimum width would keep a zero-width column from sharing the row
        // evenly.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(listener);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Width 0 with a column weight of 1 splits the row's width equally among the buttons.
        params.width = 0;
        grid.addView(button, params);
    }

    /** The human declares: trump is chosen in a dialog, then GOMMELIBATAK buries four cards. */
    public void showKozSelection() {
        DelegatedDialog dialog = new DelegatedDialog(this, 0);
        dialog.setTitle(R.string.choose_trump);
        // The dialog can't be dismissed without a suit, because play needs a trump.
        dialog.setCancelable(false);
        LinearLayout suits = new LinearLayout(this);
        suits.setOrientation(LinearLayout.VERTICAL);
        for (int suit : new int[] {Card.KUPA, Card.SINEK, Card.KARO, Card.MACA}) {
            Button button = new Button(this);
            button.setText(Card.suitNameOf(suit));
            button.setOnClickListener(v -> {
                dialog.dismiss();
                game.bottomSeat.setContractSuit(suit);
                game.setTrumpSuit(suit);
                // GOMMELIBATAK shows the four talon cards in the trick row and puts the hand into
                // bury mode; play starts from onCardTapped once four cards are picked.
                if (game.variant == TarneebGame.Variant.GOMMELIBATAK) {
                    burying = true;
                    prompt.setText(R.string.bury_prompt);
                    for (Card card : game.talon) {
                        addToTrick(card);
                    }
                } else {
                    startPlay(game.bottomSeat);
                }
            });
            suits.addView(button);
        }
        dialog.setContentView(suits);
        dialog.show();
    }

    /** GOMMELIBATAK, a computer declares: it buries its weakest cards and takes the talon. */
    public void exchangeTalon(PlayerHand seat) {
        // The seat gives up the cards getCardsToBury picks and takes the talon in their place;
        // play then starts with game.leadSeat.
        seat.updateCards(seat.getCardsToBury(), game.talon);
        startPlay(game.leadSeat);
    }

    /** ESLIBATAK: the computer side declares, and this is the declarer's partner. */
    public void markPartner(PlayerHand seat) {
        partner = seat;
        showSeat(seat);
    }

    /** Play starts with seat leading the first trick. */
    public void startPlay(PlayerHand seat) {
        // KOZMACA always plays MACA as trump, and a computer declarer plays its contract suit. A
        // human declarer's trump was already set in showKozSelection, so it is left alone.
        if (game.variant == TarneebGame.Variant.KOZMACA) {
            game.setTrumpSuit(Card.MACA);
        } else if (seat.getSeat() != PlayerHand.humanSeat) {
            game.setTrumpSuit(seat.getContractSuit());
        }
        if (game.variant == TarneebGame.Variant.ESLIBATAK) {
            game.computeLayout(handWidth(), game.lastPile);
        }
        for (PlayerHand each : game.turnOrder) {
            showSeat(each);
        }
        leaderIndex = game.turnOrder.indexOf(seat);
        played = 0;
        nextPlay();
    }

    private void nextPlay() {
        List<PlayerHand> order = game.turnOrder;
        // Every seat has played, so the trick is scored after DELAY, and the full trick stays
        // visible until then.
        if (played == order.size()) {
            handler.postDelayed(this::endTrick, DELAY);
            return;
        }
        // Four seats, leader at index 3, two cards played: (3 + 2) % 4 = 1.
        PlayerHand seat = order.get((leaderIndex + played) % order.size());
        highlightSeat(seat, true);
        if (seat.getSeat() == PlayerHand.humanSeat) {
            // The leader may play any card, while a follower gets only the cards markPlayableCards
            // allows. Cards that are not face up are dimmed to half alpha and can't be played.
            if (played == 0) {
                seat.markAllPlayable(true);
            } else {
                seat.markAllPlayable(false);
                seat.markPlayableCards();
            }
            for (ImageView view : handViews) {
                view.setAlpha(((Card) view.getTag()).getFaceUp() ? 1f : 0.5f);
            }
            humanToPlay = true;
        } else {
            boolean leads = played == 0;
            // The leader's card comes from takeCard and a follower's from peekCard; play then
            // continues the trick.
            handler.postDelayed(() -> play(leads ? game.takeCard(seat) : game.peekCard(seat)), DELAY);
        }
    }

    private void onCardTapped(View view) {
        Card card = (Card) view.getTag();
        if (burying) {
            // Tapping a picked card again unpicks it and lowers it; a newly picked card is lifted
            // by a quarter of its height.
            if (buryViews.remove(view)) {
                view.setTranslationY(0);
            } else {
                buryViews.add((ImageView) view);
                view.setTranslationY(-view.getHeight() / 4f);
            }
            if (buryViews.size() == 4) {
                burying = false;
                // A copy is passed because buryViews is cleared right after. The talon then leaves
                // the trick row, the hand is redrawn from the bottom seat's cards, and the human
                // leads.
                game.gatherCards(new ArrayList<>(buryViews));
                buryViews.clear();
                trick.removeAllViews();
                prompt.setText(null);
                showHand();
                startPlay(game.bottomSeat);
            }
        } else if (humanToPlay && card.getFaceUp()) {
            humanToPlay = false;
            game.bottomSeat.removeCardFromSelf(card);
            handViews.remove(view);
            hand.removeView(view);
            for (ImageView each : handViews) {
                each.setAlpha(1f);
            }
            // animateLayout is skipped once the last card has been played.
            if (!handViews.isEmpty()) {
                game.animateLayout(handViews, hand);
            }
            play(card);
        }
    }

    private void play(Card card) {
        // Human and computer cards both pass through here: played goes up after the card is shown,
        // then nextPlay picks the next seat or scores the trick.
        game.addPlayedCard(card);
        game.broadcastCardSelection(card);
        addToTrick(card);
        played++;
        nextPlay();
    }

    private void addToTrick(Card card) {
        float density = getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(this);
        view.setTag(card);
        view.setImageResource(card.getImageResId());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // A trick card is 34 by 50 dp converted with the screen density; at density 2 that is 68
        // by 100 pixels.
        trick.addView(view, new LinearLayout.LayoutParams((int) (34 * density), (int) (50 * density)));
    }

    /** The trick goes to pickNextPile's seat, which leads the next one, or the round ends. */
    private void endTrick() {
        PlayerHand winner = game.pickNextPile();
        winner.nextTurn();
        game.clearPlayed();
        trick.removeAllViews();
        showSeat(winner);
        // If the winner still holds cards, it leads the next trick; otherwise the round ends and
        // the variant buttons return for the next deal.
        if (winner.countAllCards() > 0) {
            leaderIndex = game.turnOrder.indexOf(winner);
            played = 0;
            nextPlay();
            return;
        }
        clearHighlights();
        prompt.setText(R.string.round_over);
        variantButtons.setVisibility(View.VISIBLE);
    }
}
