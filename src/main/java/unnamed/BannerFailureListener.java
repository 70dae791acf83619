/*
 * Deprecated callback through which a banner mediation adapter reports a failed request, together
 * with a legacy AdRequest error code.
 */
package unnamed;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerFailureListener {
    void onFailedToReceiveAd(MediationBannerAdapter<?, ?> adapter, AdRequest.ErrorCode errorCode);
}
