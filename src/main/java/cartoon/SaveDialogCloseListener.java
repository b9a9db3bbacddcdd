/*
 * Dismisses CartoonActivity's processingDialog when the save dialog's close button is tapped.
 */
package cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** The close button of CartoonActivity's save dialog: closes it. */
public final class SaveDialogCloseListener implements View.OnClickListener {
    private final CartoonActivity activity;

    /** which is the button's index in the dialog (0). */
    public SaveDialogCloseListener(CartoonActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // processingDialog may be null if it was never created; the tap then does nothing.
        if (activity.processingDialog != null) {
            activity.processingDialog.dismiss();
        }
    }
}
