package com.ads.control.applovin;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Stand-in for the com.ads.control ads wrapper's AppLovinCallback (a private library, no artifact):
 * told what AppLovinManager's init, loads and shows did. Every method does nothing, so a subclass
 * overrides only what it needs (and may call super).
 */
public class AppLovinCallback {

    public void onInitialized() {
    }

    public void onRewardAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdDisplayFailed(MaxError maxError) {
    }

    public void onUserRewarded(MaxReward maxReward) {
    }

    public void onNativeAdLoaded(MaxNativeAdView nativeAdView) {
    }

    public void onNativeAdFailed(MaxError maxError) {
    }
}
