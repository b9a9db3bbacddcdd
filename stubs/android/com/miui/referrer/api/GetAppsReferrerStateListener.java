package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi GetApps' referrer library's GetAppsReferrerStateListener (not served; AppsFlyer
 * names it, and the JVM's verifier under Robolectric needs the type): told how the connection to the
 * store's referrer service went.
 */
public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
