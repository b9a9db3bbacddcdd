/*
 * Starts cartoon processing for one style from the choose-process sheet and ties a rewarded ad to
 * it. The button goes into a disabled loading state, the style becomes the activity's selection,
 * and the view model processes the image. A runnable on the activity's handler then checks every
 * second for a loaded rewardAd and shows it once found.
 */
package cartoon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;

/**
 * The "watch ad" button of CartoonActivity's choose-process sheet: the style is processed at once
 * while the button shows it is waiting for the rewarded ad, which is shown as soon as it is
 * loaded (polled every second until the result is in).
 */
public final class WatchAdClickListener implements View.OnClickListener {
    private final CartoonActivity activity;
    private final ButtonSecondary button;
    private final TextView waitText;
    private final CartoonAI style;
    private final String styleName;

    public WatchAdClickListener(CartoonActivity activity, ButtonSecondary button, TextView waitText, CartoonAI style, String styleName) {
        this.activity = activity;
        this.button = button;
        this.waitText = waitText;
        this.style = style;
        this.styleName = styleName;
    }

    @Override
    public void onClick(View v) {
        button.setLoading(true, activity.getString(R.string.cartoon));
        button.setEnabled(false);
        waitText.setVisibility(View.VISIBLE);
        // Only one style stays marked as selected: the previous one is cleared before this one
        // takes its place.
        if (activity.selectedStyle != null) {
            activity.selectedStyle.setSelected(false);
        }
        activity.selectedStyle = style;
        // "process" tells RewardContentCallback not to save on dismissal. Instead it restores the
        // progress screen if loading is still on.
        activity.processMode = "process";
        activity.analytics.logEvent("a03_Cartoon_Style_" + styleName, new Bundle());
        activity.viewModel.processImage(activity.imageUri, null, style, 1, null);

        // The old runnable is removed first, so a second tap does not start a second poll. The
        // field holds the current runnable so it can be removed later.
        activity.handler.removeCallbacks(activity.pendingRunnable);
        activity.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (activity.rewardAd != null) {
                    CartoonActivity.showRewardAd(activity);
                } else {
                    // With no ad yet, the same runnable posts itself again, and it stops once it
                    // finds an ad. For example, an ad loaded 2.5 s after the tap is shown at the
                    // third check, about 3 s in.
                    activity.handler.postDelayed(this, 1000);
                }
            }
        };
        activity.handler.postDelayed(activity.pendingRunnable, 1000);
    }
}
