/*
 * Models one playing card. Rank, suit and image resource are fixed at construction, while layout
 * state, play state and the owning PlayerHand are mutable. compareTo sorts cards by descending
 * rank through compareByRank. isTrump compares the suit with the owner's trump suit, and describe
 * joins the suit and rank names.
 */
package unnamed;

import android.graphics.Point;
import android.widget.ImageView;

public class Card implements Comparable {

    /**
     * Suit codes run from 1 to 4. They are public static but not final, so any code can reassign
     * them, and the name lookups compare against whatever the fields hold at that moment.
     */
    public static int KUPA = 1;
    public static int SINEK = 2;
    public static int KARO = 3;
    public static int MACA = 4;

    public static int FIVE = 5;
    public static int SIX = 6;

    public ImageView imageView;

    private Point position;
    private int rank;
    private int suit;

    private int width;
    private int height;
    private int translationX = 0;
    private int translationY = 0;
    private int rotation = 0;
    private int sortKey = 0;
    private int bonus = 0;
    private int imageResId;
    private Boolean faceUp = false;
    private Boolean selected = false;
    private int slot;
    private PlayerHand owner;
    private int state;

    @Override
    public int compareTo(Object compCard) {
        return this.compareByRank((Card)compCard);
    }

    // BEGIN PUBLIC INTERFACE
    public Card() {
    }

    public Card(int newRank, int newSuit, int newImageResId) {
        suit = newSuit;
        rank = newRank;
        imageResId = newImageResId;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean getFaceUp() {
        return faceUp;
    }

    public void setFaceUp(Boolean faceUp) {
        this.faceUp = faceUp;
    }

    public PlayerHand getOwner() {
        return owner;
    }

    public void setOwner(PlayerHand owner) {
        this.owner = owner;
    }

    public int getSlot() {
        return this.slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int score) {
        this.sortKey = score;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getTranslationX() {
        return translationX;
    }

    public void setTranslationX(int translationX) {
        this.translationX = translationX;
    }

    public int getTranslationY() {
        return translationY;
    }

    public void setTranslationY(int translationY) {
        this.translationY = translationY;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRank() {
        return rank;
    }

    public int getSuit() {
        return suit;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        this.state = newState;
    }

    /**
     * Returns -1 when this rank is higher, 1 when it is lower and 0 for equal ranks, so a sort is
     * descending by rank.
     */
    public int compareByRank(Card compCard) {
        if(this.getRank() > compCard.getRank()) {
            return -1;
        }
        if(this.getRank() == compCard.getRank()) {
            return 0;
        }
        return 1;
    }

    public Boolean isTrump() {
        // Requires owner to be set; a card with no owner throws NullPointerException here.
        if(this.suit == this.owner.trumpSuit) {
            return true;
        }
        return false;
    }

    public String describe() {
        // For example, suit MACA with rank 13 gives "MACA AS".
        return "" + this.suitName() + " " + this.rankName();
    }

    // END PUBLIC INTERFACE

    // BEGIN PRIVATE INTERFACE
    private String suitName() {
        if(this.getSuit() == Card.MACA) {
            return "MACA";
        } else if(this.getSuit() == Card.KUPA) {
            return "KUPA";
        } else if(this.getSuit() == Card.KARO) {
            return "KARO";
        } else if(this.getSuit() == Card.SINEK) {
            return "SINEK";
        }
        return "";
    }

    private String rankName() {
        // Only ranks 10 to 13 have names. Any other rank prints as the rank plus one, so rank 9
        // shows "10" and rank 1 shows "2".
        if(this.getRank() == 13) {
            return "AS";
        } else if(this.getRank() == 12) {
            return "PAPAZ";
        } else if(this.getRank() == 11) {
            return "KIZ";
        } else if(this.getRank() == 10) {
            return "VELED";
        }

        return "" + (this.getRank() + 1);
    }
    // END PRIVATE INTERFACE

    // PUBLIC STATIC CALLS
    public static String suitNameOf(int aSuit) {
        // Same mapping as suitName but for any suit code; an unknown code gives the empty string.
        if(aSuit == Card.MACA) {
            return "MACA";
        } else if(aSuit == Card.KUPA) {
            return "KUPA";
        } else if(aSuit == Card.KARO) {
            return "KARO";
        } else if(aSuit == Card.SINEK) {
            return "SINEK";
        }
        return "";
    }
}
