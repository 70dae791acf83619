/*
 * Holds one seat's cards and picks its bids, buried cards, leads and follows in a four-suit
 * trick-taking game. Dealt cards go into two display halves, and sortAndSplitHand rebuilds four
 * sorted per-suit lists from them; every bidding and play decision reads and removes from those
 * suit lists rather than from the halves. Each hand also keeps its own per-suit decks of unplayed
 * ranks, narrowed by removeFromDeck, which answer whether a card is the highest left in its suit
 * and how much of a suit is still out. While a trick is in progress, trickCards holds the played
 * cards in order, so the follow, preview and playable-marking methods can compare against the lead
 * and any trumps. Choices that consult the partner, the lead seat or the table need setPartner,
 * setTable and setDeclarer to have run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gmtmobile.tarneeb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerHand {
    /**
     * The two display halves of the hand. sortAndSplitHand reads both to rebuild the suit lists
     * and then refills them in sorted order, so whatever they hold at that moment is what the hand
     * holds afterwards.
     */
    private List<Card> firstHalfCards = new ArrayList<>();
    private List<Card> secondHalfCards= new ArrayList<>();
    /**
     * Every card given through addCard. updateCards edits it when cards are buried and replaced
     * and then refills both halves from it; sortAndSplitHand never reads it.
     */
    private List<Card> allCards= new ArrayList<>();
    /**
     * Per-suit lists filled only by sortIntoSuits. The play logic reads index 0 as the highest
     * card and the last index as the lowest (hasTopThreeKoz expects ranks 13, 12 and 11 at indexes
     * 0 to 2), so it relies on that order coming out of Collections.sort.
     */
    private List<Card> spadesInHand = new ArrayList<>();
    private List<Card> diamondsInHand = new ArrayList<>();
    private List<Card> clubsInHand = new ArrayList<>();
    private List<Card> heartsInHand = new ArrayList<>();
    /**
     * Scratch list that buildSortedHand fills in display order; clearSuitLists empties it before
     * each rebuild.
     */
    private List<Card> sortedHand = new ArrayList<>();
    /**
     * Per-suit decks of the ranks this hand has not yet been told were played. buildDecks adds
     * ranks 1 to 13 in ascending order and removeFromDeck only deletes, so the last entry is
     * always the highest unplayed rank of that suit; isTopOfSuit, isLeadHigher and topTrumpCard
     * depend on that.
     */
    private List<Card> spadesDeck = new ArrayList<>();
    private List<Card> diamondsDeck = new ArrayList<>();
    private List<Card> clubsDeck = new ArrayList<>();
    private List<Card> heartsDeck = new ArrayList<>();
    private String name;
    /**
     * Advanced only by nextTurn.
     */
    private int turnCounter = 0;
    /**
     * Cards played to the current trick, in play order, so index 0 is the lead card; filled by
     * addTrickCard and emptied by clearTrickCards. Several helpers read index 0 without a size
     * check, so they are reached only while it is non-empty.
     */
    public List<Card> trickCards = new ArrayList<>();
    /**
     * Compared against the Card suit constants. When it matches none of them, getTrumpHand and
     * getSuitDeck return null and isTrumpNotComplete reports true.
     */
    public int trumpSuit = 0;
    private int nextSeat;
    /**
     * -1 marks no bid; getContractLabel and the bidding methods test for it.
     */
    private int contractHeight = -1;
    private int contractSuit = -1;
    private int seat;
    private boolean active;
    private TarneebGame table;
    private PlayerHand partner;
    private boolean finished;
    private int bid = 0;
    private PlayerHand declarer;
    int round = 0;
    private boolean ready;
    /**
     * Static, so one value is shared by every hand; chooseContractGame, updateContract and the
     * toast checks compare getSeat() against it.
     */
    public static int humanSeat;
    public Context context;
    /**
     * Fixed seat numbers, also static and shared by all hands.
     */
    public static int leftSeat = 3;
    public static int topSeat = 2;
    public static int rightSeat = 1;

    public boolean getActive(){
        return active;
    }
    public void setActive(boolean value){
        this.active = value;
    }
    public PlayerHand getPartner(){
        return partner;
    }
    public void setPartner(PlayerHand value){
        this.partner = value;
    }
    public boolean getReady(){
        return ready;
    }
    public void setReady(boolean value){
        this.ready = value;
    }
    public boolean getFinished(){
        return finished;
    }
    public void setFinished(boolean value){
        this.finished = value;
    }
    public void setTable(TarneebGame t){
        table = t;
    }
    public TarneebGame getTable(){
        return table;
    }
    public String getName(){
        return name;
    }
    public void setName(String value){
        name = value;
    }
    public int getBid(){
        return bid;
    }
    public void setBid(int value){ bid = value;}
    public int getContractSuit() {
        return contractSuit;
    }
    public void setContractSuit(int val) {
        this.contractSuit = val;
    }
    public int getContractHeight() {
        return contractHeight;
    }
    public int firstHalfSize()
    {
        return firstHalfCards.size();
    }
    public int secondHalfSize()
    {
        // On any exception the error goes to CrashReporter and the size reads as 0.
        try {
            return secondHalfCards.size();
        }
        catch (Exception ex){
            CrashReporter.getInstance().record(ex);
            return 0;
        }
    }
    public int handSize()
    {
        // Counts the two halves only, so cards removed from the suit lists during play are still
        // counted until the halves change; countAllCards counts the suit lists instead.
        return firstHalfCards.size() + secondHalfCards.size();
    }
    public String getContractLabel() {
        // A height of -1 gives a fixed label; any other height gives the height followed by ":0",
        // so 8 becomes "8:0".
        if (contractHeight == -1) {
            return "باس";
        }
        return contractHeight + ":" + "0";
    }
    public void setContractHeight(int val) {
        this.contractHeight = val;
    }
    public int getTrumpSuit() {
        return trumpSuit;
    }
    public int nextTurn() {
        // Pre-increment, so the first call returns 1 and later calls count up from there.
        return ++turnCounter;
    }
    public int getTurnCounter() {
        return turnCounter;
    }
    public int getNextSeat() {
        return nextSeat;
    }
    public void setNextSeat(int value) {
        this.nextSeat = value;
    }
    public int getSeat() {
        return this.seat;
    }


    public PlayerHand(int seatLocation, Context con)
    {
        // Only the context, the seat and the unplayed decks are set up here; table, partner and
        // declarer stay null until their setters run.
        context = con;
        this.seat = seatLocation;
        buildDecks();
    }

    public void addCard(Card card, int splitAt)
    {
        // Each added card is marked as owned by this hand and face up. The first half takes cards
        // until it holds splitAt of them and the rest go to the second; with splitAt 6, the first
        // six cards land in the first half. The suit lists are not touched, so sortAndSplitHand
        // must run before any play logic.
        card.setOwner(this);
        card.setFaceUp(true);
        allCards.add(card);
        if (firstHalfCards.size() < splitAt)
            firstHalfCards.add(card);
        else
            secondHalfCards.add(card);
    }




    /**
     * Removes each buried card from allCards by rank and suit, first match only, then appends
     * every new card and rebuilds both halves. The 9-card first-half limit is provisional,
     * since sortAndSplitHand re-splits by size. The table must be set, because showToasts is read.
     */
    public void updateCards(List<Card> buriedCards,List<Card> newCards) {
        // Both halves are emptied first because they are refilled from allCards once the swap is
        // done.
        firstHalfCards.clear();
        secondHalfCards.clear();

        // For each buried card only the first entry of allCards with the same rank and suit is
        // removed, because of the break; a buried card with no match leaves allCards unchanged.
        for(int silinecekListItemIndexNumarasi=0;silinecekListItemIndexNumarasi<buriedCards.size();silinecekListItemIndexNumarasi++){
            Card gomulenCard = buriedCards.get(silinecekListItemIndexNumarasi);
            DebugLog.debug("gomulenCard" ,"gomulenCard Numarasi:"+gomulenCard.getRank());
            DebugLog.debug("gomulenCard" ,"gomulenCard Type:"+gomulenCard.getSuit());

            for(int sikinListItemIndexNumarasi=0;sikinListItemIndexNumarasi<allCards.size();sikinListItemIndexNumarasi++){
                Card card = allCards.get(sikinListItemIndexNumarasi);
                DebugLog.debug("card" ,"card Numarasi:"+card.getRank());
                DebugLog.debug("card" ,"card Type:"+card.getSuit());
                DebugLog.debug("card" ,"-----------------------------");
                if(card.getRank()==gomulenCard.getRank() && gomulenCard.getSuit()==card.getSuit()){
                    DebugLog.debug("silinen card yerden" ,"card Numarasi:"+card.getRank());
                    allCards.remove(sikinListItemIndexNumarasi);
                    break;
                }
            }

        }
        if (getTable().showToasts)
            Toast.makeText(context, "Silindikten sonra kart sayisi: " + allCards.size(), Toast.LENGTH_LONG).show();
        // New cards are appended after the removals, so the total changes by the number added
        // minus the number of buried cards that matched.
        for(int eklenecekListItemIndexNumarasi=0;eklenecekListItemIndexNumarasi<newCards.size();eklenecekListItemIndexNumarasi++){
            Card eklenecekCard =newCards.get(eklenecekListItemIndexNumarasi);
            DebugLog.debug("Yeni kartlar" ,"card Numarasi:"+eklenecekCard.getRank());
            allCards.add(eklenecekCard);
        }
        if (getTable().showToasts)
            Toast.makeText(context, "Eklendikten sonra kart sayisi: " + allCards.size(), Toast.LENGTH_LONG).show();


        // Every remaining card, old or new, is re-owned and turned face up, and the first nine of
        // them fill the first half before the re-split.
        for (int i = 0; i < allCards.size(); i++) {
            allCards.get(i).setOwner(this);
            allCards.get(i).setFaceUp(true);
            if (firstHalfCards.size() < 9)
                firstHalfCards.add(allCards.get(i));
            else
                secondHalfCards.add(allCards.get(i));
        }
        sortAndSplitHand();


    }

    /**
     * Takes the lowest card (last index) of the longest side suit, or of the trump list when every
     * side suit is empty, and removes it from its suit list. Returns null when the hand holds no
     * cards, since getLongestHand then yields the null trump list.
     */
    private Card takeFallbackCard() {
        List<Card> workingList = getLongestHand();
        if (workingList == null)
            return null;

        Card card = workingList.get(workingList.size() - 1);
        // getHandForCard resolves the card's own suit list, which is the list it was taken from.
        getHandForCard(card).remove(card);
        return card;
    }
    private void buildDecks()
    {
        // Ranks go in ascending order; removeFromDeck keeps that order, which lets the last entry
        // stand for the highest unplayed rank of the suit.
        heartsDeck.add(new Card(1, Card.KUPA, R.drawable.kupa_1));
        heartsDeck.add(new Card(2, Card.KUPA, R.drawable.kupa_2));
        heartsDeck.add(new Card(3, Card.KUPA, R.drawable.kupa_3));
        heartsDeck.add(new Card(4, Card.KUPA, R.drawable.kupa_4));
        heartsDeck.add(new Card(5, Card.KUPA, R.drawable.kupa_5));
        heartsDeck.add(new Card(6, Card.KUPA, R.drawable.kupa_6));
        heartsDeck.add(new Card(7, Card.KUPA, R.drawable.kupa_7));
        heartsDeck.add(new Card(8, Card.KUPA, R.drawable.kupa_8));
        heartsDeck.add(new Card(9, Card.KUPA, R.drawable.kupa_9));
        heartsDeck.add(new Card(10, Card.KUPA, R.drawable.kupa_10));
        heartsDeck.add(new Card(11, Card.KUPA, R.drawable.kupa_11));
        heartsDeck.add(new Card(12, Card.KUPA, R.drawable.kupa_12));
        heartsDeck.add(new Card(13, Card.KUPA, R.drawable.kupa_13));

        clubsDeck.add(new Card(1, Card.SINEK, R.drawable.sinek_1));
        clubsDeck.add(new Card(2, Card.SINEK, R.drawable.sinek_2));
        clubsDeck.add(new Card(3, Card.SINEK, R.drawable.sinek_3));
        clubsDeck.add(new Card(4, Card.SINEK, R.drawable.sinek_4));
        clubsDeck.add(new Card(5, Card.SINEK, R.drawable.sinek_5));
        clubsDeck.add(new Card(6, Card.SINEK, R.drawable.sinek_6));
        clubsDeck.add(new Card(7, Card.SINEK, R.drawable.sinek_7));
        clubsDeck.add(new Card(8, Card.SINEK, R.drawable.sinek_8));
        clubsDeck.add(new Card(9, Card.SINEK, R.drawable.sinek_9));
        clubsDeck.add(new Card(10, Card.SINEK, R.drawable.sinek_10));
        clubsDeck.add(new Card(11, Card.SINEK, R.drawable.sinek_11));
        clubsDeck.add(new Card(12, Card.SINEK, R.drawable.sinek_12));
        clubsDeck.add(new Card(13, Card.SINEK, R.drawable.sinek_13));

        diamondsDeck.add(new Card(1, Card.KARO, R.drawable.karo_1));
        diamondsDeck.add(new Card(2, Card.KARO, R.drawable.karo_2));
        diamondsDeck.add(new Card(3, Card.KARO, R.drawable.karo_3));
        diamondsDeck.add(new Card(4, Card.KARO, R.drawable.karo_4));
        diamondsDeck.add(new Card(5, Card.KARO, R.drawable.karo_5));
        diamondsDeck.add(new Card(6, Card.KARO, R.drawable.karo_6));
        diamondsDeck.add(new Card(7, Card.KARO, R.drawable.karo_7));
        diamondsDeck.add(new Card(8, Card.KARO, R.drawable.karo_8));
        diamondsDeck.add(new Card(9, Card.KARO, R.drawable.karo_9));
        diamondsDeck.add(new Card(10, Card.KARO, R.drawable.karo_10));
        diamondsDeck.add(new Card(11, Card.KARO, R.drawable.karo_11));
        diamondsDeck.add(new Card(12, Card.KARO, R.drawable.karo_12));
        diamondsDeck.add(new Card(13, Card.KARO, R.drawable.karo_13));

        spadesDeck.add(new Card(1, Card.MACA, R.drawable.maca_1));
        spadesDeck.add(new Card(2, Card.MACA, R.drawable.maca_2));
        spadesDeck.add(new Card(3, Card.MACA, R.drawable.maca_3));
        spadesDeck.add(new Card(4, Card.MACA, R.drawable.maca_4));
        spadesDeck.add(new Card(5, Card.MACA, R.drawable.maca_5));
        spadesDeck.add(new Card(6, Card.MACA, R.drawable.maca_6));
        spadesDeck.add(new Card(7, Card.MACA, R.drawable.maca_7));
        spadesDeck.add(new Card(8, Card.MACA, R.drawable.maca_8));
        spadesDeck.add(new Card(9, Card.MACA, R.drawable.maca_9));
        spadesDeck.add(new Card(10, Card.MACA, R.drawable.maca_10));
        spadesDeck.add(new Card(11, Card.MACA, R.drawable.maca_11));
        spadesDeck.add(new Card(12, Card.MACA, R.drawable.maca_12));
        spadesDeck.add(new Card(13, Card.MACA, R.drawable.maca_13));
    }
    public void removeFromDeck(Card c){
        // Removes the played card's rank from this hand's deck of its suit. Example: after the
        // hearts 13 is removed, the last hearts entry is 12, so isTopOfSuit now accepts the hearts
        // 12. Each hand keeps its own decks, so every hand must be told about every played card to
        // stay in step.
        List<Card> list = getDeckForCard(c);
        // Each rank appears once per deck, so at most one entry is removed; the index shift after
        // a removal only skips an entry that cannot match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRank() == c.getRank()) {
                list.remove(i);
            }
        }
        DebugLog.debug("Side", "-------------------------");
        DebugLog.debug("Side", "YERE ATILAN TAS SILINIYOR :"+seat);
        DebugLog.debug("Side", "TAS:"+c.getRank());
        DebugLog.debug("Side", "-------------------------");
    }
    public List<List<Card>> getHandHalves(){
        // The outer list is new, but it holds the live half lists, so changes made through it
        // alter this hand.
        List<List<Card>> listHalves = new ArrayList<>();
        listHalves.add(firstHalfCards);
        listHalves.add(secondHalfCards);
        return listHalves;
    }
    public void sortAndSplitHand() {
        // Clearing first matters: without it the halves would be appended to the suit lists a
        // second time and every card would be duplicated.
        clearSuitLists();
        sortIntoSuits(firstHalfCards);
        sortIntoSuits(secondHalfCards);

        firstHalfCards.clear();
        secondHalfCards.clear();
        // buildSortedHand fills sortedHand in the order spades, hearts, clubs, diamonds, each suit
        // in its sorted order.
        buildSortedHand();
        if (sortedHand != null && sortedHand.size() > 0) {
            // The first half gets the rounded-down half and the second the rest: 13 cards split as
            // 6 and 7, a single card as 0 and 1, and an empty hand leaves both halves empty.
            int halfHand = sortedHand.size() / 2;

            for (int i = 0; i < halfHand; i++) {
                firstHalfCards.add(sortedHand.get(i));
            }

            for (int r = 0; r < sortedHand.size() - halfHand; r++) {
                secondHalfCards.add(sortedHand.get(r + halfHand));
            }
        }
    }

    private void clearSuitLists() {
        sortedHand.clear();
        spadesInHand.clear();
        diamondsInHand.clear();
        clubsInHand.clear();
        heartsInHand.clear();
    }

    /**
     * A card whose suit matches none of the four constants is skipped, so it drops out of both
     * halves on the re-split that follows.
     */
    private void sortIntoSuits(List<Card> sourceHand) {
        for (int i = 0; i < sourceHand.size(); i++) {
            Card card = sourceHand.get(i);
            if (card.getSuit() == Card.MACA)
                spadesInHand.add(card);
            else if (card.getSuit() == Card.KARO)
                diamondsInHand.add(card);
            else if (card.getSuit() == Card.SINEK)
                clubsInHand.add(card);
            else if (card.getSuit() == Card.KUPA)
                heartsInHand.add(card);
        }
    }

    private void buildSortedHand() {
        sortSuitLists();
        for (int i = 0; i < spadesInHand.size(); i++) {
            sortedHand.add(spadesInHand.get(i));
        }
        for (int i = 0; i < heartsInHand.size(); i++) {
            sortedHand.add(heartsInHand.get(i));
        }
        for (int i = 0; i < clubsInHand.size(); i++) {
            sortedHand.add(clubsInHand.get(i));
        }
        for (int i = 0; i < diamondsInHand.size(); i++) {
            sortedHand.add(diamondsInHand.get(i));
        }
    }

    private void sortSuitLists() {
        // Each suit list is ordered by Card's natural ordering, which the rest of the class reads
        // as highest first.
        Collections.sort(spadesInHand);
        Collections.sort(diamondsInHand);
        Collections.sort(clubsInHand);
        Collections.sort(heartsInHand);
    }

    // Chooses a card to follow the current trick and removes it from the hand.
    public Card playFollowCard() {
        DebugLog.debug("----",
                "-----------------------------------------YENISIIIIIIII SECILIYOR----------------------------------------------------");
        // An empty trick returns null and leaves the hand unchanged. Otherwise exactly one branch
        // chooses the card and removes it from its suit list.
        if (trickCards.size() > 0) {
            Card winningCard;
            // When every trick card shares the lead suit, the last trick card stands for that suit
            // and takeCardForSuit follows it.
            if (allSameSuit()) {
                winningCard = takeCardForSuit(trickCards.get(trickCards.size() - 1));
                DebugLog.debug("AQ1", " ----------------------AYNI RENK KOY:  TUM KARTLAR AYNI ONA GORE VERILIYOOOO--------------------");
            } else {
                Card leadCard = trickCards.get(0);
                // Holding the lead suit while someone has trumped a non-trump lead: give up the
                // lowest card of the lead suit, since it cannot win.
                if (hasLeadSuitCards() && hasTrumpInTrick() && leadCard.getSuit() != trumpSuit) {
                    winningCard = CardLists.findLowestRank(getHandForCard(leadCard));
                    getHandForCard(leadCard).remove(winningCard);
                    DebugLog.debug("AQ2", " ----------------------AYNI RENK KOY:    ADAM ISEMIS SENDEKI EN KUCUGU KOYMA, NORMALDE ILK TASDAN VAR--------------------");
                } else if (hasLeadSuitCards() && !hasTrumpInTrick()) {
                    // No trump in a mixed-suit trick and the lead suit is held: play its highest
                    // card.
                    winningCard = CardLists.findHighestRank(getHandForCard(leadCard));
                    getHandForCard(leadCard).remove(winningCard);
                    DebugLog.debug("AQ3", " ----------------------AYNI RENK KOY:  ILK TASTAN SENDE VAR AMA YERDE KOZ YOK ISE SENIN EN BUYUK ATMA--------------------");
                } else if (hasTrumpInTrick() && hasTrumpCards()) {
                    // Trumps in the trick and trumps in hand, with the lead suit void or the lead
                    // itself a trump: overtrump with the lowest trump above the best trick trump,
                    // or else play the lowest trump.
                    Card highestTrump = highestTrumpInTrick();
                    winningCard = pickTrumpHigherThan(highestTrump);
                    getTrumpHand().remove(winningCard);
                    DebugLog.debug("AQ4", " ----------------------TUM KARTLAR FARKLI RENKTE ILK TASTAN SENDE DE YOK ve SENDE KOZ VAR ise ya buyugunu koy yoksa kucugunu koy--------------------");
                } else if (!hasTrumpInTrick() && hasTrumpCards()) {
                    // No trump in the trick and the lead suit is void: trump with the lowest
                    // trump.
                    List<Card> trumpHand = getTrumpHand();
                    winningCard = trumpHand.get(trumpHand.size() - 1);
                    getTrumpHand().remove(winningCard);
                    DebugLog.debug("AQ5", " ----------------------ORTADA KOZ YOK SENDE VAR ISE--------------------");
                } else {
                    // Neither the lead suit nor trumps: discard through takeFallbackCard, which
                    // already removes the card.
                    winningCard = takeFallbackCard();
                    DebugLog.debug("AQ6", " ----------------------GEREKSIZ AT ALIRIN YOK--------------------");
                }
            }
            return winningCard;
        } else {
            return null;
        }
    }

    public Card pickFirstCard() {
        // Picks a lead card without removing it: the declarer uses pickOpeningCard and every other
        // seat pickBestCard.
        boolean isDeclarer =isDeclarer();
        if (isDeclarer)
            return pickOpeningCard();
        return pickBestCard();
    }

    public Card pickFirstCardSimple() {
        // Same lead logic as pickDefaultOpeningCard, with no removal from the hand.
        return pickDefaultOpeningCard();
    }
    public Card previewFollowCard() {
        // Mirrors playFollowCard branch for branch but leaves the hand unchanged, using
        // chooseCardForSuit and pickFallbackCard in place of their removing counterparts; returns
        // null for an empty trick.
        if (trickCards.size() > 0) {
            Card winningCard;
            if (allSameSuit()) {
                winningCard = chooseCardForSuit(trickCards.get(trickCards.size() - 1));
            } else {
                winningCard = trickCards.get(0);
                if (hasLeadSuitCards() && hasTrumpInTrick() && winningCard.getSuit() != trumpSuit) {
                    winningCard = CardLists.findLowestRank(getHandForCard(winningCard));
                } else if (hasLeadSuitCards() && !hasTrumpInTrick()) {
                    winningCard = CardLists.findHighestRank(getHandForCard(winningCard));
                } else if (hasTrumpInTrick() && hasTrumpCards()) {
                    Card highestTrump = highestTrumpInTrick();
                    winningCard = pickTrumpHigherThan(highestTrump);
                } else if (!hasTrumpInTrick() && hasTrumpCards()) {
                    winningCard = getTrumpHand().get(getTrumpHand().size() - 1);
                } else {
                    winningCard = pickFallbackCard();
                    DebugLog.debug("AQ6", " ----------------------GEREKSIZ AT ALIRIN YOK--------------------");
                }
            }
            return winningCard;
        } else {
            return null;
        }
    }
    private Card pickFallbackCard() {
        // Same choice as takeFallbackCard, the lowest card of the longest side suit or else of the
        // trumps, without removing it; null when the hand is empty.
        List<Card> workingList = getLongestHand();
        if (workingList == null)
            return null;
        return workingList.get(workingList.size() - 1);
    }
    private Card chooseCardForSuit(Card leadCard) {
        // Follows the given suit through pickCardFromList when possible; when void in it, offers
        // the lowest trump, and with no trumps the fallback card.
        List<Card> workingList = getHandForCard(leadCard);
        Card card;
        if (workingList.size() == 0) {
            DebugLog.debug("Side", " O TIPDEN YOK , YA KOZ YA SACMA BIRSEY VERECEGIZ");
            if (hasTrumpCards()) {
                DebugLog.debug("Side", "KOZ VERIYORUZ");
                card = getTrumpHand().get(getTrumpHand().size() - 1);
            } else {
                DebugLog.debug("Side", "GEREKSIZ KART VERIYORUZ");
                card = pickFallbackCard();
            }
        } else {
            DebugLog.debug("Side", " O TIPDEN VAR , KOZ VERILMEZ GEREKLI KART SECIMI YAPILIYOR");
            card = pickCardFromList(workingList);
        }
        return card;
    }

    // Same choice as chooseCardForSuit, but the chosen card is removed from the hand.
    private Card takeCardForSuit(Card leadCard) {
        List<Card> workingList = getHandForCard(leadCard);
        Card card;
        if (workingList.size() == 0) {
            DebugLog.debug("Side", " O TIPDEN YOK , YA KOZ YA SACMA BIRSEY VERECEGIZ");
            if (hasTrumpCards()) {
                DebugLog.debug("Side", "KOZ VERIYORUZ");
                card = getTrumpHand().get(getTrumpHand().size() - 1);
                getTrumpHand().remove(card);
            } else {
                DebugLog.debug("Side", "GEREKSIZ KART VERIYORUZ");
                card = takeFallbackCard();
            }
        } else {
            DebugLog.debug("Side", " O TIPDEN VAR , KOZ VERILMEZ GEREKLI KART SECIMI YAPILIYOR");
            card = pickCardFromList(workingList);
            // The chosen card is removed from its own suit list, which is workingList itself.
            getHandForCard(card).remove(card);
        }
        return card;
    }

    public void addTrickCard(Card c)
    {
        // Cards must be added in play order, since index 0 is taken as the lead everywhere.
        trickCards.add(c);
    }
    public void clearTrickCards()
    {
        trickCards.clear();
    }

    private boolean allSameSuit() {
        // A one-card trick counts as one suit. The trick must be non-empty because get(0) is read;
        // every caller checks the size first.
        if (trickCards.size() == 1)
            return true;
        Card leadCard = trickCards.get(0);
        boolean sameSuit = true;
        for (int i = 1; i < trickCards.size(); i++) {
            if (trickCards.get(i).getSuit() != leadCard.getSuit())
                sameSuit = false;
        }
        return sameSuit;
    }

    private Card pickBestCard() {
        // Lead choice tried step by step until one yields a card. With trumps in hand, a side suit
        // of one or two cards whose suit still has at least eight unplayed cards (weakness below
        // 3) is led: its 13 when that is first, else its lowest card.
        Card card = null;
        if (hasTrumpCards()) {
            List<Card> shortestHand = getShortestHand();
            // getShortestHand can return an empty suit, so the size is checked before any get.
            if (shortestHand.size() > 0 && shortestHand.size() < 3 && getSuitWeakness(shortestHand.get(shortestHand.size() - 1)) < 3)
                if (shortestHand.get(0).getRank() == 13)
                    card = shortestHand.get(0);
                else
                    card = shortestHand.get(shortestHand.size() - 1);
        }
        // Next, pickSafeCard is tried on each side suit in the order clubs, hearts, spades,
        // diamonds.
        if (card == null && clubsInHand.size() > 0 && trumpSuit != Card.SINEK)
            card = pickSafeCard(clubsInHand);
        if (card == null && heartsInHand.size() > 0 && trumpSuit != Card.KUPA)
            card = pickSafeCard(heartsInHand);
        if (card == null && spadesInHand.size() > 0 && trumpSuit != Card.MACA)
            card = pickSafeCard(spadesInHand);
        if (card == null && diamondsInHand.size() > 0 && trumpSuit != Card.KARO)
            card = pickSafeCard(diamondsInHand);
        if (card == null) {
            // Then the first side card that is the highest unplayed of its suit, scanning clubs,
            // diamonds, hearts, spades.
            List<Card> nonTrump = getNonTrumpCards();
            for (int i = 0; i < nonTrump.size(); i++) {
                if (isTopOfSuit(nonTrump.get(i))) {
                    card = nonTrump.get(i);
                    break;
                }
            }
        }
        if (card == null) {
            // Then the longest side suit, or the trumps when there are none: its top card if it is
            // the highest unplayed and fewer than twelve of the suit remain (weakness not 1),
            // otherwise its highest card below 10, otherwise its lowest card.
            List<Card> longestHand = getLongestHand();
            if (longestHand != null && longestHand.size() > 0) {
                if (isTopOfSuit(longestHand.get(0)) && getSuitWeakness(longestHand.get(0)) != 1)
                    card = longestHand.get(0);
                else {
                    for (int i = 0; i < longestHand.size(); i++) {
                        if (longestHand.get(i).getRank() < 10) {
                            card = longestHand.get(i);
                            break;
                        }
                    }

                    if (card == null)
                        card = longestHand.get(longestHand.size() - 1);
                }
            }
        }
        if (card == null) {
            // Last resort. Unlike the steps above, takeFallbackCard also removes the chosen card
            // from its suit list.
            card = takeFallbackCard();
        }
        return card;
    }
    /**
     * Lead choice when isDeclarer holds, under three regimes: once any trump has been played
     * (isTrumpNotComplete), when isKozAtmaEnabled is off, and otherwise. Any exception is recorded
     * and the card chosen so far, possibly null, is returned.
     */
    public Card pickOpeningCard() {
        Card card=null;
        try {
            // These three values are read once before branching; the trump count comes from the
            // table's collectNonDeclarerTrumps, so the table must be set.
            int nonDeclarerTrumpCount = countNonDeclarerTrumps();
            boolean topCardMatching = isTopCardMatching();
            boolean trumpDeckIncomplete = isTrumpNotComplete();

            // A trump has left this hand's trump deck whenever it holds fewer than 13 cards, which
            // selects the first regime.
            if (trumpDeckIncomplete == true) {
                // Leads the highest trump when it is the top unplayed trump and
                // collectNonDeclarerTrumps is non-empty, or when it is top and only two cards
                // remain.
                if (topCardMatching && nonDeclarerTrumpCount != 0 && hasTrumpCards() == true)
                {
                    card = getTrumpHand().get(0);
                } else if (topCardMatching && countAllCards() == 2 && hasTrumpCards()) {
                    card = getTrumpHand().get(0);
                    if (getTable().showToasts)
                        Toast.makeText(context, "Eger son iki tas varsa sende koz varsa digerlerinde yok ise koz oyna\t: " + card.describe(), Toast.LENGTH_LONG).show();
                } else if (hasManyKoz()) {
                    Card koz = pickKozOvercut();
                    if (koz != null)
                        card = koz;
                } else if (countAllCards() == 2 && hasTopOfSuitInHand()) {
                    card = pickTopOfSuit();
                    if (getTable().showToasts)
                        Toast.makeText(context, "Kesin is yaoan Ilk Tas: " + card.describe(), Toast.LENGTH_LONG).show();
                } else {
                    card = pickBestCard();
                }
            } else if (isKozAtmaEnabled() == false)
            {
                // No trump played yet and trump leading switched off at the table: trumps lead
                // only from 13-12-11 at the top of the trump list.
                if (hasTopThreeKoz()) {
                    card = getTrumpHand().get(0);
                } else {
                    card = pickBestCard();
                }
            } else {
                // The highest trump leads from 13-12-11, or when it is the top unplayed trump and
                // other seats hold trumps. More than four trumps lead through pickKozOvercut.
                if (hasTrumpCards() == true && getTrumpHand().size() > 0 && (hasTopThreeKoz() == true || (topCardMatching && nonDeclarerTrumpCount != 0))) {
                    card = getTrumpHand().get(0);
                } else if (hasTrumpCards() == true && getTrumpHand().size() > 4) {
                    Card koz = pickKozOvercut();
                    if (koz != null)
                        card = koz;
                } else {
                    card = pickBestCard();
                }
            }
            if(getTable().showToasts)
                Toast.makeText(context, "Ilk Tas: " + card.describe(), Toast.LENGTH_LONG).show();
        }catch (Exception ex){
            CrashReporter.getInstance().record(ex);
        }
        return card;
    }
    // Opening card choice that first tries a lead based on the partner's hand.
    public Card pickDefaultOpeningCard() {
        Card card=null;
        try {
            // Same three inputs as pickOpeningCard, read once before branching.
            int nonDeclarerTrumpCount = countNonDeclarerTrumps();
            boolean topCardMatching = isTopCardMatching();
            boolean trumpDeckIncomplete = isTrumpNotComplete();

            if (trumpDeckIncomplete == true)
            {
                // Once a trump has been played, a partner-based lead from pickCardByPartner takes
                // priority over every other rule in this branch.
                Card partnerLead = pickCardByPartner(topCardMatching);
                if(partnerLead!=null)
                    card =partnerLead;
                else{
                    if (topCardMatching && nonDeclarerTrumpCount != 0 && hasTrumpCards() == true)
                    {
                        card = getTrumpHand().get(0);
                    } else if (topCardMatching && countAllCards() == 2 && hasTrumpCards()) {
                        card = getTrumpHand().get(0);
                        if (getTable().showToasts)
                            Toast.makeText(context, "Eger son iki tas varsa sende koz varsa digerlerinde yok ise koz oyna\t: " + card.describe(), Toast.LENGTH_LONG).show();
                    } else if (hasManyKoz()) {
                        Card koz = pickKozOvercut();
                        if (koz != null)
                            card = koz;
                    } else if (countAllCards() == 2 && hasTopOfSuitInHand()) {
                        card = pickTopOfSuit();
                        if (getTable().showToasts)
                            Toast.makeText(context, "Kesin is yaoan Ilk Tas: " + card.describe(), Toast.LENGTH_LONG).show();
                    } else {
                        // The final step is pickDefaultCard, which adds partner-aware suit choices
                        // before the plain ones.
                        card = pickDefaultCard();
                    }
                }

            } else if (isKozAtmaEnabled() == false)
            {
                // With trump leading off and no trump played yet, the partner is not consulted.
                if (hasTopThreeKoz()) {
                    card = getTrumpHand().get(0);
                } else {
                    card = pickDefaultCard();
                }
            } else {
                // Same partner-first step as the first branch, then the 13-12-11 or top-trump
                // lead, then pickKozOvercut with more than four trumps.
                Card partnerLead = pickCardByPartner(topCardMatching);
                if(partnerLead!=null)
                    card =partnerLead;
                else{
                    if (hasTrumpCards() == true && getTrumpHand().size() > 0 && (hasTopThreeKoz() == true || (topCardMatching && nonDeclarerTrumpCount != 0))) {
                        card = getTrumpHand().get(0);
                    } else if (hasTrumpCards() == true && getTrumpHand().size() > 4) {
                        Card koz = pickKozOvercut();
                        if (koz != null)
                            card = koz;
                    } else {
                        card = pickDefaultCard();
                    }
                }

            }
            if(getTable().showToasts)
                Toast.makeText(context, "Ilk Tas: " + card.describe(), Toast.LENGTH_LONG).show();
        }catch (Exception ex){
            CrashReporter.getInstance().record(ex);
        }
        return card;
    }

    private Card pickCardByPartner(boolean topCardMatching) {
        // Returns null when no partner-based lead applies; the first matching case wins. Needs the
        // partner and the table set, and reads table.leadSeat.
        Card card=null;
        List<Card> shortestHand = getShortestHand();
        List<Card> partnerShortestHand = partner.getShortestHand();
        // Case 1: this hand holds the highest unplayed trump and the partner's top trump is a 12;
        // the lead comes from pickKozOvercut.
        if (topCardMatching &&  partnerTopTrumpIsKing()) {
            card = pickKozOvercut();
        }
        else if (!topCardMatching && table.leadSeat.getSeat() != getSeat() && table.leadSeat.getSeat() != getPartner().getSeat() && table.leadSeat.getTrumpHand()!=null && table.leadSeat.getTrumpHand().size()==1 && table.leadSeat.getTrumpHand().get(0).getRank()==12 &&  (table.leadSeat.topTrumpCard()!=null && table.leadSeat.topTrumpCard().getRank()==13) && getTrumpHand() !=null &&getTrumpHand().size()>0)
        {
            // Case 2: this hand lacks the top unplayed trump, the lead seat is neither this hand
            // nor its partner, and that seat holds a single trump of rank 12 while its own deck
            // still shows a 13 unplayed; lead this hand's lowest trump.
            card = getTrumpHand().get(getTrumpHand().size() - 1);
        } else if (partnerVoid())
        {
            // Case 3: the partner is void in a suit this hand holds and still has trumps.
            card = pickVoidSuitCard();
        } else if (hasTrumpCards() && shortestHand != null && shortestHand.size() == 1 && partnerHasMultiple(shortestHand.get(0)))
        {
            // Case 4: this hand has trumps, its shortest side suit is a singleton, and the partner
            // holds at least two of that suit; lead the singleton.
            card = shortestHand.get(0);
        } else if (partner.hasTrumpCards() && partnerShortestHand != null && partnerShortestHand.size() == 1 && !partnerShortestHand.get(0).isTrump() && hasMultipleInOwnSuit(partnerShortestHand.get(0)))
        {
            // Case 5: the partner has trumps and a non-trump singleton in its shortest side suit,
            // and this hand holds two or more of that suit. Lead this hand's highest card of it if
            // that is the highest unplayed, else its lowest.
            card = getHandForSuit(partnerShortestHand.get(0).getSuit()).get(0);
            if (!isTopOfSuit(card)) {
                card = getHandForSuit(partnerShortestHand.get(0).getSuit()).get(getHandForSuit(partnerShortestHand.get(0).getSuit()).size() - 1);
            }
        }
        return card;
    }

    private boolean partnerTopTrumpIsKing() {
        // True when the partner's highest trump, at index 0, is rank 12.
        return partner.getTrumpHand()!=null && partner.getTrumpHand().size() > 0 && partner.getTrumpHand().get(0).getRank() == 12;
    }

    private boolean partnerHasMultiple(Card c){
        // Null-safe: true only when the partner holds at least two cards of the card's suit.
        // hasMultipleInOwnSuit applies the same test to this hand.
        return partner.getHandForSuit(c.getSuit())!=null && partner.getHandForSuit(c.getSuit()).size()>1;
    }
    private boolean hasMultipleInOwnSuit(Card c){
        return getHandForSuit(c.getSuit())!=null && getHandForSuit(c.getSuit()).size()>1;
    }
    private boolean partnerVoid(){
        // Scans hearts, clubs, diamonds, spades. The trump suit can never qualify, since a partner
        // without cards of it has no trumps. pickVoidSuitCard repeats the same tests in the same
        // order, so both settle on the same suit.
        boolean returnValue=false;
        if(heartsInHand.size()>0 && partner.heartsInHand.size()==0 && partner.hasTrumpCards()){
            returnValue = true;
        }
        else if(clubsInHand.size()>0 && partner.clubsInHand.size()==0 && partner.hasTrumpCards()){
            returnValue = true;
        }
        else if(diamondsInHand.size()>0 && partner.diamondsInHand.size()==0 && partner.hasTrumpCards()){
            returnValue = true;
        }
        else if(spadesInHand.size()>0 && partner.spadesInHand.size()==0 && partner.hasTrumpCards()){
            returnValue = true;
        }
        return returnValue;
    }
    private Card pickVoidSuitCard(){
        // Leads the lowest card of the first suit that partnerVoid would accept; null when none
        // does.
        Card card=null;
        if (heartsInHand.size() > 0 && partner.heartsInHand.size() == 0 && partner.hasTrumpCards()) {
            card = heartsInHand.get(heartsInHand.size() - 1);
        } else if (clubsInHand.size() > 0 && partner.clubsInHand.size() == 0 && partner.hasTrumpCards()) {
            card = clubsInHand.get(clubsInHand.size() - 1);
        } else if (diamondsInHand.size() > 0 && partner.diamondsInHand.size() == 0 && partner.hasTrumpCards()) {
            card = diamondsInHand.get(diamondsInHand.size() - 1);
        } else if (spadesInHand.size() > 0 && partner.spadesInHand.size() == 0 && partner.hasTrumpCards()) {
            card = spadesInHand.get(spadesInHand.size() - 1);
        }
        return card;
    }
    private Card pickDefaultCard() {
        // Same step order as pickBestCard, except that pickSafeCardWithPartner is tried on every
        // side suit before pickSafeCard.
        Card card = null;
        if (hasTrumpCards()) {
            List<Card> shortestHand = getShortestHand();
            if (shortestHand.size() > 0 && shortestHand.size() < 3 && getSuitWeakness(shortestHand.get(shortestHand.size() - 1)) < 3)
                if (shortestHand.get(0).getRank() == 13)
                    card = shortestHand.get(0);
                else
                    card = shortestHand.get(shortestHand.size() - 1);
        }
        logSuitHand(card);
        // Partner-aware pass in the order clubs, hearts, spades, diamonds.
        if (card == null && clubsInHand.size() > 0 && trumpSuit != Card.SINEK)
            card = pickSafeCardWithPartner(clubsInHand);
        if (card == null && heartsInHand.size() > 0 && trumpSuit != Card.KUPA)
            card = pickSafeCardWithPartner(heartsInHand);
        if (card == null && spadesInHand.size() > 0 && trumpSuit != Card.MACA)
            card = pickSafeCardWithPartner(spadesInHand);
        if (card == null && diamondsInHand.size() > 0 && trumpSuit != Card.KARO)
            card = pickSafeCardWithPartner(diamondsInHand);
        logSuitHand(card);
        // Then the plain pickSafeCard pass in the same suit order.
        if (card == null && clubsInHand.size() > 0 && trumpSuit != Card.SINEK)
            card = pickSafeCard(clubsInHand);
        if (card == null && heartsInHand.size() > 0 && trumpSuit != Card.KUPA)
            card = pickSafeCard(heartsInHand);
        if (card == null && spadesInHand.size() > 0 && trumpSuit != Card.MACA)
            card = pickSafeCard(spadesInHand);
        if (card == null && diamondsInHand.size() > 0 && trumpSuit != Card.KARO)
            card = pickSafeCard(diamondsInHand);
        logSuitHand(card);
        if (card == null) {
            List<Card> nonTrump = getNonTrumpCards();
            for (int i = 0; i < nonTrump.size(); i++) {
                if (isTopOfSuit(nonTrump.get(i))) {
                    card = nonTrump.get(i);
                    break;
                }
            }
        }
        logSuitHand(card);
        if (card == null) {
            List<Card> longestHand = getLongestHand();
            if (longestHand != null && longestHand.size() > 0) {
                if (isTopOfSuit(longestHand.get(0)) && getSuitWeakness(longestHand.get(0)) != 1)
                    card = longestHand.get(0);
                else {
                    for (int i = 0; i < longestHand.size(); i++) {
                        if (longestHand.get(i).getRank() < 10) {
                            card = longestHand.get(i);
                            break;
                        }
                    }

                    if (card == null)
                        card = longestHand.get(longestHand.size() - 1);
                }
            }
        }
        logSuitHand(card);
        if (card == null) {
            // As in pickBestCard, this last step also removes the card from its suit list.
            card = takeFallbackCard();
        }
        return card;
    }
    private void logSuitHand(Card c)
    {
        if(c== null)
            return;

        if(c.isTrump())
            return;

        table.leadSeat.getPartner().getHandForCard(c).size();
    }

    private boolean isKozAtmaEnabled() {
        // Delegates to the table, so the table must be set.
        return table.isKozAtmaEnabled();
    }
    /**
     * Scans trumps from the lowest upward for the first one ranking above the lowest card from
     * collectNonDeclarerTrumps. If that yields no card, or no trump ranks higher, the lowest trump
     * is used; the result is null only without trumps. Exceptions are recorded and fall through to
     * the same default.
     */
    private Card pickKozOvercut() {
        Card card = null;
        try {
            int lowestOtherTrumpRank = -1;
            // Example: with trumps [13, 9, 4] and 5 as the lowest rank among
            // collectNonDeclarerTrumps, the scan tries 4, then 9, and picks 9.
            Card lowestOtherTrump = CardLists.findLowestRank(getTable().collectNonDeclarerTrumps());
            if (lowestOtherTrump != null) {
                lowestOtherTrumpRank = lowestOtherTrump.getRank();
                if (hasTrumpCards()) {
                    for (int i = getTrumpHand().size() - 1; i > -1; i--) {
                        if (getTrumpHand().get(i).getRank() > lowestOtherTrumpRank) {
                            card = getTrumpHand().get(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception ex) {
            CrashReporter.getInstance().record(ex.getMessage());
            CrashReporter.getInstance().record(ex);
            }
        if (card == null && hasTrumpCards())
            card = getTrumpHand().get(getTrumpHand().size() - 1);
        return card;
    }

    private int countNonDeclarerTrumps() {
        // Needs the table set; the result is the size of the list the table builds.
        return table.collectNonDeclarerTrumps().size();
    }

    private boolean isTopCardMatching() {

        // True when this hand's highest trump has the same rank as the highest unplayed trump.
        // Example: once the trump 13 is played, holding the trump 12 as the best trump makes this
        // true. False when either highest card comes back null.
        Card trumpSuitDeckHighestCard = CardLists.findHighestRank(getSuitDeck(trumpSuit));
        if(trumpSuitDeckHighestCard==null)
            return false;

        Card trumpCardHand = CardLists.findHighestRank(getTrumpHand());
        if(trumpCardHand==null)
            return false;

        if (trumpCardHand.getRank() == trumpSuitDeckHighestCard.getRank())
            return true;
        return false;
    }

    private Card topTrumpCard() {

        // Reads the trump deck, so it reflects cards played, not the cards this hand holds.
        return CardLists.findHighestRank(getSuitDeck(trumpSuit));
    }

    private Boolean hasManyKoz() {
        // True only when this hand lacks the top unplayed trump and holds three or more trumps.
        if (!isTopCardMatching())
            return getTrumpHand()!=null && getTrumpHand().size() > 2;
        return false;
    }
    private Boolean isTopOfSuit(Card card)
    {
        // True when the card's rank equals the last, highest unplayed rank of its suit deck. A
        // card stays in the deck until removeFromDeck is called for it, so an unplayed 13 counts
        // as top from the start.
        Boolean isTop = false;

        if (card.getSuit() == Card.KUPA && heartsDeck.size()>0 && card.getRank() == heartsDeck.get((heartsDeck.size() - 1)).getRank())
            isTop = true;
        if (card.getSuit() == Card.KARO && diamondsDeck.size()>0 && card.getRank() == diamondsDeck.get(diamondsDeck.size() - 1).getRank())
            isTop = true;
        if (card.getSuit() == Card.MACA && spadesDeck.size()>0 && card.getRank() == spadesDeck.get(spadesDeck.size() - 1).getRank())
            isTop = true;
        if (card.getSuit() == Card.SINEK &&clubsDeck.size()>0 && card.getRank() == clubsDeck.get(clubsDeck.size() - 1).getRank())
            isTop = true;
        return isTop;
    }

    private Boolean hasTopOfSuitInHand() {
        // Scans getAllHandCards in clubs, diamonds, hearts, spades order, trumps included;
        // pickTopOfSuit returns the first match of the same scan, or null.
        for(int i=0;i<getAllHandCards().size();i++){
            if(isTopOfSuit(getAllHandCards().get(i)))
                return true;
        }

        return false;
    }
    private Card pickTopOfSuit() {
        for(int i=0;i<getAllHandCards().size();i++){
            if(isTopOfSuit(getAllHandCards().get(i)))
                return getAllHandCards().get(i);
        }
        return null;
    }

    private Card pickSafeCardWithPartner(List<Card> suitDeck) {
        // Never leads from a suit that holds a 13.
        for (int i = 0; i < suitDeck.size(); i++) {
            if (suitDeck.get(i).getRank() == 13)
                return null;
        }

        // If the partner holds the top card of this suit, lead a low card (below 10) of it.
        List<Card> partnerDeck = partner.getHandForSuit(suitDeck.get(0).getSuit());
        // An empty partner suit gives null. suitDeck must be non-empty for get(0); every caller
        // checks its size first.
        if (partnerDeck.size() == 0)
            return null;

        Card partnerCard = partnerDeck.get(0);

        Card card = null;
        // The partner's highest card is checked against this hand's deck. When it is the highest
        // unplayed, this hand leads its highest card below 10 so the partner can win.
        if (isTopOfSuit(partnerCard))
        {
            for (int i = 0; i < suitDeck.size(); i++) {
                if (suitDeck.get(i).getRank() < 10) {
                    card = suitDeck.get(i);
                    break;
                }

            }
            // No card below 10: lead the lowest card instead.
            if (card == null)
                card = suitDeck.get(suitDeck.size() - 1);

        }

        return card;
    }


    private Card pickSafeCard(List<Card> suitDeck) {
        // Returns null for a suit holding a 13, and when the suit's highest card is already the
        // highest unplayed.
        for (int i = 0; i < suitDeck.size(); i++) {
            if (suitDeck.get(i).getRank() == 13)
                return null;
        }


        // isHighCard marks a 12 or 11 somewhere in the suit.
        boolean isHighCard = false;
        for (int i = 0; i < suitDeck.size(); i++) {
            if (suitDeck.get(i).getRank() == 12 || suitDeck.get(i).getRank() == 11) {
                isHighCard = true;
                break;
            }
        }

        if (isTopOfSuit(suitDeck.get(0)))
            return null;

        // With a 12 or 11 and at least eight of the suit unplayed (weakness below 3), lead the
        // highest card below 10; otherwise null. Example: [12, 8, 3] with a full deck gives 8.
        if (isHighCard && getSuitWeakness(suitDeck.get(0)) < 3) {
            for (int i = 0; i < suitDeck.size(); i++) {
                if (suitDeck.get(i).getRank() < 10)
                    return suitDeck.get(i);
            }
        }
        return null;
    }

    private Card pickCardFromList(List<Card> workingList) {
        // Chooses a card within the lead suit; workingList must be non-empty.
        Card card;
        List<Card> suitDeck = getDeckForCard(workingList.get(0));
        // Trick size when this hand plays last: 3 cards already down, or 2 in the GOMMELIBATAK
        // variant.
        int lastTurn=3;
        if(table.variant == TarneebGame.Variant.GOMMELIBATAK)
            lastTurn=2;
        // Playing last: the cheapest card that beats the trick, or the lowest if none does.
        if (trickCards.size() == lastTurn) {
            card = pickLowestAbove(workingList);
        } else if (isLeadHigher(suitDeck, workingList) && workingList.get(0).getRank() > getHighestInTrick().getRank())
        {

            // Holding the highest unplayed card and it beats the trick: usually play it, but with
            // the 13 on top, three or four cards, twelve or more of the suit unplayed and a second
            // card that also beats the trick, keep the 13 and play the second. Example: [13, 11,
            // 5] over a trick high of 9 with a full deck plays 11.
            if(workingList.get(0).getRank()==13 && workingList.size() > 2 && getSuitWeakness(workingList.get(0))==1
                    && workingList.get(1).getRank() > getHighestInTrick().getRank()
                    && workingList.size()<5)
            {
                card = workingList.get(1);
            }
            else {
                card = workingList.get(0);
            }
        }
        else {

            // Otherwise the cheapest winning card, or the lowest.
            card = pickLowestAbove(workingList);
        }
        return card;
    }
    private boolean isLeadHigher(List<Card> suitDeck, List<Card> workingList) {
        // True when this hand's top card is at least the highest unplayed rank of the suit, which
        // the last deck entry holds.
        Card topCard = workingList.get(0);
        Card bottomCard = suitDeck.get(suitDeck.size() - 1);
        return topCard.getRank() >= bottomCard.getRank();
    }


    private Card pickLowestAbove(List<Card> workingList) {
        // Scans from the lowest card upward and returns the first that outranks the highest trick
        // card, else the lowest card. Example: [12, 8, 4] against 7 gives 8; against 12 it gives
        // 4. Null only for an empty list.
        Card highestInTrick = getHighestInTrick();
        Card card = null;
        for (int i = workingList.size() - 1; i > -1; i--) {
            card = workingList.get(i);
            if (card.getRank() > highestInTrick.getRank())
                break;
            card = null;
        }

        if (card == null && workingList.size() > 0)
            card = workingList.get(workingList.size() - 1);
        return card;
    }

    private Card getHighestInTrick() {
        // Compares ranks only, across all suits, starting from the lead card; the trick must be
        // non-empty.
        Card highCard = trickCards.get(0);
        for (int i = 0; i < trickCards.size(); i++) {
            if (highCard.getRank() < trickCards.get(i).getRank())
                highCard = trickCards.get(i);
        }
        return highCard;
    }

    private Card pickTrumpHigherThan(Card target) {
        // Lowest trump above the target, else the lowest trump; null without trumps. Example:
        // trumps [11, 6, 3] against 5 give 6, against 12 give 3.
        List<Card> trumpHand = getTrumpHand();
        if(trumpHand!=null && trumpHand.size()!=0){
            Card card = null;
            for (int i = trumpHand.size() - 1; i > -1; i--) {
                if (trumpHand.get(i).getRank() > target.getRank()) {
                    card = trumpHand.get(i);
                    break;
                }
            }

            if (card == null)
                card = trumpHand.get(trumpHand.size() - 1);
            return card;
        }

        return null;
    }

    private Card highestTrumpInTrick() {
        // Collects the trick's trumps and returns index 0 after sorting, the highest under the
        // order used for hand lists. Called only when hasTrumpInTrick holds, as get(0) on an empty
        // list would throw.
        List<Card> trumpList = new ArrayList<>();
        for (int i = 0; i < trickCards.size(); i++) {
            if (trickCards.get(i).getSuit() == trumpSuit)
                trumpList.add(trickCards.get(i));
        }
        Collections.sort(trumpList);
        return trumpList.get(0);
    }

    private Boolean hasTrumpInTrick() {
        for (int i = 0; i < trickCards.size(); i++) {
            if (trickCards.get(i).getSuit() == trumpSuit)
                return true;
        }
        return false;
    }

    private Boolean hasLeadSuitCards() {
        // Reads the lead card at index 0, so the trick must be non-empty.
        Card leadCard = trickCards.get(0);
        if (leadCard.getSuit() == Card.KUPA && heartsInHand.size() > 0)
            return true;
        if (leadCard.getSuit() == Card.KARO && diamondsInHand.size() > 0)
            return true;
        if (leadCard.getSuit() == Card.MACA && spadesInHand.size() > 0)
            return true;
        if (leadCard.getSuit() == Card.SINEK && clubsInHand.size() > 0)
            return true;
        return false;
    }

    private Boolean hasTrumpCards() {
        // getTrumpHand returns null for an empty trump list, so null and empty both mean no
        // trumps.
        List<Card> trumpHand = getTrumpHand();
        if (trumpHand == null)
            return false;
        if (trumpHand.size() > 0)
            return true;
        return false;
    }

    public Boolean hasTopThreeKoz() {
        // True when the three highest trumps, at indexes 0 to 2, are 13, 12 and 11.
        List<Card> trumpHand = getTrumpHand();
        if (trumpHand == null)
            return false;
        if (trumpHand.size() < 3)
            return false;

        if (trumpHand.get(0).getRank() == 13 && trumpHand.get(1).getRank() == 12 && trumpHand.get(2).getRank() == 11)
            return true;
        return false;
    }

    public Boolean isTrumpNotComplete() {
        // True once any trump rank has left this hand's trump deck, or when trumpSuit names no
        // suit. Example: one trump played leaves 12 in the deck and gives true.
        List<Card> trumpSet = getSuitDeck(trumpSuit);
        return trumpSet == null || trumpSet.size() != 13;
    }

    private List<Card> getShortestHand() {
        // Among the side suits in the order clubs, diamonds, hearts, spades, returns the first
        // with the fewest cards; it may be empty. When trumpSuit matches no constant, all four
        // suits compete.
        List<List<Card>> hands = new ArrayList<>();
        if (trumpSuit != Card.SINEK)
            hands.add(clubsInHand);
        if (trumpSuit != Card.KARO)
            hands.add(diamondsInHand);
        if (trumpSuit != Card.KUPA)
            hands.add(heartsInHand);
        if (trumpSuit != Card.MACA)
            hands.add(spadesInHand);

        List<Card> shortHand = hands.get(0);
        for (int i = 1; i < hands.size(); i++) {
            if (shortHand.size() > hands.get(i).size()) {
                shortHand = hands.get(i);
            }
        }

        return shortHand;
    }

    private List<Card> getDeckForCard(Card leadCard) {
        // This hand's unplayed deck for the card's suit; null for an unknown suit. getSuitDeck
        // does the same from a suit number.
        List<Card> suitDeck = null;
        if (leadCard.getSuit() == Card.KUPA)
            suitDeck = heartsDeck;
        else if (leadCard.getSuit() == Card.KARO)
            suitDeck = diamondsDeck;
        else if (leadCard.getSuit() == Card.MACA)
            suitDeck = spadesDeck;
        else if (leadCard.getSuit() == Card.SINEK)
            suitDeck = clubsDeck;
        return suitDeck;
    }
    private List<Card> getSuitDeck(int suit) {
        List<Card> suitDeck = null;
        if (suit ==  Card.KUPA)
            suitDeck = heartsDeck;
        else if (suit ==  Card.KARO)
            suitDeck = diamondsDeck;
        else if (suit ==  Card.MACA)
            suitDeck = spadesDeck;
        else if (suit ==  Card.SINEK)
            suitDeck = clubsDeck;
        return suitDeck;
    }

    private List<Card> getHandForSuit(int suit) {
        // This hand's live suit list for the number, not a copy; null for an unknown suit.
        List<Card> workingList = null;

        if (suit == Card.KUPA)
            workingList = heartsInHand;
        else if (suit == Card.KARO)
            workingList = diamondsInHand;
        else if (suit == Card.MACA)
            workingList = spadesInHand;
        else if (suit == Card.SINEK)
            workingList = clubsInHand;

        return workingList;
    }
    // Returns the hand's own trump list (not a copy), or null when it is empty.
    public List<Card> getTrumpHand() {
        List<Card> trumpHand = null;
        if (trumpSuit == Card.KUPA && heartsInHand.size() > 0)
            trumpHand = heartsInHand;
        else if (trumpSuit == Card.KARO && diamondsInHand.size() > 0)
            trumpHand = diamondsInHand;
        else if (trumpSuit == Card.MACA && spadesInHand.size() > 0)
            trumpHand = spadesInHand;
        else if (trumpSuit == Card.SINEK && clubsInHand.size() > 0)
            trumpHand = clubsInHand;
        return trumpHand;
    }

    private List<Card> getHandForCard(Card leadCard) {
        // Returns the live suit list for the card's suit; null for a null card or an unknown suit.
        List<Card> workingList = null;
        if(leadCard!=null){
            if (leadCard.getSuit() == Card.KUPA)
            {
                DebugLog.debug("of"," SOn kartin tipi kupa");
                return  heartsInHand;
            }
            else if (leadCard.getSuit() == Card.KARO){
                DebugLog.debug("of"," SOn kartin tipi karo");

                return  diamondsInHand;
            }

            else if (leadCard.getSuit() == Card.MACA){
                DebugLog.debug("of"," SOn kartin tipi maca");
                return    spadesInHand;
            }
            else if (leadCard.getSuit() == Card.SINEK){
                DebugLog.debug("of"," SOn kartin tipi sinek");
                return  clubsInHand;
            }
        }


        return workingList;
    }
    private List<List<Card>> getHandsExcludingSuit(int suit)
    {
        // Live suit lists other than the given suit, in the order clubs, diamonds, hearts, spades;
        // a number that matches no suit yields all four.
        List<List<Card>> suitLists = new ArrayList<>();

        if (suit != Card.SINEK)
            suitLists.add(clubsInHand);
        if (suit != Card.KARO)
            suitLists.add(diamondsInHand);
        if (suit != Card.KUPA)
            suitLists.add(heartsInHand);
        if (suit != Card.MACA)
            suitLists.add(spadesInHand);

        return suitLists;
    }
    public List<Card> getNonTrumpCards() {
        // New list of the side cards in the order clubs, diamonds, hearts, spades; the card
        // objects themselves are shared with the suit lists.
        List<Card> nonTrump = new ArrayList<>();
        if (trumpSuit != Card.SINEK) {
            for (int i = 0; i < clubsInHand.size(); i++) {
                nonTrump.add(clubsInHand.get(i));
            }
        }
        if (trumpSuit != Card.KARO) {
            for (int i = 0; i < diamondsInHand.size(); i++) {
                nonTrump.add(diamondsInHand.get(i));
            }
        }
        if (trumpSuit != Card.KUPA) {
            for (int i = 0; i < heartsInHand.size(); i++) {
                nonTrump.add(heartsInHand.get(i));
            }
        }
        if (trumpSuit != Card.MACA) {
            for (int i = 0; i < spadesInHand.size(); i++) {
                nonTrump.add(spadesInHand.get(i));
            }
        }

        return nonTrump;
    }

    private List<Card> getAllHandCards() {
        // New list of every card in the suit lists, clubs, diamonds, hearts, spades, trumps
        // included.
        List<Card> nonTrump = new ArrayList<>();
            for (int i = 0; i < clubsInHand.size(); i++) {
                nonTrump.add(clubsInHand.get(i));
            }
            for (int i = 0; i < diamondsInHand.size(); i++) {
                nonTrump.add(diamondsInHand.get(i));
            }
            for (int i = 0; i < heartsInHand.size(); i++) {
                nonTrump.add(heartsInHand.get(i));
            }
            for (int i = 0; i < spadesInHand.size(); i++) {
                nonTrump.add(spadesInHand.get(i));
            }

        return nonTrump;
    }

    private List<Card> getLongestHand() {
        // Longest side suit; ties keep the earlier of clubs, diamonds, hearts, spades. When all
        // side suits are empty the trump list is returned, which is null if that is empty too.
        List<List<Card>> goodList = new ArrayList<>();
        if (trumpSuit != Card.SINEK)
            goodList.add(clubsInHand);
        if (trumpSuit != Card.KARO)
            goodList.add(diamondsInHand);
        if (trumpSuit != Card.KUPA)
            goodList.add(heartsInHand);
        if (trumpSuit != Card.MACA)
            goodList.add(spadesInHand);

        List<Card> longestHand = goodList.get(0);
        for (int i = 1; i < goodList.size(); i++) {
            if (longestHand.size() < goodList.get(i).size()) {
                longestHand = goodList.get(i);
            }
        }

        if (longestHand.size() == 0)
            return getTrumpHand();
        return longestHand;
    }

    private int getSuitWeakness(Card card) {
        // Turns the unplayed count of the card's suit into a value from 1 to 4, higher as fewer
        // remain. Example: 13 unplayed gives 4 - 13/4 = 1, 9 gives 2, 5 gives 3, and 2 or an empty
        // deck gives 4.
        int weak = 0;
        if (card.getSuit() == Card.KUPA && heartsDeck.size()>0)
            weak = heartsDeck.size() / 4;
        else if (card.getSuit() == Card.KARO && diamondsDeck.size()>0)
            weak = diamondsDeck.size() / 4;
        else if (card.getSuit() == Card.MACA && spadesDeck.size()>0)
            weak = spadesDeck.size() / 4;
        else if (card.getSuit() == Card.SINEK && clubsDeck.size()>0)
            weak = clubsDeck.size() / 4;
        return 4 - weak;
    }
    public Card playCard()
    {
        // Chooses a lead like pickFirstCard and removes it from its suit list. If a fallback step
        // already removed it, remove simply finds nothing.
        Card cardToPlay;
        if (isDeclarer())
            cardToPlay = pickOpeningCard();
        else {
            cardToPlay = pickBestCard();
        }

        List<Card> workingHand = getHandForCard(cardToPlay);
        if (workingHand !=  null && cardToPlay!=null)
            workingHand.remove(cardToPlay);
        return cardToPlay;
    }

    public void markPlayableCards() {

        // Only ever switches cards face up, which is how playable cards are marked; cards left
        // face up earlier stay so unless markAllPlayable(false) runs first.
        DebugLog.debug("AYNISIIIIIII","TOPLAM KARD SAYISI="+(spadesInHand.size()+clubsInHand.size()+diamondsInHand.size()+heartsInHand.size()));
        for(int i=0;i<spadesInHand.size();i++){
            Card c= spadesInHand.get(i);
            markPlayable(c);
        }
        for(int i=0;i<clubsInHand.size();i++){
            Card c= clubsInHand.get(i);
            markPlayable(c);
        }
        for(int i=0;i<diamondsInHand.size();i++){
            Card c= diamondsInHand.get(i);
            markPlayable(c);
        }
        for(int i=0;i<heartsInHand.size();i++){
            Card c= heartsInHand.get(i);
            markPlayable(c);
        }


    }

    private void markPlayable(Card card) {
        // With an empty trick nothing changes. The branches are tried in order and the first that
        // matches decides the card.
        if(trickCards.size()>0){
            DebugLog.debug("AYNISIIIIIII","----------------GELEN CARD-----------------------------------="+card.getRank());

            // All trick cards share the lead suit and the card follows it: playable if it beats
            // the highest trick card, or if this hand's best card of the suit cannot. Example:
            // hearts 9 and 11 down, holding hearts 12 and 7, only 12 qualifies; holding 10 and 7,
            // both do.
            if(allSameSuit() && card.getSuit()==trickCards.get(0).getSuit()){
                Card centerCard = CardLists.findHighestRank(trickCards);
                DebugLog.debug("AYNISIIIIIII","yerdeki en buyugu="+centerCard.getRank());

                if(card.getRank()>centerCard.getRank()){
                    card.setFaceUp(true);
                    DebugLog.debug("AYNISIIIIIII","OK1   card="+card.getRank());
                }
                else{
                    Card c =  CardLists.findHighestRank(getHandForCard(card));
                    DebugLog.debug("AYNISIIIIIII","senin en buyugu="+c.getRank());
                    if(c!=null && centerCard.getRank()>c.getRank()){
                        card.setFaceUp(true);
                        DebugLog.debug("AYNISIIIIIII","OK2   card="+card.getRank());
                    }
                }

            }else if(!hasTrumpCards() && !hasLeadSuitCards()){
                // Neither trumps nor the lead suit: any card may be played.
                card.setFaceUp(true);
                DebugLog.debug("AYNISIIIIIII","OK3");

            }else if(!hasTrumpCards() && hasLeadSuitCards() && hasTrumpInTrick() && card.getSuit()==trickCards.get(0).getSuit()){
                // No trumps, the lead suit held and a trump already in the trick: any card of the
                // lead suit.
                card.setFaceUp(true);
                DebugLog.debug("AYNISIIIIIII","OK4");
            }else if(hasLeadSuitCards() && !hasTrumpInTrick() && card.getSuit()==trickCards.get(0).getSuit() && isBiggerThanTrick(card)){
                // Lead suit held and no trump in the trick: a lead-suit card that passes
                // isBiggerThanTrick.
                card.setFaceUp(true);
                DebugLog.debug("AYNISIIIIIII","OK5");
            }
            else if(hasTrumpCards()){
                // With trumps in hand the rules depend on whether the lead was a trump; off-suit
                // non-trump cards are never marked in this branch.
                DebugLog.debug("AYNISIIIIIII","------------SENDE KOZ VARRRRR--------------------");

                if(trickCards.get(0).getSuit()!=trumpSuit){
                    // Lead suit held and already trumped: a lead-suit card, and isBiggerThanTrick
                    // accepts any non-trump card once a trump is in the trick.
                    if(hasLeadSuitCards() && hasTrumpInTrick() && card.getSuit()!=trumpSuit && isBiggerThanTrick(card) && card.getSuit()==trickCards.get(0).getSuit()){
                        card.setFaceUp(true);
                        DebugLog.debug("AYNISIIIIIII","Ilk kart tipi="+card.getSuit());
                        DebugLog.debug("AYNISIIIIIII","sendeki kart tipi="+trickCards.get(0).getSuit());
                        DebugLog.debug("AYNISIIIIIII","oFFFFFFFf");
                    }else if(!hasLeadSuitCards() && card.getSuit()==trumpSuit && isBiggerThanTrick(card)){
                        // Void in the lead suit: a trump that beats the trick's trumps, or any
                        // trump when none is in yet.
                        card.setFaceUp(true);
                        DebugLog.debug("AYNISIIIIIII","OK3,5 Yenii  AQ2");
                    }
                }else{
                    DebugLog.debug("AYNISIIIIIII","---------------ILK kART KOZ---------------");
                    // Trump lead: a trump that passes isBiggerThanTrick.
                    if(hasTrumpInTrick() && card.getSuit() ==trumpSuit && isBiggerThanTrick(card)){
                        card.setFaceUp(true);
                        DebugLog.debug("AYNISIIIIIII","OK3,5 Yenii  AQ3");
                    }
                }
                DebugLog.debug("AYNISIIIIIII","----------------------------------------------");
            }
        }
    }

    public Card containsCard(Card card) {
        // Matches by rank and suit across all suit lists but returns the argument card, not the
        // stored instance; null when absent.
        Card cardExists =null;
        for(int i=0;i<spadesInHand.size();i++){
            Card c= spadesInHand.get(i);
            if(card.getRank()==c.getRank() && card.getSuit() ==c.getSuit()){
                cardExists=card;
                break;
            }

        }
        for(int i=0;i<clubsInHand.size();i++){
            Card c= clubsInHand.get(i);
            if(card.getRank()==c.getRank() && card.getSuit() ==c.getSuit()){
                cardExists=card;
                break;
            }

        }
        for(int i=0;i<diamondsInHand.size();i++){
            Card c= diamondsInHand.get(i);
            if(card.getRank()==c.getRank() && card.getSuit() ==c.getSuit()){
                cardExists=card;
                break;
            }

        }
        for(int i=0;i<heartsInHand.size();i++){
            Card c= heartsInHand.get(i);
            if(card.getRank()==c.getRank() && card.getSuit() ==c.getSuit()){
                cardExists=card;
                break;
            }

        }

        return cardExists;
    }

    public void markAllPlayable(Boolean playable) {
        // Sets the face-up flag on every card in the suit lists; cards present only in the halves
        // are left as they are.
        for(int i=0;i<spadesInHand.size();i++){
            Card c= spadesInHand.get(i);
            c.setFaceUp(playable);
        }
        for(int i=0;i<clubsInHand.size();i++){
            Card c= clubsInHand.get(i);
            c.setFaceUp(playable);
        }
        for(int i=0;i<diamondsInHand.size();i++){
            Card c= diamondsInHand.get(i);
            c.setFaceUp(playable);
        }
        for(int i=0;i<heartsInHand.size();i++){
            Card c= heartsInHand.get(i);
            c.setFaceUp(playable);
        }
    }

    private Boolean isBiggerThanTrick(Card card) {
        DebugLog.debug("AYNISIIIIIII","isBiggerThanCenterisBiggerThanCenterisBiggerThanCenter"+card.getRank());
        // Compares only against trick cards of the card's own suit. Example: with hearts 10 and a
        // trump in the trick, hearts 12 passes because it beats 10.
        List<Card> centerList = getCardsOfSuitInTrick(card);
        for(int i=0;i<centerList.size();i++){
            DebugLog.debug("AYNISIIIIIII","YERDEKI TASLAR="+centerList.get(i).getRank());
        }
        // None of its suit in the trick yet: true.
        if (centerList.size()==0)
            return true;

        Card maxCard = CardLists.findHighestRank(centerList);
        DebugLog.debug("AYNISIIIIIII","maxCard="+maxCard.getRank());
        if (card.getRank() > maxCard.getRank())
        {
            DebugLog.debug("AYNISIIIIIII","OK7");
            return true;
        }


        // This hand's best card of the suit cannot beat the trick's best: any card of the suit
        // passes.
        Card c =  CardLists.findHighestRank(getHandForCard(card));
        DebugLog.debug("AYNISIIIIIII","maxYourCard="+c.getRank());
        if (c != null)
        {
            if (maxCard.getRank() > c.getRank())
            {
                DebugLog.debug("AYNISIIIIIII","OK8");
                return true;
            }

        }
        // maxCard comes from the card's own suit, so this test reduces to: a trump is in the trick
        // and the card is not a trump.
        if(hasTrumpInTrick()){
            if(card.getSuit() !=trumpSuit){
                if(maxCard.getSuit()==card.getSuit()){
                    DebugLog.debug("AYNISIIIIIII"," DEMEKKI KOZ ILE ISEDI VE O TIPDEN ISE HEPSINI ATABILIRSIN");
                    return true;
                }

            }
        }

        return false;
    }

    private List<Card> getCardsOfSuitInTrick(Card c) {
        // Trick cards of the same suit as the card, in play order.
        List<Card> cardsofsuit = new ArrayList<>();
        for(int i=0;i<trickCards.size();i++){
            Card tCard = trickCards.get(i);
            if(tCard.getSuit()==c.getSuit()){
                cardsofsuit.add(tCard);
            }
        }
        return cardsofsuit;
    }

    /**
     * When no suit list matches the card, a diagnostic naming the card, variant, seat and
     * isDeclarer is stored in SharedPreferences; apply() writes it asynchronously.
     */
    public void removeCardFromSelf(Card card) {

        // Removes the card from its suit list only; the halves keep it.
        List<Card> workingHand = getHandForCard(card);
        if (workingHand == null)
        {
            try {
                String logMsg = "removeCardFromSelfList: returned null ";
                if(card==null)
                    logMsg +=  "card = null";
                else {
                    logMsg +=  "card = "+ card.describe();
                }

                logMsg +=  " gameType = "+ getTable().variant.toString();

                logMsg +=  " currentPlayer = "+ getSeat();

                logMsg +=  " isKozcu = "+ isDeclarer();

                // Mode 0 is Context.MODE_PRIVATE. Any failure while building or storing the
                // message, such as a missing table, is reported and the removal still proceeds.
                SharedPreferences deneme = getTable().getContext().getSharedPreferences("com.gmtmobile.crashlogs", 0);
                SharedPreferences.Editor editor = deneme.edit();
                editor.putString("crashlytics_removeCardFromSelfList_log", logMsg);
                editor.apply();
            }catch (Exception ex){
                CrashReporter.getInstance().record(ex);
            }
        }

        if (workingHand != null)
            workingHand.remove(card);

    }

    public void setDeclarer(PlayerHand declarer) {
        this.declarer = declarer;
    }
    public PlayerHand getDeclarer() {
        return declarer;
    }

    /**
     * True only when a declarer is set and has the same seat number as this hand.
     */
    public Boolean isDeclarer() {
        // Compares seat numbers, not object identity, so a different instance with the same seat
        // also counts.
        if (declarer == null)
            return false;
        if (seat == declarer.seat)
            return true;
        return false;
    }

    public int countAllCards()
    {
        // Counts the suit lists, so it falls as cards are played from them, unlike handSize.
        return spadesInHand.size() + clubsInHand.size() + diamondsInHand.size() + heartsInHand.size();
    }

    public void chooseContractGame(PlayerHand highestBidder, TarneebGame.Variant gameType) {
        // Bidding runs only for the human seat or an inactive hand; every other seat passes with
        // height -1 and is made inactive.
        if (getSeat() == humanSeat || !active) {
            if (highestBidder != null) {
                Integer[] suitNumbers = {Card.MACA, Card.KARO, Card.KUPA, Card.SINEK};
                int estimate = 0;
                int winningSuit = -1;
                // Keeps the suit with the highest estimate. The strict comparison keeps the
                // earlier of spades, diamonds, hearts, clubs on ties, and winningSuit stays -1
                // when no estimate is above 0.
                for (int i = 0; i < 4; i++) {
                    int suitEstimate = estimateTricksForSuit(suitNumbers[i]);
                    if (suitEstimate > estimate) {
                        estimate = suitEstimate;
                        winningSuit = suitNumbers[i];
                    }

                }
                // Only GOMMELIBATAK and IHALELIBATAK set anything; any other variant leaves height
                // and suit unchanged.
                if (gameType == TarneebGame.Variant.GOMMELIBATAK) {
                    int highestBid = highestBidder.getContractHeight();
                    // This variant adds 3 to the estimate and bids only above 7 and above the
                    // highest bid. Example: an estimate of 5 bids 8 if the highest bid stands
                    // below 8.
                    int newContract = estimate + 3;
                    if (highestBid < newContract && 7 < newContract) {
                        contractHeight = newContract;
                    }
                    contractSuit = winningSuit;
                } else if (gameType == TarneebGame.Variant.IHALELIBATAK) {
                    int highestBid = highestBidder.getContractHeight();
                    // This variant bids the raw estimate, which must exceed both 4 and the
                    // highest bid.
                    if (highestBid < estimate && 4 < estimate) {
                        // Example: an estimate of 6 against a highest bid of 5 bids 6; against a
                        // highest bid of 6 the old height stays. The suit is set either way.
                        contractHeight = estimate;
                    }
                    contractSuit = winningSuit;
                }
            }
        } else {
            contractHeight = -1;
            active = false;
        }
    }

    public void setDefaultContract() {
        // Bids the spades estimate, which is -1 when the hand holds no spades.
        contractHeight = estimateTricksForSuit(Card.MACA);
        contractSuit = Card.MACA;
    }

    public void updateContract(PlayerHand highestBidder, TarneebGame.Variant gameType) {
        if (getSeat() == humanSeat || !active) {
            if (highestBidder != null) {
                Integer[] suitNumbers = {Card.MACA, Card.KARO, Card.KUPA, Card.SINEK};
                int estimate = 0;
                int winningSuit = -1;
                // Same best-suit search as chooseContractGame, with the same tie and -1 rules.
                for (int i = 0; i < 4; i++) {
                    int suitEstimate = estimateTricksForSuit(suitNumbers[i]);
                    if (suitEstimate > estimate) {
                        estimate = suitEstimate;
                        winningSuit = suitNumbers[i];
                    }
                }
                // The total adds the side-suit estimate to the best suit's own estimate.
                // contractHeight is raised only when the total exceeds both 7 and the highest
                // bid. Otherwise the earlier height stays, but contractSuit still changes.
                // Example: 6 + 3 = 9 against a highest bid of 8 sets 9.
                int sideEstimate = estimateTricks(winningSuit);
                int highestBid = highestBidder.getContractHeight();
                int newContract = estimate + sideEstimate;
                if (highestBid < newContract && 7 < newContract) {
                        contractHeight = newContract;
                }
                contractSuit = winningSuit;
                // Any stored height above 12 becomes 12, so a total of 13 ends as 12. This also
                // applies when the height was not raised in this call.
                if(contractHeight>12)
                    contractHeight =12;

                    // The breakdown toast appears only for the human seat when the table's
                    // showToasts is on.
                    if (getSeat() == humanSeat && table.showToasts)
                        Toast.makeText(context, "Koz = " + Card.suitNameOf(winningSuit) + " Tum alir= " + estimate + " esden= " + sideEstimate + " Toplam=" +newContract , Toast.LENGTH_LONG).show();
            }
        } else {
            contractHeight = -1;
            active = false;
        }
    }

    // Extra tricks expected from the side suits when the given suit is trump.
    public int estimateTricks( int suit) {
        // Scores each of the other suits: an empty one 2; with more than four trumps, a singleton
        // 13 scores 3, any other singleton 1, a doubleton 1 and four or more cards 1; anything
        // else 0. More than four trumps add 1. Example: six trumps with side suits empty,
        // singleton 13 and three cards: 2 + 3 + 0 + 1 = 6.
        List<List<Card>> sideSuits = getHandsExcludingSuit(suit);
        // copyList needs a non-null list, so the suit must name one of the four suits.
        List<Card> trumpCards = copyList(getHandForSuit(suit));
        int estimate = 0;
        for (int i = 0; i < sideSuits.size(); i++) {
            List<Card> sideCards = copyList(sideSuits.get(i));

            int suitScore = 2;
            if (sideCards.size() != 0) {
                if (sideCards.size() == 1 && trumpCards.size() > 4) {
                    List<Card> high = CardLists.filterHigherRank(sideCards, new Card(9, sideCards.get(0).getSuit(), 0));
                    if (high.size() == 1 && high.get(0).getRank() == 13)
                        suitScore = 3;
                    else
                        suitScore = 1;
                } else if (sideCards.size() == 2 && trumpCards.size() > 4) {
                    suitScore = 1;
                } else if (sideCards.size() > 3 && trumpCards.size() > 4) {
                    suitScore =  1;
                } else {
                    suitScore = 0;
                }
            }

            estimate += suitScore;
        }
        if(trumpCards.size() > 4)
            estimate+=1;
        return estimate;
    }

    private List<Card> copyList(List<Card> list) {
        List<Card> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i));
        }
        return  newList;
    }

    private int estimateTricksForSuit(int suitNumber) {
        // Tricks for one candidate trump suit: its own estimate plus the side suits' top-card
        // scores. An empty suit returns -1, so it never wins the best-suit search.
        List<Card> suitCards = copyList(getHandForSuit(suitNumber));
        int suitEstimate = 0;
        if (suitCards.size() == 0)
        {
            return -1;
        }
        if(getSeat() == humanSeat && getTable().showToasts)
            Toast.makeText(context, "Secilen Koz tipi=" + suitCards.get(0).describe(), Toast.LENGTH_LONG).show();

        List<List<Card>> sideSuits = getHandsExcludingSuit(suitNumber);
        List<Card> topTrumps = new ArrayList<>();
        topTrumps.add(new Card(13, suitNumber, 0));
        topTrumps.add(new Card(12, suitNumber, 0));
        topTrumps.add(new Card(11, suitNumber, 0));
        topTrumps.add(new Card(10, suitNumber, 0));
        // Holding 13, 12, 11 and 10: every card of the suit counts.
        if (CardLists.containsAll(suitCards, topTrumps))
        {
            suitEstimate += suitCards.size();
        } else {
            // Dropping the 10 tests for 13, 12, 11: six or more cards count fully, fewer lose one,
            // so five cards give 4.
            topTrumps.remove(3);
            if (CardLists.containsAll(suitCards, topTrumps))
            {
                if (suitCards.size() > 5)
                    suitEstimate += suitCards.size();
                else
                    suitEstimate += suitCards.size() - 1;
            } else {
                // Holding only 13 and 12 on top: more than ten cards count fully, eight to ten
                // lose two; otherwise the first two entries, the 13 and 12 in descending order,
                // are dropped and the rest go through estimateTricksFromList with withAce true,
                // plus 2.
                topTrumps.remove(2);
                if (CardLists.containsAll(suitCards, topTrumps)) {
                    if (suitCards.size() > 10) {
                        suitEstimate += suitCards.size();
                    } else if (suitCards.size() > 7) {
                        suitEstimate += suitCards.size() - 2;
                    } else {
                        suitCards.remove(0);
                        suitCards.remove(0);
                        int estimate = estimateTricksFromList(suitCards, true);
                        suitEstimate += estimate + 2;
                    }
                } else if (suitCards.size() > 0 && suitCards.get(0).getRank() == 13) {
                    suitCards.remove(0);
                    int estimate = estimateTricksFromList(suitCards, true);
                    suitEstimate += estimate + 1;
                } else {
                    int estimate = estimateTricksFromList(suitCards, false);
                    suitEstimate += estimate;
                }
            }
        }

        int sideEstimate = 0;
        // Each side suit scores by its top run: 13-12-11-10 gives 4, 13-12-11 gives 3, 13-12 gives
        // 2, each plus a fifth of the extra cards rounded down. Example: 13-12-11 among seven
        // cards gives 3 + (int)0.8 = 3.
        for (int i = 0; i < sideSuits.size(); i++) {
            int suitScore = 0;
            List<Card> sideCards = copyList(sideSuits.get(i));
            if (sideCards.size() != 0) {
                List<Card> topCards = new ArrayList<>();
                int suit = sideCards.get(0).getSuit();

                topCards.add(new Card(13, suit, 0));
                topCards.add(new Card(12, suit, 0));
                topCards.add(new Card(11, suit, 0));
                topCards.add(new Card(10, suit, 0));
                if (CardLists.containsAll(sideCards, topCards)) {
                    suitScore = 4 + (int) ((sideCards.size() - 4) * 0.2);
                } else {
                    topCards.remove(3);
                    if (CardLists.containsAll(sideCards, topCards)) {
                        suitScore = 3 + (int) ((sideCards.size() - 3) * 0.2);
                    } else {
                        topCards.remove(2);
                        if (CardLists.containsAll(sideCards, topCards)) {
                            suitScore = 2 + (int) ((sideCards.size() - 2) * 0.2);
                        } else {
                            // Without such a run, among the cards filterHigherRank keeps against a
                            // rank-9 card, a lone 13 scores 1, otherwise the count minus one.
                            // Example: 12 and 10 score 1, a lone 12 scores 0.
                            List<Card> highCards = CardLists.filterHigherRank(sideCards, new Card(9, suit, 0));
                            if (highCards.size() == 1 && highCards.get(0).getRank() == 13) {
                                suitScore = 1;
                            } else if (highCards.size() > 0) {
                                suitScore = highCards.size() - 1;
                            }
                        }
                    }
                }
            }
            sideEstimate += suitScore;

        }
        if(getSeat() == humanSeat  && getTable().showToasts)
            Toast.makeText(context, "KOZ Alir="+suitEstimate+" Digerlerinden alir="+sideEstimate, Toast.LENGTH_LONG).show();
        return suitEstimate + sideEstimate;
    }

    private int estimateTricksFromList(List<Card> suitCards, Boolean withAce) {
        // Scales the card count by a factor chosen from the average rank and truncates. withAce
        // adds 0.25 before truncating, which only affects the bands at average 6 or below.
        // Example: four cards averaging 8.5 give (int)3.0 = 3; two cards averaging 4.5 give 0, or
        // (int)1.05 = 1 with withAce.
        float extraRanks;
        int suitEstimate = 0;
        float averageRank = CardLists.averageRank(suitCards);
        if (withAce) {
            extraRanks = 0.25f;
        } else {
            extraRanks = 0.0f;
        }
        if (averageRank > 9.0f) {
            suitEstimate = (int) (suitCards.size() * 0.8);
        } else if (averageRank > 8.0f) {
            suitEstimate = (int) (suitCards.size() * 0.75);
        } else if (averageRank > 7.0f) {
            suitEstimate = (int) (suitCards.size() * 0.7);
        } else if (averageRank > 6.0f) {
            suitEstimate = (int) (suitCards.size() * 0.5 + extraRanks);
        } else if (averageRank > 5.0f) {
            suitEstimate = (int) (0.5 * suitCards.size() + extraRanks);
        } else if (averageRank > 4.0f) {
            suitEstimate = (int) (0.4 * suitCards.size() + extraRanks);
        } else {
            suitEstimate = (int) (0.3 * suitCards.size() + extraRanks);
        }
        return suitEstimate;
    }

    // Picks up to four cards from the shortest non-contract suits, lowest cards first.
    public List<Card> getCardsToBury() {
        // Side-suit groups come from splitHandsByRank, and each is paired with its size for
        // sorting.
        List<List<Card>> activeSuits = splitHandsByRank(getHandsExcludingSuit(getContractSuit()));
        List<SuitCount> activeSuitCounts = new ArrayList<>();
        for (int i = 0; i < activeSuits.size(); i++) {
            activeSuitCounts.add(new SuitCount(i, activeSuits.get(i).size()));
        }
        // Collections.sort is stable, so groups of equal size keep their order; smaller groups
        // come first and empty groups contribute nothing.
        Collections.sort(activeSuitCounts);
        List<Card> bestCards = new ArrayList<>();
        boolean complete = false;
        for (int i = 0; i < activeSuitCounts.size(); i++) {
            SuitCount suit = activeSuitCounts.get(i);
            if (!complete) {
                List<Card> cards = activeSuits.get(suit.index);
                // Walks each group from its last, lowest entry upward until four cards are
                // gathered. Example: groups of 1 and 3 cards give all four. A smaller total
                // returns only what was found.
                int r = cards.size() - 1;
                while (true) {
                    if (r <= -1) {
                        break;
                    }
                    bestCards.add(cards.get(r));
                    if (bestCards.size() == 4) {
                        complete = true;
                        break;
                    }
                    r--;
                }
            } else {
                return bestCards;
            }
        }
        return bestCards;
    }



    /**
     * Groups side-suit cards so getCardsToBury can take low ones. With at least four side cards,
     * each suit is split into big cards (rank above 10) and small ones. Only the small groups are
     * returned, unless they hold fewer than four cards in total; then the big groups are appended
     * after them. With fewer than four side cards, the suits are copied unchanged and topped up
     * from the contract suit.
     */
    private List<List<Card>> splitHandsByRank(List<List<Card>> unOrganizedSuitList) {
        List<List<Card>> orderedSuits = new ArrayList<>();
        List<List<Card>> organizedSuits = new ArrayList<>();
        int unOrganizedCount = 0;
        // Counts every side card to choose between splitting and topping up.
        for (int i = 0; i < unOrganizedSuitList.size(); i++) {
            List<Card> subHand = unOrganizedSuitList.get(i);
            for (int j = 0; j < subHand.size(); j++) {
                unOrganizedCount++;
            }
        }

        if (unOrganizedCount >= 4) {
            for (int i = 0; i < unOrganizedSuitList.size(); i++) {
                List<Card> subHand = unOrganizedSuitList.get(i);
                List<Card> bigCards = new ArrayList<>();
                List<Card> smallCards = new ArrayList<>();
                for (int j = 0; j < subHand.size(); j++) {
                    Card card = subHand.get(j);
                    if (card.getRank() > 10) {
                        bigCards.add(card);
                    } else {
                        smallCards.add(card);
                    }
                }
                // A lone 12 or 11 takes the highest small card into the big group with it, so that
                // card is not offered among the small ones.
                if (bigCards.size() == 1 && (bigCards.get(0).getRank() == 12 || bigCards.get(0).getRank() == 11) && smallCards.size() > 0) {
                    bigCards.add(smallCards.get(0));
                    smallCards.remove(0);
                }
                organizedSuits.add(bigCards);
                orderedSuits.add(smallCards);
            }
            int organizedCount = 0;
            for (int i = 0; i < orderedSuits.size(); i++) {
                List<Card> subHand = orderedSuits.get(i);
                for (int j = 0; j < subHand.size(); j++) {
                    organizedCount++;
                }
            }
            // Fewer than four small cards: the big groups are appended after the small ones, and
            // getCardsToBury then orders all groups by size.
            if (organizedCount < 4) {
                for (int i = 0; i < organizedSuits.size(); i++) {
                    orderedSuits.add(organizedSuits.get(i));
                }
            }
            return orderedSuits;
        }
        for (int i = 0; i < unOrganizedSuitList.size(); i++) {
            List<Card> subHand = unOrganizedSuitList.get(i);
            List<Card> newSubHand = new ArrayList<>();
            for (int j = 0; j < subHand.size(); j++) {
                newSubHand.add(subHand.get(j));
            }
            orderedSuits.add(newSubHand);
        }
        // Fewer than four side cards: fill up with the lowest cards of the contract suit.
        List<Card> bonusSet = new ArrayList<>();
        List<Card> contractSuitCards = getHandForSuit(getContractSuit());
        // Example: one side card gives a bonus group of the last three contract-suit cards, last
        // first. The contract suit must hold at least four minus the side count cards, and the
        // contract suit must be a real suit.
        for (int i = 0; i < 4 - unOrganizedCount; i++) {
            bonusSet.add(contractSuitCards.get((contractSuitCards.size() - i) - 1));
        }
        orderedSuits.add(bonusSet);
        return orderedSuits;
    }

    /**
     * Pairs a group's index in splitHandsByRank's result with that group's size, so sorting can
     * order groups without moving them.
     */
    public class SuitCount implements Comparable {
        private int index;
        private int size;

        @Override
        public int compareTo(Object other) {
            // Casts without a check, so only SuitCount instances may be compared.
            return compareCount((SuitCount) other);
        }

        public SuitCount(int index, int size) {
            this.index = index;
            this.size = size;
        }

        /**
         * Smaller before larger; equal sizes give 0, so ties are not ordered by index.
         */
        public int compareCount(SuitCount other) {
            if (this.size < other.size) {
                return -1;
            }
            if (this.size == other.size) {
                return 0;
            }
            return 1;
        }
    }
}
