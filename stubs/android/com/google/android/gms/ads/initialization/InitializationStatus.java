package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served): what
 * MobileAds.initialize reports; the app only passes it on.
 */
public interface InitializationStatus {
}
