package app.maxads;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Told what happens to an AppLovin MAX interstitial that MaxAdManager or MaxInterstitialManager
 * loads: loaded (with the ad to show later), shown, closed, or failed to load or to show.
 */
public interface MaxAdListener2 {

    void onAdLoaded(MaxInterstitialAd ad);

    void onAdDisplayed();

    void onAdHidden();

    default void onAdLoadFailed() {
    }

    default void onAdDisplayFailed() {
    }
}
