package com.ads.control.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ads.control.listener.AdCallbackListener;
import com.ads.control.listener.RewardedAdCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.List;

/**
 * Stand-in for the com.ads.control ads wrapper's AdmobManager (a private library, no artifact):
 * loads and shows AdMob rewarded and native ads, over the Google Mobile Ads stand-in (so a load
 * succeeds at once, and a shown ad reports the reward, then its dismissal).
 */
public class AdmobManager {

    private static final AdmobManager INSTANCE = new AdmobManager();

    public static AdmobManager getInstance() {
        return INSTANCE;
    }

    /** The test devices matter only to real ad requests; the stand-in sends none. */
    public void init(Application application, List<String> testDevices) {
        MobileAds.initialize(application, status -> { });
    }

    /** The options (extras for the ad requests) are ignored, as the stand-in sends no requests. */
    public void loadReward(Activity activity, String adUnitId, RewardedAdCallback callback, Bundle options) {
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                callback.onRewardAdLoaded(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdLoadFailed(error);
            }
        });
    }

    public void loadNative(Activity activity, String adUnitId, RewardedAdCallback callback, Bundle options) {
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(callback::onNativeAdLoaded)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void showReward(Activity activity, RewardedAd rewardedAd, AdCallbackListener listener, Bundle options) {
        rewardedAd.setFullScreenContentCallback(contentCallback(listener));
        rewardedAd.show(activity, listener::onUserEarnedReward);
    }

    public void showRewardInterstitial(Activity activity, RewardedInterstitialAd ad, AdCallbackListener listener, Bundle options) {
        ad.setFullScreenContentCallback(contentCallback(listener));
        ad.show(activity, listener::onUserEarnedReward);
    }

    /** Shows the native ad in the view (inflated from the ad's layout). */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }

    private static FullScreenContentCallback contentCallback(AdCallbackListener listener) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdFailedToShow(adError.getCode());
            }
        };
    }

    private AdmobManager() {
    }
}
