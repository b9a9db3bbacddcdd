/*
 * Observes a Boolean LiveData for a screen, acting only for the id it was built with and a
 * matching screen type.
 */
package callbacks;

import androidx.lifecycle.Observer;

import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/**
 * A screen's callback told apart by id. 1 = CartoonActivity's view model loading state: once the
 * request is over (result or failure) the screen stops waiting for a rewarded ad to show with it.
 */
public final class ActivityCallback implements Observer<Boolean> {
    public static final int LOADING_STATE = 1;
    private final int id;
    private final Object target;

    public ActivityCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onChanged(Boolean loading) {
        // Acts when loading turns false or null; removing the pending runnable from the activity's
        // handler stops it from running later.
        if (id == LOADING_STATE && target instanceof CartoonActivity && !Boolean.TRUE.equals(loading)) {
            CartoonActivity activity = (CartoonActivity) target;
            if (activity.pendingRunnable != null) {
                activity.handler.removeCallbacks(activity.pendingRunnable);
            }
        }
    }
}
