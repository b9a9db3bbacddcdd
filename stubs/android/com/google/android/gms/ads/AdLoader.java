package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.StandInAds;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served): loads a native ad at
 * once and hands it to the listener, on the main looper.
 */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(Builder builder) {
        this.listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        if (listener == null) return;
        // Every load here delivers an ad; the real loader fetches one over the network and may
        // fail.
        StandInAds.post(() -> listener.onNativeAdLoaded(StandInAds.nativeAd()));
    }

    /** Builds an AdLoader for one ad unit. */
    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
