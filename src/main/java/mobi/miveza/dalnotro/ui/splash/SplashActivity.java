/*
 * Runs the launch screen: it reads any shared-image or link intent, loads ads (unless a premium
 * record is stored), checks billing, and animates a progress view until it can hand off to the
 * next screen. A Handler runnable ticks every 50 ms and picks when to stop waiting. It then starts
 * an Rx interval that fills the rest of the progress and calls navigateOnce. navigateOnce hands
 * off on the UI thread to the language/welcome screen on a first launch, or to an ad and then the
 * home screen. Ad state is shared with other screens through static fields on AppUtils and the
 * static adShowing flag.
 */
package mobi.miveza.dalnotro.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdFormat;
import app.base.BaseActivity;
import consent.ConsentManager;
import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;
import app.media.AdManager;
import app.media.AlarmViewRefresher;
import app.media.AppUtils;
import app.media.MediaCache;
import app.media.StringUtils;
import app.nativeads.NativeAdHelper;
import session.SessionManager;
import startup.AppStartup;
import app.ui.binding.ActivitySplashBinding;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.language.LanguageActivity;
import mobi.miveza.dalnotro.ui.premium.PremiumActivity;
import mobi.miveza.dalnotro.ui.welcome.WelcomeActivity;

/**
 * Launch activity that owns the timers, the ad callbacks and the purchase check. The instance
 * fields below are only touched from this activity's callbacks and timers.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    /**
     * Static, so it outlives one activity instance. onCreate resets it on every launch. The
     * progress runnable will not hand off while it is true, unless the splash interstitial has
     * already been dismissed.
     */
    public static Boolean adShowing = false;
    /**
     * Serves as both the progress bar maximum and the tick budget of the progress runnable. At 50
     * ms per tick, 200 ticks is a 10 second cap before the runnable forces the hand-off.
     */
    public static int progressMax = 200;
    private ActivitySplashBinding binding;

    private FirebaseAnalytics analytics;
    private BillingClient billingClient;
    private Premium premium;
    private Runnable progressRunnable;
    private Handler handler = new Handler();
    private CompositeDisposable compositeDisposable;
    private Disposable progressSubscription;
    /**
     * Set once by navigateOnce, so the post-progress hand-off runs at most once even though the
     * interval and the direct path in startProgress can both reach it.
     */
    private boolean navigated = false;

    private AppOpenAd appOpenAd;
    /**
     * True once a splash ad has been dismissed, or at once for a stored premium user. The progress
     * runnable then hands off as soon as 40 ticks (2 s) have passed on a later launch.
     */
    private Boolean adClosed = false;
    /**
     * Set by goHome and goToLanguageOrWelcome; the progress runnable and the app-open callbacks
     * check it so they do not start a second screen.
     */
    private Boolean navigating = false;
    /**
     * Chosen in onCreate: the default splash unit, or the share or open-with unit when the launch
     * came from an intent with a URI. It is read by both loadAppOpenAd and the revenue logger.
     */
    private String appOpenAdUnitId = "";
    private String deeplinkUri;
    /**
     * Fraction from 0 to 1 that drives the Lottie view. The progress runnable writes it as counter
     * / progressMax, and then the Rx interval adds 0.01 per tick.
     */
    private float progress;

    /**
     * Called only after the AdMob splash interstitial has loaded, because it puts callbacks on
     * AppUtils.splashInterstitialAd and would throw if that field were null.
     */
    private void bindSplashInterstitial() {
        AppUtils.splashInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("onAdDismissedFullScreenContent " + System.currentTimeMillis());
                adClosed = true;
                adShowing = false;
                // Dropping the app-open ad means a later goWithInterstitial takes its goHome
                // branch rather than showing an app-open ad after this interstitial.
                appOpenAd = null;
                // Set the ad reference to null so you don't show the ad a second time.
                AppUtils.splashInterstitialAd = null;
                AppUtils.fullScreenAdShowing = adShowing;
                analytics.logEvent("a01_Splash_Inter_Closed", new Bundle());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                analytics.logEvent("a01_Splash_Inter_Showed", new Bundle());
            }
        });
        AppUtils.splashInterstitialAd.setOnPaidEventListener(this::onSplashInterPaid);
    }

    /**
     * Same pattern as bindSplashInterstitial for the language-screen interstitial. The ad is
     * preloaded here and stored in AppUtils for another screen to show, so these callbacks fire
     * there.
     */
    private void bindLanguageInterstitial() {
        AppUtils.languageInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the ad reference to null so you don't show the ad a second time.
                AppUtils.languageInterstitialAd = null;
                AppUtils.fullScreenAdShowing = false;

                analytics.logEvent("Language_Inter_Closed", new Bundle());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                analytics.logEvent("Language_Inter_FailedToShow", new Bundle());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                analytics.logEvent("Language_Inter_Showed", new Bundle());
            }
        });
        AppUtils.languageInterstitialAd.setOnPaidEventListener(this::onLanguageInterPaid);
    }

    /**
     * Same pattern for the onboarding interstitial, which is preloaded on a first launch alongside
     * the language one.
     */
    private void bindOnboardInterstitial() {
        AppUtils.onboardInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the ad reference to null so you don't show the ad a second time.
                AppUtils.onboardInterstitialAd = null;
                AppUtils.fullScreenAdShowing = false;
                analytics.logEvent("Onboard_Inter_Closed", new Bundle());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                analytics.logEvent("Onboard_Inter_FailedToShow", new Bundle());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                analytics.logEvent("Onboard_Inter_Showed", new Bundle());
            }
        });
        AppUtils.onboardInterstitialAd.setOnPaidEventListener(this::onOnboardInterPaid);
    }

    /**
     * Stops both timer sources: the Rx interval, through the composite, and the Handler progress
     * runnable. The fields are not nulled, so the guard in startProgress keeps blocking a restart
     * afterwards.
     */
    private void cancelTimers() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Starts the final fill of the progress animation. The ad flag is passed unchanged to
     * navigateOnce, where true means the ad path to home and false means the language or welcome
     * path.
     */
    private void startProgress(boolean ad) {
        // The progress runnable calls this on every tick once its condition holds. This guard
        // makes only the first call start an interval.
        if (compositeDisposable != null && progressSubscription != null) return;
        System.out.println("progressBarAnimationView_checkTime");
        // If the animation is already full, skip the interval and hand off directly.
        if (progress >= 1) {
            navigateOnce(ad);
            return;
        }
        System.out.println("progressBarAnimationView" + progress);
        compositeDisposable = new CompositeDisposable();
        // Observable.interval emits on RxJava's computation scheduler, so view updates are posted
        // with runOnUiThread. Starting from about 0.2 (40 ticks of 200), about 80 more steps of
        // 0.01 give roughly 4 seconds to reach 1.
        progressSubscription = Observable.interval(50, TimeUnit.MILLISECONDS)
                .subscribe(checkTime -> {
                    if (progress < 1f) {
                        progress = progress + 0.01f;
                        runOnUiThread(this::updateProgressBar);
                    } else {
                        // navigateOnce posts the real work to the UI thread, so calling it from
                        // this background emission is allowed. cancelTimers then stops this
                        // interval and the Handler runnable.
                        navigateOnce(ad);
                        cancelTimers();
                    }
                });
        compositeDisposable.add(progressSubscription);
    }

    /**
     * Opens the home screen and then finishes this activity. navigating is set first so the
     * app-open callbacks and the progress runnable do not start home again.
     */
    private void goHome() {
        navigating = true;
        Intent mainIntent = new Intent(SplashActivity.this, Home2Activity.class);
        // The "from" marker is only sent for a plain launch. deeplink_uri is always put, and is
        // null when there was no shared image or link.
        if (deeplinkUri == null)
            mainIntent.putExtra("from", "splash");
        mainIntent.putExtra("deeplink_uri", deeplinkUri);
        safedkStartActivity(this, mainIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        // Persists the session before this activity goes away.
        SessionManager.getInstance().save();
        AppUtils.splashDone = navigating;
        // Finishes 200 ms after starting the next activity, using a fresh Handler rather than the
        // progress handler. cancelTimers therefore never cancels this finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        finish();
                    }
                }, 200);
            }
        });
    }

    private void navigateOnce(boolean ad) {
        if (navigated) return;
        navigated = true;
        runAfterProgress(ad);
    }

    /**
     * Decides how the ad path reaches home. With no deep link and splashOpenAds equal to
     * "inter_view", it starts home first and then shows the splash interstitial. Otherwise it
     * shows a loaded app-open ad, whose close or show-failure callback starts home. With neither,
     * it goes straight home.
     */
    private void goWithInterstitial() {
        // Marked as showing before any ad is actually shown, so the progress runnable's timeout
        // branch does not fire meanwhile.
        adShowing = true;
        if (deeplinkUri == null && StringUtils.isNotEmpty(AppUtils.splashOpenAds) && AppUtils.splashOpenAds.equals("inter_view")) {
            goHome();
            // Skipped if another full-screen ad is up, or if both PremiumActivity.purchaseFlow and
            // purchaseDone are set.
            if (!AppUtils.fullScreenAdShowing && !(PremiumActivity.purchaseFlow && PremiumActivity.purchaseDone))
                runOnUiThread(this::showInterstitialAd);
        }
        else if (!AppUtils.fullScreenAdShowing && appOpenAd != null)
            runOnUiThread(this::showAppOpenAd);
        else {
            // Reached when a deep link exists without an app-open ad, or an ad is already on
            // screen, or no app-open ad loaded.
            goHome();
        }
    }

    /**
     * First-launch path (ad == false): it opens LanguageActivity, or WelcomeActivity when the
     * remote flag showOnboard equals "show". The deep link is forwarded and the activity finishes
     * after 200 ms, as in goHome.
     */
    private void goToLanguageOrWelcome() {
        navigating = true;
        // Fills the bar, since this path can be taken before the runnable has reached progressMax.
        binding.progressBar.setProgress(progressMax);
        Intent languageIntent = new Intent(SplashActivity.this, LanguageActivity.class);
        if (AppUtils.showOnboard != null && AppUtils.showOnboard.equals("show"))
            languageIntent = new Intent(SplashActivity.this, WelcomeActivity.class);
        languageIntent.putExtra("deeplink_uri", deeplinkUri);
        safedkStartActivity(this, languageIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        AppUtils.splashDone = navigating;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        finish();
                    }
                }, 200);
            }
        });
    }

    /**
     * Revenue for the three interstitials is logged under the resource ad unit id of each, while
     * the app-open revenue uses the id chosen in onCreate.
     */
    private void onSplashInterPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.splash_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    private void onLanguageInterPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.language_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    private void onOnboardInterPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.onboard_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    private void updateProgressBar() {
        binding.lottieAnimationView.setProgress(progress);
    }

    /**
     * Shows whichever splash interstitial is loaded; the AdMob one and the AppLovin MAX one are
     * each checked separately.
     */
    private void showInterstitialAd() {
        if (AppUtils.splashInterstitialAd != null) {
            AppUtils.splashInterstitialAd.show(this);
        }
        if (AppUtils.splashMaxInterstitialAd != null) {
            AppUtils.splashMaxInterstitialAd.showAd();
        }
        // Set even when neither ad was present. Its reset comes only from a dismiss callback or
        // the next onCreate.
        adShowing = true;
    }

    /**
     * goWithInterstitial only posts this after checking that appOpenAd is not null.
     */
    private void showAppOpenAd() {
        appOpenAd.show(this);
        AppUtils.fullScreenAdShowing = true;
    }

    /**
     * Single switch between the two hand-off paths. runAfterProgress always calls it on the UI
     * thread.
     */
    private void onAdFlowDone(boolean ad) {
        if (!ad) {
            goToLanguageOrWelcome();
        } else {
            goWithInterstitial();
        }
    }

    private void onAppOpenPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, appOpenAdUnitId, adValue, AdFormat.APP_OPEN);
    }

    /**
     * Loads one app-open ad with appOpenAdUnitId. Nothing is requested when consent does not allow
     * ads, and appOpenAd then stays null, which sends goWithInterstitial to goHome.
     */
    private void loadAppOpenAd() {
        if (!ConsentManager.getInstance().canRequestAds())  return;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this, appOpenAdUnitId, request,
                1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        analytics.logEvent("a01_Splash_AppOpen_Loaded", new Bundle());
                        // Callbacks can only be bound once the ad object exists, so they are set
                        // here rather than when the ad is shown.
                        appOpenAd = ad;
                        bindAppOpenCallbacks();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        analytics.logEvent("a01_Splash_AppOpen_FailedToLoad", new Bundle());
                    }
                }
        );
    }

    /**
     * Loads the splash interstitial from the network in AppUtils.adNetwork. AdMob results go to
     * splashInterstitialAd and MAX results to splashMaxInterstitialAd. The progress runnable's ad
     * branch waits for either one.
     */
    private void loadSplashInterstitial() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            // The AdMob ad is kept in a static field, so an ad already loaded earlier in this
            // process is reused and not requested again.
            if (AppUtils.splashInterstitialAd != null) return;
            if (!ConsentManager.getInstance().canRequestAds()) return;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,
                    getString(R.string.splash_inter_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            analytics.logEvent("a01_Splash_Inter_FailedToLoad", new Bundle());
                            logger.info(loadAdError.toString());
                            AppUtils.splashInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            analytics.logEvent("a01_Splash_Inter_Loaded", new Bundle());
                            AppUtils.splashInterstitialAd = interstitialAd;
                            Log.d("LOG_TAG", "Inter Ad was loaded." + System.currentTimeMillis());
                            bindSplashInterstitial();
                        }
                    });
        }
        else {
            // The MAX path has no reuse or consent check here. Its listener does the dismiss
            // bookkeeping that bindSplashInterstitial does for AdMob.
            MaxAdManager.getInstance().loadInterstitial(this, getString(R.string.applovin_splash_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd maxInterstitialAd) {
                    logger.info("SPLASH_APPLOVIN_INTER_AD loaded");
                    AppUtils.splashMaxInterstitialAd = maxInterstitialAd;
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a01_Splash_Inter_Showed", new Bundle());
                }

                @Override
                public void onAdHidden() {
                    AppUtils.splashMaxInterstitialAd = null;
                    logger.info("onAdDismissedFullScreenContent " + System.currentTimeMillis());
                    adClosed = true;
                    adShowing = false;
                    // Matches the AdMob dismiss handler, so after a MAX interstitial closes the
                    // app-open ad is not shown as well.
                    appOpenAd = null;
                    AppUtils.fullScreenAdShowing = adShowing;
                    analytics.logEvent("a01_Splash_Inter_Closed", new Bundle());
                }

                @Override
                public void onAdDisplayFailed() {
                    AppUtils.splashMaxInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Preloads the interstitial for the language screen into AppUtils. This screen never shows it;
     * on the MAX path these listeners only track the shared full-screen flag and clear the stored
     * ad.
     */
    private void loadLanguageInterstitial() {

        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {

            if (AppUtils.languageInterstitialAd != null) return;
            if (!ConsentManager.getInstance().canRequestAds()) return;

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,
                    getString(R.string.language_inter_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            analytics.logEvent("Language_Inter_FailedToLoad", new Bundle());
                            AppUtils.languageInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            AppUtils.languageInterstitialAd = interstitialAd;
                            analytics.logEvent("Language_Inter_Loaded", new Bundle());
                            bindLanguageInterstitial();
                        }
                    });
        } else {
            MaxAdManager.getInstance().loadInterstitial(this, getString(R.string.applovin_language_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd maxInterstitialAd) {
                    AppUtils.languageMaxInterstitialAd = maxInterstitialAd;
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                }

                @Override
                public void onAdHidden() {
                    AppUtils.fullScreenAdShowing = false;
                    AppUtils.languageMaxInterstitialAd = null;
                }

                @Override
                public void onAdDisplayFailed() {
                    AppUtils.languageMaxInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Preloads the onboarding interstitial the same way as loadLanguageInterstitial, with its own
     * ad unit ids and AppUtils fields.
     */
    private void loadOnboardInterstitial() {

        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {

            if (AppUtils.onboardInterstitialAd != null) return;
            if (!ConsentManager.getInstance().canRequestAds()) return;

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,
                    getString(R.string.onboard_inter_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            logger.info(loadAdError.toString());
                            analytics.logEvent("Onboard_Inter_FailedToLoad", new Bundle());
                            AppUtils.onboardInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            AppUtils.onboardInterstitialAd = interstitialAd;
                            analytics.logEvent("Onboard_Inter_Loaded", new Bundle());
                            Log.d("LOG_TAG", "Inter Ad was loaded." + System.currentTimeMillis());
                            bindOnboardInterstitial();
                        }
                    });
        } else {
            MaxAdManager.getInstance().loadInterstitial(this, getString(R.string.applovin_onboard_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd maxInterstitialAd) {
                    AppUtils.onboardMaxInterstitialAd = maxInterstitialAd;
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                }

                @Override
                public void onAdHidden() {
                    AppUtils.fullScreenAdShowing = false;
                    AppUtils.onboardMaxInterstitialAd = null;
                }

                @Override
                public void onAdDisplayFailed() {
                    AppUtils.onboardMaxInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Called from the Rx thread or the main thread, so it always posts to the UI thread before any
     * views or activities are touched.
     */
    private void runAfterProgress(boolean ad) {
        runOnUiThread(() -> onAdFlowDone(ad));
    }

    private Logger logger = Logger.getLogger(SplashActivity.class.getName());

    /**
     * When the app-open ad closes or fails to show, these callbacks start home. goWithInterstitial
     * does not call goHome on that branch, so this is the only way onward from there.
     */
    private void bindAppOpenCallbacks() {
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("onAdDismissedFullScreenContent1 " + System.currentTimeMillis());
                super.onAdDismissedFullScreenContent();
                analytics.logEvent("a01_Splash_AppOpen_Closed", new Bundle());
                logger.info("onAdDismissedFullScreenContent2 " + System.currentTimeMillis());
                adClosed = true;
                adShowing = false;
                // Also clears the splash interstitial, so no interstitial follows the app-open ad.
                appOpenAd = null;
                AppUtils.fullScreenAdShowing = adShowing;
                AppUtils.splashInterstitialAd = null;
                // Guarded by navigating so home is started only once.
                if (!navigating) goHome();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                analytics.logEvent("a01_Splash_AppOpen_FailedToShow", new Bundle());
                // The failure path does not reset adShowing, so only this call, not the flag,
                // moves the screen on.
                AppUtils.fullScreenAdShowing = false;
                if (!navigating) goHome();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                analytics.logEvent("a01_Splash_AppOpen_Showed", new Bundle());
            }
        });
        appOpenAd.setOnPaidEventListener(this::onAppOpenPaid);
    }

    /**
     * Rebuilds the stored premium record from Google Play Billing. One-time ("inapp") purchases
     * are checked first, and subscriptions ("subs") only when there are none. Only the first
     * purchase in each list is used. onCreate read the stored premium before calling this, so the
     * result only affects later reads.
     */
    public void queryPurchases() {
        // The update listener only logs, since no purchase flow is started from this screen.
        billingClient =
                BillingClient.newBuilder(this)
                        .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                                logger.info("onPurchasesUpdated list:" + list);
                            }
                        })
                        .enablePendingPurchases()
                        .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Nothing is queried or saved unless setup succeeds, so a failed connection leaves
                // the stored premium as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                            logger.info("queryPurchasesAsync purchases: " + purchases.size());
                            // Parsing and acknowledgement run on a new thread. The acknowledgement
                            // reply comes back through the billing listener.
                            if (purchases.size() > 0) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logger.info("queryPurchasesAsync: " + purchases.get(0).toString());
                                        // The purchase text has the "Purchase. Json: " prefix
                                        // stripped and the rest is parsed by Gson into Premium.
                                        Premium purchaseItem = new Gson().fromJson(purchases.get(0).toString().replace("Purchase. Json: ", ""), Premium.class);
                                        if (purchaseItem == null) return;
                                        // Lifetime products get a display name. No expiry is set
                                        // on this one-time path.
                                        if (purchaseItem.getProductId().contains("lifetime")) {
                                            purchaseItem.setName("Lifetime Enhancer Pro");
                                        }
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("package", purchaseItem.getProductId());
                                        logger.info("purchase getAcknowledged: " + purchaseItem.getAcknowledged());
                                        // An acknowledged purchase is saved at once. Otherwise it
                                        // is saved only after Play confirms the acknowledgement,
                                        // so a failed acknowledgement saves nothing.
                                        if (purchaseItem.getAcknowledged()) {
                                            SessionManager.getInstance().savePremium(purchaseItem);
                                        } else {
                                            billingClient.acknowledgePurchase(
                                                    AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchaseItem.getPurchaseToken())
                                                            .build(),
                                                    new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        logger.info("verify OK");
                                                        purchaseItem.setAcknowledged(true);
                                                        SessionManager.getInstance().savePremium(purchaseItem);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            } else {
                                // Only reached when there is no one-time purchase. An empty
                                // subscription list clears the stored premium as well.
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                                        logger.info("onQueryPurchasesResponse purchases: " + list.size());
                                        if (list.size() > 0) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    logger.info("queryPurchasesAsync: " + list.get(0).toString().replace("Purchase. Json: ", ""));
                                                    Premium purchaseItem = new Gson().fromJson(list.get(0).toString().replace("Purchase. Json: ", ""), Premium.class);
                                                    if (purchaseItem == null) return;
                                                    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which
                                                    // fits in an int, so the sum with purchaseTime does
                                                    // not overflow before widening.
                                                    purchaseItem.setExpireTime(purchaseItem.getPurchaseTime() + 7 * 24 * 60 * 60 * 1000); //7 day premium
                                                    // The name is chosen by substring of the product id;
                                                    // an id matching none of the three keeps the name
                                                    // Gson parsed.
                                                    if (purchaseItem.getProductId().contains("monthly")) {
                                                        purchaseItem.setName("Monthly Pro");
                                                    } else if (purchaseItem.getProductId().contains("yearly")) {
                                                        purchaseItem.setName("Yearly Pro");
                                                    } else if (purchaseItem.getProductId().contains("weekly")) {
                                                        purchaseItem.setName("Weekly Pro");
                                                    }
                                                    if (!purchaseItem.getAcknowledged()) {
                                                        billingClient.acknowledgePurchase(
                                                                AcknowledgePurchaseParams.newBuilder()
                                                                        .setPurchaseToken(purchaseItem.getPurchaseToken())
                                                                        .build(),
                                                                new AcknowledgePurchaseResponseListener() {
                                                            @Override
                                                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    logger.info("verify OK");
                                                                    purchaseItem.setAcknowledged(true);
                                                                    SessionManager.getInstance().savePremium(purchaseItem);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        logger.info("check purchase save purchase");
                                                        SessionManager.getInstance().savePremium(purchaseItem);
                                                    }
                                                }
                                            }).start();
                                        } else {
                                            // Saving null is the only place where a missing
                                            // purchase removes premium.
                                            SessionManager.getInstance().savePremium(null);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the app as not yet initialized, then runs AppStartup before the base onCreate.
        AppUtils.initialized = false;
        AppStartup.init(this);
        super.onCreate(savedInstanceState);

        // Starts the animation from zero. The static adShowing is reset next for the same reason
        // as its comment gives.
        progress = 0f;
        adShowing = false; // static: a splash of an earlier launch in this process may have left it set
        // Resets the stored isAdsConsent flag to false on every launch.
        SessionManager.getInstance().putBoolean("isAdsConsent", false);

        AdManager.getInstance().init();

        MediaCache.getInstance().load(this);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a01_Splash_Page", new Bundle());
        binding = ActivitySplashBinding.inflate(getLayoutInflater());

        Configuration configuration = getResources().getConfiguration();
        // Uses the smallest width so rotation does not change the result. At 600 dp or more the
        // tablet flag is set, and it is never cleared here.
        int screenWidthDp = configuration.smallestScreenWidthDp;
        if (screenWidthDp >= 600)
            AppUtils.isTablet = true;

        // Default app-open unit. The intent checks below replace it with the share or open-with
        // unit when the launch carried a URI.
        appOpenAdUnitId = getString(R.string.splash_app_open_ad_unit_id);
        Intent intent = getIntent();
        Uri appLinkData = intent.getData();
        String intentAction = intent.getAction();
        String intentType = intent.getType();

        // A send intent with a type skips the else-if even when the type is not an image, so such
        // a launch keeps the default ad unit and has no deep link.
        if (Intent.ACTION_SEND.equals(intentAction) && intentType != null) {
            logger.info("Splash type.contains(\"image/\"): " + intentType.contains("image/"));
            if (intentType.contains("image/")) {
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    deeplinkUri = uri.toString();
                    appOpenAdUnitId = getString(R.string.app_open_share_ad_unit_id);
                    analytics.logEvent("a01_Open_App_Share", new Bundle());
                }
            }
        }
        else if (appLinkData != null) {
            // Any data URI, for example from an open-with launch, becomes the deep link forwarded
            // to the next screen.
            deeplinkUri = appLinkData.toString();
            appOpenAdUnitId = getString(R.string.app_open_with_ad_unit_id);
            analytics.logEvent("a01_Open_App_Open_With", new Bundle());
        }

        setContentView(binding.getRoot());

        // The bar counts ticks up to progressMax, while the Lottie view uses the 0..1 fraction.
        binding.progressBar.setMax(progressMax);
        binding.lottieAnimationView.setMaxProgress(1f);

        // Read before queryPurchases runs, so this launch's ad decisions use the premium record
        // stored earlier.
        premium = SessionManager.getInstance().getPremium();
        int launchCount = SessionManager.getInstance().getLaunchCount();

        // Non-premium users always get an app-open ad. A first launch (count 0) preloads the
        // onboarding, language and native ads; later launches load the splash interstitial.
        if (premium == null) {
            loadAppOpenAd();
            if (launchCount == 0) {
                loadOnboardInterstitial();
                loadLanguageInterstitial();
                NativeAdHelper.INSTANCE.preload(this);
            }
            else loadSplashInterstitial();
        } else {
            // Premium users have no ad to wait for. This makes the runnable's adClosed branch fire
            // at 40 ticks, so they leave after about 2 s.
            adClosed = true;
        }
        // A one-element array because the anonymous Runnable can only capture effectively final
        // locals, yet the count must change each tick.
        final Integer[] counter = {0};
        /* calculate progress bar start */
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick is 50 ms, so counter 30 is about 1.5 s, 40 is 2 s and progressMax
                // (200) is 10 s.
                counter[0]++;
                // First launch: it waits at least 1.5 s and for the remote config fetch, then
                // takes the ad-free path. If the fetch never finishes, the 10 s timeout below
                // takes the ad path instead.
                if (counter[0] >= 30 && launchCount == 0 && !navigating && AlarmViewRefresher.fetched) {
                    startProgress(false);
                }
                else if (launchCount > 0 && (AppUtils.splashInterstitialAd != null || AppUtils.splashMaxInterstitialAd != null) && counter[0] >= 40 && !adClosed && !adShowing) {
                    // Later launch with a splash interstitial loaded from either network, after 2
                    // s and no ad yet shown or closed: the bar is filled and the ad path starts.
                    Log.i("Splash", "isClosedAppOpen: " + adClosed);
                    binding.progressBar.setProgress(progressMax);
                    startProgress(true);
                }
                else if ((launchCount > 0 && counter[0] >= 40 && !navigating && adClosed) ||
                        counter[0] >= progressMax && !navigating && !adShowing) {
                    // && binds tighter than ||, so this matches either a later launch after 2 s
                    // once an ad closed (or for premium), or any launch at 200 ticks when not
                    // navigating and no ad is showing.
                    binding.progressBar.setProgress(progressMax);
                    startProgress(true);
                }
                else {
                    // Normal waiting tick. Example: at counter 100 the bar shows 100 of 200 and
                    // the animation sits at 0.5.
                    if (binding.progressBar.getProgress() < progressMax) {
                        progress = (float) counter[0] / progressMax;
                        binding.progressBar.setProgress(counter[0]);
                        binding.lottieAnimationView.setProgress(progress);
                    }
                }
                // Reposts itself every tick even after the hand-off starts, until cancelTimers
                // removes it. Repeat startProgress calls are absorbed by its guard.
                handler.postDelayed(this, 50);
            }
        };
        handler.postDelayed(progressRunnable, 0);
        /* calculate progress bar end */

        AlarmViewRefresher.fetchRemoteConfig(this);

        // Forces a fresh installation token and only logs whether it arrived; the result is not
        // used elsewhere here.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    logger.info("Installation auth token received");
                } else {
                    logger.info("Unable to get Installation auth token");
                }
            }
        });

        // Runs last in onCreate. Its result does not affect this launch, because premium was
        // already read.
        queryPurchases();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval and the progress runnable if the activity is destroyed before
        // hand-off. The delayed finish posted by goHome uses a separate Handler and is not removed
        // here.
        cancelTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Logs the call through SafeDK before starting the activity.
    public static void safedkStartActivity(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored quietly and no activity is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
