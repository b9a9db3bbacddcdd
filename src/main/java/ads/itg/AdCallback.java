/*
 * Empty hooks that ad loading and showing report events to, one method per event. Each body does
 * nothing, so a caller overrides only the events it cares about and any other event is silently
 * dropped.
 */
package ads.itg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.control.model.AdErrorResult;
import com.ads.control.model.NativeAdHolder;
import com.ads.control.model.RewardResult;

public class AdCallback {
    public void onAdLoaded(){};
    public void onAdClicked(){};

    public void onNativeAdFailed(@Nullable AdErrorResult error){};
    /** A reward ad failed to show (NativeAdLoader.showRewardAd). */
    public void onRewardAdFailed(@Nullable AdErrorResult error){};
    /** A reward ad failed to load (NativeAdLoader.loadRewardAd). */
    public void onRewardAdLoadFailed(@Nullable AdErrorResult error){};

    public void onAdClosed(){};

    // reward
    public void onRewardedAdLoaded(){}

    public void onNativeAdLoaded(@NonNull NativeAdHolder nativeAd) {};

    public void onAdDismissed() {};

    public void onUserEarnedReward(@NonNull RewardResult rewardItemResult) {};
}
