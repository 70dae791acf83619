// Stand-in for the Google Mobile Ads SDK's load callback, which can't be had here: the host
// implements it to hear whether an adapter's ad loaded.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(String error);
}
