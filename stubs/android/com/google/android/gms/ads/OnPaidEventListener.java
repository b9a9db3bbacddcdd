package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' OnPaidEventListener (play-services-ads is not served): told of
 * the revenue an ad earned.
 */
public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
