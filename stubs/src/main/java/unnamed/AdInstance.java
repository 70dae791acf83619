// Stand-in for the ad network's SDK, which can't be had here: a loaded ad of a zone. Showing it
// plays it through (opened, completed, reward, closed); a click leaves the application for the
// advertiser.
package unnamed;

import java.util.Set;

public class AdInstance {
    private final String zoneId;
    private final BaseAdListener requester;

    AdInstance(String zoneId, BaseAdListener requester) {
        this.zoneId = zoneId;
        this.requester = requester;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void show() {
        Set<AdEventListener> targets = AdEventBus.targets(requester);
        for (AdEventListener listener : targets) {
            listener.onAdOpened(this);
        }
        for (AdEventListener listener : targets) {
            listener.onAdCompleted(this);
        }
        RewardEvent reward = new RewardEvent(zoneId);
        for (AdEventListener listener : targets) {
            listener.onRewarded(reward);
        }
        for (AdEventListener listener : targets) {
            listener.onAdClosed(this);
        }
    }

    public void click() {
        Set<AdEventListener> targets = AdEventBus.targets(requester);
        for (AdEventListener listener : targets) {
            listener.onAdClicked(this);
        }
        for (AdEventListener listener : targets) {
            listener.onAdLeftApplication(this);
        }
    }
}
