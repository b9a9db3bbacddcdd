/*
 * Posts runnables to one shared background thread, started once when the class loads; they run one
 * at a time in posting order.
 */
package provider;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {

    private static final HandlerThread backgroundThread = new HandlerThread("AsyncHandler");
    private static final Handler handler;

    static {
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

}
