/*
 * Adapts one zone's ad events into Google mediation interstitial callbacks. loadAd keeps the load
 * callback and subscribes this object to the zone on AdEventBus. onAdLoaded then stores the ad and
 * the interstitial callback returned by onSuccess. The later open, click and close events forward
 * to that stored callback, so loadAd has to come first, and showAd needs a successful load before
 * it is called.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class AdColonyInterstitialAd extends BaseAdListener implements MediationInterstitialAd {

    private String zoneId;
    private AdInstance ad;
    private MediationInterstitialAdCallback interstitialCallback;
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            loadCallback;

    public AdColonyInterstitialAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public void loadAd(
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    mediationAdLoadCallback) {
        loadCallback = mediationAdLoadCallback;
        // Load results arrive later through onAdLoaded or onAdFailedToLoad, not from this call.
        AdEventBus.subscribe(zoneId, this);
    }

    @Override
    public void showAd(Context context) {
        ad.show();
    }

    @Override
    public void onAdLoaded(AdInstance ad) {
        this.ad = ad;
        // This is the only place interstitialCallback is set, so the click, open and close
        // handlers below rely on a load having succeeded first.
        interstitialCallback = loadCallback.onSuccess(this);
    }

    @Override
    public void onAdFailedToLoad(AdFailure error) {
        String sdkError = AdColonyMediationAdapter.createSdkError();
        Log.w(AdColonyMediationAdapter.TAG, sdkError);
        loadCallback.onFailure(sdkError);
    }

    @Override
    public void onAdClicked(AdInstance ad) {
        super.onAdClicked(ad);
        interstitialCallback.reportAdClicked();
        // A click is reported to mediation both as a click and as leaving the application.
        interstitialCallback.onAdLeftApplication();
    }

    @Override
    public void onAdOpened(AdInstance ad) {
        super.onAdOpened(ad);
        interstitialCallback.onAdOpened();
        // Opening the ad also counts as its impression.
        interstitialCallback.reportAdImpression();
    }

    @Override
    public void onAdClosed(AdInstance ad) {
        super.onAdClosed(ad);
        interstitialCallback.onAdClosed();
    }

    @Override
    public void onAdLeftApplication(AdInstance ad) {
        super.onAdLeftApplication(ad);
        // request a fresh ad for the same zone
        AdEventBus.subscribe(ad.getZoneId(), this);
    }
}
