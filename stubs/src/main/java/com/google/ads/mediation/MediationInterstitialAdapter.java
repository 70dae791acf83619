// Stand-in for the Google Mobile Ads SDK's deprecated interstitial adapter type, which can't be had
// here.
package com.google.ads.mediation;

public interface MediationInterstitialAdapter<A, B> {
}
