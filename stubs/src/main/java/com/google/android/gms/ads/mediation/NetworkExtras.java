// Stand-in for the Google Mobile Ads SDK's NetworkExtras marker type, which can't be had here.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
