// Stand-in for the ad network's SDK, which can't be had here: what a listener of ad events hears.
package unnamed;

public interface AdEventListener {
    void onAdLoaded(AdInstance ad);

    void onAdFailedToLoad(AdFailure error);

    void onAdOpened(AdInstance ad);

    void onAdCompleted(AdInstance ad);

    void onAdClosed(AdInstance ad);

    void onAdClicked(AdInstance ad);

    void onAdLeftApplication(AdInstance ad);

    void onAdReward(AdInstance ad, String rewardType, int rewardAmount);

    void onRewarded(RewardEvent event);
}
