/*
 * Routes process lifecycle events to AppOpenManager, and only ON_START reaches it, through
 * onMoveToForeground. When a logger is given, its map holds a bit mask for each method name, so
 * one dispatch never runs the handler twice.
 */
package mobi.miveza.dalnotro;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.HashMap;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only specific events are handled here, so any-event dispatch returns early.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Skip the call if the logger has already recorded it
                HashMap calledMethods = logger.a;
                Integer previous = (Integer) calledMethods.get("onMoveToForeground");
                int mask = previous != null ? previous : 0;
                // Bit 1 marks this handler. With no previous entry the mask is 0, the call goes
                // ahead and 1 is stored; a second pass reads 1 and returns.
                boolean alreadyCalled = (mask & 1) != 0;
                calledMethods.put("onMoveToForeground", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            manager.onMoveToForeground();
        }
    }
}
