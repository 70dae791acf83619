// Stand-in for the Google Mobile Ads SDK's deprecated banner adapter type, which can't be had here.
package com.google.ads.mediation;

public interface MediationBannerAdapter<A, B> {
}
