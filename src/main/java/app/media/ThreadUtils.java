/*
 * Funnels RxJava Action callbacks onto the main thread through one shared main-looper Handler,
 * catching whatever the action throws.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.functions.Action;

/**
 * Runs small UI actions on the main thread: at once when already on it, else posted to it. An
 * exception thrown by the action is logged and goes no further.
 */
public final class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOnUiThread(Action action) {
        // Comparing loopers tells whether the caller is on the main thread. If so, the action runs
        // synchronously before this returns; otherwise it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runSafely(action);
        } else {
            MAIN_HANDLER.post(() -> runSafely(action));
        }
    }

    private static void runSafely(Action action) {
        try {
            action.run();
        } catch (Exception e) {
            Log.e("ThreadUtils", "UI action failed", e);
        }
    }
}
