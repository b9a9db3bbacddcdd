package com.ads.control.model;

import com.applovin.mediation.MaxReward;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the com.ads.control ads wrapper's RewardResult (a private library, no artifact): the
 * reward a rewarded ad from either network granted.
 */
public class RewardResult {

    private final RewardItem admobReward;
    private final MaxReward maxReward;

    public RewardResult(RewardItem admobReward) {
        this.admobReward = admobReward;
        this.maxReward = null;
    }

    public RewardResult(MaxReward maxReward) {
        this.admobReward = null;
        this.maxReward = maxReward;
    }
}
