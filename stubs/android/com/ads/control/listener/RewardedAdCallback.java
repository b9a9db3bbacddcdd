package com.ads.control.listener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Stand-in for the com.ads.control ads wrapper's RewardedAdCallback (a private library, no
 * artifact): told how an AdMob rewarded or native load went. Every method does nothing, so a
 * subclass overrides only what it needs.
 */
public class RewardedAdCallback {

    public void onRewardAdLoaded(RewardedAd rewardedAd) {
    }

    public void onNativeAdLoaded(NativeAd nativeAd) {
    }

    public void onAdClick() {
    }

    public void onAdLoadFailed(LoadAdError adError) {
    }
}
