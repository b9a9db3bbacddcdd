package com.ads.control.model;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Stand-in for the com.ads.control ads wrapper's RewardedAdHolder (a private library, no artifact):
 * the rewarded ad a load fills in, from either network, until it is shown (then cleared).
 */
public class RewardedAdHolder {

    private RewardedAd admobReward;
    private RewardedInterstitialAd admobRewardInterstitial;
    private MaxRewardedAd maxReward;

    /** Ready once it holds an ad (the AppLovin stand-in's ads can be shown as soon as held). */
    public boolean isReady() {
        return admobReward != null || admobRewardInterstitial != null || maxReward != null;
    }

    public boolean isRewardInterstitial() {
        return admobRewardInterstitial != null;
    }

    public RewardedAd getAdmobReward() {
        return admobReward;
    }

    public void setAdmobReward(RewardedAd admobReward) {
        this.admobReward = admobReward;
    }

    public RewardedInterstitialAd getAdmobRewardInterstitial() {
        return admobRewardInterstitial;
    }

    public void setAdmobRewardInterstitial(RewardedInterstitialAd admobRewardInterstitial) {
        this.admobRewardInterstitial = admobRewardInterstitial;
    }

    public MaxRewardedAd getMaxReward() {
        return maxReward;
    }

    public void setMaxReward(MaxRewardedAd maxReward) {
        this.maxReward = maxReward;
    }

    public void clear() {
        admobReward = null;
        admobRewardInterstitial = null;
        maxReward = null;
    }
}
