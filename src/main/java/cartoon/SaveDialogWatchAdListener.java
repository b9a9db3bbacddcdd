/*
 * Decides how a tap on the save dialog's watch-ad button ends. With an ad loaded, it marks
 * processMode "save" and shows the ad, and RewardContentCallback saves on dismissal. Without an
 * ad, it closes the dialog and runs the save on a new thread.
 */
package cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;
import mobi.miveza.dalnotro.ui.cartoon.SaveClickListener;
import mobi.miveza.dalnotro.ui.cartoon.ShowResultRunnable;

/**
 * The watch-ad button of CartoonActivity's save dialog: the rewarded ad is shown and the result
 * saved when it closes (RewardContentCallback); with no ad loaded the result is saved at once.
 */
public final class SaveDialogWatchAdListener implements View.OnClickListener {
    private final CartoonActivity activity;

    /** which is the button's index in the dialog (0). */
    public SaveDialogWatchAdListener(CartoonActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.rewardAd != null) {
            // This must be set before the ad is shown, because RewardContentCallback reads it on
            // dismissal to choose the save path.
            activity.processMode = "save";
            CartoonActivity.showRewardAd(activity);
        } else {
            if (activity.processingDialog != null) {
                activity.processingDialog.dismiss();
            }
            new Thread(new ShowResultRunnable(new SaveClickListener(activity))).start();
        }
    }
}
