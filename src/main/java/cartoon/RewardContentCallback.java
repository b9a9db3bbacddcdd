/*
 * Tracks CartoonActivity's rewarded ad while it is on screen, setting the shared
 * fullScreenAdShowing flag and logging each stage to analytics. On dismissal it clears rewardAd
 * and picks the follow-up from processMode and the view model's loadingState. The follow-up is
 * either a save run on a new thread or a return to the progress screen. A failure to show only
 * clears the ad and logs.
 */
package cartoon;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.media.AppUtils;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;
import mobi.miveza.dalnotro.ui.cartoon.SaveClickListener;
import mobi.miveza.dalnotro.ui.cartoon.ShowResultRunnable;

/**
 * CartoonActivity's rewarded ad on screen. When it closes: after a "watch ad to save" the result
 * is saved (processMode "save"); after a "watch ad to process" whose result is not in yet, the
 * progress screen comes back on resume (pendingStyleSave). The ad is used up either way.
 */
public final class RewardContentCallback extends FullScreenContentCallback {
    private final CartoonActivity activity;

    public RewardContentCallback(CartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppUtils.fullScreenAdShowing = true;
        activity.analytics.logEvent("a03_Cartoon_Reward_Showed", new Bundle());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.fullScreenAdShowing = false;
        // An ad cannot be shown twice, so the field is cleared before any follow-up runs.
        activity.rewardAd = null;
        activity.analytics.logEvent("a03_Cartoon_Reward_Closed", new Bundle());
        // SaveDialogWatchAdListener sets "save" before it shows the ad. Resetting to "process"
        // before saving means one ad yields one save.
        if ("save".equals(activity.processMode)) {
            activity.processMode = "process";
            new Thread(new ShowResultRunnable(new SaveClickListener(activity))).start();
        } else if (Boolean.TRUE.equals(activity.viewModel.loadingState.getValue())) {
            // The progress screen comes back on resume; at once when the ad did not pause the screen.
            activity.pendingStyleSave = true;
            // A resumed state means the ad did not pause the screen. The flag is taken back and
            // the progress screen is shown at once with the activity's image under the "cartoon"
            // tag.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                activity.pendingStyleSave = false;
                activity.processor.showWithImage(activity.getDialogHost(), CartoonActivity.class.getName(), activity.imageUri, "cartoon");
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        AppUtils.fullScreenAdShowing = false;
        activity.rewardAd = null;
        activity.analytics.logEvent("a03_Cartoon_Reward_FailedToShow", new Bundle());
    }
}
