package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdLoadCallback (play-services-ads is not served): told when a
 * full-screen ad has loaded or failed to load.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
