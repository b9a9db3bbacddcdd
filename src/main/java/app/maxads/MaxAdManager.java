package app.maxads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.AdFormat;
import analytics.AppsFlyerManager;
import consent.ConsentManager;

/**
 * Loads the AppLovin MAX interstitials and rewarded ads of the screens that use MAX instead of
 * AdMob (AppUtils.adNetwork), when consent allows requesting ads. The screens show the ads
 * themselves; their revenue goes to AppsFlyer.
 */
public class MaxAdManager {

    private static MaxAdManager instance;

    public static synchronized MaxAdManager getInstance() {
        if (instance == null) instance = new MaxAdManager();
        return instance;
    }

    public void loadInterstitial(Activity activity, String adUnitId, MaxAdListener2 listener) {
        if (!ConsentManager.getInstance().canRequestAds()) return;
        MaxInterstitialAd ad = new MaxInterstitialAd(adUnitId, activity);
        ad.setListener(new com.applovin.mediation.MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                listener.onAdDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                listener.onAdHidden();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                listener.onAdLoadFailed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                listener.onAdDisplayFailed();
            }
        });
        ad.setRevenueListener(maxAd -> AppsFlyerManager.getInstance().trackMaxEvent(maxAd, AdFormat.INTERSTITIAL));
        ad.loadAd();
    }

    public void loadRewardedAd(Activity activity, String adUnitId, RewardAdListener listener) {
        if (!ConsentManager.getInstance().canRequestAds()) return;
        MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, activity);
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                listener.onAdDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                listener.onAdHidden();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                listener.onAdLoadFailed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                listener.onAdDisplayFailed(error);
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
            }
        });
        ad.setRevenueListener(maxAd -> AppsFlyerManager.getInstance().trackMaxEvent(maxAd, AdFormat.REWARDED));
        ad.loadAd();
    }
}
