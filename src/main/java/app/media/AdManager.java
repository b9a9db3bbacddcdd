package app.media;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Calendar;

import ads.AdFormat;
import ads.MaxAdListener;
import analytics.AppsFlyerManager;
import consent.ConsentManager;

/**
 * The screens' AppLovin MAX banners and native ads (where AdMob is not used; the screens load
 * their AdMob ads themselves), and whether the holiday sale paywall runs this launch.
 */
public class AdManager {

    private static AdManager instance;

    private static boolean saleActive;

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /** Reads, once per launch (the splash calls it), whether the holiday sale runs today. */
    public void init() {
        saleActive = isSaleDay(Calendar.getInstance());
    }

    /** Whether the holiday (Noel) sale paywall replaces the usual one: from 20 to 31 December. */
    public boolean isSaleActive() {
        return saleActive;
    }

    static boolean isSaleDay(Calendar day) {
        return day.get(Calendar.MONTH) == Calendar.DECEMBER && day.get(Calendar.DAY_OF_MONTH) >= 20;
    }

    /** Loads a MAX banner; the listener gets its view once it has loaded. */
    public void loadBanner(Activity activity, String adUnitId, MaxAdListener listener) {
        if (!ConsentManager.getInstance().canRequestAds()) return;
        load(new MaxAdView(adUnitId, activity), AdFormat.BANNER, listener);
    }

    /** Loads a MAX medium rectangle for a native ad slot; the listener gets its view once loaded. */
    public void loadNativeAd(Context context, String adUnitId, MaxAdListener listener) {
        if (!ConsentManager.getInstance().canRequestAds()) return;
        load(new MaxAdView(adUnitId, MaxAdFormat.MREC, context), AdFormat.NATIVE, listener);
    }

    /**
     * The view refreshes itself; the listener is told of the first load only, so the screen adds
     * the view once.
     */
    private void load(MaxAdView adView, AdFormat format, MaxAdListener listener) {
        adView.setListener(new MaxAdViewAdListener() {
            private boolean told;

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (told) return;
                told = true;
                listener.onAdLoaded(adView);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        adView.setRevenueListener(ad -> AppsFlyerManager.getInstance().trackMaxEvent(ad, format));
        adView.loadAd();
    }
}
