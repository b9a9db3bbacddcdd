package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served): initialising
 * completes at once, on the main looper.
 */
public class MobileAds {

    /**
     * Nothing is set up here; the real call starts the SDK and its mediation adapters.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        StandInAds.post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }

    private MobileAds() {
    }
}
