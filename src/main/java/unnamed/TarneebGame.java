/*
 * Runs one table of a trick-taking card game. It builds a fixed 52-card deck once. Each startRound
 * creates four seat hands, deals them from a shuffled index array and fixes turnOrder from the
 * round number. Bidding then goes one seat per nextBidTurn call, each step posted 800 ms later on
 * a Handler and reported to MainActivity. bidQueue, bidders, currentIndex and turnsTaken are
 * shared across those calls until finishBiddingPass picks a lead and resolveContract or
 * advanceToTrick sets the declarer. computeLayout must run before layoutCards and animateLayout,
 * which fan card views along an arc and animate them there.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.gmtmobile.tarneeb.MainActivity;
import com.gmtmobile.tarneeb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Instances come only from newInstance. startRound must run before any method that reads context,
 * the seat fields or turnOrder.
 */
public class TarneebGame {

    /**
     * Returns null until the first startRound stores a context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * GOMMELIBATAK is the three-hand mode in startRound, dealCards and orderPilesForThree, and the
     * other three values seat four hands.
     */
    public enum Variant {IHALELIBATAK, GOMMELIBATAK, KOZMACA, ESLIBATAK}

    /**
     * Multiplier from degrees to radians, equal to pi / 180.
     */
    private static final double DEG_TO_RAD = 0.017453292519943295;

    /**
     * Static, so every instance shares it; animateLayout uses it in milliseconds for both
     * translation and rotation.
     */
    public static int animationDuration = 500;
    /**
     * Set by resolveContract to the declarer of the first seat in turnOrder.
     */
    public PlayerHand leadSeat;
    private  Context context;

    /**
     * The plain fields hold the primary size set and the alt fields the alternate one; the getters
     * pick between them with isAltLayout.
     */
    public double cardWidth, cardHeight, altCardWidth, altCardHeight;
    public int layoutWidth, altLayoutWidth;

    public Variant variant;

    /**
     * Written by computeLayout when given a non-null pile and by pairPartners in ESLIBATAK;
     * isAltLayout reads it to pick the size set.
     */
    public PlayerHand lastPile;

    /**
     * Read only in playBidTurn, where a human seat in ESLIBATAK with this flag set skips the
     * contract step.
     */
    public boolean trickPending = false;

    public boolean showToasts = false;

    /**
     * The deck is built once per instance, and later rounds deal the same Card objects by shuffled
     * index.
     */
    private TarneebGame() {
        buildDeck();
    }

    public static TarneebGame newInstance() {
        return new TarneebGame();
    }

    public PlayerHand bottomSeat;
    public PlayerHand leftSeat;
    public PlayerHand rightSeat;
    public PlayerHand topSeat;
    /**
     * Holds 52 cards whose order never changes; shuffle permutes an index array instead, and
     * dealCards reads through it.
     */
    private List<Card> deck;
    /**
     * Zeroed by resetCounters; updateCurrentIndex turns it into a seat position modulo the number
     * of seats.
     */
    private int turnCounter;

    /**
     * During bidding it is raised before use, so currentIndex - 1 is the queue position of the
     * seat acting now.
     */
    private int currentIndex;

    /**
     * Angles in degrees: layoutCards starts the fan at arcStart (105) and walks down toward arcEnd
     * (75) across fanLength (30) degrees. Dividing by arcSpan (180) and multiplying by PI converts
     * to radians, and fanAngle is 15 degrees already in radians.
     */
    public double arcStart = 105, arcEnd = 75;
    public int fanLength = 30;
    public double arcSpan = 180, fanAngle = (15.0 / 180) * Math.PI;
    /**
     * Extra factor on the card width in computeLayout; 1.6 makes cards 60 percent wider than the
     * bare arc length.
     */
    public double cardScale = 1.6;
    /**
     * Seats in playing order for the round, with index 0 leading; startRound clears and rebuilds
     * it.
     */
    public List<PlayerHand> turnOrder = new ArrayList<>();
    public List<Card> playedCards = new ArrayList<>();
    /**
     * bidQueue holds the seats of the current bidding pass; bidders collects the seats that bid
     * during that pass.
     */
    List<PlayerHand> bidQueue = new ArrayList<>();
    List<PlayerHand> bidders = new ArrayList<>();

    /**
     * Copied into each seat by setTrumpSuit and again into the new seats by startRound.
     */
    public int trumpSuit = 0;

    /**
     * Count of seats handled in the current pass; when it reaches the bidQueue size the pass is
     * finished.
     */
    private int turnsTaken = 0;
    private int roundNumber;
    /**
     * Filled only in GOMMELIBATAK, with the last 4 shuffled cards, and cleared at the start of
     * every round.
     */
    public List<Card> talon = new ArrayList<>();
    /**
     * Suits go in the order KUPA, SINEK, KARO, MACA, with ranks 1 to 13 each, so index = suit
     * position * 13 + rank - 1. dealCards counts on exactly 52 entries.
     */
    private void buildDeck() {
        deck = new ArrayList<>();
        deck.add(new Card(1, Card.KUPA, R.drawable.kupa_1));
        deck.add(new Card(2, Card.KUPA, R.drawable.kupa_2));
        deck.add(new Card(3, Card.KUPA, R.drawable.kupa_3));
        deck.add(new Card(4, Card.KUPA, R.drawable.kupa_4));
        deck.add(new Card(5, Card.KUPA, R.drawable.kupa_5));
        deck.add(new Card(6, Card.KUPA, R.drawable.kupa_6));
        deck.add(new Card(7, Card.KUPA, R.drawable.kupa_7));
        deck.add(new Card(8, Card.KUPA, R.drawable.kupa_8));
        deck.add(new Card(9, Card.KUPA, R.drawable.kupa_9));
        deck.add(new Card(10, Card.KUPA, R.drawable.kupa_10));
        deck.add(new Card(11, Card.KUPA, R.drawable.kupa_11));
        deck.add(new Card(12, Card.KUPA, R.drawable.kupa_12));
        deck.add(new Card(13, Card.KUPA, R.drawable.kupa_13));
        deck.add(new Card(1, Card.SINEK, R.drawable.sinek_1));
        deck.add(new Card(2, Card.SINEK, R.drawable.sinek_2));
        deck.add(new Card(3, Card.SINEK, R.drawable.sinek_3));
        deck.add(new Card(4, Card.SINEK, R.drawable.sinek_4));
        deck.add(new Card(5, Card.SINEK, R.drawable.sinek_5));
        deck.add(new Card(6, Card.SINEK, R.drawable.sinek_6));
        deck.add(new Card(7, Card.SINEK, R.drawable.sinek_7));
        deck.add(new Card(8, Card.SINEK, R.drawable.sinek_8));
        deck.add(new Card(9, Card.SINEK, R.drawable.sinek_9));
        deck.add(new Card(10, Card.SINEK, R.drawable.sinek_10));
        deck.add(new Card(11, Card.SINEK, R.drawable.sinek_11));
        deck.add(new Card(12, Card.SINEK, R.drawable.sinek_12));
        deck.add(new Card(13, Card.SINEK, R.drawable.sinek_13));
        deck.add(new Card(1, Card.KARO, R.drawable.karo_1));
        deck.add(new Card(2, Card.KARO, R.drawable.karo_2));
        deck.add(new Card(3, Card.KARO, R.drawable.karo_3));
        deck.add(new Card(4, Card.KARO, R.drawable.karo_4));
        deck.add(new Card(5, Card.KARO, R.drawable.karo_5));
        deck.add(new Card(6, Card.KARO, R.drawable.karo_6));
        deck.add(new Card(7, Card.KARO, R.drawable.karo_7));
        deck.add(new Card(8, Card.KARO, R.drawable.karo_8));
        deck.add(new Card(9, Card.KARO, R.drawable.karo_9));
        deck.add(new Card(10, Card.KARO, R.drawable.karo_10));
        deck.add(new Card(11, Card.KARO, R.drawable.karo_11));
        deck.add(new Card(12, Card.KARO, R.drawable.karo_12));
        deck.add(new Card(13, Card.KARO, R.drawable.karo_13));
        deck.add(new Card(1, Card.MACA, R.drawable.maca_1));
        deck.add(new Card(2, Card.MACA, R.drawable.maca_2));
        deck.add(new Card(3, Card.MACA, R.drawable.maca_3));
        deck.add(new Card(4, Card.MACA, R.drawable.maca_4));
        deck.add(new Card(5, Card.MACA, R.drawable.maca_5));
        deck.add(new Card(6, Card.MACA, R.drawable.maca_6));
        deck.add(new Card(7, Card.MACA, R.drawable.maca_7));
        deck.add(new Card(8, Card.MACA, R.drawable.maca_8));
        deck.add(new Card(9, Card.MACA, R.drawable.maca_9));
        deck.add(new Card(10, Card.MACA, R.drawable.maca_10));
        deck.add(new Card(11, Card.MACA, R.drawable.maca_11));
        deck.add(new Card(12, Card.MACA, R.drawable.maca_12));
        deck.add(new Card(13, Card.MACA, R.drawable.maca_13));
    }

    /**
     * Only the seats already in turnOrder are updated; after a new startRound the value reaches
     * the seats through the copy there.
     */
    public void setTrumpSuit(int suit) {
        trumpSuit = suit;
        for (int i = 0; i < turnOrder.size(); i++) {
            turnOrder.get(i).trumpSuit = suit;
        }
    }

    /**
     * turnOrder, playedCards and talon are left untouched; only the turn and bidding counters and
     * the two bid lists are cleared.
     */
    public void resetCounters() {
        turnCounter = 0;
        currentIndex = 0;
        turnsTaken = 0;
        roundNumber = 0;
        bidQueue.clear();
        bidders.clear();
    }

    /**
     * Each call replaces all four seat objects, so references to seats from an earlier round no
     * longer match turnOrder. context is stored only near the end, after ordering, and before
     * setTable hands this game to the seats.
     */
    public void startRound(Context context,int round, Variant variant){
        this.variant = variant;
        turnOrder.clear();
        talon.clear();
        bottomSeat = new PlayerHand(PlayerHand.humanSeat, context);
        // The next-seat links form the cycle bottom, right, top, left; in GOMMELIBATAK right links
        // to left, so the cycle skips top.
        bottomSeat.setNextSeat(PlayerHand.rightSeat);
        leftSeat = new PlayerHand(PlayerHand.leftSeat, context);
        leftSeat.setNextSeat(PlayerHand.humanSeat);
        rightSeat = new PlayerHand(PlayerHand.rightSeat, context);
        if (variant == Variant.IHALELIBATAK || variant == Variant.KOZMACA || variant == Variant.ESLIBATAK) {
            rightSeat.setNextSeat(PlayerHand.topSeat);
        } else if (variant == Variant.GOMMELIBATAK) {
            rightSeat.setNextSeat(PlayerHand.leftSeat);
        }
        // topSeat is created in every variant; in GOMMELIBATAK it is dealt no cards and
        // orderPilesForThree never adds it to turnOrder.
        topSeat = new PlayerHand(PlayerHand.topSeat, context);
        topSeat.setNextSeat(PlayerHand.leftSeat);

        int numberOfCards = deck.size();

        int[] cardIndices = new int[numberOfCards];
        for (int i = 0; i < numberOfCards; ++i) {
            cardIndices[i] = i;
        }
        // Shuffles indices 0..51 so deck keeps its built order and the deal draws
        // deck.get(cardIndices[i]).
        shuffle(cardIndices);

        // This value goes unchanged into every addCard call of the deal: 9 in GOMMELIBATAK and 6
        // otherwise.
        int splitAt = variant == Variant.GOMMELIBATAK ? 9 : 6;
        dealCards(cardIndices,splitAt);

        // Each hand is sorted after the whole deal, so addCard order does not matter.
        rightSeat.sortAndSplitHand();
        leftSeat.sortAndSplitHand();
        bottomSeat.sortAndSplitHand();
        topSeat.sortAndSplitHand();

        // setTrumpSuit only reaches seats already in turnOrder, which was just cleared, so
        // trumpSuit is copied into the new seats here.
        rightSeat.trumpSuit = trumpSuit;
        leftSeat.trumpSuit = trumpSuit;
        bottomSeat.trumpSuit = trumpSuit;
        topSeat.trumpSuit = trumpSuit;

        // turnOrder is empty here, since it was cleared above, and the ordering method adds the
        // seats afresh.
        if (variant == Variant.IHALELIBATAK || variant == Variant.KOZMACA || variant == Variant.ESLIBATAK) {
            orderPilesForFour(round);
        } else if (variant == Variant.GOMMELIBATAK) {
            orderPilesForThree(round);
        }
        // With turnCounter zeroed by resetCounters this sets currentIndex to 0; otherwise it keeps
        // turnCounter modulo the seat count.
        updateCurrentIndex();
        this.context = context;

        rightSeat.setTable(this);
        leftSeat.setTable(this);
        bottomSeat.setTable(this);
        topSeat.setTable(this);
    }

    /**
     * Leaves currentIndex alone when there are no seats, which avoids a modulo by zero. Example:
     * turnCounter 6 with 4 seats gives 2.
     */
    public void updateCurrentIndex() {
        if (turnOrder != null && turnOrder.size() > 0){
            currentIndex = turnCounter % turnOrder.size();
        }
    }

    /**
     * Needs context from startRound. It reads the boolean stored under the given key in the app's
     * private preferences and returns true when no value is stored.
     */
    public boolean isKozAtmaEnabled() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.gmtmobile", Context.MODE_PRIVATE);
        return  sharedPreferences.getBoolean("kozAtma", true);
    }

    /**
     * Each view's tag must be a Card. The tags are passed, in view order and together with talon,
     * to bottomSeat.updateCards, and nothing happens before the first startRound.
     */
    public void gatherCards(List<ImageView> cards) {
        List<Card> cardList = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            cardList.add((Card)cards.get(i).getTag());
        }
        if (bottomSeat != null) {
            bottomSeat.updateCards(cardList,talon);
        }
    }


    /**
     * Four-seat variants give 13 cards to each seat from the shuffled indices. GOMMELIBATAK gives
     * 16 each to bottom, left and right and puts the last 4 into talon, so topSeat gets none.
     */
    private void dealCards(int[] cardIndices,int splitAt){

        // The shuffled array is cut into contiguous blocks: positions 0–12 go to bottom, 13–25 to
        // left, 26–38 to right and 39–51 to top.
        if (variant == Variant.IHALELIBATAK || variant == Variant.KOZMACA || variant == Variant.ESLIBATAK) {
            for (int i = 0; i < 52; i++) {
                if (i < 13) {
                    bottomSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (13 <= i && 26 > i) {
                    leftSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (26 <= i && 39 > i) {
                    rightSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (39 <= i) {
                    topSeat.addCard(deck.get(cardIndices[i]), splitAt);
                }
            }
        } else if (variant == Variant.GOMMELIBATAK) {
            // Positions 0–15 go to bottom, 16–31 to left and 32–47 to right; 48–51 go to talon
            // directly, without addCard or splitAt.
            for (int i = 0; i < 52; i++) {
                if (i < 16) {
                    bottomSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (16 <= i && 32 > i) {
                    leftSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (32 <= i && 48 > i) {
                    rightSeat.addCard(deck.get(cardIndices[i]), splitAt);
                } else if (48 <= i) {
                    talon.add(deck.get(cardIndices[i]));
                }
            }
        }
    }

    /**
     * The round is kept for advanceToTrick. Example: round 6 gives 6 % 4 = 2, so whichever seat
     * has getSeat() == 2 leads.
     */
    private void orderPilesForFour(int round) {
        roundNumber = round;
        // The leader is the seat whose getSeat equals round % 4, and the rest follow the fixed
        // cycle bottom, right, top, left. If no seat matches, turnOrder stays empty.
        int firstHandSeat = round % 4;
        if (firstHandSeat == bottomSeat.getSeat()) {
            turnOrder.add(bottomSeat);
            turnOrder.add(rightSeat);
            turnOrder.add(topSeat);
            turnOrder.add(leftSeat);
        }
        if (firstHandSeat == rightSeat.getSeat()) {
            turnOrder.add(rightSeat);
            turnOrder.add(topSeat);
            turnOrder.add(leftSeat);
            turnOrder.add(bottomSeat);
        }
        if (firstHandSeat == topSeat.getSeat()) {
            turnOrder.add(topSeat);
            turnOrder.add(leftSeat);
            turnOrder.add(bottomSeat);
            turnOrder.add(rightSeat);
        }
        if (firstHandSeat == leftSeat.getSeat()) {
            turnOrder.add(leftSeat);
            turnOrder.add(bottomSeat);
            turnOrder.add(rightSeat);
            turnOrder.add(topSeat);
        }
    }

    /**
     * The three-seat cycle is bottom, right, left. A round % 3 that matches leftSeat or topSeat
     * starts with leftSeat.
     */
    private void orderPilesForThree(int round) {
        roundNumber = round;
        // Example: round 5 gives 5 % 3 = 2, and the seat numbered 2 leads, falling to the
        // left-first order when that is leftSeat or topSeat.
        int firstHandSeat = round % 3;
        if (firstHandSeat == bottomSeat.getSeat()) {
            turnOrder.add(bottomSeat);
            turnOrder.add(rightSeat);
            turnOrder.add(leftSeat);
        }
        if (firstHandSeat == rightSeat.getSeat()) {
            turnOrder.add(rightSeat);
            turnOrder.add(leftSeat);
            turnOrder.add(bottomSeat);
        }
        if (firstHandSeat == leftSeat.getSeat() || firstHandSeat == topSeat.getSeat()) {
            turnOrder.add(leftSeat);
            turnOrder.add(bottomSeat);
            turnOrder.add(rightSeat);
        }
    }
    /**
     * Card size comes from the panel width. R is the radius at which half the width spans
     * fanAngle (15 degrees). A 1000 px panel gives R = (int)(500 / 0.2588) = 1931, a card width of
     * 1931 * DEG_TO_RAD * 4 * 1.6 ≈ 215.7, and a height of 215.7 / 68 * 100 ≈ 317. A non-null
     * lastPile fills the alternate set and is kept for isAltLayout.
     */
    public void computeLayout(int panelWidth,PlayerHand lastPile) {
        // panelWidth / 2 is integer division, so an odd width loses its half pixel before the
        // sine.
        int R = (int)(panelWidth / 2 / Math.sin(fanAngle));
        int fixAngle = 30;
        // 30 / 7 = 4 and 30 / 8 = 3 degrees, so at equal panel width GOMMELIBATAK cards come out
        // three quarters as wide as the others.
        int divisor = 7;
        if (variant == Variant.GOMMELIBATAK) {
            divisor = 8;
        }
        // whole degrees per card (integer division)
        if (lastPile != null) {
            this.lastPile = lastPile;
            altCardWidth = R * DEG_TO_RAD * (fixAngle / divisor) * cardScale;
            // Height keeps a 68:100 width-to-height ratio.
            altCardHeight = (altCardWidth / 68.0) * 100;
            altLayoutWidth = panelWidth;
        }else{
            cardWidth = R * DEG_TO_RAD * (fixAngle / divisor) * cardScale;
            cardHeight = (cardWidth / 68.0) * 100;
            layoutWidth = panelWidth;
        }
    }

    /**
     * Returns one more entry than it is given: each input card gets a position and size, written
     * onto the same Card objects, and a blank end-marker Card is appended for animateRotation.
     * computeLayout must have filled the active size set first, and cardList must not be empty,
     * because slotAngle divides by its size.
     */
    public List<Card> layoutCards(List<Card> cardList){
        List<Card> posCards = new ArrayList<>();

        int R = (int)(getLayoutWidth() / 2 / Math.sin(fanAngle));
        int centerX = (int)getLayoutWidth() / 2;

        double thetaStart = arcStart;
        double thetaEnd = arcEnd;
        int arcLimit = fanLength;
        int slotAngle = arcLimit / cardList.size();

        // The card width as an angle in degrees on radius R; with arcLimit 30 the factors cancel
        // to width / (R * DEG_TO_RAD). Using the 1000 px example, 215.7 / (1931 * 0.01745) ≈ 6.4
        // degrees.
        double scaledAngle = (getCardWidth() / (R * DEG_TO_RAD * (double)arcLimit)) * 30.0;

        // The leftover arc, after one card's width, is spread over the n - 1 gaps. Ten cards give
        // (30 - 6.4) / 9 ≈ 2.6 degrees, so cards overlap and the fan fills the whole 30 degrees.
        double fitStep = (arcLimit - scaledAngle) / (cardList.size() - 1);

        // cards fit with room to spare: use the minimum step and center the fan
        if (fitStep > scaledAngle) {
            fitStep = scaledAngle;
            thetaStart -= (arcLimit - cardList.size() * fitStep) / 2.0;
            thetaEnd = thetaStart - cardList.size() * fitStep;
        }

        // Every card but the last sits at thetaStart - i * fitStep degrees. x = centerX + R cos
        // and y = R - R sin, so 90 degrees is the top of the circle at y = 0, angles above 90 fall
        // left of centre, and lower angles move right.
        for (int i = 0; i < cardList.size() - 1; i++) {
            Card card = cardList.get(i);
            double theta = (thetaStart - i * fitStep) / arcSpan * Math.PI;
            int px = (int)(centerX + R * Math.cos(theta));
            int py = (int)(R - R * Math.sin(theta));

            card.setPosition(new Point(px, py));
            card.setHeight((int)getCardHeight());
            card.setWidth((int)getCardWidth());
            posCards.add(card);
        }

        // The last card is placed from thetaEnd plus one card angle, not from the step. In the
        // overlapping case that is 75 + 6.4 = 81.4 degrees, so its right edge lands near the arc
        // end.
        double theta = (thetaEnd + scaledAngle) / arcSpan * Math.PI;
        int px = (int)(centerX + R * Math.cos(theta));
        int py = (int)(R - R * Math.sin(theta));

        Card lastCard = cardList.get(cardList.size() - 1);
        // Pulls the last card left so its right edge stays inside the active layout width.
        if (px + getCardWidth() > getLayoutWidth()) {
            px = (int)(getLayoutWidth() - getCardWidth());
        }
        lastCard.setPosition(new Point(px,py));
        lastCard.setHeight((int)getCardHeight());
        lastCard.setWidth((int)getCardWidth());
        posCards.add(lastCard);

        // The marker sits one step past the last slot; it only gives animateRotation a next point
        // for the last card and is never shown.
        theta = (thetaStart - cardList.size() * fitStep) / arcSpan * Math.PI;
        px = (int)(centerX + R * Math.cos(theta));
        py = (int)(R - R * Math.sin(theta));

        Card endMarker = new Card();
        endMarker.setPosition(new Point(px,py));
        endMarker.setHeight((int)getCardHeight());
        endMarker.setWidth((int)getCardWidth());
        posCards.add(endMarker);


        return posCards;
    }

    /**
     * pos must hold at least one more entry than the views rotated, which layoutCards provides
     * with its end marker. Each card's angle is the slope from its point to the next point,
     * atan(dy / dx) in degrees truncated to int. Example: dy = -10, dx = 50 gives atan(-0.2) ≈
     * -11.3, so -11.
     */
    public void animateRotation(List<ImageView> cardViews, List<Card> pos, int duration) {
            for (int i = 0; i < pos.size() - 1; i++) {
                Card current = pos.get(i);
                Card next = pos.get(i + 1);

                int dy = next.getPosition().y - current.getPosition().y;
                int dx = next.getPosition().x - current.getPosition().x;
                // dy is cast to double first, so dx = 0 does not throw: atan of an infinite
                // quotient gives ±90 degrees.
                int angle = (int) (Math.atan((double)dy / dx) / Math.PI * 180.0);
                ObjectAnimator drift = ObjectAnimator.ofFloat(cardViews.get(i), "rotation", angle);
                drift.setDuration(duration).start();
                // A pivot at the view's top-left corner makes it rotate about the same corner
                // whose position layoutCards computed.
                cardViews.get(i).setPivotY(0);
                cardViews.get(i).setPivotX(0);
                // The angle is also stored on the Card so the model matches the animated view.
                current.setRotation(angle);
            }
    }

    /**
     * A Fisher–Yates shuffle: each position from the end swaps with a random position at or below
     * it, using a fresh unseeded Random on every call.
     */
    static void shuffle(int[] cardIndices) {
        Random random = new Random();
        for (int i = cardIndices.length - 1; i > 0; i--) {
            int index = random.nextInt(i + 1);
            int temp = cardIndices[index];
            cardIndices[index] = cardIndices[i];
            cardIndices[i] = temp;
        }
    }

    public void animateLayout(List<ImageView> cards,View v) {
        List<Card> movedCards = new ArrayList<>();
        for(int i = 0; i < cards.size(); i++){
            movedCards.add((Card)cards.get(i).getTag());
        }
        // Old positions are copied first because layoutCards overwrites the positions on these
        // same Card objects.
        List<Card> oldPositions = new ArrayList<>();
        for (int k = 0; k < movedCards.size(); k++) {
            Card copy = new Card();
            copy.setPosition(new Point(movedCards.get(k).getPosition().x, movedCards.get(k).getPosition().y));
            oldPositions.add(copy);
        }
        // newPositions holds one more entry than cards; the loop below reads only the first
        // cards.size() entries, and animateRotation uses the extra one.
        List<Card> newPositions = layoutCards(movedCards);
        for (int k = 0; k < cards.size(); k++) {
            // The move is the difference between the new and old layout points for the same card
            // index.
            int dx = newPositions.get(k).getPosition().x - oldPositions.get(k).getPosition().x;
            int dy = newPositions.get(k).getPosition().y - oldPositions.get(k).getPosition().y;
            Card cardData = (Card)cards.get(k).getTag();
            AnimatorSet animation = new AnimatorSet();
            // translationX/Y are absolute. The target is therefore the translation kept in the
            // card's translationX and translationY plus the new offset. Those fields are then
            // advanced so the next layout starts from here.
            ObjectAnimator dxAni = ObjectAnimator.ofFloat(cards.get(k), "translationX", cardData.getTranslationX() + dx);
            ObjectAnimator dyAni = ObjectAnimator.ofFloat(cards.get(k), "translationY", cardData.getTranslationY() + dy);
            animation.playTogether(dxAni, dyAni);
            animation.setDuration(animationDuration).start();
            cardData.setTranslationX(cardData.getTranslationX() + dx);
            cardData.setTranslationY(cardData.getTranslationY() + dy);
            cards.get(k).setTag(cardData);
        }
        animateRotation(cards,newPositions,animationDuration);
    }

    /**
     * Returns the first seat in turnOrder whose getSeat equals seat, or null when none does.
     */
    public PlayerHand findPileBySeat(int seat) {
        // A linear scan; with distinct seat numbers at most one seat matches.
        PlayerHand result = null;
        for (int i = 0; i < turnOrder.size(); i++) {
            if (turnOrder.get(i).getSeat() == seat) {
                result = turnOrder.get(i);
                break;
            }
        }

        return result;
    }

    /**
     * Delegates to the hand; unlike takeCard it does not call removeCardFromSelf here.
     */
    public Card peekCard(PlayerHand pile) {
        return pile.playFollowCard();
    }

    /**
     * In ESLIBATAK the simple pick is tried first and playCard is used only when it returns null;
     * the chosen card is then removed from the hand. A null pile gives null.
     */
    public Card takeCard(PlayerHand pile) {
        Card selected = null;
        if (pile != null) {
            if (variant == Variant.ESLIBATAK) {
                selected = pile.pickFirstCardSimple();
                if (selected == null) {
                    selected = pile.playCard();
                }
            } else {
                selected = pile.playCard();
            }
            pile.removeCardFromSelf(selected);
        }
        return selected;
    }

    /**
     * Chooses like takeCard, but falls back to pickFirstCard and removes nothing from the hand.
     */
    public Card peekCandidate(PlayerHand pile) {
        Card selected = null;
        if (pile != null) {
            if (variant == Variant.ESLIBATAK) {
                selected = pile.pickFirstCardSimple();
                if (selected == null) {
                    selected = pile.pickFirstCard();
                }
            } else {
                selected = pile.pickFirstCard();
            }
        }
        return selected;
    }

    /**
     * A null-safe wrapper around previewFollowCard.
     */
    public Card getLastCard(PlayerHand pile) {
        Card result = null;
        if (pile != null) {
            result = pile.previewFollowCard();
        }
        return result;
    }



    /**
     * Every seat in turnOrder gets the same removeFromDeck call, so each hand's view of the deck
     * drops the card.
     */
    public void broadcastCardSelection(Card card) {
        for (int i = 0; i < turnOrder.size(); i++) {
            turnOrder.get(i).removeFromDeck(card);
        }
    }

    /**
     * Play order matters: pickNextPile treats playedCards.get(0) as the lead card. Each seat also
     * receives the card through addTrickCard.
     */
    public void addPlayedCard(Card card) {
        playedCards.add(card);
        for (int i = 0; i < turnOrder.size(); i++) {
            turnOrder.get(i).addTrickCard(card);
        }
    }

    /**
     * Must run between tricks, or pickNextPile would still count the previous trick's cards.
     */
    public void clearPlayed() {
        playedCards.clear();
        for (int i = 0; i < turnOrder.size(); i++) {
            turnOrder.get(i).clearTrickCards();
        }
    }

    /**
     * If any card is trump, the highest trump by CardLists.findHighestRank wins. Otherwise the
     * highest card of the lead card's suit wins. The result is the winning card's owner, or null
     * when nothing has been played.
     */
    public PlayerHand pickNextPile() {
        Card winner = null;
        boolean trumpsPlayed = hasTrumpPlayed();
        if (trumpsPlayed) {
            List<Card> trumps = CardLists.filterTrumps(playedCards);
            winner = CardLists.findHighestRank(trumps);
        } else {
            if (playedCards.size() > 0) {
                List<Card> followCards = CardLists.filterBySuit(playedCards,playedCards.get(0));
                winner = CardLists.findHighestRank(followCards);
            }
        }
        if (winner != null) {
            return winner.getOwner();
        } else {
            return null;
        }
    }

    /**
     * Checks each card's own isTrump flag rather than comparing with trumpSuit.
     */
    private boolean hasTrumpPlayed() {
        Boolean result = false;

        for (int i = 0; i < playedCards.size(); i++) {
            Card card = playedCards.get(i);
            if (card.isTrump()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Matches by rank and suit, so a different Card object with the same values also counts.
     */
    public Boolean containsCard(Card check) {
        Boolean result = false;
        for (int i = 0; i < playedCards.size(); i++) {
            Card card = playedCards.get(i);
            if (card.getRank() == check.getRank() && check.getSuit() == card.getSuit()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void refreshPile(PlayerHand pile) {
        pile.sortAndSplitHand();
    }

    public Card matchCard(Card lead, PlayerHand pile) {
        return pile.containsCard(lead);
    }


    /**
     * With an open bid and humanSeat first in turn order, the human is added to the bidders only
     * if not active. Without an open bid it is always added.
     */
    public void addHumanBidder(boolean isOpenBid) {
        // turnOrder.get(0) needs a started round. In an open bid the human is added only when it
        // leads and is not already active; if another seat leads, nothing is added.
        if (isOpenBid && turnOrder.get(0).getSeat() == PlayerHand.humanSeat) {
            if (!findPileBySeat(PlayerHand.humanSeat).getActive())
                bidders.add(findPileBySeat(PlayerHand.humanSeat));
        } else if (!isOpenBid) {
            bidders.add(findPileBySeat(PlayerHand.humanSeat));
        }
    }

    /**
     * Refills the queue from turnOrder only when it is empty, so a queue rebuilt by
     * finishBiddingPass is used as it is; each call schedules at most one seat.
     */
    public void nextBidTurn(MainActivity activity) {
        if (bidQueue.size() == 0) {
            for (int i = 0; i < turnOrder.size(); i++) {
                bidQueue.add(turnOrder.get(i));
            }
        }
        playBidTurn(bidQueue,activity);
    }

    /**
     * Each call handles one seat, 800 ms later, and only while the activity is not finishing.
     * currentIndex and turnsTaken are raised first, so currentIndex - 1 is the seat acting now.
     * nextBidTurn refills bidQueue only when it is empty, so later calls continue the same queue.
     */
    private void playBidTurn(List<PlayerHand> bidQueue,MainActivity activity) {
        // Once turnsTaken reaches the queue size, the pass ends at once, without a delay.
        if (turnsTaken < bidQueue.size()) {
            final List<PlayerHand> queue = bidQueue;
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skips the step when the activity is closing, so no seat is highlighted or
                    // asked to bid on a finishing screen.
                    if (!activity.isFinishing() && queue.size() > 0) {
                        currentIndex++;
                        turnsTaken++;
                        activity.highlightSeat(queue.get(currentIndex - 1), true);
                        // Suppose the last queued seat acts, there is no bidder yet, and
                        // isEndOfRound is false. Then that seat becomes the bidder and the pass
                        // finishes at once.
                        if (!isEndOfRound() && bidders.size() == 0 && queue.size() == turnsTaken) {
                            bidders.add(queue.get(currentIndex - 1));
                            finishBiddingPass(activity);
                        }else{
                            // The first two tests cover non-human seats in KOZMACA and ESLIBATAK.
                            // The third is therefore reached by non-human seats in the other
                            // variants and by the human seat, except in ESLIBATAK while
                            // trickPending is set. Only a human in KOZMACA gets an action there,
                            // the MACA contract suit.
                            if (queue.get(currentIndex - 1).getSeat() != PlayerHand.humanSeat && variant == Variant.KOZMACA) {
                                queue.get(currentIndex - 1).setDefaultContract();
                            } else if (queue.get(currentIndex - 1).getSeat() != PlayerHand.humanSeat && variant == Variant.ESLIBATAK) {
                                queue.get(currentIndex - 1).updateContract(findWinningPile(), variant);
                            } else if (queue.get(currentIndex - 1).getSeat() != PlayerHand.humanSeat || variant != Variant.ESLIBATAK || !trickPending) {
                                if (queue.get(currentIndex - 1).getSeat() != PlayerHand.humanSeat) {
                                    queue.get(currentIndex - 1).chooseContractGame(findWinningPile(), variant);
                                } else if (queue.get(currentIndex - 1).getSeat() == PlayerHand.humanSeat && variant == Variant.KOZMACA) {
                                    queue.get(currentIndex - 1).setContractSuit(Card.MACA);
                                }
                            }
                            // A non-human seat whose contract height is set (not -1) is added to
                            // the bidders for finishBiddingPass.
                            if (queue.get(currentIndex - 1).getSeat() != PlayerHand.humanSeat && (queue.get(currentIndex - 1).getContractHeight() != -1 || queue.get(currentIndex - 1).getContractHeight() == getWinLevel())) {
                                bidders.add(queue.get(currentIndex - 1));
                            }
                            // Control passes to the activity for this seat; the next seat is
                            // scheduled only when nextBidTurn is called again.
                            activity.onPlayerTurn(queue.get(currentIndex - 1));
                        }
                    }
                }
            }, 800);
        } else {
            finishBiddingPass(activity);
        }
    }

    /**
     * If more than one seat bid, except in KOZMACA, the queue restarts with just those seats,
     * marked active. Otherwise the first bidder leads. If none bid,
     * turnOrder's first seat leads and gets the win level when its height is still -1.
     */
    private void finishBiddingPass(MainActivity activity) {
        // Example: if right and top both bid, the next pass queues exactly those two, in the order
        // they bid. Both counters restart at 0 so currentIndex - 1 indexes the new queue.
        if (bidders.size() > 1 && variant != Variant.KOZMACA) {
            currentIndex = 0;
            turnsTaken = 0;
            bidQueue.clear();
            for (int i = 0; i < bidders.size(); i++) {
                bidQueue.add(bidders.get(i));
                bidders.get(i).setActive(true);
            }
            // bidders is emptied so the new pass collects fresh bids, and bidQueue is non-empty,
            // so nextBidTurn will not refill it from turnOrder.
            bidders.clear();
            nextBidTurn(activity);
        } else {
            if (bidders.size() == 0) {
                if (turnOrder.get(0).getContractHeight() == -1) {
                    turnOrder.get(0).setContractHeight(getWinLevel());
                }
                final PlayerHand lead = turnOrder.get(0);
                delayThenLead(activity, lead);
            } else {

                final PlayerHand lead = bidders.get(0);
                delayThenLead(activity, lead);
            }
        }
    }

    /**
     * Adds another 800 ms before the contract is settled. KOZMACA skips resolveContract and goes
     * straight to advanceToTrick.
     */
    private void delayThenLead(final MainActivity activity,final PlayerHand lead){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (variant == Variant.KOZMACA){
                    advanceToTrick(activity);
                } else {
                    resolveContract(activity,lead);
                }
            }
        }, 800);
    }
    /**
     * This win level also serves as the bid cap in resolveContract: 7 for ESLIBATAK and GOMMELIBATAK,
     * 4 otherwise.
     */
    private int getWinLevel() {
        return variant == Variant.ESLIBATAK || variant == Variant.GOMMELIBATAK ? 7 : 4;
    }

    /**
     * True when every listed seat either has no height (-1) or sits exactly at the win level.
     * Example in ESLIBATAK: heights -1, 7, -1, -1 give true, and any height such as 5 gives false.
     * KOZMACA always gives false.
     */
    private boolean isEndOfRound() {
        boolean result;
        if ((variant == Variant.ESLIBATAK || variant == Variant.IHALELIBATAK )
                && (findPileBySeat(PlayerHand.topSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.topSeat).getContractHeight() == getWinLevel())
                && (findPileBySeat(PlayerHand.rightSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.rightSeat).getContractHeight() == getWinLevel())
                && (findPileBySeat(PlayerHand.leftSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.leftSeat).getContractHeight() == getWinLevel())
                && (findPileBySeat(PlayerHand.humanSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.humanSeat).getContractHeight() == getWinLevel())) {
            result = true;
        } else if (variant == Variant.GOMMELIBATAK
                && (findPileBySeat(PlayerHand.leftSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.leftSeat).getContractHeight() == getWinLevel())
                && (findPileBySeat(PlayerHand.rightSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.rightSeat).getContractHeight() == getWinLevel())
                && (findPileBySeat(PlayerHand.humanSeat).getContractHeight() == -1 || findPileBySeat(PlayerHand.humanSeat).getContractHeight() == getWinLevel())) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A null winner falls back to the highest contract, and if that is also null nothing happens.
     * When the winner's height equals the cap, turnOrder's first seat becomes everyone's declarer
     * instead of the winner.
     */
    private void resolveContract(MainActivity activity, PlayerHand winner) {
        if (winner == null)
            winner = findWinningPile();
        if (winner == null)
            return;

        int bidCap = getWinLevel();

            // In ESLIBATAK the winner is paired first; in the cap case below pairPartners runs
            // again for the first seat and replaces that pairing.
            if (variant == Variant.ESLIBATAK) {
                pairPartners(winner);
            }

        // Example in ESLIBATAK: the cap is 7, so a winner at height 7 makes turnOrder's first seat
        // the declarer for all seats with height 7.
        if (winner.getContractHeight() == bidCap)
        {
            pairPartners(turnOrder.get(0));
            for (int i = 0; i < turnOrder.size(); i++) {
                turnOrder.get(i).setDeclarer(turnOrder.get(0));
            }
            turnOrder.get(0).setContractHeight(bidCap);
            activity.highlightSeat(turnOrder.get(0).getDeclarer(),true);
        }else {
            // Otherwise the winner becomes every seat's declarer through setDeclarerSeat.
            setDeclarerSeat(winner.getSeat());
            activity.highlightSeat(winner,true);
        }


        // The first seat's declarer becomes the lead. A humanSeat lead waits on
        // activity.showKozSelection.
        leadSeat = turnOrder.get(0).getDeclarer();
        if (leadSeat.getSeat() == PlayerHand.humanSeat) {
            activity.showKozSelection();
        } else {
            // A non-human lead in GOMMELIBATAK goes through exchangeTalon with the winner; in
            // ESLIBATAK a left or right lead also has its partner marked before play starts.
            if (variant == Variant.GOMMELIBATAK) {
                activity.exchangeTalon(winner);
            } else if (variant == Variant.ESLIBATAK) {
                if (leadSeat.getSeat() == PlayerHand.leftSeat || leadSeat.getSeat() == PlayerHand.rightSeat){
                    activity.markPartner(leadSeat.getPartner());
                }
                activity.startPlay(leadSeat);
            } else if (variant == Variant.IHALELIBATAK) {
                activity.startPlay(leadSeat);
            }
        }
    }

    /**
     * The declarer seat number is the round modulo the seat count. Example: round 6 with 4 seats
     * picks the seat numbered 2.
     */
    private void advanceToTrick(final MainActivity activity) {
        setDeclarerSeat(roundNumber % turnOrder.size());
        activity.highlightSeat(turnOrder.get(0).getDeclarer(),true);
        activity.startPlay(turnOrder.get(0).getDeclarer());
    }

    /**
     * Every seat's declarer becomes the seat whose getSeat equals seat, or null if none
     * does.
     */
    public void setDeclarerSeat(int seat) {
        PlayerHand result = null;
        for (int i = 0; i < turnOrder.size(); i++) {
            if (turnOrder.get(i).getSeat() == seat) {
                result = turnOrder.get(i);
                break;
            }
        }

        for (int i = 0; i < turnOrder.size(); i++) {
            turnOrder.get(i).setDeclarer(result);
        }

    }

    /**
     * Trump hands are gathered only from seats whose declarer is a different seat.
     */
    public List<Card> collectNonDeclarerTrumps() {
        // Null seats, seats with no declarer and declarers themselves are skipped. The result is a
        // new list holding the same Card objects.
        List<Card> result = new ArrayList<>();
        for (int i = 0; i < turnOrder.size(); i++) {
            if (turnOrder.get(i) != null && turnOrder.get(i).getDeclarer() != null && turnOrder.get(i).getDeclarer().getSeat() != turnOrder.get(i).getSeat() && turnOrder.get(i).getTrumpHand() != null) {
                for (int j = 0; j < turnOrder.get(i).getTrumpHand().size(); j++) {
                    result.add(turnOrder.get(i).getTrumpHand().get(j));
                }
            }
        }
        return result;
    }

    /**
     * Width and height go to whichever set isAltLayout selects.
     */
    public void setCardWidth(double width) {
        // Which field is written depends on isAltLayout at the moment of the call, so in ESLIBATAK
        // this depends on lastPile's current flags.
        if (isAltLayout() == true){
            altCardWidth = width;
        }else{
            cardWidth = width;
        }
    }

    public void setCardHeight(double height) {
        if (isAltLayout() == true){
            altCardHeight = height;
        }else{
            cardHeight = height;
        }
    }

    public double getCardWidth() {
        return isAltLayout() == true ? altCardWidth : cardWidth;
    }

    public double getCardHeight() {
        return isAltLayout()  == true ? altCardHeight : cardHeight;
    }

    public double getLayoutWidth() {
        return isAltLayout() == true ? altLayoutWidth : layoutWidth;
    }

    /**
     * Only ESLIBATAK uses the alternate values. It does so only when lastPile is one of the listed
     * seats, is ready, and is not isDeclarer. All the size getters and setters below switch on
     * this, so in that variant both sets must be computed before cards are laid out.
     */
    private boolean isAltLayout() {
        if (variant != Variant.ESLIBATAK) {
            return false;
        }
        boolean result = false;
        // The left/right and top branches apply the same test. Any other seat, including
        // humanSeat, or a null lastPile gives false.
        if (lastPile != null && (lastPile.getSeat() == PlayerHand.leftSeat || lastPile.getSeat() == PlayerHand.rightSeat)) {
            if (lastPile.getReady() && !lastPile.isDeclarer()){
                result = true;
            }else{
                result = false;
            }
        }else if (lastPile != null && lastPile.getSeat() == PlayerHand.topSeat) {
            if (lastPile.getReady() && !lastPile.isDeclarer()) {
                result = true;
            }else {
                result = false;
            }
        }
        return result;
    }

    /**
     * ESLIBATAK pairs humanSeat with topSeat and rightSeat with leftSeat.
     * Flags are cleared first so that only the given pile and its partner end up ready. The
     * partner is also marked finished and takes the pile's contract height. lastPile is set for
     * isAltLayout.
     */
    public void pairPartners(PlayerHand pile) {
        // Flags are cleared in every variant; the pairing below runs only in ESLIBATAK.
        clearFlags();

        if (variant == Variant.ESLIBATAK) {
            // Each branch makes the two remaining seats partners of each other, so all four seats
            // end up in two pairs.
            pile.setReady(true);
            if (pile.getSeat() == PlayerHand.humanSeat) {
                pile.setPartner(findPileBySeat(PlayerHand.topSeat));
                findPileBySeat(PlayerHand.topSeat).setPartner(pile);
                findPileBySeat(PlayerHand.topSeat).setReady(true);
                findPileBySeat(PlayerHand.topSeat).setFinished(true);
                findPileBySeat(PlayerHand.topSeat).setContractHeight(pile.getContractHeight());
                findPileBySeat(PlayerHand.leftSeat).setPartner(findPileBySeat(PlayerHand.rightSeat));
                findPileBySeat(PlayerHand.rightSeat).setPartner(findPileBySeat(PlayerHand.leftSeat));
            }
            if (pile.getSeat() == PlayerHand.topSeat) {
                pile.setPartner(findPileBySeat(PlayerHand.humanSeat));
                findPileBySeat(PlayerHand.humanSeat).setPartner(pile);
                findPileBySeat(PlayerHand.humanSeat).setReady(true);
                findPileBySeat(PlayerHand.humanSeat).setFinished(true);
                findPileBySeat(PlayerHand.humanSeat).setContractHeight(pile.getContractHeight());
                findPileBySeat(PlayerHand.leftSeat).setPartner(findPileBySeat(PlayerHand.rightSeat));
                findPileBySeat(PlayerHand.rightSeat).setPartner(findPileBySeat(PlayerHand.leftSeat));
            }
            if (pile.getSeat() == PlayerHand.rightSeat) {
                pile.setPartner(findPileBySeat(PlayerHand.leftSeat));
                findPileBySeat(PlayerHand.leftSeat).setPartner(pile);
                findPileBySeat(PlayerHand.leftSeat).setReady(true);
                findPileBySeat(PlayerHand.leftSeat).setFinished(true);
                findPileBySeat(PlayerHand.leftSeat).setContractHeight(pile.getContractHeight());
                findPileBySeat(PlayerHand.humanSeat).setPartner(findPileBySeat(PlayerHand.topSeat));
                findPileBySeat(PlayerHand.topSeat).setPartner(findPileBySeat(PlayerHand.humanSeat));
            }
            if (pile.getSeat() == PlayerHand.leftSeat) {
                pile.setPartner(findPileBySeat(PlayerHand.rightSeat));
                findPileBySeat(PlayerHand.rightSeat).setPartner(pile);
                findPileBySeat(PlayerHand.rightSeat).setReady(true);
                findPileBySeat(PlayerHand.rightSeat).setFinished(true);
                findPileBySeat(PlayerHand.rightSeat).setContractHeight(pile.getContractHeight());
                findPileBySeat(PlayerHand.humanSeat).setPartner(findPileBySeat(PlayerHand.topSeat));
                findPileBySeat(PlayerHand.topSeat).setPartner(findPileBySeat(PlayerHand.humanSeat));
            }
            // lastPile changes only in ESLIBATAK, so the other variants keep the value
            // computeLayout left.
            lastPile = pile;
        }
    }

    /**
     * findPileBySeat returns null for a seat outside turnOrder. GOMMELIBATAK seats three hands and
     * skips the topSeat lookup.
     */
    private void clearFlags() {
        if (variant != Variant.GOMMELIBATAK) {
            findPileBySeat(PlayerHand.topSeat).setReady(false);
            findPileBySeat(PlayerHand.topSeat).setFinished(false);
        }
        findPileBySeat(PlayerHand.humanSeat).setReady(false);
        findPileBySeat(PlayerHand.humanSeat).setFinished(false);
        findPileBySeat(PlayerHand.leftSeat).setReady(false);
        findPileBySeat(PlayerHand.leftSeat).setFinished(false);
        findPileBySeat(PlayerHand.rightSeat).setReady(false);
        findPileBySeat(PlayerHand.rightSeat).setFinished(false);

    }

    /**
     * The comparison is strict, so ties go to the earliest seat in turnOrder. Example: heights -1,
     * 5, 5, 3 pick the second seat. When all are -1 the first seat is returned, and an empty
     * turnOrder gives null.
     */
    public PlayerHand findWinningPile() {
        int winBid = -1, winningSeat = -1;
        if (turnOrder != null && turnOrder.size() > 0) {
            winBid = turnOrder.get(0).getContractHeight();
            winningSeat = turnOrder.get(0).getSeat();
            for (int i = 0; i < turnOrder.size(); i++) {
                if (turnOrder.get(i).getContractHeight() > winBid) {
                    winBid = turnOrder.get(i).getContractHeight();
                    winningSeat = turnOrder.get(i).getSeat();
                }
            }
            return findPileBySeat(winningSeat);
        }else{
            return null;
        }

    }
}
