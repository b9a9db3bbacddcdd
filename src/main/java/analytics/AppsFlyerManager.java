/*
 * Sets up the AppsFlyer SDK and a Google Play purchase connector, and sends ad revenue from AdMob
 * and AppLovin MAX to AppsFlyer. The class is used through a lazily created singleton whose init
 * stores the Application as the context for later revenue calls. init starts the SDK, then builds
 * a PurchaseClient that logs subscription and in-app purchases and writes each validation result
 * to logcat. trackAdmobEvent and trackMaxEvent do the reporting only while the static enabled flag
 * is true. Since context is set only in init, calling a track method before init passes a null
 * context to AdRevenueLogger.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AdRevenueLogger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.appsflyer.internal.models.InAppPurchaseValidationResult;
import com.appsflyer.internal.models.SubscriptionValidationResult;
import com.google.android.gms.ads.AdValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdFormat;

public class AppsFlyerManager {

    /**
     * Static, so one switch gates revenue reporting for every caller; it starts false, so nothing
     * is reported until something sets it true, and init does not read it.
     */
    public static boolean enabled = false;

    private static AppsFlyerManager instance;

    private Context context;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AppsFlyerManager getInstance() {
        if(instance == null) {
            instance = new AppsFlyerManager();
        }
        return instance;
    }

    /**
     * Always returns a new empty map whatever the list holds, so no extra parameters are attached
     * to subscription purchase events.
     */
    private static Map mapSubscriptionEvents(List subscriptionList) {
        Map eventMap = new HashMap();

        return eventMap;
    }

    /**
     * Like the subscription mapper, always returns an empty map, so in-app purchase events get no
     * extra parameters.
     */
    private static Map mapInAppEvents(List inAppList) {
        Map eventMap = new HashMap();

        return eventMap;
    }

    public void init(Application application, String devkey, boolean isDebug) {
        this.context = application;

        // The null argument means no conversion-data listener is registered; the Application
        // serves as the SDK context.
        AppsFlyerLib.getInstance().init(devkey, null, application);

        AppsFlyerLib.getInstance().start(application);
        // isDebug only changes how much the SDK logs, not what is sent.
        AppsFlyerLib.getInstance().setDebugLog(isDebug);

        Store store = Store.GOOGLE;
        // The client targets Google Play, logs subscriptions and in-app purchases automatically,
        // validates against production rather than sandbox, and starts watching transactions once
        // build returns.
        new PurchaseClient.Builder(application, store)
                .logSubscriptions(true)
                .autoLogInApps(true)
                .setSandbox(false)
                .setSubscriptionPurchaseEventDataSource(subscriptionList -> mapSubscriptionEvents(subscriptionList))
                .setInAppPurchaseEventDataSource(inAppList -> mapInAppEvents(inAppList))
                .setSubscriptionValidationResultListener(
                        new PurchaseClient.SubscriptionPurchaseValidationResultListener() {
                            // Logs the purchase details on a successful validation, or the failure
                            // data otherwise, keyed by the receipt id.
                            private static void logSubscriptionValidation(String receipt, SubscriptionValidationResult result) {
                                if (result.getSuccess()) {
                                    Log.d("SampleAppsflyer", "[PurchaseConnector]: Subscription with ID " + receipt + " was validated successfully");
                                    Log.d("SampleAppsflyer", result.getSubscriptionPurchase().toString());
                                } else {
                                    Log.d("SampleAppsflyer", "[PurchaseConnector]: Subscription with ID " + receipt + " wasn't validated successfully");
                                    Log.d("SampleAppsflyer", result.getFailureData().toString());
                                }
                            }

                            @Override
                            public void onResponse(
                                    @Nullable Map<String, ? extends SubscriptionValidationResult> map
                            ) {
                                // A null map carries no results, so there is nothing to log.
                                if (map == null) {
                                    return;
                                }
                                map.forEach((receipt, result) ->  {
                                    logSubscriptionValidation(receipt, result);
                                });
                            }

                            // Called when validation itself could not run; it logs the error text
                            // and prints the stack trace only when a throwable is present.
                            @Override
                            public void onFailure(
                                    @NonNull String error,
                                    @Nullable Throwable throwable
                            ) {
                                Log.d("SampleAppsflyer", "[PurchaseConnector]: Validation fail: " + error);

                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                )
                .setInAppValidationResultListener(
                        new PurchaseClient.InAppPurchaseValidationResultListener() {
                            // Same pattern as the subscription logger but for one-time products:
                            // it prints the product purchase on success and the failure data
                            // otherwise.
                            private static void logInAppValidation(String receipt, InAppPurchaseValidationResult result) {
                                if (result.getSuccess()) {
                                    Log.d("SampleAppsflyer", "[PurchaseConnector]: Product with Purchase Token " + receipt + " was validated successfully");
                                    Log.d("SampleAppsflyer", result.getProductPurchase().toString());
                                } else {
                                    Log.d("SampleAppsflyer", "[PurchaseConnector]: Subscription with Purchase Token " + receipt + " wasn't validated successfully");
                                    Log.d("SampleAppsflyer", result.getFailureData().toString());
                                }
                            }

                            @Override
                            public void onResponse(
                                    @Nullable Map<String, ? extends InAppPurchaseValidationResult> map
                            ) {
                                // Returns early on a null map so forEach is never called on null.
                                if (map == null) {
                                    return;
                                }
                                map.forEach((receipt, result) ->  {
                                    logInAppValidation(receipt, result);
                                });
                            }

                            @Override
                            public void onFailure(
                                    @NonNull String error,
                                    @Nullable Throwable throwable
                            ) {
                                Log.d("SampleAppsflyer", "[PurchaseConnector]: Validation fail: " + error);

                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                )
                .build()
                .startObservingTransactions();
    }

    /**
     * Converts micros to currency units by dividing by 1,000,000, so 1,250,000 micros becomes
     * 1.25; the info log runs before the enabled check, so values show up in logcat even when
     * reporting is off.
     */
    public void trackAdmobEvent(AdValue adValue, String adUnitId, AdFormat adType){
        Log.i("SampleAppsflyer","pushTrackEventAdmob  enableAppsflyer:" + enabled + " --- value: " + adValue.getValueMicros()/1000000.0 + " -- adType: " + adType);
        if(enabled) {
            // The currency comes from the AdValue itself, unlike the MAX path, which always uses
            // USD.
            AFAdRevenueData data = new AFAdRevenueData("Admob", MediationNetwork.GOOGLE_ADMOB,  adValue.getCurrencyCode(),adValue.getValueMicros()/1000000.0);
            Map<String, Object> additionalParams = new HashMap<String, Object>();
            additionalParams.put("ad_unit", adUnitId);
            // Stores the AdFormat object itself, not a string, as the ad_type value.
            additionalParams.put("ad_type", adType);
            AdRevenueLogger.logAdRevenue(context, data, additionalParams);
        }
    }

    /**
     * Unlike the AdMob path, this writes no log line and uses the ad unit id carried by the MaxAd
     * instead of one passed in.
     */
    public void trackMaxEvent(MaxAd maxAd,AdFormat adType){
        if(enabled) {
            // maxAd.getRevenue() is used directly with no micros conversion, and the currency is
            // fixed to USD.
            AFAdRevenueData data = new AFAdRevenueData("Max",MediationNetwork.APPLOVIN_MAX,"USD",maxAd.getRevenue());
            Map<String, Object> additionalParams = new HashMap<String, Object>();
            additionalParams.put("ad_unit", maxAd.getAdUnitId());
            additionalParams.put("ad_type", adType);
            AdRevenueLogger.logAdRevenue(context, data, additionalParams);
        }
    }
}
