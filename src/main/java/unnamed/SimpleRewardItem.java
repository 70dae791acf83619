package unnamed;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * RewardItem that returns the type and amount given to its constructor; nothing in the class
 * changes them afterwards.
 */
class SimpleRewardItem implements RewardItem {
    private String type;
    private int amount;

    public SimpleRewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
