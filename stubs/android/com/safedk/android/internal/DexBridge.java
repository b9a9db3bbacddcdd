package com.safedk.android.internal;

import android.app.Application;

/**
 * Stand-in for SafeDK's DexBridge (AppLovin's build-time instrumentation, no public artifact): the
 * hook SafeDK injects into Application.onCreate. It does nothing here.
 */
public final class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }

    private DexBridge() {
    }
}
