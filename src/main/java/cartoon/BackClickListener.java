/*
 * Sends a tap on the header back button to the activity's back dispatcher.
 */
package cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** The back button of CartoonActivity's header: leaves the screen as the system back does. */
public final class BackClickListener implements View.OnClickListener {
    private final CartoonActivity activity;

    /** which is the button's index in the screen (0: the header's back button). */
    public BackClickListener(CartoonActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through the dispatcher runs any registered back callbacks first, as the system
        // back gesture would.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
