/*
 * Static helpers over lists of cards. They find the highest or lowest rank, filter by trump, by
 * suit or by higher rank, test membership by suit and rank, and compute the mean rank. Each filter
 * returns a new list and leaves its input unchanged. Only the two rank finders accept null or
 * empty input; they return null for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CardLists {

    public static Card findHighestRank(List<Card> oCards)
    {
        if(oCards == null) {
            return null;
        }
        if(oCards.size() == 0) {
            return null;
        }
        Card highestCard = oCards.get(0);

        for(int i = 1; i < oCards.size(); i++) {
            // The comparison is strict, so among cards of equal top rank the earliest one is kept;
            // findLowestRank keeps the earliest in the same way.
            if(highestCard.getRank() < oCards.get(i).getRank()) {
                highestCard = oCards.get(i);
            }
        }

        return highestCard;
    }

    public static List<Card> filterTrumps(List<Card> oCards)
    {
        List<Card> results = new ArrayList<Card>();
        for(int i = 0; i < oCards.size(); i++) {
            // isTrump reads each card's owner, so every card in the list needs one.
            if(oCards.get(i).isTrump()) {
                results.add(oCards.get(i));
            }
        }

        return results;
    }

    public static Card findLowestRank(List<Card> oCards)
    {
        if(oCards == null) {
            return null;
        }
        if(oCards.size() == 0) {
            return null;
        }
        Card lowestCard = oCards.get(0);

        for(int i = 1; i < oCards.size(); i++) {
            if(lowestCard.getRank() > oCards.get(i).getRank()) {
                lowestCard = oCards.get(i);
            }
        }

        return lowestCard;
    }

    public static List<Card> filterBySuit(List<Card> oCards, Card targetCard)
    {
        List<Card> results = new ArrayList<Card>();
        for(int i = 0; i < oCards.size(); i++) {
            if(targetCard.getSuit() == oCards.get(i).getSuit()) {
                results.add(oCards.get(i));
            }
        }

        return results;
    }

    public static boolean containsAll(List<Card> oMain, List<Card> oSearch)
    {
        // With an empty search list the loop never runs and the result is false.
        Boolean allIn = false;
        for(int i = 0; i < oSearch.size(); i++) {
            Card c1 = oSearch.get(i);
            allIn = false;
            for(int j = 0; j < oMain.size(); j++) {
                // Cards are matched by suit and rank, not by object identity.
                if(c1.getSuit() == oMain.get(j).getSuit() && c1.getRank() == oMain.get(j).getRank()) {
                    allIn = true;
                    break;
                }
            }
            if(!allIn) {
                // Stops at the first search card with no match, leaving allIn false.
                break;
            }
        }



        return allIn;
    }

    public static float averageRank(List<Card> oCards)
    {
        float sum = 0;
        for(int i = 0; i < oCards.size(); i++) {
            sum += oCards.get(i).getRank();
        }

        // Ranks 5, 6 and 13 give 8.0. An empty list gives 0/0, which is NaN in float arithmetic.
        return sum / oCards.size();
    }

    public static List<Card> filterHigherRank(List<Card> oCards, Card targetCard)
    {
        List<Card> results = new ArrayList<Card>();
        for(int i = 0; i < oCards.size(); i++) {
            // Only strictly higher ranks pass and suit is ignored, so cards of equal rank are left
            // out.
            if(oCards.get(i).getRank() > targetCard.getRank()) {
                results.add(oCards.get(i));
            }
        }

        return results;
    }
}
