/*
 * Handles a tap on the choose-process sheet's pro button. It closes the sheet if it is up, then
 * passes the tag "a03_Cartoon_Page" to the activity's openPremium.
 */
package cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** The "pro" button of CartoonActivity's choose-process sheet: closes the sheet, opens the paywall. */
public final class GoProClickListener implements View.OnClickListener {
    private final CartoonActivity activity;

    public GoProClickListener(CartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet may be null or already hidden, so dismiss is only called on a sheet that is
        // showing.
        if (activity.chooseProcessSheet != null && activity.chooseProcessSheet.isShowing()) {
            activity.chooseProcessSheet.dismiss();
        }
        activity.openPremium("a03_Cartoon_Page");
    }
}
