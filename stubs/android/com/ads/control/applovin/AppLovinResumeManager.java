package com.ads.control.applovin;

import android.app.Application;

/**
 * Stand-in for the com.ads.control ads wrapper's AppLovinResumeManager (a private library, no
 * artifact), which shows a MAX app-open ad when the app returns to the foreground. The app shows
 * its own app-open ads (app.ads.AppOpenManager), so this stand-in only keeps the ad unit.
 */
public class AppLovinResumeManager {

    private static final AppLovinResumeManager INSTANCE = new AppLovinResumeManager();

    private String adUnitId;

    public static AppLovinResumeManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private AppLovinResumeManager() {
    }
}
