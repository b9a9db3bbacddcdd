package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdFormat;
import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;
import consent.ConsentManager;
import mobi.miveza.dalnotro.R;
import session.SessionManager;

/**
 * The home screen's banner and the app's general interstitial, for non-premium users with
 * consent. init places a banner in the screen's banner slot (bannerTop or bannerBottom, as the
 * remote home_banner_position says; the other slot is hidden) and preloads the interstitial
 * (AppUtils.interstitialAd, or AppUtils.maxInterstitialAd on AppLovin MAX); show shows that
 * interstitial when one is loaded, and the next one is loaded after it closes.
 */
public class AdLoader2 {

    public static final AdLoader2 INSTANCE = new AdLoader2();

    private static boolean hasAds() {
        return SessionManager.getInstance().getPremium() == null && ConsentManager.getInstance().canShowAds();
    }

    public void init(Activity activity) {
        if (!hasAds()) return;
        loadBanner(activity);
        loadInterstitial(activity);
    }

    /** Shows the loaded interstitial over the activity (on its main thread). */
    public void show(Activity activity) {
        activity.runOnUiThread(() -> {
            if (!hasAds() || AppUtils.fullScreenAdShowing) return;
            if (AppUtils.interstitialAd != null) {
                AppUtils.interstitialAd.show(activity);
            } else if (AppUtils.maxInterstitialAd != null && AppUtils.maxInterstitialAd.isReady()) {
                AppUtils.maxInterstitialAd.showAd(activity);
            }
        });
    }

    private void loadBanner(Activity activity) {
        ViewGroup top = activity.findViewById(R.id.bannerTop);
        ViewGroup bottom = activity.findViewById(R.id.bannerBottom);
        boolean onTop = "top".equals(AppUtils.homeBannerPosition);
        ViewGroup slot = onTop ? top : bottom;
        ViewGroup unused = onTop ? bottom : top;
        if (unused != null) unused.setVisibility(View.GONE);
        if (slot == null || slot.getChildCount() > 0 || !AppUtils.showBannerAds) return;
        if (AppUtils.useAdMob) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.home_banner_ad_unit_id));
            AppUtils.setBannerAdSize(activity, slot, adView);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            adView.setOnPaidEventListener(adValue -> AppUtils.logAdRevenue(analytics,
                    activity.getString(R.string.home_banner_ad_unit_id), adValue, AdFormat.BANNER));
            slot.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            AdManager.getInstance().loadBanner(activity, activity.getString(R.string.applovin_home_banner_ad_unit_id), slot::addView);
        }
    }

    private void loadInterstitial(Activity activity) {
        if (AppUtils.interstitialAd != null || AppUtils.maxInterstitialAd != null) return;
        Context context = activity.getApplicationContext();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            String adUnitId = context.getString(R.string.premium_inter_ad_unit_id);
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    ad.setOnPaidEventListener(adValue -> AppUtils.logAdRevenue(analytics, adUnitId, adValue, AdFormat.INTERSTITIAL));
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppUtils.fullScreenAdShowing = true;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppUtils.fullScreenAdShowing = false;
                            AppUtils.interstitialAd = null;
                            loadInterstitial(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            AppUtils.interstitialAd = null;
                        }
                    });
                    AppUtils.interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    // None is held, so the next init loads again.
                }
            });
        } else {
            MaxAdManager.getInstance().loadInterstitial(activity, context.getString(R.string.applovin_premium_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd ad) {
                    AppUtils.maxInterstitialAd = ad;
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                }

                @Override
                public void onAdHidden() {
                    AppUtils.fullScreenAdShowing = false;
                    AppUtils.maxInterstitialAd = null;
                    loadInterstitial(activity);
                }

                @Override
                public void onAdDisplayFailed() {
                    AppUtils.maxInterstitialAd = null;
                }
            });
        }
    }
}
