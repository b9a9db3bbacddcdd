package com.ads.control.admob;

import android.app.Application;

/**
 * Stand-in for the com.ads.control ads wrapper's AdmobResumeManager (a private library, no
 * artifact), which shows an AdMob app-open ad when the app returns to the foreground. The app
 * shows its own app-open ads (app.ads.AppOpenManager), so this stand-in only keeps the ad unit.
 */
public class AdmobResumeManager {

    private static final AdmobResumeManager INSTANCE = new AdmobResumeManager();

    private String adUnitId;

    public static AdmobResumeManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private AdmobResumeManager() {
    }
}
