/*
 * Sets up app-wide services at startup: consent, billing, startup hooks, AppLovin and Google
 * Mobile Ads, the session store, the tracker and the app-open ad helper. onCreate fills in the
 * static instance and appHelper fields. It loads the demo photo list on a separate thread, which
 * it starts only after SessionManager.init has run. attachBaseContext installs MultiDex before
 * onCreate is reached.
 */
package mobi.miveza.dalnotro;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.FirebaseApp;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.media.AppUtils;
import app.media.BitmapScaler;
import app.media.StringUtils;

import java.util.ArrayList;
import java.util.List;

import dalnotro.base.AppInitializer;

import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.model.VersionModel;

import trackerconfig.TrackerOptions;
import trackerconfig.TrackerConfig;

import session.SessionManager;
import consent.ConsentManager;
import billing.BillingManager;
import tracker.Tracker;

import startup.AppStartup;

import app.ads.AppOpenManager;

public class AiPhotoApplication extends AppInitializer {

    /**
     * Assigned partway through onCreate, so getInstance returns null before then, including during
     * the consent, billing and startup init calls that come earlier.
     */
    private static volatile AiPhotoApplication instance = null;
    /**
     * Null until the last step of onCreate builds it with this application.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppOpenManager appHelper;

    public static AiPhotoApplication getInstance() {
        return instance;
    }

    private static void onAppLovinInitialized(final AppLovinSdkConfiguration configuration) {
    }

    // Reloads the bundled demo photos when nothing is stored yet or the app version requires an update
    private void loadDemoLibrary() {
        // Runs on the thread started in onCreate, and onCreate does not wait for it to finish.
        List<PhotoLibrary> storeLibrary = SessionManager.getInstance().getPhotoLibraries();
        VersionModel versionModel = SessionManager.getInstance().getVersionModel();
        // A missing version model counts as no update, so in that case only an empty store causes
        // a reload.
        boolean update = versionModel != null && versionModel.isUpdateVersion();
        System.out.println("DEMO_LIBRARY" + storeLibrary.size() + update);
        if (StringUtils.isEmpty(storeLibrary) || update) {
            storeLibrary = BitmapScaler.loadDemoPhotos(this);
            System.out.println("DEMO_LIBRARY:" + storeLibrary.size());
            SessionManager.getInstance().setPhotoLibraries(storeLibrary);
        }
        // Assigned whether or not the bundled photos were reloaded; until this line runs,
        // AppUtils.demoPhotoLibraries keeps its earlier value.
        AppUtils.demoPhotoLibraries = storeLibrary;
    }


    private static void onMobileAdsInitialized(final InitializationStatus initializationStatus) {

    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lmobi/miveza/dalnotro/AiPhotoApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // What FirebaseInitProvider does on a device (idempotent), for hosts that create no providers.
        FirebaseApp.initializeApp(this);

        ConsentManager.getInstance().init(this);
        // Five subscription ids and one in-app product id; BillingManager.init takes the in-app
        // list before the subscription list.
        ArrayList<String> listSubcreption = new ArrayList<>();
        ArrayList<String> listInAPP = new ArrayList<>();
        listSubcreption.add(AppUtils.FIRST_SUBSCRIPTION_ID);
        listSubcreption.add(AppUtils.SECOND_SUBSCRIPTION_ID);
        listSubcreption.add(AppUtils.THIRD_SUBSCRIPTION_ID);
        listSubcreption.add(AppUtils.FOURTH_SUBSCRIPTION_ID);
        listSubcreption.add(AppUtils.FIFTH_SUBSCRIPTION_ID);
        listInAPP.add(AppUtils.IN_APP_PRODUCT_ID);
        BillingManager.getInstance().init(this, listInAPP, listSubcreption);
        AppStartup.init(this);

        instance = this;
        // The mediation provider is set on the same SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(configuration -> onAppLovinInitialized(configuration));
        SessionManager.init(getApplicationContext());


        TrackerConfig configBuild = new TrackerConfig(
                this,
                0,
                "production"
        );
        // The options are attached before Tracker.init receives the config.
        configBuild.setOptions(new TrackerOptions(true, AppUtils.TRACKING_APP_KEY));
        Tracker.getInstance().init(this, configBuild, Boolean.FALSE);

        // Started after SessionManager.init above, whose session loadDemoLibrary reads.
        new Thread(() -> loadDemoLibrary()).start();



        MobileAds.initialize(this, initializationStatus -> onMobileAdsInitialized(initializationStatus));

        appHelper = new AppOpenManager(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load in onCreate.
        MultiDex.install(this);
    }


}
