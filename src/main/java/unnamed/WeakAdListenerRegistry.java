/*
 * Singleton that subscribes itself to AdEventBus and passes each global ad event to the one
 * listener registered for that event's zone. Listeners are held through WeakReferences, so the
 * registry does not keep them alive. An event for a zone whose listener is missing or has been
 * collected is dropped. A zone's entry is removed once a load failure or a close reaches a live
 * listener, so the next ad in that zone needs a new registration.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class WeakAdListenerRegistry extends BaseAdListener implements AdEventListener {

    private static WeakAdListenerRegistry instance;
    /**
     * Static, but created in the private constructor, which getInstance runs only the first time
     * it creates the instance.
     */
    private static HashMap<String, WeakReference<ZoneAdListener>> listenersByZone;

    static WeakAdListenerRegistry getInstance() {
        if (instance == null) {
            instance = new WeakAdListenerRegistry();
        }
        return instance;
    }

    private WeakAdListenerRegistry() {
        listenersByZone = new HashMap<String, WeakReference<ZoneAdListener>>();
        // Subscribing happens during construction, so events start flowing only after the first
        // getInstance call.
        AdEventBus.subscribe(this);
    }

    void register(String zoneId, ZoneAdListener listener) {
        WeakReference<ZoneAdListener> ref = new WeakReference<ZoneAdListener>(listener);
        // put replaces any earlier listener for the same zone, and the earlier one stops receiving
        // events.
        listenersByZone.put(zoneId, ref);
    }

    boolean isRegistered(String zoneId) {
        // A zone whose listener has been collected counts as unregistered, though its entry stays
        // in the map.
        return listenersByZone.containsKey(zoneId)
                && listenersByZone.get(zoneId).get() != null;
    }

    /**
     * The zone's listener while it is alive, else null. The reference is read once, so the
     * listener cannot be collected between a check and the call.
     */
    private ZoneAdListener liveListener(String zoneId) {
        WeakReference<ZoneAdListener> ref = listenersByZone.get(zoneId);
        return ref == null ? null : ref.get();
    }

    @Override
    public void onAdLoaded(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailedToLoad(AdFailure error) {
        String zoneId = error.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdFailedToLoad(error);
            // The entry is removed only after delivery to a live listener; an entry whose listener
            // was collected stays in the map.
            listenersByZone.remove(zoneId);
        }
    }

    @Override
    public void onAdLeftApplication(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdLeftApplication(ad);
        }
    }

    @Override
    public void onAdCompleted(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdCompleted(ad);
        }
    }

    @Override
    public void onAdOpened(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdOpened(ad);
        }
    }

    @Override
    public void onAdClicked(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(AdInstance ad) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdClosed(ad);
            // A close ends the zone's registration in the same way a load failure does.
            listenersByZone.remove(zoneId);
        }
    }

    @Override
    public void onAdReward(AdInstance ad, String rewardType, int rewardAmount) {
        String zoneId = ad.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onAdReward(ad, rewardType, rewardAmount);
        }
    }

    @Override
    public void onRewarded(RewardEvent event) {
        // Reward events are routed by the event's own zone id rather than by an AdInstance.
        String zoneId = event.getZoneId();
        ZoneAdListener listener = liveListener(zoneId);
        if (listener != null) {
            listener.onRewarded(event);
        }
    }
}
