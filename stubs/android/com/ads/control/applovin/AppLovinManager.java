package com.ads.control.applovin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

/**
 * Stand-in for the com.ads.control ads wrapper's AppLovinManager (a private library, no artifact):
 * loads and shows MAX rewarded and native ads. It hands out the real AppLovin SDK's objects (a
 * MaxRewardedAd, a MaxNativeAdView inflated from the given layout) but fetches nothing: a load
 * succeeds at once, and a shown rewarded ad reports the reward, then its closing, all on the main
 * looper.
 */
public class AppLovinManager {

    private static final AppLovinManager INSTANCE = new AppLovinManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static AppLovinManager getInstance() {
        return INSTANCE;
    }

    /** Reports initialized at once; the app itself initialises the AppLovin SDK. */
    public void init(Application application, AppLovinCallback callback, Boolean debug) {
        main.post(callback::onInitialized);
    }

    /** Returns the ad at once; the callback is told it is loaded. */
    public MaxRewardedAd loadReward(Activity activity, String adUnitId, AppLovinCallback callback) {
        MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, activity);
        main.post(callback::onRewardAdLoaded);
        return ad;
    }

    /** A missing ad fails to display; otherwise the reward (1 "reward"), then the closing. */
    public void showReward(Activity activity, MaxRewardedAd ad, AppLovinCallback callback) {
        main.post(() -> {
            if (ad == null) {
                callback.onAdDisplayFailed(error("No rewarded ad is loaded."));
                return;
            }
            callback.onUserRewarded(new MaxReward() {
                @Override
                public String getLabel() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            main.post(callback::onAdClosed);
        });
    }

    /** The ad's view is the given layout, inflated by the SDK's MaxNativeAdView. */
    public void loadNative(Activity activity, String adUnitId, int layoutId, AppLovinCallback callback) {
        MaxNativeAdView view = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(layoutId).build(), activity);
        main.post(() -> callback.onNativeAdLoaded(view));
    }

    private static MaxError error(String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return -1;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public int getMediatedNetworkErrorCode() {
                return 0;
            }

            @Override
            public String getMediatedNetworkErrorMessage() {
                return "";
            }

            @Override
            public MaxAdWaterfallInfo getWaterfall() {
                return null;
            }

            @Override
            public long getRequestLatencyMillis() {
                return 0;
            }

            @Override
            public String getAdLoadFailureInfo() {
                return "";
            }
        };
    }

    private AppLovinManager() {
    }
}
