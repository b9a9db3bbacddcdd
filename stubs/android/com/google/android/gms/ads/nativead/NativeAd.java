package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served): a native ad's texts.
 * Its one paid event is reported when a view first shows it.
 */
public class NativeAd {

    private final StandInAds.Holder holder = new StandInAds.Holder();
    private final String headline;
    private final String body;
    private final String callToAction;
    private boolean impressed;

    /**
     * The real NativeAd is abstract and has no public constructor; here an ad is built directly
     * from its texts.
     */
    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    /** Called by the views that show the ad; the first showing reports the paid event. */
    void recordImpression() {
        if (impressed) return;
        impressed = true;
        StandInAds.paid(holder);
    }

    /** Told when an AdLoader has loaded a native ad. */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
