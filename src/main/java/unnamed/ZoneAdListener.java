package unnamed;

/**
 * What WeakAdListenerRegistry hands each event of a zone to; the library's caller implements it.
 */
public interface ZoneAdListener {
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
