package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' RewardedInterstitialAd (play-services-ads is not served): loads
 * at once; shown, it reports shown, one paid event, the reward, then dismissed.
 */
public class RewardedInterstitialAd {

    private final StandInAds.Holder holder = new StandInAds.Holder();
    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        // Every load succeeds at once; the context, ad unit and request are ignored, unlike the
        // real SDK's network load.
        StandInAds.loaded(callback, new RewardedInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        holder.contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandInAds.show(holder, () -> {
            if (listener != null) listener.onUserEarnedReward(StandInAds.reward());
        });
    }
}
