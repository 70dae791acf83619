// Stand-in for the Google Mobile Ads SDK's interstitial ad type, which can't be had here.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
