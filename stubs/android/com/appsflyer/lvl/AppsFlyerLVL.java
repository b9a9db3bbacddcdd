package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional LVL module (the Play licence check, com.appsflyer.lvl; not
 * served). af-android-sdk 6.13.0 implements its listener in a class of its own: Android loads that
 * class without the module, but the JVM's verifier (Robolectric) needs the type. The check fails,
 * as it does when the module is absent.
 */
public final class AppsFlyerLVL {

    /** Told the licence check's answer. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("The licence check is not available."));
    }

    private AppsFlyerLVL() {
    }
}
