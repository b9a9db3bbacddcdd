package ads.itg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.AdErrorResult;
import model.NativeAdHolder;
import model.RewardResult;

/**
 * Every method is an empty body, so a subclass overrides only the events it needs.
 */
public class AdCallback {
    public void onAdLoaded(){};
    public void onAdClicked(){};

    public void onNativeAdFailed(@Nullable AdErrorResult error){};
    public void onRewardAdFailed(@Nullable AdErrorResult error){};

    public void onAdClosed(){};

    // reward
    public void onRewardedAdLoaded(){}

    public void onNativeAdLoaded(@NonNull NativeAdHolder nativeAd) {};

    public void onAdDismissed() {};

    public void onUserEarnedReward(@NonNull RewardResult rewardItemResult) {};
}
