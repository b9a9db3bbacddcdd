/*
 * Shows an app-open ad when the whole process returns to the foreground, but only for users with
 * no premium session. It registers itself both for per-activity callbacks, which track the
 * activity in front, and as a process lifecycle observer. Its ON_START handler either shows the
 * cached ad on that activity or requests a new one. A loaded ad is cached in appOpenAd, and loadAd
 * does nothing while one is cached.
 */
package mobi.miveza.dalnotro;

import ads.AdFormat;
import ads.AppOpenContentCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.splash.SplashActivity;

import session.SessionManager;

import app.media.AppUtils;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final AiphotoApplication application;
    public Activity currentActivity;

    /**
     * Null means no ad is cached, which lets loadAd send a request and makes onMoveToForeground
     * load instead of show.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback adLoadCallback;

    public FirebaseAnalytics analytics;

    public AppOpenManager(final AiphotoApplication application) {
        this.application = application;
        // Both registrations are needed: the activity callbacks keep currentActivity set, while
        // the process observer fires onMoveToForeground once for the app as a whole, not once per
        // activity.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // This keeps a second request from replacing an ad that is already cached.
        if (appOpenAd != null) {
            return;
        }
        adLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(AppOpenAd ad) {
                        AppOpenAd open = ad;
                        Log.i("AppOpenManager", "onAdLoaded........");
                        // Storing the ad here is what lets the next foreground event show it.
                        appOpenAd = open;
                        analytics.logEvent("Resum_AppOpen_Loaded", new Bundle());
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        analytics.logEvent("Resum_AppOpen_FailedToLoad", new Bundle());
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        Log.i("AppOpenManager", "load ads");
        // The load is asynchronous and reports back through adLoadCallback, using the ad unit id
        // from string resources.
        AppOpenAd.load(application, this.application.getString(R.string.resum_app_open_ad_unit_id), request, adLoadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both record the activity, so the ad is shown over whichever screen
        // is in front.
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
        // Any destroyed activity clears the reference.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

        // Analytics is fetched here, before loadAd below, so the load callbacks have an instance
        // to log to.
        analytics = FirebaseAnalytics.getInstance(application);

        // A null premium value means a non-premium user; premium users get no show and no load.
        if (SessionManager.getInstance().getPremium() == null) {
            if (appOpenAd != null && !SplashActivity.isShowingAd) {
                // While the splash or feedback screen is in front, nothing is shown or loaded.
                if (!(currentActivity instanceof SplashActivity) && !(currentActivity instanceof FeedbackActivity)) {
                    Log.d("AppOpenManager", "Will show ad.");
                    AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    Log.d("AppOpenManager", "=====IS_SHOWED_AD ad." + AppUtils.fullScreenAdShowing);
                    appOpenAd.setOnPaidEventListener(adValue -> AppUtils.logAdRevenue(analytics,
                            application.getString(R.string.resum_app_open_ad_unit_id), adValue, AdFormat.APP_OPEN));
                    // While this flag stays TRUE, later foreground events fall to the else branch,
                    // where loadAd returns at once because an ad is still cached.
                    SplashActivity.isShowingAd = Boolean.TRUE;
                    // If another full-screen ad is showing, the show is skipped, even though the
                    // flag above is already set.
                    if (!AppUtils.fullScreenAdShowing) {
                        appOpenAd.show(currentActivity);
                    }
                }
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        }

        Log.d("AppOpenManager", "onStart");
    }
}
