/*
 * A singleton front for native and reward ads that sends each load or show to the AdMob or
 * AppLovin manager. It chooses by the mediation provider in the stored config: 0 means AdMob and 1
 * means AppLovin. Each SDK's callbacks are turned into calls on one AdCallback. init must run
 * before any other method, because config stays null until then and every other method reads it.
 * Reward ads go through loadRewardAd, which returns a holder, and then showRewardAd. Native ads go
 * through loadNativeAd, which hands a NativeAdHolder to the callback, and then
 * populateNativeAdView.
 */
package ads.itg;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.control.admob.AdmobManager;
import com.ads.control.admob.AdmobResumeManager;
import com.ads.control.applovin.AppLovinCallback;
import com.ads.control.applovin.AppLovinManager;
import com.ads.control.applovin.AppLovinResumeManager;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import analytics.AdRevenueTracker;
import analytics.AppsFlyerManager;
import com.ads.control.common.ConfigHolder;
import com.ads.control.listener.AdCallbackListener;
import com.ads.control.listener.RewardedAdCallback;
import com.ads.control.model.AdErrorResult;
import com.ads.control.model.NativeAdHolder;
import com.ads.control.model.RewardResult;
import com.ads.control.model.RewardedAdHolder;
import com.ads.control.settings.AdConfig;
import com.ads.control.util.AdSdkUtils;

public class NativeAdLoader {

    /**
     * Created lazily by the synchronized getInstance, so two threads asking at once still get the
     * same instance.
     */
    private static volatile NativeAdLoader instance;

    private AdConfig config;

    /**
     * For AdMob this becomes true as soon as init returns. For AppLovin it becomes true only when
     * the SDK later reports onInitialized.
     */
    private Boolean initialized = false;

    public static synchronized NativeAdLoader getInstance() {
        if (instance == null) instance = new NativeAdLoader();
        return instance;
    }

    /**
     * Hands a loaded reward ad to the provider's show call and forwards its events to callback. If
     * the holder is not ready, the callback gets onAdDismissed rather than a failure, and nothing
     * is shown.
     */
    public void showRewardAd(Activity activity, RewardedAdHolder holder, AdCallback callback) {
        if(!holder.isReady()){
            Log.e("ITGAd", "forceShowRewardAd fail: reward ad not ready");
            callback.onAdDismissed();
            return;
        }
        // The provider comes from the config, not from the holder. If the config's provider
        // changed after loading, the holder would be asked for the other SDK's ad. Any value other
        // than 0 or 1 does nothing, and no callback is called.
        switch (config.getMediationProvider()) {
            case 0: // AdMob
                // The holder's flag picks between the rewarded-interstitial show call and the
                // plain rewarded one. Both paths forward the same events in the same way.
                if(holder.isRewardInterstitial()){
                    AdmobManager.getInstance().showRewardInterstitial(activity, holder.getAdmobRewardInterstitial(), new AdCallbackListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem item) {
                            callback.onUserEarnedReward(new RewardResult(item));
                        }

                        @Override
                        public void onAdClicked() {
                            if (callback != null) callback.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            // The holder is cleared before the caller hears of the dismissal, so
                            // the caller has to load a new holder to show again.
                            holder.clear();
                            callback.onAdDismissed();
                        }

                        @Override
                        public void onAdFailedToShow(int i) {
                            holder.clear();
                            // AdMob reports only an int code here, so it is wrapped in an AdError
                            // with a fixed message and the domain "Reward".
                            callback.onRewardAdFailed(new AdErrorResult(new AdError(i, "note msg", "Reward")));
                        }
                    }, config.getAdmobOptions());
                }
                else{
                    AdmobManager.getInstance().showReward(activity, holder.getAdmobReward(), new AdCallbackListener(){
                        @Override
                        public void onUserEarnedReward(RewardItem item) {
                            callback.onUserEarnedReward(new RewardResult(item));
                        }

                        @Override
                        public void onAdClicked() {
                            if (callback != null) callback.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            holder.clear();
                            callback.onAdDismissed();
                        }

                        @Override
                        public void onAdFailedToShow(int i) {
                            holder.clear();
                            callback.onRewardAdFailed(new AdErrorResult(new AdError(i, "note msg", "Reward")));
                        }
                    }, config.getAdmobOptions());
                }



                break;
            // The AppLovin path ignores the rewarded-interstitial flag and always shows the
            // holder's MAX reward ad.
            case 1: // AppLovin
                AppLovinManager.getInstance().showReward(activity, holder.getMaxReward(), new AppLovinCallback() {
                    @Override
                    public void onAdDisplayFailed(@Nullable MaxError maxError) {
                        super.onAdDisplayFailed(maxError);
                        // As with AdMob, a display failure or a close clears the holder before the
                        // callback runs.
                        holder.clear();
                        callback.onRewardAdFailed(new AdErrorResult(maxError));
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        holder.clear();
                        callback.onAdDismissed();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (callback != null) callback.onAdClicked();
                    }

                    @Override
                    public void onUserRewarded(MaxReward maxReward) {
                        super.onUserRewarded(maxReward);
                        callback.onUserEarnedReward(new RewardResult(maxReward));
                    }

                });
                break;
        }

    }

    /**
     * Returns the holder at once, before any ad has arrived. The caller keeps it and passes it to
     * showRewardAd after onRewardedAdLoaded fires. Only the AdMob branch forwards load failures to
     * onRewardAdLoadFailed.
     */
    public RewardedAdHolder loadRewardAd(Activity activity, String id, AdCallback callback) {
        final RewardedAdHolder holder = new RewardedAdHolder();
        switch (config.getMediationProvider()) {
            case 0: // AdMob
                AdmobManager.getInstance().loadReward(activity, id, new RewardedAdCallback(){
                    @Override
                    public void onRewardAdLoaded(RewardedAd rewardedAd) {
                        super.onRewardAdLoaded(rewardedAd);
                        // The AdMob ad reaches the holder only inside this callback. Until then
                        // the holder stays empty.
                        holder.setAdmobReward(rewardedAd);
                        callback.onRewardedAdLoaded();
                    }

                    @Override
                    public void onAdLoadFailed(@Nullable LoadAdError adError) {
                        super.onAdLoadFailed(adError);
                        callback.onRewardAdLoadFailed(new AdErrorResult(adError));
                    }
                }, config.getAdmobOptions());
                break;
            case 1: // AppLovin
                // The AppLovin manager returns its ad object right away, and that object is stored
                // in the holder at once. The callback only signals that loading has finished.
                holder.setMaxReward(AppLovinManager.getInstance().loadReward(activity, id, new AppLovinCallback() {
                    @Override
                    public void onRewardAdLoaded() {
                        super.onRewardAdLoaded();
                        callback.onRewardedAdLoaded();
                    }
                }));
                break;
        }
        return holder;
    }

    /**
     * Stores the config, sets global flags, starts optional analytics and then starts the chosen
     * ad SDK. A null config throws a RuntimeException before any state changes.
     */
    public void init(Application application, AdConfig config, Boolean debug) {
        if (config == null)
            throw new RuntimeException("cant not set ITGAdConfig null");

        this.config = config;

        // Copied into a static before any SDK starts, so code that reads ConfigHolder during
        // startup sees the right variant.
        ConfigHolder.variantDev = config.isVariantDev();
        Log.i("ITGAd", "Config variant dev: " + ConfigHolder.variantDev);

        if (config.isEnableAppsflyer()) {
            Log.i("ITGAd", "init appsflyer");

            AppsFlyerManager.enabled = true;
            // The AppsFlyer manager gets the dev key from the config and the variant flag from the
            // stored config.
            AppsFlyerManager.getInstance().init(application, config.getAppsflyerConfig().getDevKey(), this.config.isVariantDev());
        }

        // Adjust only switches on its revenue hooks (AdRevenueTracker); the ad network starts
        // either way.
        if (config.isEnableAdjust()) {
            Log.i("ITGAd", "init adjust");
            AdRevenueTracker.enabled = true;
        }

        switch (config.getMediationProvider()) {
            case 0: // AdMob
                // The AdMob start is a plain call, so the resume-ad manager can be started
                // straight after it. Note that the resume manager gets config.getApplication(),
                // not the application argument.
                AdmobManager.getInstance().init(application, config.getTestDevices());
                if (config.isEnableAdResume()) AdmobResumeManager.getInstance().init(config.getApplication(), config.getAdResumeId());
                initialized = true;
                break;
            case 1: // AppLovin
                AppLovinManager.getInstance().init(application, new AppLovinCallback() {
                    @Override
                    public void onInitialized() {
                        super.onInitialized();
                        initialized = true;

                        // On AppLovin the resume-ad manager starts only inside onInitialized,
                        // which waits for the SDK to report that it is ready.
                        if (config.isEnableAdResume()) AppLovinResumeManager.getInstance().init(config.getApplication(), config.getAdResumeId());
                    }
                }, debug);
                break;
        }

        // configure runs before init, so the SDK options are in place when the utility starts.
        AdSdkUtils.configure(config.getSdkOptions());
        AdSdkUtils.init(application);
    }

    /**
     * LayoutId travels in two ways. AdMob gets it back later through the NativeAdHolder, where it
     * is used to inflate the view. AppLovin gets it at load time, because the MAX SDK builds the
     * finished view itself.
     */
    public void loadNativeAd(Activity activity, String id, final int LayoutId, AdCallback callback) {
        switch (config.getMediationProvider()) {
            case 0: // AdMob
                // The AdMob native load takes a RewardedAdCallback. Only its native-loaded, click
                // and load-failed events are forwarded.
                AdmobManager.getInstance().loadNative(activity, id, new RewardedAdCallback() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        super.onNativeAdLoaded(nativeAd);
                        // The layout id is stored next to the AdMob ad, because
                        // populateNativeAdView inflates it only later.
                        callback.onNativeAdLoaded(new NativeAdHolder(LayoutId, nativeAd));
                    }

                    @Override
                    public void onAdClick() {
                        super.onAdClick();
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdLoadFailed(@Nullable LoadAdError adError) {
                        super.onAdLoadFailed(adError);
                        callback.onNativeAdFailed(new AdErrorResult(adError));
                    }
                }, config.getAdmobOptions());
                break;
            case 1: // AppLovin
                AppLovinManager.getInstance().loadNative(activity, id, LayoutId, new AppLovinCallback() {
                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView nativeAdView) {
                        super.onNativeAdLoaded(nativeAdView);
                        // Here the holder carries a ready MAX view instead of an AdMob NativeAd.
                        // Later code tells the two apart by which getter is non-null.
                        callback.onNativeAdLoaded(new NativeAdHolder(LayoutId, nativeAdView));
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        callback.onAdClicked();
                    }

                    @Override
                    public void onNativeAdFailed(@Nullable MaxError maxError) {
                        super.onNativeAdFailed(maxError);
                        callback.onNativeAdFailed(new AdErrorResult(maxError));
                    }
                });
                break;
        }
    }

    /**
     * Puts a loaded native ad into viewHolder and hides the shimmer placeholder. If the holder has
     * neither an AdMob ad nor a MAX view, it only hides the shimmer and returns, leaving
     * viewHolder unchanged.
     */
    public void populateNativeAdView(Activity activity, NativeAdHolder nativeAd, FrameLayout viewHolder, ShimmerFrameLayout shimmerLayout) {
        if (nativeAd.getAdmobNativeAd() == null && nativeAd.getMaxNativeAdView() == null) {
            shimmerLayout.setVisibility(View.GONE);
            Log.e("ITGAd", "populateNativeAdView failed : native is not loaded ");
            return;
        }
        // The branch follows the config's provider, not the kind of ad the holder carries. The
        // AdMob branch therefore expects getAdmobNativeAd to be set.
        switch (config.getMediationProvider()) {
            case 0: // AdMob
                // The cast needs the layout's root to be a NativeAdView. Any other root throws a
                // ClassCastException.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(activity)
                        .inflate(nativeAd.getLayoutId(), null);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                viewHolder.setVisibility(View.VISIBLE);
                AdmobManager.getInstance().populateNativeAdView(nativeAd.getAdmobNativeAd(), adView);
                // Old children are removed first, so that calling this again replaces the ad
                // instead of stacking views.
                viewHolder.removeAllViews();
                viewHolder.addView(adView);
                break;
            case 1: // AppLovin
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                viewHolder.setVisibility(View.VISIBLE);
                viewHolder.removeAllViews();

                // An Android view can have only one parent, and addView throws if the MAX view is
                // still attached somewhere. All views of the old parent are removed, not just this
                // one.
                if (nativeAd.getMaxNativeAdView().getParent() != null) {
                    ((ViewGroup) nativeAd.getMaxNativeAdView().getParent()).removeAllViews();
                }
                viewHolder.addView(nativeAd.getMaxNativeAdView());
                break;
        }

    }
}
