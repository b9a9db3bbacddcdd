package com.safedk.android.utils;

/**
 * Stand-in for SafeDK's Logger (AppLovin's build-time instrumentation, no public artifact): the
 * trace calls SafeDK injects before activity starts. It logs nothing here.
 */
public final class Logger {

    public static void d(String message) {
    }

    private Logger() {
    }
}
