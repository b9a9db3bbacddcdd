/*
 * Receives the result of a RewardedAd.load started by RewardAdContentCallback and writes it to the
 * result screen's rewardedAd field. The field is therefore null whenever no ad is ready to show.
 */
package cartoon;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;

/** Keeps CartoonResultActivity's loaded rewarded ad in its rewardedAd field. */
public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    private final CartoonResultActivity activity;

    public RewardAdLoadCallback(CartoonResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        activity.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // A failed load leaves the field null, and nothing in this callback tries again.
        activity.rewardedAd = null;
    }
}
