package com.ads.control.util;

import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the com.ads.control ads wrapper's AdSdkUtils (a private library, no artifact), which
 * sets up the mediated networks' SDKs. There are none here: it keeps the options and does nothing.
 */
public final class AdSdkUtils {

    private static Bundle options;

    public static void configure(Bundle sdkOptions) {
        options = sdkOptions;
    }

    public static void init(Application application) {
    }

    private AdSdkUtils() {
    }
}
