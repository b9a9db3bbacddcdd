package app.maxads;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Told what happens to an AppLovin MAX rewarded ad that MaxAdManager loads: loaded (with the ad to
 * show later), failed to load, shown, closed, or failed to show.
 */
public interface RewardAdListener {

    void onAdLoaded(MaxRewardedAd ad);

    void onAdLoadFailed();

    void onAdDisplayed();

    void onAdHidden();

    void onAdDisplayFailed(MaxError error);
}
