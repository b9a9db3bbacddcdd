package com.ads.control.settings;

import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the com.ads.control ads wrapper's AdConfig (a private library, no artifact): what
 * the wrapper's init is set up with: the mediation network (AdMob or AppLovin MAX), whether
 * AppsFlyer, Adjust and resume ads are on (each is on once its settings are given), and the
 * AdMob test devices and options.
 */
public class AdConfig {

    public static final int PROVIDER_ADMOB = 0;
    public static final int PROVIDER_MAX = 1;

    private final Application application;
    private final int mediationProvider;
    private final boolean variantDev;
    private AppsflyerConfig appsflyerConfig;
    private AdjustConfig adjustConfig;
    private String adResumeId;
    private List<String> testDevices = Collections.emptyList();
    private Bundle admobOptions = new Bundle();
    private Bundle sdkOptions = new Bundle();

    public AdConfig(Application application, int mediationProvider, boolean variantDev) {
        this.application = application;
        this.mediationProvider = mediationProvider;
        this.variantDev = variantDev;
    }

    public Application getApplication() {
        return application;
    }

    /** PROVIDER_ADMOB or PROVIDER_MAX. */
    public int getMediationProvider() {
        return mediationProvider;
    }

    public boolean isVariantDev() {
        return variantDev;
    }

    public boolean isEnableAppsflyer() {
        return appsflyerConfig != null;
    }

    public AppsflyerConfig getAppsflyerConfig() {
        return appsflyerConfig;
    }

    public void setAppsflyerConfig(AppsflyerConfig appsflyerConfig) {
        this.appsflyerConfig = appsflyerConfig;
    }

    public boolean isEnableAdjust() {
        return adjustConfig != null;
    }

    public AdjustConfig getAdjustConfig() {
        return adjustConfig;
    }

    public void setAdjustConfig(AdjustConfig adjustConfig) {
        this.adjustConfig = adjustConfig;
    }

    public boolean isEnableAdResume() {
        return adResumeId != null;
    }

    /** The ad unit of the ad shown when the app returns to the foreground. */
    public String getAdResumeId() {
        return adResumeId;
    }

    public void setAdResumeId(String adResumeId) {
        this.adResumeId = adResumeId;
    }

    public List<String> getTestDevices() {
        return testDevices;
    }

    public void setTestDevices(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Extras for the AdMob ad requests. */
    public Bundle getAdmobOptions() {
        return admobOptions;
    }

    public void setAdmobOptions(Bundle admobOptions) {
        this.admobOptions = admobOptions;
    }

    /** Settings for the mediated networks' SDKs. */
    public Bundle getSdkOptions() {
        return sdkOptions;
    }

    public void setSdkOptions(Bundle sdkOptions) {
        this.sdkOptions = sdkOptions;
    }

    /** AppsFlyer's settings: the app's dev key. */
    public static class AppsflyerConfig {

        private final String devKey;

        public AppsflyerConfig(String devKey) {
            this.devKey = devKey;
        }

        public String getDevKey() {
            return devKey;
        }
    }

    /** Adjust's settings: the app token. */
    public static class AdjustConfig {

        private final String appToken;

        public AdjustConfig(String appToken) {
            this.appToken = appToken;
        }
    }
}
