/*
 * Follows one rewarded ad on CartoonResultActivity from show to close and sets the shared
 * AppUtils.fullScreenAdShowing flag to match. When the ad is dismissed or fails to show, closed
 * drops the used ad and starts loading the next one through RewardAdLoadCallback. Only a normal
 * dismissal can lead to the save path.
 */
package cartoon;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;
import mobi.miveza.dalnotro.ui.cartoon.ProgressThenWaitRunnable;
import mobi.miveza.dalnotro.ui.cartoon.ToolSaveCallbacks;

/**
 * CartoonResultActivity's rewarded ad on screen. When it closes after a "watch ad to save"
 * (processMode other than "process") the result is saved; the next ad is loaded either way.
 */
public final class RewardAdContentCallback extends FullScreenContentCallback {
    private final CartoonResultActivity activity;

    public RewardAdContentCallback(CartoonResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppUtils.fullScreenAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.fullScreenAdShowing = false;
        closed();
        // processMode goes back to "process" before the save thread starts, so a later ad close
        // does not save a second time.
        if (!"process".equals(activity.processMode)) {
            activity.processMode = "process";
            new Thread(new ProgressThenWaitRunnable(new ToolSaveCallbacks(activity))).start();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        AppUtils.fullScreenAdShowing = false;
        closed();
    }

    private void closed() {
        // A rewarded ad is shown once. Clearing the field keeps the screen from reusing it until
        // RewardAdLoadCallback stores the new ad.
        activity.rewardedAd = null;
        RewardedAd.load(activity, activity.getString(R.string.cartoon_reward_ad_unit_id), new AdRequest.Builder().build(), new RewardAdLoadCallback(activity));
    }
}
