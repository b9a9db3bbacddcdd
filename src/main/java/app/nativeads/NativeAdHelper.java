/*
 * Holds at most one reward ad in a process-wide singleton. preload skips premium users and an ad
 * that is already held and ready. It then makes sure the ads SDK is attached and initialized,
 * picks the ad unit for the configured network, and stores the holder the loader returns at once,
 * before loading finishes. Screens read the ad with getRewardAd and clear it with
 * setRewardAd(null).
 */
package app.nativeads;

import android.app.Activity;

import com.ads.control.model.AdErrorResult;
import com.ads.control.model.RewardedAdHolder;

import ads.itg.AdCallback;
import ads.itg.NativeAdLoader;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import session.SessionManager;
import util.AdsInitializer;

/**
 * The reward ad preloaded (through the ads.itg facade, NativeAdLoader) for the processing and
 * retouch screens, so that it can be shown at once when they need it. The screens clear it
 * (setRewardAd(null)) once it has been shown.
 */
public class NativeAdHelper {

    public static final NativeAdHelper INSTANCE = new NativeAdHelper();

    private RewardedAdHolder rewardAd;

    /** Loads a reward ad for a non-premium user, unless a ready one is held. */
    public void preload(Activity activity) {
        if (SessionManager.getInstance().getPremium() != null) return;
        // A held ad that isn't ready yet still triggers a new load, which replaces it.
        if (rewardAd != null && rewardAd.isReady()) return;
        AdsInitializer.get().attach(activity.getApplication());
        // When initialization reports false, nothing is loaded and any held ad is kept.
        if (!AdsInitializer.get().init()) return;
        // Any network other than NETWORK_ADMOB takes the applovin_ unit id resource.
        String adUnitId = activity.getString(AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)
                ? R.string.preview_reward_ad_unit_id : R.string.applovin_preview_reward_ad_unit_id);
        rewardAd = NativeAdLoader.getInstance().loadRewardAd(activity, adUnitId, new AdCallback() {
            @Override
            public void onRewardAdLoadFailed(AdErrorResult error) {
                // Drops the holder only while it still isn't ready, so a failure callback doesn't
                // discard an ad that is ready.
                if (rewardAd != null && !rewardAd.isReady()) rewardAd = null;
            }
        });
    }

    /** The preloaded reward ad (null when none); show it when isReady. */
    public RewardedAdHolder getRewardAd() {
        return rewardAd;
    }

    public void setRewardAd(RewardedAdHolder rewardAd) {
        this.rewardAd = rewardAd;
    }
}
