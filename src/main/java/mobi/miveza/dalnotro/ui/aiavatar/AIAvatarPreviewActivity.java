/*
 * Shows the user's photo, lets them pick a gender, and starts server-side AI avatar generation,
 * either on the premium path or on a free path tied to a rewarded ad. On create it resolves the
 * style from the intent's feature and style extras, starts the face-mask request and observes the
 * view model's image, error and mask LiveData. Generate taps that arrive before the mask answer
 * are parked in afterFaceCheck and replayed. On the free path, processing and a one-second poll
 * for a loaded AdMob or AppLovin rewarded ad start together. The flags imageLoaded, pendingResult
 * and AppUtils.fullScreenAdShowing decide whether the loaded result, the ad's close callback or
 * onResume moves the flow on.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;

import app.maxads.MaxAdManager;
import app.maxads.RewardAdListener;

import consent.ConsentManager;

import session.SessionManager;

import ads.AdFormat;

import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;

import app.ui.binding.AIAvatarPreviewBinding;
import app.ui.binding.SheetBinding;

import app.dialog.ProcessingHelper;

import app.base.BaseActivity;

import cartoon.CartoonViewModel;

public class AIAvatarPreviewActivity extends BaseActivity {
    /**
     * View binding for the screen, created in onCreate before any view is touched.
     */
    private AIAvatarPreviewBinding binding;
    private FirebaseAnalytics analytics;
    Logger logger = Logger.getLogger(AIAvatarPreviewActivity.class.getName());
    private CartoonViewModel cartoonViewModel;
    private ProcessingHelper processingHelper;
    /**
     * The style sent to processing and passed on to the result screen; onCreate picks it, and it
     * stays null only when the feature's style list is empty, in which case processWithRewardAd
     * starts no processing.
     */
    private CartoonAI cartoonAI = null;
    /**
     * Photo path from the "image_uri" extra; it is the before image, the input to processing and
     * the "image_before" extra of the result screen.
     */
    private String imageUri = "";
    /**
     * Stays null until the mask observer fires, and stays null after that when no face was found,
     * which blocks both processing paths.
     */
    private String maskUri = null;
    /** Whether get_mask has answered; a generate tapped before then waits for it (afterFaceCheck). */
    private boolean faceChecked = false;
    /**
     * Holds at most one parked action; a later tap before the mask answer replaces it, and the
     * mask observer runs it once and clears it.
     */
    private Runnable afterFaceCheck;
    /**
     * Set when the reward ad closes before the result bitmap has loaded; onResume consumes it and
     * clears it.
     */
    private boolean pendingResult = false;
    /**
     * The global layout listener fires on every layout pass, so this flag makes the before image
     * load only once.
     */
    private boolean initialized = false;
    /**
     * Passed unchanged to every processImage call; nothing in this class changes it from 1.
     */
    private double scale = 1;
    /**
     * The loaded AdMob rewarded ad, or null when none is ready; it is cleared on close or load
     * failure so loadRewardAd fetches a fresh one.
     */
    private RewardedAd rewardAd;
    /**
     * The loaded AppLovin MAX rewarded ad, with the same null meaning as rewardAd.
     */
    private MaxRewardedAd maxRewardAd;
    /**
     * Set once the result bitmap is on screen; showRewardAd then skips the ad and the ad close
     * callbacks open the result directly.
     */
    private boolean imageLoaded = false;
    /**
     * Re-read in every onResume; non-null selects the pro buttons and lets a gender pick start
     * processing at once.
     */
    private Premium premium;
    private String styleName = "";
    /**
     * The default matches the female label that setupGenderSheet puts on the gender button.
     */
    private String gender = "female";
    /** The tool the photo is for ("cartoon", "aiavatar", "hairstyle"): picks the style list. */
    private String feature = "aiavatar";
    /**
     * Posts pollRunnable; every path that ends the flow (error, finish, destroy) removes the poll
     * from it.
     */
    private Handler handler = new Handler();
    /**
     * The current ad poll, replaced on each free generate tap.
     */
    private Runnable pollRunnable;

    private Dialog genderDialog;
    private SheetBinding sheetBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // Logged on every creation of the screen, before any input is read.
        analytics.logEvent("AIAvatar_Processing", new Bundle());
        logger.info("cartoonAISelected:" + cartoonAI);
        binding = AIAvatarPreviewBinding.inflate(getLayoutInflater());
        cartoonViewModel = new ViewModelProvider(this).get(CartoonViewModel.class);
        setContentView(binding.getRoot());
        cartoonViewModel.setAnalytics(analytics);
        // The helper is given startProcessing as its callback, so processing can also start from
        // the processing dialog.
        processingHelper = new ProcessingHelper(() -> startProcessing());
        // getStringExtra gives null when the extra is missing, and that null then reaches Glide
        // and the mask request.
        imageUri = getIntent().getStringExtra("image_uri");
        logger.info("imageUri : " + imageUri);

        styleName = getIntent().getStringExtra("style");
        // The default "aiavatar" is kept unless the caller passes a feature.
        if (getIntent().getStringExtra("feature") != null) {
            feature = getIntent().getStringExtra("feature");
        }
        List<CartoonAI> styles = stylesOf(feature);
        // When a style name is given, cartoonAI becomes the last entry of the feature's list whose
        // name matches. The first style is taken when no name is given or none matches (it stays
        // null only when the list is empty).
        if (styleName != null && !styleName.isEmpty() || styles.size() <= 0) {
            for (CartoonAI cartoon: styles) {
                if (cartoon.getName().equals(styleName)) {
                    cartoonAI = cartoon;
                }
            }
        }
        if (cartoonAI == null && !styles.isEmpty()) {
            cartoonAI = styles.get(0);
        }
        // The before image is loaded on the first layout pass, once the preview frame has been
        // laid out.
        binding.flCartoonPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initialized) {
                    initialized = true;
                    Glide.with(AIAvatarPreviewActivity.this).load(imageUri).into(binding.imgCartoonBefore);
                }
            }
        });
        // Each non-null response starts a fresh result load with a retry count of 0.
        cartoonViewModel.getImageResponse().observe(this, new Observer<ImageResponse>() {
            @Override
            public void onChanged(ImageResponse imageResponse) {
                if (imageResponse != null) {
                    loadResultImage(imageResponse, 0);
                }
            }
        });
        // Any non-OK code resets the buttons, the poll and the processing dialog.
        cartoonViewModel.getErrorCode().observe(this, error_code -> {
            handleErrorCode(error_code);
        });
        // The face area the style is applied in: the server's get_mask answers with it, or with
        // nothing when the photo shows no face.
        cartoonViewModel.getMaskUri().observe(this, uri -> {
            maskUri = uri;
            faceChecked = true;
            if (afterFaceCheck != null) afterFaceCheck.run();
            afterFaceCheck = null;
        });
        // The mask request starts at once, so the face check usually ends before the user taps
        // generate.
        cartoonViewModel.findFaceMask(imageUri);

        binding.imgBack.setOnClickListener(this::onExitClicked);

        // AppUtils.actionButtonNew picks one of two button layouts; both wire their watch-ad and
        // pro buttons to the same two handlers.
        binding.llMainTool.setVisibility(AppUtils.actionButtonNew ? View.GONE : View.VISIBLE);
        binding.llMainTool2.setVisibility(AppUtils.actionButtonNew ? View.VISIBLE : View.GONE);
        binding.btnWatchAd.setContentAndVisibility(getString(R.string.generate),
                getString(R.string.watch_ads), false);
        binding.btnWatchAd2.setContent(getString(R.string.generate),
                getString(R.string.watch_ads), R.drawable.ic_ai_avatar);
        binding.btnWatchAd.setOnClickListener(this::onGenerateTapped);
        binding.btnWatchAd2.setOnClickListener(this::onGenerateTapped);
        binding.btnProcessPro.setContent(getString(R.string.pro) + " " + getString(R.string.generate),
                getString(R.string.better_effect_no_ads), R.drawable.ic_ai_avatar);
        binding.btnProcessPro2.setContentAndVisibility(getString(R.string.button_process_pro_tile),
                getString(R.string.button_process_pro_sub_title), true);

        binding.btnProcessPro.setOnClickListener(this::onProceed);
        binding.btnProcessPro2.setOnClickListener(this::onProceed);

        binding.tvHeader.setText(getString(R.string.ai_avatar));

        // Builds the gender sheet and shows it shortly after the screen opens.
        setupGenderSheet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a purchase made on the premium screen switches to the
        // pro-only buttons on return.
        premium = SessionManager.getInstance().getPremium();
        if (premium != null) {
            binding.btnWatchAd.setVisibility(View.GONE);
            binding.btnWatchAd2.setVisibility(View.GONE);
            binding.btnProcessPro.setVisibility(View.VISIBLE);
            binding.btnProcessPro2.setVisibility(View.VISIBLE);
            binding.llMainTool.setVisibility(View.VISIBLE);
            binding.llMainTool2.setVisibility(View.GONE);
            // The pro layout is forced to 240 dp, and requestLayout applies the new height.
            binding.llMainTool.getLayoutParams().height = AppUtils.dpToPx(240);
            binding.llMainTool.requestLayout();
        } else {
            // Free users get a rewarded ad requested here; loadRewardAd returns early when one is
            // already held.
            loadRewardAd();
        }
        // On return from the ad the processing dialog is shown again while the result loads,
        // unless the server is busy; the flag is cleared either way.
        if (pendingResult) {
            // The same server-busy check appears in handleErrorCode.
            if (cartoonViewModel.getErrorCode().getValue() != null && cartoonViewModel.getErrorCode().getValue() == CartoonViewModel.SERVER_BUSY) { // server busy
                AppUtils.showToast(this, getString(R.string.server_busy_try_again_10s));
            } else {
                processingHelper.showWithImage(getSupportFragmentManager(), AIAvatarPreviewActivity.class.getName(), imageUri, "cartoon");
            }
            pendingResult = false;
        }
    }

    private void startProcessing() {
        // The mask has not answered yet, so this call is parked and the mask observer runs it once
        // the answer arrives.
        if (!faceChecked) { afterFaceCheck = this::startProcessing; return; }
        // A finished face check with a null mask means the photo shows no face.
        if (maskUri != null) {
            processingHelper.showWithImage(getSupportFragmentManager(), PreviewActivity.class.getName(), imageUri, "cartoon");
            // The event name uses the intent's style extra rather than cartoonAI's name.
            analytics.logEvent("AIAvatar_Style_" + styleName, new Bundle());
            cartoonViewModel.processImage(imageUri, maskUri, cartoonAI, scale, gender);
        } else {
            // The toast is posted to the UI thread.
            runOnUiThread(this::showNoFaceError);
        }
    }

    /** The remote style list of the feature: the cartoon tab's, the hairstyles, else the AI avatars. */
    private static List<CartoonAI> stylesOf(String feature) {
        // The feature is never null here, since onCreate only overwrites it with a non-null extra.
        if (feature.equals("cartoon")) return AppUtils.filterStyles;
        if (feature.equals("hairstyle")) return AppUtils.hairStyles;
        return AppUtils.headshotStyles;
    }

    private void setupGenderSheet() {
        // Built once per activity and reused by showGenderSheet and setGender.
        genderDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        sheetBinding = SheetBinding.inflate(getLayoutInflater());

        genderDialog.setContentView(sheetBinding.getRoot());
        // The immersive flags keep the sheet from bringing the system bars back.
        genderDialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // With FLAG_NOT_FOCUSABLE cleared, the sheet's window can take focus.
        genderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        sheetBinding.btnMale.setOnClickListener(this::onMaleClicked);
        sheetBinding.btnFemale.setOnClickListener(this::onFemaleClicked);

        // The sheet opens 200 ms after setup, and the isFinishing check keeps it from showing on a
        // closing activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    genderDialog.show();
                }
            }
        }, 200);
        // The initial label matches the default gender field.
        binding.btnChooseGender.setText(getString(R.string.gender) + ": " + getString(R.string.female));
        binding.btnChooseGender.setOnClickListener(this::showGenderSheet);
    }

    private void showNoFaceError() {
        AppUtils.showToast(this, getString(R.string.label_ai_not_face));
    }

    private void onMaleClicked(View view) {
        setGender("male");
    }
    private void onFemaleClicked(View view) {
        setGender("female");
    }

    private void showGenderSheet(View view) {
        genderDialog.show();
    }

    /**
     * Null and OK codes are ignored. A busy server gets its own toast and any other code a generic
     * failure toast, then the loading buttons, the poll, the dialog and pendingResult are all
     * reset.
     */
    private void handleErrorCode(Integer errorCode) {
        logger.info("errorCode: " + errorCode);
        if (errorCode != null && errorCode != CartoonViewModel.OK) {
            if (errorCode == CartoonViewModel.SERVER_BUSY) {// server busy
                AppUtils.showToast(this, getString(R.string.server_busy_try_again_10s));
            } else {
                AppUtils.showToast(this, getString(R.string.process_image_failed));
            }
            binding.btnWatchAd.setLoading(false, getString(R.string.generate));
            binding.btnWatchAd2.setLoading(false, getString(R.string.generate));
            // Stopping the poll here keeps an ad from appearing after a failure.
            handler.removeCallbacks(pollRunnable);
            processingHelper.dismiss();
            // Clearing the flag keeps onResume from reopening the dialog for a failed run.
            pendingResult = false;
        }
    }

    private void onExitClicked(View view) {
        analytics.logEvent("AIAvatar_Preview_Exit", new Bundle());
        finish();
    }

    private void showNoFaceErrorNow() {
        AppUtils.showToast(this, getString(R.string.label_ai_not_face));
    }

    private void logPaidEvent(AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.cartoon_reward_ad_unit_id), adValue, AdFormat.REWARDED);

    }

    /**
     * Forwards the result URL, its size, the before photo, the mask and the chosen options to the
     * result screen, then closes this one.
     */
    private void openResultScreen(ImageResponse imageResponse) {
        pendingResult = false;
        // Counts one use under "_ALL_STYLE", the same key onGenerateTapped checks against the free
        // limit; premium results are counted too.
        SessionManager.getInstance().increaseUsage("_ALL_STYLE");
        Intent intent = new Intent(this, AIAvatarResultActivity.class);
        intent.putExtra("image_after", imageResponse.getUrl());
        intent.putExtra("image_before", imageUri);
        intent.putExtra("mask", maskUri);
        intent.putExtra("image_width", imageResponse.getSize().getWidth());
        intent.putExtra("image_height", imageResponse.getSize().getHeight());
        intent.putExtra("style", cartoonAI.getName());
        intent.putExtra("gender", gender);
        intent.putExtra("feature", feature);
        startActivitySafely(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        // The overridden finish also cancels the view model's work and stops the poll.
        finish();
    }

    /**
     * Loads the result URL as a bitmap, and on failure calls itself with count + 1.
     */
    private void loadResultImage(ImageResponse imageResponse, int count) {
        // The count is held in an array so the anonymous target can update it.
        final int[] reloadCount = new int[]{count};
        Glide.with(this)
                .asBitmap().load(imageResponse.getUrl())
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> imageTransition) {
                        // The result replaces the photo in the before view, so the user sees it
                        // behind the ad or dialog.
                        binding.imgCartoonBefore.setImageBitmap(bitmap);
                        imageLoaded = true;
                        logger.info("viewModel.getImageResponse() " + AppUtils.fullScreenAdShowing);

                        // While a full-screen ad is showing, the result is not opened here; the
                        // ad's close callback opens it because imageLoaded is now true.
                        if (!AppUtils.fullScreenAdShowing) {
                            openResultDelayed(imageResponse);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                        // do nothing here
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // retry loading up to 20 times before giving up
                        if (reloadCount[0] < 20) {
                            reloadCount[0] += 1;
                            loadResultImage(imageResponse, reloadCount[0]);
                        } else {
                            processingHelper.dismiss();
                            Bundle bundle = new Bundle();
                            String server = imageResponse.getUrl().replace("http://", "").replace("https://","");
                            bundle.putString("server", server.substring(0, server.lastIndexOf("/")));
                            analytics.logEvent("AIAvatar_Result_Image_Load_Failed", bundle);
                            AppUtils.showToast(AIAvatarPreviewActivity.this, getString(R.string.cannot_load_image));
                        }
                    }

                });
    }

    private void loadRewardAd() {
        logger.info("loadRewardAd: " + rewardAd);

        // AdMob or AppLovin MAX is chosen by AppUtils.adNetwork.
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            // A held ad is kept instead of loading another.
            if (rewardAd != null) {
                return;
            }
            // No AdMob request is made without ad consent.
            if (!ConsentManager.getInstance().canRequestAds()) return;
            RewardedAd.load(this, getString(R.string.cartoon_reward_ad_unit_id),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            rewardAd = null;
                            analytics.logEvent("AIAvatar_Preview_Reward_FailedToLoad", new Bundle());
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            rewardAd = ad;
                            analytics.logEvent("AIAvatar_Preview_Reward_Loaded", new Bundle());
                        }
                    });
        } else {
            if (maxRewardAd != null) {
                return;
            }
            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_cartoon_reward_ad_unit_id), new RewardAdListener() {
                @Override
                public void onAdDisplayed() {
                    // Setting the flag keeps loadResultImage from opening the result while the ad
                    // covers the screen.
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("AIAvatar_Preview_Reward_Showed", new Bundle());

                }

                @Override
                public void onAdHidden() {
                    analytics.logEvent("AIAvatar_Preview_Reward_Closed", new Bundle());
                    // Cleared so the next onResume loads a new ad.
                    maxRewardAd = null;
                    AppUtils.fullScreenAdShowing = false;
                    ImageResponse imageResponse = cartoonViewModel.getImageResponse().getValue();
                    // After a failed run only a toast is shown; otherwise the result opens now if
                    // its bitmap is loaded, or pendingResult defers it to onResume.
                    if (cartoonViewModel.getErrorCode().getValue() != null && cartoonViewModel.getErrorCode().getValue() == CartoonViewModel.FAILED) {
                        AppUtils.showToast(AIAvatarPreviewActivity.this, getString(R.string.process_image_failed));
                    } else {
                        if (imageLoaded) {
                            openResultDelayed(imageResponse);
                        } else {
                            pendingResult = true;
                        }
                    }
                }

                @Override
                public void onAdLoaded(MaxRewardedAd maxRewardedAd) {
                    maxRewardAd = maxRewardedAd;
                    analytics.logEvent("AIAvatar_Preview_Reward_Loaded", new Bundle());
                }

                @Override
                public void onAdLoadFailed() {
                    maxRewardAd = null;
                    analytics.logEvent("AIAvatar_Preview_Reward_FailedToLoad", new Bundle());
                }

                @Override
                public void onAdDisplayFailed(MaxError maxError) {
                    maxRewardAd = null;
                    analytics.logEvent("AIAvatar_Preview_Reward_FailedToShow", new Bundle());
                }
            });

        }
    }

    /**
     * Stores the gender, marks the chosen sheet button with bg_border_gray and the others with
     * bg_button_gender, and updates the button label.
     */
    private void setGender(String gender) {
        this.gender = gender;
        if (gender.equals("male")) {
            sheetBinding.btnOther.setBackground(getDrawable(R.drawable.bg_button_gender));
            sheetBinding.btnMale.setBackground(getDrawable(R.drawable.bg_border_gray));
            sheetBinding.btnFemale.setBackground(getDrawable(R.drawable.bg_button_gender));
            binding.btnChooseGender.setText(getString(R.string.gender) + ": " + getString(R.string.male));
        } else if (gender.equals("female")) {
            sheetBinding.btnOther.setBackground(getDrawable(R.drawable.bg_button_gender));
            sheetBinding.btnMale.setBackground(getDrawable(R.drawable.bg_button_gender));
            sheetBinding.btnFemale.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.btnChooseGender.setText(getString(R.string.gender) + ": " + getString(R.string.female));
        } else {
            sheetBinding.btnOther.setBackground(getDrawable(R.drawable.bg_border_gray));
            sheetBinding.btnMale.setBackground(getDrawable(R.drawable.bg_button_gender));
            sheetBinding.btnFemale.setBackground(getDrawable(R.drawable.bg_button_gender));
            binding.btnChooseGender.setText(getString(R.string.gender) + ": " + getString(R.string.other));
        }
        // The sheet closes after each pick.
        genderDialog.dismiss();
        // For premium users picking a gender starts processing right away.
        if (premium != null) {
            onProceed(null);
        }
    }

    /**
     * The view may be null, as setGender calls it that way; non-premium users are sent to the
     * premium screen with the "aiavatar_preview" source.
     */
    private void onProceed(View view) {
        if (premium == null) {
            openPremium("aiavatar_preview");
        } else {
            startProcessing();
        }
    }

    private void onGenerateTapped(View view) {
        // a limit of 0 means unlimited free use, a negative limit means no free use
        if (AppUtils.cartoonLimitUse != 0 && (AppUtils.cartoonLimitUse <= 0 || SessionManager.getInstance().getUsageCount("_ALL_STYLE") >= AppUtils.cartoonLimitUse)) {
            openPremium("aiavatar_preview");
        } else {
            // Null is passed; processing reads the cartoonAI field, and the parameter is only
            // carried into a deferred call.
            processWithRewardAd(null);
        }
    }

    private void processWithRewardAd(CartoonAI cartoonAI) {
        // Parked like startProcessing, keeping the same argument for the replay.
        if (!faceChecked) { afterFaceCheck = () -> processWithRewardAd(cartoonAI); return; }
        if (maskUri != null) {
            logger.info("processWithWatchAd 123");

            // Both button layouts show loading until handleErrorCode resets them.
            binding.btnWatchAd.setLoading(true, getString(R.string.generate));
            binding.btnWatchAd2.setLoading(true, getString(R.string.generate));

            // polls every second until a reward ad is available, then shows it
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (rewardAd == null && maxRewardAd == null) {
                        // Reposts every 1000 ms with no limit; only a loaded ad, an error, finish
                        // or onDestroy stops it.
                        handler.postDelayed(pollRunnable, 1000);
                    } else {
                        showRewardAd();
                        handler.removeCallbacks(pollRunnable);
                    }
                }
            };

            // The first ad check runs one second after the tap.
            handler.postDelayed(pollRunnable, 1000);

            // Processing starts at the same moment as the ad poll, so the result can arrive
            // before, during or after the ad. The flags imageLoaded, pendingResult and
            // AppUtils.fullScreenAdShowing decide which path opens the result.
            if (this.cartoonAI != null) {
                this.cartoonAI.setSelected(false);
                cartoonViewModel.processImage(imageUri, maskUri, this.cartoonAI, scale, gender);
                analytics.logEvent("AIAvatar_Style_" + this.cartoonAI.getName(), new Bundle());
                // A reminder toast appears 3 seconds after processing starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(AIAvatarPreviewActivity.this, getString(R.string.ai_is_processing));
                    }
                }, 3000);
            }
        } else {
            runOnUiThread(this::showNoFaceErrorNow);
        }
    }

    private void showRewardAd() {
        logger.info("show reward 123");
        // Once the result has loaded, no ad is shown; the poll has already stopped by then.
        if (imageLoaded) {
            return;
        }
        // The AdMob ad is shown only while the AdMob network is selected.
        if (rewardAd != null && AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    analytics.logEvent("AIAvatar_Preview_Reward_Closed", new Bundle());
                    rewardAd = null;
                    // Clearing the flag here lets a result that loads later open directly.
                    AppUtils.fullScreenAdShowing = false;
                    ImageResponse imageResponse = cartoonViewModel.getImageResponse().getValue();
                    // Same decision as the MAX close callback: a toast after a failed run,
                    // otherwise open now or defer to onResume.
                    if (cartoonViewModel.getErrorCode().getValue() != null && cartoonViewModel.getErrorCode().getValue() == CartoonViewModel.FAILED) {
                        AppUtils.showToast(AIAvatarPreviewActivity.this, getString(R.string.process_image_failed));
                    } else {
                        if (imageLoaded) {
                            openResultDelayed(imageResponse);
                        } else {
                            pendingResult = true;
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    analytics.logEvent("AIAvatar_Preview_Reward_FailedToShow", new Bundle());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("AIAvatar_Preview_Reward_Showed", new Bundle());
                }
            });
            rewardAd.setOnPaidEventListener(this::logPaidEvent);
            // No reward listener is passed; the flow continues from the dismiss callback.
            rewardAd.show(AIAvatarPreviewActivity.this, null);
        } else if (maxRewardAd != null) {
            // The MAX ad is shown only when the SDK reports it ready.
            if (maxRewardAd.isReady()) {
                maxRewardAd.showAd();
            }
        }
    }

    /**
     * ProcessingHelper decides when the callback runs; openResultScreen then finishes this
     * activity.
     */
    private void openResultDelayed(ImageResponse imageResponse) {
        processingHelper.startIntervalOrFinish(() -> {
            openResultScreen(imageResponse);
        });
    }

    @Override
    public void finish() {
        this.cartoonViewModel.cancel();
        handler.removeCallbacks(pollRunnable);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The poll is removed again here for teardown that does not pass through finish.
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    /**
     * A null intent is ignored; otherwise the given activity starts it.
     */
    public static void startActivitySafely(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
