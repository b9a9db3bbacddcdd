/*
 * Shows the before and after images of an image tool result and lets the user hold the preview to
 * compare them, save the result, or move on to other tools. onCreate reads the image paths, sizes
 * and feature from the intent and fits the preview to the image's aspect ratio. onResume re-reads
 * the premium state, sets up a banner and preloads a rewarded ad for either AdMob or the MAX
 * network. Non-premium saves go through a save dialog, where watching an ad starts a background
 * save, polls until an ad is loaded and shows it. After that, openSavedPageDelayed polls
 * ViewAIToolSave's static save result before opening the saved page.
 */
package mobi.miveza.dalnotro.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AdManager;
import app.maxads.MaxAdManager;
import app.maxads.RewardAdListener;
import app.base.BaseActivity;
import app.ui.binding.ActivityResultToolBinding;
import consent.ConsentManager;
import app.dialog.AdHelper;
import app.dialog.InfoDialog;
import app.dialog.ProcessingHelper;
import app.dialog.ChoiceDialog;
import app.dialog.OptionDialog;
import app.nativeads.NativeAdHelper;
import ads.AdFormat;
import session.SessionManager;
import app.media.AppUtils;

import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;
import mobi.miveza.dalnotro.ui.premium.PremiumActivity;
import mobi.miveza.dalnotro.ui.removeobj.RemoveObjActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

public class ResultToolActivity extends BaseActivity {

    /**
     * Used only to log rewarded ad dismissal for both ad networks.
     */
    private final Logger logger = Logger.getLogger(ResultToolActivity.class.getName());

    private ActivityResultToolBinding binding;
    private AdView bannerAdView;

    /**
     * The global layout listener fires on every layout pass, so this flag makes the banner get
     * sized, configured and loaded only on the first pass.
     */
    private boolean bannerLoaded = false;
    private FirebaseAnalytics analytics;
    /**
     * Re-read on every onResume. Null means the user is not premium, which gates saving in
     * onSaveClick and tool access in onFeatureSelected.
     */
    private Premium premium;
    private ViewAIToolSave aiToolSaveView;
    private InfoDialog infoDialog;
    private OptionDialog unlockDialog;

    private ChoiceDialog saveDialog;
    /**
     * Set by the AdMob load callback and cleared after the ad is dismissed or fails to show. While
     * it is non-null, loadRewardAd returns early, and the poll in showSaveDialog treats the ad as
     * ready.
     */
    @Nullable
    private RewardedAd rewardedAd;

    /**
     * MAX counterpart of rewardedAd, set and cleared by the listener passed in loadRewardAd.
     */
    @Nullable
    private MaxRewardedAd maxRewardedAd;

    private AdHelper progressDialog;

    /**
     * Name of the tool that produced the result, used in analytics event names and passed to the
     * save view.
     */
    private String feature;

    /**
     * Path of the processed image. It is the one saved and the one handed on to other tools.
     * imageBefore is only shown in the preview.
     */
    private String imageAfter;
    private String imageBefore;

    private ProcessingHelper resultHelper;

    /**
     * Pixel size of the result from the intent, defaulting to 0. It drives the preview aspect
     * ratio and is forwarded to the saved page and other tools.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    /**
     * Set each time the user chooses to watch an ad in the save dialog. rewardLoadFailed is reset
     * at the start of each load and set by either network's failure callback, so the poll can stop
     * waiting.
     */
    private Runnable rewardPollTask;
    private Handler rewardPollHandler = new Handler();
    private boolean rewardLoadFailed = false;

    // Waits until the saved image uri is available, then opens the saved page
    private void openSavedPageDelayed() {
        // Re-posts itself every 500 ms until the save either yields a uri or reports failure,
        // showing the progress dialog on each pending tick.
        savedPageTask = new Runnable() {
            @Override
            public void run() {
                // Reads the static save state of ViewAIToolSave rather than a callback, which is
                // why this task polls.
                if (ViewAIToolSave.savedImageUri != null) {
                    progressDialog.dismiss();
                    // Clears any pending repeat of the current task before leaving this screen.
                    savedPageHandler.removeCallbacks(savedPageTask);
                    Intent intent = new Intent(ResultToolActivity.this, SavedActivity.class);
                    intent.putExtra("image_uri", ViewAIToolSave.savedImageUri);
                    intent.putExtra("image_width", imageWidth);
                    intent.putExtra("image_height", imageHeight);
                    safedkStartActivity(ResultToolActivity.this, intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    // Finishing means returning from the saved page does not land back on this
                    // result.
                    finish();
                } else if (ViewAIToolSave.saveFailed) {
                    // On a failed save, polling stops and the user stays on this page with the
                    // dialog closed.
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                    savedPageHandler.postDelayed(savedPageTask, 500);
                }
            }
        };
        // Posting even with no delay moves the first check onto the handler's thread. This matters
        // because onSaveClick calls this method from a background thread, while the dialog and
        // startActivity must run on the main thread.
        savedPageHandler.postDelayed(savedPageTask, 0);
    }

    private Runnable savedPageTask;
    /**
     * Created with the no-argument constructor during field setup, so it binds to the looper of
     * the thread constructing the activity, the main thread.
     */
    private Handler savedPageHandler = new Handler();

    /**
     * Registered as a field initializer because the launcher must exist before the activity
     * starts. Only PREMIUM_RESULT_CODE reopens the save dialog. Any other result leaves the page
     * as it was.
     */
    ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null && result.getResultCode() == AppUtils.PREMIUM_RESULT_CODE) {
                        showSaveDialog();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager.getInstance().putBoolean("tooltip_show_ai_avatar", true);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a08_Result_Page", new Bundle());

        binding = ActivityResultToolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Initial visibility comes from a global flag. onResume hides the container again for
        // premium users or when ads may not be shown.
        binding.adViewContainer.setVisibility(AppUtils.showBannerAds ? View.VISIBLE : View.GONE);
        aiToolSaveView = new ViewAIToolSave(this);
        progressDialog = new AdHelper(this);
        feature = getIntent().getStringExtra("feature");
        imageAfter = getIntent().getStringExtra("image_after");
        imageBefore = getIntent().getStringExtra("image_before");
        imageWidth = getIntent().getIntExtra("image_width", 0);
        imageHeight = getIntent().getIntExtra("image_height", 0);
        // The after image is given to the save view here, and again through setup in
        // setupResultImage.
        aiToolSaveView.setImageUri(imageAfter);

        LinearLayout.LayoutParams adViewContainerLayoutParams = (LinearLayout.LayoutParams) binding.adViewContainer.getLayoutParams();
        // Banner slot is 90 dp on tablets and 60 dp otherwise, converted to pixels.
        adViewContainerLayoutParams.height = AppUtils.dpToPx(AppUtils.isTablet ? 90f : 60f);
        binding.adViewContainer.requestLayout();
        resultHelper = new ProcessingHelper();
        binding.btnSave.setOnClickListener(this::onSaveClick);
        binding.imgBack.setOnClickListener(this::onInfoClick);
        binding.imgFlipback.setOnTouchListener(this::onImageTouch);
        setupResultImage();
        setupClickListeners();
    }

    private void setupResultImage() {
        // One-element arrays let the anonymous Runnable write the computed size, since captured
        // locals must be effectively final.
        final int[] width = {0};
        final int[] height = {0};
        // Posted so the preview container has been measured before its size is read.
        binding.llPreview.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params;
                // Wide or square images fill the width. For example, a 2000x1000 image in a 1080
                // px wide preview gets height 1080*1000/2000 = 540.
                if (imageWidth >= imageHeight) {
                    width[0] = binding.llPreview.getMeasuredWidth();
                    height[0] = width[0] * imageHeight / imageWidth;
                    params = new LinearLayout.LayoutParams(width[0], height[0]);
                } else {
                    // Tall images first fill the height. For example, a 1000x2000 image in a 1200
                    // px tall preview gets width 600. If the preview is only 500 px wide, width is
                    // clamped to 500 and height recomputed to 1000. Integer division truncates.
                    height[0] = binding.llPreview.getMeasuredHeight();
                    width[0] = height[0] * imageWidth / imageHeight;
                    if (width[0] > binding.llPreview.getMeasuredWidth()) {
                        width[0] = binding.llPreview.getMeasuredWidth();
                        height[0] = width[0] * imageHeight / imageWidth;
                    }
                    params = new LinearLayout.LayoutParams(width[0], height[0]);
                }
                params.gravity = Gravity.CENTER;
                binding.flPreview.setLayoutParams(params);
                Glide.with(ResultToolActivity.this)
                        .load(imageBefore)
                        .into(binding.imgBefore);
                Glide.with(ResultToolActivity.this)
                        .load(imageAfter)
                        .into(binding.imgAfter);
            }
        });
        // Runs right away, not after layout, so the save view is ready before any save click.
        aiToolSaveView.setup(imageAfter, imageWidth, imageHeight, feature, null, "a08_Result_Page");
    }

    /**
     * Each card in the more-tools section maps to one fixed feature string handled by
     * onFeatureSelected.
     */
    private void setupClickListeners() {
        binding.moreTool.cvEnhance.setOnClickListener(this::onEnhanceClick);
        binding.moreTool.cvBrighten.setOnClickListener(this::onBrightenClick);
        binding.moreTool.cvCartoon.setOnClickListener(this::onCartoonClick);
        binding.moreTool.cvColorize.setOnClickListener(this::onColorizeClick);
        binding.moreTool.cvDehaze.setOnClickListener(this::onDehazeClick);
        binding.moreTool.cvDescratch.setOnClickListener(this::onDescratchClick);
        binding.moreTool.cvRemoveObj.setOnClickListener(this::onRemoveObjClick);
    }

    private void onEnhanceClick(View view) {
        onFeatureSelected("enhance");
    }

    private void onBrightenClick(View view) {
        onFeatureSelected("brighten");
    }

    private void onCartoonClick(View view) {
        onFeatureSelected("cartoon");
    }

    private void onColorizeClick(View view) {
        onFeatureSelected("colorize");
    }

    private void onDehazeClick(View view) {
        onFeatureSelected("dehaze");
    }

    private void onDescratchClick(View view) {
        onFeatureSelected("descratch");
    }

    private void onRemoveObjClick(View view) {
        onFeatureSelected("removeobj");
    }

    private void onInfoClick(View view) {
        showInfoDialog();
    }

    // While pressed, hide the result image so the original shows through
    private boolean onImageTouch(View v, MotionEvent event) {
        // Only DOWN and UP change visibility. Other actions such as MOVE leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.imgAfter.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.imgAfter.setVisibility(View.GONE);
        }
        // Consuming the event makes sure the later UP of the same gesture is delivered here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops pending save or reward polls so they cannot show dialogs or start activities after
        // the activity is gone.
        savedPageHandler.removeCallbacks(savedPageTask);
        rewardPollHandler.removeCallbacks(rewardPollTask);
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the AdMob banner while the activity is in the background. It is resumed in
        // onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here so a purchase made on a premium screen takes effect as soon as the user
        // returns.
        premium = SessionManager.getInstance().getPremium();
        if (premium == null) {
            if (ConsentManager.getInstance().canShowAds()) {
                if (AppUtils.useAdMob) {
                    // AdMob branch: the first resume creates and attaches the banner, and later
                    // resumes only resume it.
                    NativeAdHelper.INSTANCE.preload(this);
                    if (bannerAdView != null) {
                        bannerAdView.resume();
                    } else {
                    bannerAdView = new AdView(this);
                    binding.adViewContainer.addView(bannerAdView);
                    // Sizing waits for the container's layout. The listener is never removed, so
                    // bannerLoaded keeps later passes from doing anything.
                    binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (!bannerLoaded) {
                                        bannerLoaded = true;
                                        AppUtils.setBannerAdSize(ResultToolActivity.this, binding.adViewContainer, bannerAdView);
                                        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
                                        bannerAdView.setAdUnitId(getString(R.string.result_banner_ad_unit_id));
                                        bannerAdView.loadAd(new AdRequest.Builder().build());
                                        // Each paid event is reported with the result banner unit
                                        // id and the banner format.
                                        bannerAdView.setOnPaidEventListener((AdValue adValue) -> {
                                            reportBannerRevenue(adValue);
                                        });
                                    }
                                }

                                private void reportBannerRevenue(AdValue adValue) {
                                    AppUtils.logAdRevenue(analytics,getString(R.string.result_banner_ad_unit_id), adValue,AdFormat.BANNER);
                                }
                            }
                    );
                    }
                }else {
                    // For the other network, the banner is loaded through AdManager and its view
                    // is attached by addMaxBannerView when ready. This runs on every resume in
                    // this branch.
                    AdManager.getInstance().loadBanner(this, getString(R.string.applovin_result_banner_ad_unit_id), this::addMaxBannerView);
                }
                // Preloads the rewarded ad so it is likely ready when the user saves. loadRewardAd
                // skips the load if an ad is already held.
                loadRewardAd();
            } else {
                binding.adViewContainer.setVisibility(View.GONE);
            }
        } else {
            // For premium users the banner is hidden, and an open save dialog is closed because
            // saving no longer requires an ad.
            binding.adViewContainer.setVisibility(View.GONE);
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        }
    }

    private void addMaxBannerView(MaxAdView maxAdView) {
        binding.adViewContainer.addView(maxAdView);
    }

    /**
     * Reports rewarded ad revenue with the AdMob reward unit id and the rewarded format.
     */
    private void reportRewardRevenue(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.result_save_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }

    private void loadRewardAd() {
        // The rewarded network is chosen by AppUtils.adNetwork, separately from the useAdMob flag
        // that picks the banner network.
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) {
                return;
            }
            if (!ConsentManager.getInstance().canShowAds()) {
                return;
            }
            // Reset before each attempt so the poll in showSaveDialog waits on this load rather
            // than a past failure.
            rewardLoadFailed = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.result_save_reward_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            rewardedAd = null;
                            rewardLoadFailed = true;
                            analytics.logEvent("a08_Result_Reward_FailedToLoad", new Bundle());
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            analytics.logEvent("a08_Result_Reward_Loaded", new Bundle());
                            rewardedAd = ad;
                        }
                    });
        } else {
            // This branch does not check consent itself. The poll in showSaveDialog stops waiting
            // once consent is no longer given.
            if (maxRewardedAd != null) {
                return;
            }
            rewardLoadFailed = false;
            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_result_reward_ad_unit_id), new RewardAdListener() {
                @Override
                public void onAdLoaded(MaxRewardedAd ad) {
                    analytics.logEvent("a08_Result_Reward_Loaded", new Bundle());
                    maxRewardedAd = ad;
                }

                @Override
                public void onAdLoadFailed() {
                    maxRewardedAd = null;
                    rewardLoadFailed = true;
                    analytics.logEvent("a08_Result_Reward_FailedToLoad", new Bundle());
                }

                @Override
                public void onAdDisplayFailed(MaxError error) {
                    // Failing to show and closing the ad both clear the ad and go to the saved
                    // page, which opens once the save started in onWatchAd completes.
                    maxRewardedAd = null;
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                    openSavedPageDelayed();
                }

                @Override
                public void onAdHidden() {
                    // Global flag marking that a full-screen ad is on screen. It is set on display
                    // and cleared on hide, matching the AdMob callbacks in showRewardAd.
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());
                    logger.info("onAdDismissedFullScreenContent");
                    maxRewardedAd = null;
                    openSavedPageDelayed();

                }

                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }
            });
        }
    }

    private void onFeatureSelected(String feature) {
        // Remove object opens for every user, premium or not, with the result image as its input.
        // The other tools need premium or go through the unlock dialog.
        if (feature.equals("removeobj")) {
            analytics.logEvent("a08_Result_Page_" + feature, new Bundle());
            Intent intent = new Intent(this, RemoveObjActivity.class);
            intent.putExtra("image_uri", imageAfter);
            intent.putExtra("image_width", imageWidth);
            intent.putExtra("image_height", imageHeight);
            intent.putExtra("feature", feature);
            safedkStartActivity(this,intent);
        } else {
            if (premium != null) {
                analytics.logEvent("a08_Result_Page_" + feature, new Bundle());
                // Finishes so that going back from the editor does not return to this result.
                AppUtils.openEditor(this, feature, imageAfter, imageWidth, imageHeight, false);
                finish();
            } else {
                showUnlockDialog(feature);
            }
        }
    }

    private void onSaveClick(View view) {
        analytics.logEvent("a08_Result_Page_Save_Click", new Bundle());
        if (premium != null) {
            // Premium users save without ads. The save runs off the main thread, and
            // openSavedPageDelayed moves the follow-up back onto the main handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    analytics.logEvent("a08_Result_Page_Save_" + feature + "_Pro", new Bundle());
                    aiToolSaveView.saveImage(null, "");
                    openSavedPageDelayed();
                }
            }).start();
        } else {
            // When the remote flag is on, the premium screen is pushed instead of the save dialog
            // only once, tracked by a session flag. Premium3Activity is the default, and
            // Premium2Activity is used when the new UI flag is set.
            if (AppUtils.premiumPushAfterClickSave && !SessionManager.getInstance().getBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE")) {
                Intent intent = new Intent(this, Premium3Activity.class);
                if (AppUtils.premiumNewUi) {
                    intent = new Intent(this, Premium2Activity.class);
                }
                intent.putExtra("from", "click_save");
                // Launched for a result so that a purchase, reported as PREMIUM_RESULT_CODE,
                // brings the user straight to the save dialog.
                premiumLauncher.launch(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
                // Marked after launching so every later save click goes directly to the save
                // dialog.
                SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
            } else {
                showSaveDialog();
            }
        }
    }

    private void showSaveDialog() {
        // Prevents stacking a second save dialog over one that is already open.
        if (saveDialog != null && saveDialog.isShowing()) {
            return;
        }
        saveDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onGoPro() {
                analytics.logEvent("a08_Result_Page_Go_Pro", new Bundle());
                openPremium("result_tool");
            }

            @Override
            public void onWatchAd() {
                analytics.logEvent("a08_Result_Page_Save_" + feature + "_Watch_Ad", new Bundle());
                // The save starts in parallel with the ad, so the image is usually written by the
                // time the ad closes and openSavedPageDelayed runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        aiToolSaveView.saveImage(null, "");
                    }
                }).start();
                // Starts a load in case no ad was preloaded. The call returns early if an ad is
                // already held.
                loadRewardAd();
                // Poll every second until a rewarded ad is loaded, then show it
                rewardPollTask = new Runnable() {
                    @Override
                    public void run() {
                        // If an ad arrives after 2.5 s, the checks at 1 s and 2 s re-post, and the
                        // check at 3 s shows the ad. A failed load or lost consent skips the ad
                        // and goes to the saved page.
                        if (rewardedAd != null || maxRewardedAd != null) {
                            showRewardAd();
                            rewardPollHandler.removeCallbacks(rewardPollTask);
                        } else if (rewardLoadFailed || !ConsentManager.getInstance().canShowAds()) {
                            openSavedPageDelayed();
                        } else {
                            rewardPollHandler.postDelayed(rewardPollTask, 1000);
                        }
                    }
                };
                // The first check happens one second after the user chooses to watch an ad.
                rewardPollHandler.postDelayed(rewardPollTask, 1000);
            }
        });
        saveDialog.show();
    }

    private void showInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }
        infoDialog = new InfoDialog(this);
        infoDialog.show();
    }

    private void showUnlockDialog(String feature) {
        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }
        // In this dialog, the watch-ad choice opens the editor straight away, and only the go-pro
        // choice leads to the premium screen.
        unlockDialog = new OptionDialog(ResultToolActivity.this, feature, new OptionDialog.OptionCallback() {
            @Override
            public void onGoPro() {
                openPremium("result_tool");
            }

            @Override
            public void onWatchAd() {
                analytics.logEvent("a08_Result_Page_" + feature, new Bundle());
                AppUtils.openEditor(ResultToolActivity.this, feature, imageAfter, imageWidth, imageHeight, false);
                finish();
            }
        });
        unlockDialog.show();
    }

    private void showRewardAd() {
        // Closes the save dialog so it is not left behind the full-screen ad.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        // If both ads are held, the AdMob one is shown.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());
                    logger.info("onAdDismissedFullScreenContent");
                    // Cleared after dismissal so that loadRewardAd can load a fresh one.
                    rewardedAd = null;
                    openSavedPageDelayed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                    rewardedAd = null;
                    openSavedPageDelayed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }
            });
            // Each paid event of the rewarded ad is reported through reportRewardRevenue.
            rewardedAd.setOnPaidEventListener((AdValue adValue) -> {
                reportRewardRevenue(adValue);
            });

            rewardedAd.show(this, null);
        } else {
            // The MAX ad is shown only when it reports ready. Its outcome is handled by the
            // listener passed in loadRewardAd.
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            }
        }
    }

    /**
     * Shared launcher used instead of startActivity directly. It writes a fixed debug log line and
     * ignores a null intent.
     */
    public static void safedkStartActivity(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
