/*
 * Keeps one shared instance that holds the application and whether the ads have started. attach
 * must come before init, and both methods are synchronized, so concurrent callers start the ads at
 * most once per application.
 */
package util;

import android.app.Application;

import com.ads.control.settings.AdConfig;

import ads.itg.NativeAdLoader;
import app.media.AppUtils;
import consent.ConsentManager;
import mobi.miveza.dalnotro.R;

/**
 * Starts the app's ads once, when consent allows requesting ads: the reward and native ad facade
 * (ads.itg.NativeAdLoader) on AdMob or AppLovin MAX, as AppUtils.adNetwork says, with AppsFlyer
 * for the ad revenue. The home screen calls init on each resume; the work is done once.
 */
public class AdsInitializer {

    private static final AdsInitializer INSTANCE = new AdsInitializer();

    private Application application;
    private boolean started;

    public static AdsInitializer get() {
        return INSTANCE;
    }

    /** The application the ads start in (the app-open ad manager gives it at launch). */
    public synchronized void attach(Application application) {
        // Attaching the same application again keeps the started flag; a different application
        // clears it so that init starts the ads for it.
        if (application == this.application) return;
        this.application = application;
        started = false;
    }

    /** Starts the ads unless they run already; false while they can't (no application, no consent). */
    public synchronized boolean init() {
        if (started) return true;
        // Returns before setting started, so a later call tries again once consent is given or the
        // application is attached.
        if (application == null || !ConsentManager.getInstance().canRequestAds()) return false;
        started = true;
        // Any adNetwork value other than NETWORK_ADMOB selects MAX.
        int provider = AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB) ? AdConfig.PROVIDER_ADMOB : AdConfig.PROVIDER_MAX;
        AdConfig config = new AdConfig(application, provider, false);
        config.setAppsflyerConfig(new AdConfig.AppsflyerConfig(application.getString(R.string.appsflyer_dev_key)));
        NativeAdLoader.getInstance().init(application, config, false);
        return true;
    }
}
