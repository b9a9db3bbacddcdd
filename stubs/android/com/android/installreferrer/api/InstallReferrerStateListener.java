package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library's InstallReferrerStateListener (not served; AppsFlyer
 * names it, and the JVM's verifier under Robolectric needs the type): told how the connection to the
 * Play Store's referrer service went.
 */
public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
