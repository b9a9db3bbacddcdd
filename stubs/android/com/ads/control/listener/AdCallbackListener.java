package com.ads.control.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the com.ads.control ads wrapper's AdCallbackListener (a private library, no
 * artifact): told what happens to a shown AdMob rewarded ad. Every method does nothing, so a
 * subclass overrides only what it needs.
 */
public class AdCallbackListener {

    public void onUserEarnedReward(RewardItem item) {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    /** The AdMob error code of the failed show. */
    public void onAdFailedToShow(int code) {
    }
}
