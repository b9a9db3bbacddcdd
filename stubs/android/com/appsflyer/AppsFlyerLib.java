package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib. The served af-android-sdk loads its engine from encrypted
 * dex code at run time, which the JVM host (Robolectric) cannot do: the failure on its background
 * thread ends the process. This keeps the calls the app makes (init, start, debug log, ad revenue)
 * and logs what it would send, under the tag "AppsFlyer"; nothing leaves the device.
 */
public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The listener and context are ignored here, so no conversion data is ever delivered, unlike
     * the real SDK.
     */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        started = devKey != null;
        Log.i("AppsFlyer", "start " + (started ? "with dev key" : "refused: no dev key"));
    }

    public void setDebugLog(boolean debugLog) {
    }

    public void sendAdRevenue(Context context, Map<String, Object> values) {
        if (started) Log.i("AppsFlyer", "ad revenue " + values);
    }
}
