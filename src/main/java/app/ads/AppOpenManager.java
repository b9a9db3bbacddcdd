package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;

import mobi.miveza.dalnotro.R;

import consent.ConsentManager;
import session.SessionManager;
import ads.AdFormat;
import util.AdsInitializer;

/**
 * Shows a loaded app open ad each time the process comes to the foreground, over the activity last
 * started or resumed. Holds at most one ad, and a new load starts only when none is held.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final Application application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean adDismissed = false;
    private FirebaseAnalytics analytics;

    /**
     * Static and one-shot. It is only read and cleared when an ad is available, so with no ad held
     * it stays set until a later foreground.
     */
    private static boolean skipNextAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AdsInitializer.get().attach(application);
    }

    /**
     * Whether the activity is the named screen. The screens are named, not imported, so that this
     * class compiles before them.
     */
    private static boolean isScreen(Activity activity, String className) {
        return activity != null && activity.getClass().getName().equals(className);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void reportPaidEvent(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, application.getString(R.string.resum_app_open_ad_unit_id), adValue, AdFormat.APP_OPEN);
    }

    public static void setSkipNextAd(boolean skipNextAd) {
        AppOpenManager.skipNextAd = skipNextAd;
    }

    public void loadAd() {
        // Nothing is requested until consent allows ads.
        if (!ConsentManager.getInstance().canRequestAds()) {
            return;
        }
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                Log.i("AppOpenManager", "onAdLoaded........");
                // Once appOpenAd is set, isAdAvailable is true and loadAd returns early until the
                // ad is dismissed.
                appOpenAd = ad;
                analytics.logEvent("Resum_AppOpen_Loaded", new Bundle());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Called when an app open ad has failed to load.
                analytics.logEvent("Resum_AppOpen_FailedToLoad", new Bundle());
            }
        };
        AdRequest request = createAdRequest();
        Log.i("AppOpenManager", "load ads");
        AppOpenAd.load(application, application.getString(R.string.resum_app_open_ad_unit_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // This is the only assignment of analytics. It runs before this method starts any load or
        // show, and their callbacks log through it.
        analytics = FirebaseAnalytics.getInstance(application);
        // For a premium user, no ad is shown. This returns before the else branch, so
        // no load is started either.
        if (SessionManager.getInstance().getPremium() != null) {
            return;
        }
        // Nor without consent (an ad loaded before the user declined stays unshown).
        if (!ConsentManager.getInstance().canShowAds()) {
            return;
        }
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isAdAvailable()) {
            // Checked before skipNextAd, so coming to the foreground while an ad is on screen does
            // not consume the skip.
            if (AppUtils.fullScreenAdShowing) {
                return;
            }
            if (skipNextAd) {
                setSkipNextAd(false);
                return;
            }
            // On these screens the ad is withheld, and any pending skip is cleared as if it had
            // been used.
            if (isScreen(currentActivity, "mobi.miveza.dalnotro.ui.splash.SplashActivity") ||
                    isScreen(currentActivity, "mobi.miveza.dalnotro.ui.feedback.FeedbackActivity")) {
                setSkipNextAd(false);
                return;
            }
            if (isScreen(currentActivity, "mobi.miveza.dalnotro.ui.welcome.WelcomeActivity") || isScreen(currentActivity, "mobi.miveza.dalnotro.ui.welcome.WelcomeVideoActivity")) {
                setSkipNextAd(false);
                return;
            }
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // The app-wide flag, which this class reads to block a second show.
                            AppUtils.fullScreenAdShowing = false;
                            adDismissed = true;
                            analytics.logEvent("Resum_AppOpen_Closed", new Bundle());
                            // Must run after appOpenAd is cleared. In the other order, its
                            // isAdAvailable check would return at once and nothing would load.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            analytics.logEvent("Resum_AppOpen_FailedToShow", new Bundle());
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppUtils.fullScreenAdShowing = true;
                            analytics.logEvent("Resum_AppOpen_Showed", new Bundle());
                        }
                    };
            // Both listeners are attached before show so the showed and paid events reach them.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.setOnPaidEventListener(this::reportPaidEvent);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set on both start and resume so show targets the activity in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityResumed");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

}
