package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's ad-mediation example: does the host's part, loading an interstitial for a zone,
 * showing it and clicking it, then asking for a blank zone, and prints each callback it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /** The host's callbacks: each call is printed and kept in calls. */
    static class Host implements MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
            MediationInterstitialAdCallback {
        final List<String> calls = new ArrayList<>();
        MediationInterstitialAd ad;

        private void call(String call) {
            calls.add(call);
            System.out.println("  " + call);
        }

        @Override
        public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) {
            this.ad = ad;
            call("onSuccess");
            return this;
        }

        @Override
        public void onFailure(String error) {
            call("onFailure: " + error);
        }

        @Override
        public void onAdOpened() {
            call("onAdOpened");
        }

        @Override
        public void onAdClosed() {
            call("onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            call("onAdLeftApplication");
        }

        @Override
        public void reportAdClicked() {
            call("reportAdClicked");
        }

        @Override
        public void reportAdImpression() {
            call("reportAdImpression");
        }
    }

    /** The last ad the network's SDK loaded, for the user to click. */
    private static AdInstance lastLoaded;

    static {
        AdEventBus.subscribe(new BaseAdListener() {
            @Override
            public void onAdLoaded(AdInstance ad) {
                lastLoaded = ad;
            }
        });
    }

    /** Loads an interstitial for zoneId and, once it loaded, shows it and clicks it. */
    static Host play(String zoneId) {
        System.out.println("zone \"" + zoneId + "\":");
        Host host = new Host();
        new AdColonyInterstitialAd(zoneId).loadAd(host);
        if (host.ad != null) {
            host.ad.showAd(RuntimeEnvironment.getApplication());
            lastLoaded.click();
        }
        return host;
    }

    @Test
    public void run() {
        play("zone1");
        play("");
    }
}
