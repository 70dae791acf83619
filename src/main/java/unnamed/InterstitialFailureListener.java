/*
 * Deprecated callback through which an interstitial mediation adapter reports a failed ad request
 * with its legacy AdRequest error code.
 */
package unnamed;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface InterstitialFailureListener {
    void onFailedToReceiveAd(MediationInterstitialAdapter<?, ?> adapter,
                             AdRequest.ErrorCode errorCode);
}
