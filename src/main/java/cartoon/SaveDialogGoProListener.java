/*
 * Closes CartoonActivity's processingDialog when there is one, then opens the paywall. It passes
 * the same "a03_Cartoon_Page" tag that GoProClickListener uses, so both pro buttons give
 * openPremium one value.
 */
package cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** The pro button of CartoonActivity's save dialog: closes it and opens the paywall. */
public final class SaveDialogGoProListener implements View.OnClickListener {
    private final CartoonActivity activity;

    /** which is the button's index in the dialog (0). */
    public SaveDialogGoProListener(CartoonActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.processingDialog != null) {
            activity.processingDialog.dismiss();
        }
        activity.openPremium("a03_Cartoon_Page");
    }
}
