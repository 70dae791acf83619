// Stand-in for the ad network's SDK, which can't be had here. A request for a zone loads an ad at
// once, or fails when the zone id is blank; the requester and every listener subscribed for all
// zones hear each event, a listener that is both only once.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AdEventBus {
    private static final List<AdEventListener> listeners = new ArrayList<>();

    private AdEventBus() {
    }

    public static void subscribe(AdEventListener listener) {
        listeners.add(listener);
    }

    public static void subscribe(String zoneId, BaseAdListener requester) {
        if (zoneId == null || zoneId.trim().isEmpty()) {
            AdFailure failure = new AdFailure(zoneId);
            for (AdEventListener listener : targets(requester)) {
                listener.onAdFailedToLoad(failure);
            }
        } else {
            AdInstance ad = new AdInstance(zoneId, requester);
            for (AdEventListener listener : targets(requester)) {
                listener.onAdLoaded(ad);
            }
        }
    }

    static Set<AdEventListener> targets(BaseAdListener requester) {
        Set<AdEventListener> targets = new LinkedHashSet<>();
        targets.add(requester);
        targets.addAll(listeners);
        return targets;
    }
}
