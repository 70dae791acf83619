// Stand-in for the Google Mobile Ads SDK's interstitial events callback, which can't be had here:
// the host implements it to hear what a shown ad did.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();

    void reportAdClicked();

    void reportAdImpression();
}
