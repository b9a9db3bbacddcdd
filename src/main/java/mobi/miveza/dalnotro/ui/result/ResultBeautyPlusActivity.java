/*
 * Presents the outcome of an AI photo job as a before/after preview with a list of numbered
 * results, and routes saving and re-running through premium status or ads. onCreate turns the
 * intent's responses into the first ResultItem through addImagesToResults, wires the buttons and
 * subscribes to the view model, whose later responses come back as AddResultItemTask appending
 * another row. currentItem is the state every path shares: row selection, save, the tool screen
 * and retouch all read it. A save starts writing the file off the UI thread, and openSavedPage
 * retries until the item has a saved URL before it moves to SavedActivity and finishes, which may
 * delete the source files. onResume re-reads premium status and, for free users, loads the banner,
 * rewarded and interstitial ads on the network that AppUtils flags select.
 */
package mobi.miveza.dalnotro.ui.result;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.adapter.ResultAdapter;
import app.base.BaseActivity;
import app.enhance.PhotoEnhanceViewModel;
import app.ui.binding.BeautyPlusResultBinding;

import app.nativeads.NativeAdHelper;
import ads.itg.NativeAdLoader;
import ads.itg.AdCallback;
import com.ads.control.model.AdErrorResult;
import consent.ConsentManager;
import session.SessionManager;
import ads.AdFormat;

import app.media.AdManager;
import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;
import app.maxads.MaxInterstitialManager;
import app.maxads.RewardAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageFace;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;
import mobi.miveza.dalnotro.ui.premium.PremiumActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

import app.dialog.AdHelper;
import app.dialog.InfoDialog;
import app.dialog.OptionDialog;
import app.dialog.ProcessingHelper;
import app.dialog.ChoiceDialog;

public class ResultBeautyPlusActivity extends BaseActivity {

    /**
     * Set on the first global layout pass so the AdMob banner is sized and requested once. The
     * layout listener stays registered, so every later pass sees true and returns.
     */
    private boolean bannerLaidOut = false;
    /**
     * The entry that save, tool, retouch and preview act on. It is package-visible because
     * AddResultItemTask replaces it, and it stays null when the intent carried no responses.
     */
    ResultItem currentItem;
    private InterstitialAd interstitialAd;
    private PhotoEnhanceViewModel viewModel;
    /**
     * Replaced in onCreate by the intent's "images" extra. The first image of element 0 supplies
     * the before URL that the ad-close handlers show again, and finish walks every element to
     * delete its before file.
     */
    private List<AiphotoResponse> aiphotoResponses = new ArrayList<>();
    private ProcessingHelper helper;
    private final List<List<ImageFace>> faceLists = new ArrayList<>();
    /**
     * Package-visible so that AddResultItemTask can log through it.
     */
    Logger logger = Logger.getLogger(ResultBeautyPlusActivity.class.getName());
    ResultAdapter adapter;
    /**
     * Backing list handed to ResultAdapter. Entries are only appended, and each label's number is
     * the list size at the time of adding plus one, so the labels stay in order.
     */
    final List<ResultItem> resultItems = new ArrayList<>();
    /**
     * Built while the activity is constructed on the main thread, so the ad-wait polling and the
     * openSavedPage retries that it posts run on the main looper.
     */
    private Handler handler = new Handler();
    ViewAIToolSave toolSaver;
    BeautyPlusResultBinding binding;
    private final Lock lock = new ReentrantLock();
    /**
     * Boxed flag from the "process_and_delete" extra, which defaults to false. finish reads it to
     * decide whether to delete the before files and then clears it.
     */
    private Boolean processAndDelete;
    private FirebaseAnalytics analytics;
    private AdHelper previewHelper;
    /**
     * Operation name from the intent. It is spliced into analytics event names, passed to the
     * dialogs and the tool screen, and decides whether the header is shown.
     */
    private String feature;
    /**
     * Reloaded from SessionManager on every onResume. Null means the user is treated as free,
     * which routes save and preview through dialogs and ads.
     */
    private Premium premium;
    private ChoiceDialog rewardDialog;
    private InfoDialog loadingDialog;
    private OptionDialog previewDialog;
    /**
     * Polling task for a save that waits on a rewarded ad. A non-null value means a save is
     * pending, and that is what lets a load failure jump straight to the saved page.
     */
    private Runnable waitForAdTask;
    private AdView bannerAdView;
    private RewardedAd rewardedAd;
    private MaxInterstitialAd maxInterstitialAd;
    private MaxRewardedAd maxRewardedAd;

    /**
     * Receives the premium screen's answer when it was opened from Save.
     * AppUtils.PREMIUM_RESULT_CODE sends the user on to the reward dialog; any other code leaves
     * the page as it is.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null && result.getResultCode() == AppUtils.PREMIUM_RESULT_CODE) {
                        showRewardDialog(false);
                    }
                }
            });

    /**
     * The close item opens the InfoDialog through showProcessingDialog rather than leaving the
     * page.
     */
    private void onHelpClick(View view) {
        showProcessingDialog();
    }

    private void onToolClick(View view) {
        openToolActivity();
    }

    /**
     * Opens feedback on top of this page, which stays in the back stack, unlike the tool and saved
     * screens, which finish it.
     */
    private void onFeedbackClick(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivityWithLog(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise.
     * Either way, AddResultItemTask touches views on the UI thread whichever thread the helper
     * calls back on.
     */
    private void appendResultsOnUi(List list) {
        runOnUiThread(new AddResultItemTask(this, list));
    }

    /**
     * Observer for the view model's responses. An empty list adds nothing; otherwise the append is
     * given to the processing helper as the callback of startIntervalOrFinish, so the new row
     * appears only when the helper invokes it.
     */
    private void onResultsChanged(List list) {
        if (!list.isEmpty()) {
            helper.startIntervalOrFinish(() -> appendResultsOnUi(list));
        }
    }

    /**
     * Status observer: null and 0 count as no failure and are ignored. Any other code closes the
     * processing dialog and shows the failure toast, leaving the existing rows in place.
     */
    private void onProcessFailed(Integer integer) {
        if (integer != null && integer != 0) {
            helper.dismiss();
            AppUtils.showToast(this, getString(R.string.process_image_failed));
        }
    }

    /**
     * Premium users start the retouch job directly; free users get the OptionDialog, whose
     * watch-ad choice starts the same job.
     */
    private void onPreviewClick(View view) {
        if (this.premium != null) {
            openRetouchPage();
        } else {
            showPreviewDialog(feature);
        }
    }

    /**
     * Callback from AdManager.loadBanner on the non-AdMob path. The loaded view goes into the same
     * container that the AdMob banner uses.
     */
    private void addMaxBanner(MaxAdView adView) {
        binding.adViewContainer.addView(adView);
    }

    /**
     * The caller runs this on a background thread (see onSaveClick). openSavedPage then waits on
     * the main thread until the save has written the file.
     */
    private void saveResultImage() {
        adapter.onSaveStarted();
        // The event name embeds the feature; for example, feature "enhance" logs
        // a08_Result_Page_Save_enhance_Pro.
        analytics.logEvent("a08_Result_Page_Save_" + feature + "_Pro", new Bundle());
        toolSaver.saveImage(currentItem, "");
        openSavedPage();
    }

    /**
     * Revenue is reported under the AdMob rewarded unit id. Only the AdMob branch of
     * showRewardedAd registers this listener.
     */
    private void logRewardAdPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics,getString(R.string.result_save_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }

    /**
     * Called when a rewarded ad fails to load. If a save is waiting, polling stops and the user
     * goes on to the saved page without an ad. With nothing waiting it does nothing, so a failure
     * during the onResume preload moves no one.
     */
    private void stopWaitingForRewardedAd() {
        if (waitForAdTask != null) {
            handler.removeCallbacks(waitForAdTask);
            waitForAdTask = null;
            openSavedPage();
        }
    }

    /**
     * Places the one-time tooltip above btnGenerate. For example, a button top of 1500 and a
     * height of 100 give midpointY 1450, and a 200 px tooltip is then set to Y = 1450 - 200 - 5 =
     * 1245.
     */
    private void positionTooltip() {
        Rect boundsInWindow = calculateTooltipRect(ResultBeautyPlusActivity.this, binding.btnGenerate, binding.getRoot());

        int midpointY = (int) (boundsInWindow.top - (boundsInWindow.height() / 2.0f));

        binding.showCase.showCaseResult.setY(midpointY - binding.showCase.showCaseResult.getHeight() - 5);
    }

    /**
     * Hiding the tooltip is enough to keep it away, because showTooltip already stored its shown
     * flag.
     */
    private void onTooltipClick(View view) {
        binding.showCase.container.setVisibility(View.GONE);
    }

    /**
     * Caches one interstitial on the network picked by AppUtils.adNetwork. An ad that is already
     * cached returns early, so the call on each onResume does not stack loads. The AdMob branch
     * also needs consent before it sends a request.
     */
    private void loadInterstitialAd() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (interstitialAd != null) {
                return;
            }
            if (!ConsentManager.getInstance().canShowAds()) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, getString(R.string.preview_inter_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            logger.info(loadAdError.toString());
                            analytics.logEvent("a08_Result_Inter_FailedToLoad", new Bundle());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            analytics.logEvent("a08_Result_Inter_Loaded", new Bundle());
                            // The callbacks attach to the loaded object itself, so
                            // prepareInterstitialAd can only run once this point is reached.
                            prepareInterstitialAd();
                        }
                    });
        } else {
            if (maxInterstitialAd != null) {
                return;
            }
            MaxInterstitialManager.getInstance().loadInterstitial(this, getString(R.string.applovin_preview_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd maxInterstitialAd) {
                    ResultBeautyPlusActivity.this.maxInterstitialAd = maxInterstitialAd;
                }

                @Override
                public void onAdLoadFailed() {
                    maxInterstitialAd = null;
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Inter_Showed", new Bundle());
                }

                @Override
                public void onAdHidden() {
                    logger.info("onAdDismissedFullScreenContent");
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Inter_Closed", new Bundle());
                    // Cleared so that loadInterstitialAd can load a fresh one.
                    maxInterstitialAd = null;

                    // If the view model has no single result yet when the ad closes, the
                    // processing dialog comes back with the before image of the first response.
                    if (viewModel.getSingleResult().getValue() == null) {
                        helper.showWithImage(getSupportFragmentManager(), ResultBeautyPlusActivity.class.getName(),
                                aiphotoResponses.get(0).getImages().get(0).getUrlBefore(), feature);
                    }
                }
            });
        }
    }

    /**
     * Same caching pattern as loadInterstitialAd. Besides the onResume preload, onWatchAd calls
     * this when no ad is cached, and a load failure then releases that pending save through
     * stopWaitingForRewardedAd.
     */
    private void loadRewardedAd() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) {
                return;
            }
            if (!ConsentManager.getInstance().canShowAds()) {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, getString(R.string.result_save_reward_ad_unit_id), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            rewardedAd = null;
                            analytics.logEvent("a08_Result_Reward_FailedToLoad", new Bundle());
                            // Frees a save that is polling for this ad, so it goes on without one.
                            stopWaitingForRewardedAd();
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            analytics.logEvent("a08_Result_Reward_Loaded", new Bundle());
                            rewardedAd = ad;
                        }
                    });
        } else {
            if (maxRewardedAd != null) {
                return;
            }

            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_result_reward_ad_unit_id), new RewardAdListener() {
                @Override
                public void onAdLoaded(MaxRewardedAd maxRewardedAd) {
                    analytics.logEvent("a08_Result_Reward_Loaded", new Bundle());
                    ResultBeautyPlusActivity.this.maxRewardedAd = maxRewardedAd;
                }

                @Override
                public void onAdLoadFailed() {
                    maxRewardedAd = null;
                    analytics.logEvent("a08_Result_Reward_FailedToLoad", new Bundle());
                    stopWaitingForRewardedAd();
                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }

                @Override
                public void onAdHidden() {
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());
                    logger.info("onAdDismissedFullScreenContent");
                    maxRewardedAd = null;
                    // Closing the ad moves on to the saved page. The file write already started in
                    // onWatchAd, and openSavedPage retries until it has finished.
                    openSavedPage();
                }

                @Override
                public void onAdDisplayFailed(MaxError maxError) {
                    // A display failure still completes the save flow instead of leaving the user
                    // on this page.
                    maxRewardedAd = null;
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                    openSavedPage();
                }
            });
        }
    }

    /**
     * There are three paths. Premium users save on a new thread right away. Free users are sent
     * once to a premium screen while AppUtils.premiumPushAfterClickSave is on. Everyone else gets
     * the reward dialog.
     */
    private void onSaveClick(View view) {
        analytics.logEvent("a08_Result_Page_Save_Click", new Bundle());
        if (this.premium != null) {
            // Off the UI thread because saveResultImage writes the file; saveImage and then
            // openSavedPage run on this new thread.
            new Thread(() -> {
                saveResultImage();
            }).start();
        } else {
            if (AppUtils.premiumPushAfterClickSave &&
                    !SessionManager.getInstance().getBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE")) {
                Intent intent = new Intent(this, Premium3Activity.class);
                // premiumNewUi switches the target from Premium3Activity to Premium2Activity.
                if (AppUtils.premiumNewUi) {
                    intent = new Intent(this, Premium2Activity.class);
                }
                intent.putExtra("from", "click_save");
                launcher.launch(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
                // The flag is written after launching, and the launch only happens while the flag
                // is false, so the push happens once per stored session.
                SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
            } else {
                showRewardDialog(false);
            }
        }
    }

    private void showRewardDialog(Boolean animate) {
        // A dialog that is already visible is kept rather than stacked with a second one.
        if (rewardDialog != null && rewardDialog.isShowing())
            return;

        rewardDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {

            @Override
            public void onGoPro() {
                analytics.logEvent("a08_Result_Page_Go_Pro", new Bundle());
                openPremium("result_beauty");
            }

            @Override
            public void onWatchAd() {
                // The event name embeds the feature, like the premium save event.
                analytics.logEvent("a08_Result_Page_Save_" + feature + "_Watch_Ad",
                        new Bundle());
                // The file write starts at once on its own thread so that it runs while the ad
                // plays; openSavedPage later waits for it to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        toolSaver.saveImage(currentItem, "");
                    }
                }).start();
                // With no cached ad and no consent there can be no ad, so the user goes straight
                // to the saved page. Otherwise a load starts and the poll below waits for it.
                if (rewardedAd == null && maxRewardedAd == null) {
                    if (!ConsentManager.getInstance().canShowAds()) {
                        openSavedPage();
                        return;
                    }
                    loadRewardedAd();
                }
                // Check every second until a rewarded ad is loaded, then show it
                waitForAdTask = new Runnable() {
                    @Override
                    public void run() {
                        // For example, an ad that finishes loading at 2.4 s is missed by the
                        // checks at 1 s and 2 s and is shown at 3 s. The first check comes a
                        // second after the tap even when an ad was already cached.
                        if (rewardedAd == null && maxRewardedAd == null) {
                            handler.postDelayed(waitForAdTask, 1000);
                        } else {
                            showRewardedAd();
                            // Clearing the reference marks the save as no longer waiting, so a
                            // later load failure does not open the saved page a second time.
                            handler.removeCallbacks(waitForAdTask);
                            waitForAdTask = null;
                        }
                    }
                };
                handler.postDelayed(waitForAdTask, 1000);
            }
        });
        rewardDialog.show();
    }

    /**
     * Asks whether to discard the result (InfoDialog). Does nothing while one is already
     * visible. Otherwise it replaces the stored reference with a new one.
     */
    private void showProcessingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            return;
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        loadingDialog = new InfoDialog(this);
        loadingDialog.show();
    }

    /**
     * The feature parameter carries the field's value into the dialog and into the watch-ad event
     * name.
     */
    private void showPreviewDialog(String feature) {
        if (previewDialog != null && previewDialog.isShowing())
            return;
        previewDialog = new OptionDialog(this, feature, new OptionDialog.OptionCallback() {

            @Override
            public void onGoPro() {
                openPremium("result_beauty");
            }

            @Override
            public void onWatchAd() {
                analytics.logEvent("a08_Result_Page_" + feature, new Bundle());
                // Retouch starts before any ad appears. The ad shows only when NativeAdHelper
                // already holds a ready one; without one, the job goes ahead with no ad.
                openRetouchPage();
                NativeAdHelper nativeAdHelper = NativeAdHelper.INSTANCE;
                if (nativeAdHelper.getRewardAd() != null && nativeAdHelper.getRewardAd().isReady())
                    NativeAdLoader.getInstance().showRewardAd(ResultBeautyPlusActivity.this, nativeAdHelper.getRewardAd(), new AdCallback() {
                        @Override
                        public void onRewardAdLoadFailed(@Nullable AdErrorResult error) {
                            super.onRewardAdLoadFailed(error);
                            // Each callback clears the shared reward ad so that NativeAdHelper's
                            // preload can supply a fresh one.
                            NativeAdHelper.INSTANCE.setRewardAd(null);
                            analytics.logEvent("a06_Preview_Reward_FailedToLoad", new Bundle());
                        }

                        @Override
                        public void onRewardAdFailed(@Nullable AdErrorResult error) {
                            super.onRewardAdFailed(error);
                            try {
                                NativeAdHelper.INSTANCE.setRewardAd(null);
                                analytics.logEvent("a06_Preview_Reward_FailedToShow", new Bundle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            NativeAdHelper.INSTANCE.setRewardAd(null);
                            AppUtils.fullScreenAdShowing = false;
                            analytics.logEvent("a06_Preview_Reward_Closed", new Bundle());
                            // Logs the size of the view model's responses and of the app-wide
                            // selected images, for tracing.
                            logger.info("reward onAdDismissedFullScreenContent imagesResponse:"
                                    + viewModel.getResponses().getValue().size());
                            logger.info("reward onAdDismissedFullScreenContent images:" + AppUtils.selectedImages.size());
                        }
                    });
            }
        });
        previewDialog.show();
    }

    /**
     * Serves both networks. The reward dialog closes first so that it is not left behind the ad,
     * and when both ads are cached the AdMob one is used.
     */
    private void showRewardedAd() {
        if (rewardDialog != null && rewardDialog.isShowing())
            rewardDialog.dismiss();

        if (rewardedAd != null) {
            // Closing and failing to show both lead to the saved page, so the save flow finishes
            // whether or not the ad played.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());
                    logger.info("onAdDismissedFullScreenContent");
                    rewardedAd = null;
                    openSavedPage();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                    rewardedAd = null;
                    openSavedPage();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }
            });
            rewardedAd.setOnPaidEventListener(adValue -> {
                logRewardAdPaid(adValue);
            });
            rewardedAd.show(this, null);

        } else {
            // The close and failure handling for the MAX ad lives in its listener, set in
            // loadRewardedAd.
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            }
        }
    }

    /**
     * Shown at most once: the session flag is stored as soon as the tooltip appears, not when it
     * is dismissed.
     */
    private void showTooltip() {
        if (SessionManager.getInstance().getBoolean("TOOLTIP_RESULT_BEAUTY")) {
            binding.showCase.container.setVisibility(View.GONE);
            return;
        }
        binding.showCase.container.setVisibility(View.VISIBLE);

        SessionManager.getInstance().putBoolean("TOOLTIP_RESULT_BEAUTY", true);

        // Deferred with post so that the views have been laid out and positionTooltip reads real
        // heights instead of zero.
        binding.showCase.itemFakeGen.post(() -> {
            positionTooltip();
        });

        binding.showCase.container.setOnClickListener(this::onTooltipClick);
    }

    /**
     * Requires a loaded interstitialAd; the AdMob onAdLoaded is its only caller. A failure to show
     * only logs the event and keeps the cached ad.
     */
    private void prepareInterstitialAd() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("onAdDismissedFullScreenContent");
                AppUtils.fullScreenAdShowing = false;
                analytics.logEvent("a08_Result_Inter_Closed", new Bundle());
                interstitialAd = null;

                if (viewModel.getSingleResult().getValue() == null) {
                    // The listener is cleared before the processing dialog shows again, whereas
                    // openRetouchPage passes goPremium.
                    helper.setListener(null);
                    helper.showWithImage(getSupportFragmentManager(), ResultBeautyPlusActivity.class.getName(),
                            aiphotoResponses.get(0).getImages().get(0).getUrlBefore(), feature);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                analytics.logEvent("a08_Result_Inter_FailedToShow", new Bundle());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                analytics.logEvent("a08_Result_Inter_Showed", new Bundle());
            }
        });
        interstitialAd.setOnPaidEventListener(adValue -> {
            logInterstitialPaid(adValue);
        });
    }

    private void openSavedPage() {
        // Retries every 500 ms until the background save sets the item's save URL, and stops
        // quietly once ViewAIToolSave reports a failed save. For example, a save that finishes
        // after 1.2 s is picked up by the retry at 1.5 s.
        if (currentItem.getUrlSave() == null) {
            // The save runs in the background: the saved screen gets the item once it has its file.
            if (ViewAIToolSave.saveFailed) return;
            handler.postDelayed(this::openSavedPage, 500);
            return;
        }
        Intent intent = new Intent(this, SavedActivity.class);
        // The saved screen receives only the current item, wrapped in an ArrayList under "images".
        // finish then closes this page and runs the before-file cleanup.
        ArrayList<ResultItem> resultImages = new ArrayList<>();
        resultImages.add(currentItem);
        intent.putExtra("images", resultImages);
        startActivityWithLog(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        finish();
    }

    /**
     * Sends the current item's after image as a single ImageModel to the view model with "retouch"
     * and 1, and shows the processing dialog over that image. The job's output returns through the
     * responses observer and becomes a new result row.
     */
    private void openRetouchPage() {
        String urlAfter = currentItem.getUrlAfter();
        List<ImageModel> imageModels = new ArrayList<>();
        ImageModel imageModel = new ImageModel();
        imageModel.setUri(urlAfter);
        imageModels.add(imageModel);
        viewModel.startEnhance(imageModels, "retouch", 1);
        helper.showWithListener(getSupportFragmentManager(), ResultBeautyPlusActivity.class.getName(), urlAfter, feature, (() -> goPremium()));
    }

    /**
     * Returns the view's on-screen bounds shifted by the gap between the root's measured height
     * and the display height. For example, a 2300 px root on a 2400 px display gives an offset of
     * -100, moving the rect up by 100 px.
     */
    private Rect calculateTooltipRect(Context context, View view, View rootView) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        Rect rectWithOffset = new Rect(x, y, x + width, y + height);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int rootViewHeightNow = rootView.getMeasuredHeight();
        int heightOffset = rootViewHeightNow - metrics.heightPixels;
        rectWithOffset.offset(0, heightOffset);

        return rectWithOffset;
    }

    /**
     * Hands the current item's URLs and size to ResultToolActivity and closes this page, which
     * also runs the cleanup in finish.
     */
    private void openToolActivity() {
        Intent intent = new Intent(this, ResultToolActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("image_after", currentItem.getUrlAfter());
        intent.putExtra("image_before", currentItem.getUrlBefore());
        intent.putExtra("image_width", currentItem.getSize().getWidth());
        intent.putExtra("image_height", currentItem.getSize().getHeight());
        startActivityWithLog(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        finish();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addImagesToResults(List<AiphotoResponse> aiphotoResponses) {
        System.out.println("convertImagesData" + aiphotoResponses.size());
        ImageResponse imageResponse = aiphotoResponses.get(0).getImages().get(0);
        for (ResultItem resultItem : resultItems)
            resultItem.setSelected(false);

        // With two rows already listed, the new label ends in size + 1 = 3.
        ResultItem resultItem = new ResultItem(getString(R.string.result) + " " + (resultItems.size() + 1),
                imageResponse.getUrlBefore(), imageResponse.getUrl(), imageResponse.getSize(), true);
        resultItems.add(resultItem);
        currentItem = resultItem;
        adapter.notifyDataSetChanged();
        SizeImage sizeImage = resultItem.getSize();
        // One-element arrays give the anonymous Runnable writable slots for the computed size.
        int[] finalWidth = new int[]{0};
        int[] finalHeight = new int[]{0};
        int width = sizeImage.getWidth();
        int height = sizeImage.getHeight();
        // Posted because llPreview reports its measured size only after layout.
        binding.llPreview.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams;
                // Landscape or square images fill the width: a 4000x3000 image in a 1080 px wide
                // area becomes 1080x810.
                if (width >= height) {
                    finalWidth[0] = binding.llPreview.getMeasuredWidth();
                    finalHeight[0] = finalWidth[0] * height / width;
                    layoutParams = new LinearLayout.LayoutParams(finalWidth[0], finalHeight[0]);
                } else {

                    // Portrait images fill the height and are then clamped to the width: 3000x4000
                    // in 1080x1600 first gives 1200x1600, which is too wide, so it becomes
                    // 1080x1440.
                    finalHeight[0] = binding.llPreview.getMeasuredHeight();
                    finalWidth[0] = finalHeight[0] * width / height;
                    if (finalWidth[0] > binding.llPreview.getMeasuredWidth()) {

                        finalWidth[0] = binding.llPreview.getMeasuredWidth();
                        finalHeight[0] = finalWidth[0] * height / width;
                    }
                    layoutParams = new LinearLayout.LayoutParams(finalWidth[0], finalHeight[0]);
                }
                layoutParams.gravity = Gravity.CENTER;
                binding.flPreview.setLayoutParams(layoutParams);
                binding.ibasPreview.loadImages(resultItem.getUrlBefore(), resultItem.getUrlAfter(), previewHelper, null, feature, finalWidth[0], finalHeight[0]);
                binding.ibasPreview.setFlipBackVisibility(false);
                // The tooltip comes after the preview has its size, so its position reflects the
                // final layout.
                showTooltip();
            }
        });
        // The save bar is pointed at the new result; the user's Save action writes it.
        toolSaver.setup(resultItem.getUrlAfter(), sizeImage.getWidth(), sizeImage.getHeight(), feature, null, "a08_Result_Page");
    }

    private void logInterstitialPaid(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.preview_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    private void goPremium() {
        openPremium("result_beauty");
    }

    /**
     * Row clicks: a negative position, such as RecyclerView's no-position value, is ignored.
     * Otherwise the selection moves to the tapped row, and the preview and save bar follow it.
     */
    private void onResultSelected(RecyclerView parent, int position, View v) {
        if (position >= 0) {
            for (ResultItem resultItem : resultItems)
                resultItem.setSelected(false);
            currentItem = resultItems.get(position);
            currentItem.setSelected(true);
            adapter.notifyDataSetChanged();

            binding.ibasPreview.setImageUrls(currentItem.getUrlBefore(), currentItem.getUrlAfter());
            toolSaver.setImageUri(currentItem.getUrlAfter());
        }
    }

    /**
     * The back image opens the same InfoDialog instead of closing the page.
     */
    private void onInfoClick(View view) {
        showProcessingDialog();
    }

    @Override
    public void finish() {
        if (this.processAndDelete) {
            for (AiphotoResponse response : aiphotoResponses) {
                File file = new File(response.getImages().get(0).getUrlBefore().replace("file://", ""));
                if (file.exists())
                    file.delete();
            }
            this.processAndDelete = false;
        }
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager.getInstance().putBoolean("tooltip_show_ai_avatar", true);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a08_Result_Page", new Bundle());
        binding = BeautyPlusResultBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);
        // The view model gets this activity as its context before any job can start.
        viewModel.setContext(this);
        setContentView(binding.getRoot());
        binding.adViewContainer.setVisibility(AppUtils.showBannerAds && ConsentManager.getInstance().canShowAds() ? View.VISIBLE : View.GONE);
        binding.ibasPreview.setSize("large");
        // toolSaver, previewHelper and the adapter must exist before addImagesToResults, which
        // sets up toolSaver, passes previewHelper to the preview and notifies the adapter.
        toolSaver = new ViewAIToolSave(this);
        previewHelper = new AdHelper(this);

        processAndDelete = getIntent().getBooleanExtra("process_and_delete", false);
        feature = getIntent().getStringExtra("feature");
        // Unchecked cast of the serialized extra. A null or empty list skips the first row and
        // leaves currentItem null.
        aiphotoResponses = (List<AiphotoResponse>) getIntent().getSerializableExtra("images");
        System.out.println("XXXXXXXXXXXX_images" + new Gson().toJson(aiphotoResponses));
        adapter = new ResultAdapter(this, resultItems);
        binding.rvResult.setAdapter(adapter);

        ItemClickSupport.get(binding.rvResult).setOnItemClickListener((parent, position, v) -> onResultSelected(parent, position, v));

        if (aiphotoResponses != null && !aiphotoResponses.isEmpty()) {
            addImagesToResults(aiphotoResponses);
        }

        // The banner and the placeholder get 90 dp on tablets and 60 dp elsewhere, reserving the
        // space before any ad arrives.
        binding.adViewContainer.getLayoutParams().height = AppUtils.dpToPx(AppUtils.isTablet ? 90.0f : 60.0f);
        binding.adViewContainer.requestLayout();

        binding.showCase.fakeAdsViewContainer.getLayoutParams().height = AppUtils.dpToPx(AppUtils.isTablet ? 90.0f : 60.0f);
        binding.showCase.fakeAdsViewContainer.requestLayout();

        binding.showCase.fakeAdsViewContainer.setVisibility(AppUtils.showBannerAds && ConsentManager.getInstance().canShowAds() ? View.VISIBLE : View.GONE);

        // Created before the observers below, since both observer callbacks use it.
        helper = new ProcessingHelper();

        binding.btnSave.setOnClickListener(this::onSaveClick);
        binding.imgBack.setOnClickListener(this::onInfoClick);
        binding.itemResultClose.setOnClickListener(this::onHelpClick);
        binding.itemResultSaveChange.setOnClickListener(this::onToolClick);
        binding.imgFeedback.setOnClickListener(this::onFeedbackClick);
        // feature is dereferenced here, so the intent has to supply it; enhance and colorize hide
        // the header.
        if (feature.equals("enhance") || feature.equals("colorize")) {
            binding.tvResultHeader.setVisibility(View.GONE);
        } else {
            binding.tvResultHeader.setVisibility(View.VISIBLE);

        }
        viewModel.getResponses().observe(this, this::onResultsChanged);
        viewModel.getStatus().observe(this, this::onProcessFailed);
        binding.btnGenerate.setOnClickListener(this::onPreviewClick);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so that its window does not outlive the activity, and the
        // pending ad poll is removed so that it does not run after destruction.
        if (rewardDialog != null && rewardDialog.isShowing())
            rewardDialog.dismiss();

        if (bannerAdView != null)
            bannerAdView.destroy();

        handler.removeCallbacks(waitForAdTask);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here and resumed in onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium status is re-read on every resume, so coming back from a purchase hides the ad
        // containers and closes the reward dialog.
        premium = SessionManager.getInstance().getPremium();
        if (premium == null) {
            if (AppUtils.useAdMob) {
                // Without consent the method returns before any banner, rewarded, interstitial or
                // native preload is requested.
                if (!ConsentManager.getInstance().canShowAds()) {
                    return;
                }

                // The AdMob banner view is built once; later resumes only resume it.
                if (bannerAdView != null) {
                    bannerAdView.resume();
                } else {
                bannerAdView = new AdView(this);
                binding.adViewContainer.addView(bannerAdView);
                binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Sizing waits for this pass because setBannerAdSize reads the laid-out
                        // container.
                        if (!bannerLaidOut) {
                            bannerLaidOut = true;
                            AppUtils.setBannerAdSize(ResultBeautyPlusActivity.this, binding.adViewContainer, bannerAdView);
                            bannerAdView.setLayoutParams(
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                            bannerAdView.setAdUnitId(getString(R.string.result_banner_ad_unit_id));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAdView.loadAd(adRequest);
                            bannerAdView.setOnPaidEventListener(adValue -> {
                                logBannerPaid(adValue);
                            });
                        }
                    }

                    private void logBannerPaid(AdValue adValue) {
                        AppUtils.logAdRevenue(analytics, getString(R.string.result_banner_ad_unit_id), adValue, AdFormat.BANNER);
                    }
                });
                }
            } else {
                // On the other network, AdManager delivers a banner view to addMaxBanner.
                AdManager.getInstance().loadBanner(this, getString(R.string.applovin_result_banner_ad_unit_id), this::addMaxBanner);
            }
            // Preloading here lets a cached ad be shown at once when the user saves or previews.
            loadRewardedAd();
            loadInterstitialAd();
            NativeAdHelper.INSTANCE.preload(this);
        } else {
            binding.adViewContainer.setVisibility(View.GONE);
            binding.showCase.fakeAdsViewContainer.setVisibility(View.GONE);
            if (rewardDialog != null && rewardDialog.isShowing())
                rewardDialog.dismiss();
        }
    }

    /**
     * Static helper used for every screen launch in this class. It writes one fixed debug log
     * line, ignores a null intent and then starts the activity.
     */
    public static void startActivityWithLog(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
