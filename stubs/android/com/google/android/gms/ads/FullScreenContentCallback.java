package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served): told
 * when a full-screen ad is shown, fails to show, or is dismissed.
 */
public abstract class FullScreenContentCallback {

    /**
     * The real callback also has onAdClicked and onAdImpression.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
