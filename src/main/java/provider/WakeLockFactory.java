/*
 * Creates a new partial wake lock, which keeps the CPU running while the screen may go off; it is
 * not acquired, so callers must acquire and release it.
 */
package provider;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockFactory {

    public static PowerManager.WakeLock newWakeLock2(Context appContext) {
        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "DemoApp:WAKELOCK_TAG"
        );

        return wakeLock;

    }


}
