package unnamed;

import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerFailureListener {
    void onFailedToReceiveAd(MediationBannerAdapter<?, ?> adapter, AdSupport.ErrorCode errorCode);
}
