/*
 * Counts down on the main thread by posting one tick a second to a Handler, driven by the
 * lifecycle observer calls. onStart begins or resumes the count, and onStop pauses it while
 * keeping the seconds left. Each user touch resets the count to the full timeout. After a timeout
 * the count stays at zero until a touch restarts it.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Counts how long a screen goes untouched. While the screen is started it calls onTick with the
 * seconds left once a second, and onTimeout once when none are left; onUserInteraction starts the
 * count again from DEFAULT_TIMEOUT_SECONDS.
 */
public class IdleTimer implements DefaultLifecycleObserver {
    /**
     * 300 seconds, which is five minutes.
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 5 * 60;

    private final IdleListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending tick.
     */
    private final Runnable tick = this::onSecond;
    private int remainingSeconds = DEFAULT_TIMEOUT_SECONDS;
    private boolean started = false;

    /**
     * The activity must be a LifecycleOwner (any AppCompatActivity) for the count to run.
     */
    public IdleTimer(Activity activity, IdleListener listener) {
        this.listener = listener;
        // A plain Activity without a lifecycle never gets onStart, so no tick is ever posted.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public void onUserInteraction(MotionEvent event) {
        // Only a timed-out count needs a new tick posted; while counting, the pending tick simply
        // continues from the reset value.
        boolean timedOut = remainingSeconds <= 0;
        remainingSeconds = DEFAULT_TIMEOUT_SECONDS;
        // Example: timed out at 0 on a started screen, a touch sets 300 and posts the first tick.
        // On a stopped screen, onStart posts that tick later.
        if (started && timedOut) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        started = true;
        // Removing the pending tick first keeps only one scheduled if onStart comes twice without
        // an onStop.
        handler.removeCallbacks(tick);
        if (remainingSeconds > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        started = false;
        handler.removeCallbacks(tick);
    }

    private void onSecond() {
        // Example: from 300, the first tick reports 299. The 300th tick reports 0 and calls
        // onTimeout, and nothing more is posted.
        remainingSeconds--;
        listener.onTick(remainingSeconds);
        if (remainingSeconds <= 0) {
            listener.onTimeout();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    public interface IdleListener {
        void onTick(int remainingSeconds);
        void onTimeout();
    }
}
