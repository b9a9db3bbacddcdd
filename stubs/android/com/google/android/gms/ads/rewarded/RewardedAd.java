package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not served): loads at once;
 * shown, it reports shown, one paid event, the reward (1 "reward"), then dismissed.
 */
public class RewardedAd {

    private final StandInAds.Holder holder = new StandInAds.Holder();
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAds.loaded(callback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        holder.contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    /** The listener may be null: the reward is then reported to no one. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The activity is ignored, and the reward is granted as soon as the ad shows, not after
        // the user watches it.
        StandInAds.show(holder, () -> {
            if (listener != null) listener.onUserEarnedReward(StandInAds.reward());
        });
    }
}
