// Stand-in for the ad network's SDK, which can't be had here: the listener an ad request is made
// with; a subclass overrides the events it wants and the rest are ignored.
package unnamed;

public abstract class BaseAdListener implements AdEventListener {
    @Override
    public void onAdLoaded(AdInstance ad) {
    }

    @Override
    public void onAdFailedToLoad(AdFailure error) {
    }

    @Override
    public void onAdOpened(AdInstance ad) {
    }

    @Override
    public void onAdCompleted(AdInstance ad) {
    }

    @Override
    public void onAdClosed(AdInstance ad) {
    }

    @Override
    public void onAdClicked(AdInstance ad) {
    }

    @Override
    public void onAdLeftApplication(AdInstance ad) {
    }

    @Override
    public void onAdReward(AdInstance ad, String rewardType, int rewardAmount) {
    }

    @Override
    public void onRewarded(RewardEvent event) {
    }
}
