package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served): loads at once;
 * shown, it reports shown, one paid event, then dismissed.
 */
public class InterstitialAd {

    private final StandInAds.Holder holder = new StandInAds.Holder();
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The context, ad unit and request are ignored; unlike the real SDK, every load succeeds
        // without a network call.
        StandInAds.loaded(callback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        holder.contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    public void show(Activity activity) {
        StandInAds.show(holder, null);
    }
}
