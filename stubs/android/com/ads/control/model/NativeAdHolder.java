package com.ads.control.model;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the com.ads.control ads wrapper's NativeAdHolder (a private library, no artifact): a
 * loaded native ad from either network, with the layout to show an AdMob one in.
 */
public class NativeAdHolder {

    private final int layoutId;
    private final NativeAd admobNativeAd;
    private final MaxNativeAdView maxNativeAdView;

    public NativeAdHolder(int layoutId, NativeAd admobNativeAd) {
        this.layoutId = layoutId;
        this.admobNativeAd = admobNativeAd;
        this.maxNativeAdView = null;
    }

    public NativeAdHolder(int layoutId, MaxNativeAdView maxNativeAdView) {
        this.layoutId = layoutId;
        this.admobNativeAd = null;
        this.maxNativeAdView = maxNativeAdView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public NativeAd getAdmobNativeAd() {
        return admobNativeAd;
    }

    public MaxNativeAdView getMaxNativeAdView() {
        return maxNativeAdView;
    }
}
