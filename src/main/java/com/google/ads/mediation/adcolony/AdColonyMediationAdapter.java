package com.google.ads.mediation.adcolony;

/**
 * The mediation adapter's class: its log tag and the error it reports when the ad network's SDK
 * can't fill a request.
 */
public class AdColonyMediationAdapter {
    public static final String TAG = AdColonyMediationAdapter.class.getSimpleName();

    public static String createSdkError() {
        return "The ad network's SDK could not fill the ad request.";
    }
}
