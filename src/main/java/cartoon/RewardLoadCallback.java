/*
 * Receives the result of loading CartoonActivity's rewarded ad. It stores the ad in rewardAd or
 * clears the field, and logs the outcome to analytics. WatchAdClickListener's one-second poll and
 * SaveDialogWatchAdListener both look at this field.
 */
package cartoon;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** Keeps CartoonActivity's loaded rewarded ad (cartoon_reward_ad_unit_id) in its rewardAd field. */
public final class RewardLoadCallback extends RewardedAdLoadCallback {
    private final CartoonActivity activity;

    public RewardLoadCallback(CartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        activity.rewardAd = ad;
        activity.analytics.logEvent("a03_Cartoon_Reward_Loaded", new Bundle());
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // After a failure rewardAd is null. The save dialog then saves without an ad, and a
        // pending poll keeps waiting.
        activity.rewardAd = null;
        activity.analytics.logEvent("a03_Cartoon_Reward_FailedToLoad", new Bundle());
    }
}
