/*
 * Shows a picture with an adjustable blurred background: the original is drawn blurred behind the
 * sharp foreground image, a seek bar sets the blur radius, and a capture view over both is what
 * gets saved. For non-premium users, saving goes through a chooser dialog. Watching an ad saves at
 * once, waits up to about ten seconds for a rewarded ad and shows it. When the ad closes or cannot
 * show, scheduleSavedRedirect polls the save view's static result until it can open SavedActivity.
 * Premium users save on a worker thread and reach the same redirect. onResume re-reads the premium
 * state each time and, when not premium, loads the reward ad and a banner from AdMob or AppLovin.
 */
package mobi.miveza.dalnotro.ui.blurbg;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdFormat;

import app.media.AdManager;
import app.maxads.MaxAdManager;
import app.maxads.RewardAdListener;

import app.base.BaseActivity;

import app.ui.binding.BlurBackgroundBinding;

import consent.ConsentManager;

import app.dialog.AdHelper;
import app.dialog.SaveChooserDialog;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.media.AppUtils;

import session.SessionManager;

import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

import viewmodel.BlurBgViewModel;

public class BlurBgActivity extends BaseActivity {
    Logger logger = Logger.getLogger(BlurBgActivity.class.getName());
    /**
     * URL of the foreground image shown sharp, taken from the first image of the "images" extra;
     * it stays empty when that extra is missing or empty.
     */
    private String imageUrl = "";
    /**
     * URL the background is drawn from through Glide, blurred; it comes from the same image
     * response as imageUrl.
     */
    private String imageUrlBefore = "";
    BlurBackgroundBinding binding;
    /**
     * Pixel size of the shown picture area, worked out in onCreate from the image's aspect ratio
     * and passed to the save view.
     */
    private int displayWidth = 0;
    private int displayHeight = 0;
    private AdHelper loadingDialog;
    /**
     * Set on the first global layout after the AdMob banner view is added, so sizing and the ad
     * request happen once even though the layout listener stays registered.
     */
    private boolean bannerLoaded = false;
    private AdView adView;
    private SaveChooserDialog saveDialog;
    /**
     * Loaded AdMob rewarded ad, or null; loadRewardAd skips loading while one is held.
     */
    RewardedAd rewardedAd;
    /**
     * Loaded AppLovin rewarded ad; cleared when it is hidden, fails to display or fails to load,
     * so the next onResume requests a new one.
     */
    MaxRewardedAd maxRewardedAd;
    /**
     * Set when either network fails to load a reward ad, and read by RewardCheckRunnable to stop
     * waiting. Nothing in this class sets it back to false, so after one failure later checks end
     * at the first poll.
     */
    boolean rewardLoadFailed;
    private BlurBgViewModel viewModel;

    /**
     * Both handlers use the no-argument constructor while the activity is constructed on the main
     * thread, so they post to the main looper; this lets the premium save thread call
     * scheduleSavedRedirect while its UI work still runs on the main thread.
     */
    Handler checkHandler = new Handler();
    /**
     * The pending reward poll; RewardCheckRunnable reposts and removes this exact instance, so it
     * is assigned before the first post.
     */
    Runnable rewardCheckRunnable;

    private Handler redirectHandler = new android.os.Handler();
    private Runnable redirectRunnable;
    /**
     * Checks at once, then every 500 ms, for the save view's static saved URI. On success it opens
     * SavedActivity with that URI and finishes; otherwise it keeps the loading dialog up. Each
     * call replaces redirectRunnable, and the removeCallbacks inside only removes the latest one.
     */
    private void scheduleSavedRedirect() {
        redirectRunnable = new Runnable() {
            @Override
            public void run() {
                if (ViewAIToolSave.savedImageUri != null) {
                    loadingDialog.dismiss();
                    redirectHandler.removeCallbacks(redirectRunnable);
                    Intent intent = new Intent(BlurBgActivity.this, SavedActivity.class);
                    intent.putExtra("image_uri", ViewAIToolSave.savedImageUri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    // Finishing takes this editor off the back stack, so going back from
                    // SavedActivity does not return here.
                    finish();
                } else {
                    if (ViewAIToolSave.saveFailed) { loadingDialog.dismiss(); return; } // the save failed (its toast told): stop waiting
                    loadingDialog.show();
                    redirectHandler.postDelayed(redirectRunnable, 500);
                }
            }
        };
        redirectHandler.postDelayed(redirectRunnable, 0);
    }
    private FirebaseAnalytics firebaseAnalytics;
    private Premium premium;

    /**
     * Back-arrow handler: instead of leaving, it offers to save, passing true as the dialog's
     * banner flag.
     */
    private void onSaveButtonClick(View view)
    {
        showSaveDialog(true);
    }

    /**
     * Receives each banner view delivered by the AppLovin load and puts it in the same container
     * the AdMob banner uses.
     */
    private void addApplovinBanner(MaxAdView adView) {
        binding.adViewContainer.addView(adView);
    }

    /**
     * Watch-ad path: the save runs first, then the dialog shows its waiting state and polling for
     * a rewarded ad starts one second later. The redirect begins only after the ad closes, fails
     * to show, or turns out to be absent (see showRewardAd).
     */
    private void onSaveWatchAdClick(View view) {
        firebaseAnalytics.logEvent("a11_Blurbg_Page_Save_Watch_Ad", new Bundle());
        // Run here: saveImage clears the saved-URI static before the redirect can read it.
        new ProcessAfterWatchAdRunnable(this).run();

        saveDialog.setWaitingVisible(true);

        rewardCheckRunnable = new RewardCheckRunnable(BlurBgActivity.this);
        checkHandler.postDelayed(rewardCheckRunnable, 1000);
    }

    /**
     * Opens the premium screen; when the user comes back, onResume sees the new premium state and
     * dismisses this dialog.
     */
    private void onSaveGoProClick(View view) {
        firebaseAnalytics.logEvent("a11_Blurbg_Page_Save_Go_Pro", new Bundle());
        openPremium("blurbg");
    }

    /**
     * Path with no ad: the dialog closes, the image is saved on the main thread and redirect
     * polling starts right away.
     */
    private void onSaveProClick(View view) {
        firebaseAnalytics.logEvent("a11_Blurbg_Page_Save_Pro", new Bundle());
        saveDialog.dismiss();
        loadingDialog.show();
        new ProcessAfterPurchaseRunnable(this).run();
        scheduleSavedRedirect();
    }

    /**
     * Reports each paid event of the AdMob rewarded ad as rewarded-format revenue under its ad
     * unit id.
     */
    private void onRewardPaidEvent(AdValue adValue) {
        AppUtils.logAdRevenue(firebaseAnalytics, getString(R.string.blurbg_save_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }

    /**
     * Loads a rewarded ad for the network in AppUtils.adNetwork into rewardedAd or maxRewardedAd;
     * an ad already held is reused, not reloaded. For AppLovin this listener also drives the
     * outcome of showing: hiding the ad or failing to display it starts the saved redirect.
     */
    private void loadRewardAd() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(BlurBgActivity.this, getString(R.string.blurbg_save_reward_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            rewardedAd = null;
                            // Lets RewardCheckRunnable stop waiting at its next check instead of
                            // polling the full ten seconds.
                            rewardLoadFailed = true;
                            firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_FailedToLoad", new Bundle());
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            rewardedAd = ad;
                            BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Loaded", new Bundle());
                        }
                    });
        }
        else {
            if (maxRewardedAd != null) {
                return;
            }

            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_blurbg_save_reward_ad_unit_id), new RewardAdListener() {
                @Override
                public void onAdDisplayed() {
                    AppUtils.fullScreenAdShowing = true;
                    BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Showed", new Bundle());
                }

                @Override
                public void onAdHidden() {
                    maxRewardedAd = null;
                    BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Closed", new Bundle());

                    AppUtils.fullScreenAdShowing = false;
                    scheduleSavedRedirect();
                }

                @Override
                public void onAdLoaded(MaxRewardedAd ad) {
                    maxRewardedAd = ad;
                    BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Loaded", new Bundle());
                }

                @Override
                public void onAdLoadFailed() {
                    maxRewardedAd = null;
                    rewardLoadFailed = true;
                    BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_FailedToLoad", new Bundle());
                }

                @Override
                public void onAdDisplayFailed(MaxError error) {
                    maxRewardedAd = null;
                    BlurBgActivity.this.firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_FailedToShow", new Bundle());
                    scheduleSavedRedirect();
                }
            });
        }
    }

    /**
     * Builds a new chooser on each call and wires its three actions to this class. The dialog is
     * given the banner container, its loading text, the AdMob banner and whether the user is
     * premium. The parameter shadows the field of the same name.
     */
    private void showSaveDialog(Boolean bannerLoaded) {
        saveDialog = new SaveChooserDialog(this, binding.adViewContainer, binding.tvLoadingAds, adView, bannerLoaded, premium != null,  "a11_Blurbg_Page");
        saveDialog.getWatchAdButton().setOnClickListener(this::onSaveWatchAdClick);
        saveDialog.getPrimaryButton().setOnClickListener(this::onSaveGoProClick);
        saveDialog.getSaveTextView().setOnClickListener(this::onSaveProClick);
        saveDialog.show();
    }

    /**
     * Called by RewardCheckRunnable once an ad is ready or waiting ends; the image save was
     * already started by onSaveWatchAdClick. With AdMob and a loaded ad, it shows the ad and
     * redirects on dismiss or show failure. Otherwise it shows a ready AppLovin ad, whose listener
     * redirects, or redirects at once.
     */
    final void showRewardAd() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }

        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Closed", new Bundle());
                        AppUtils.fullScreenAdShowing = false;
                        scheduleSavedRedirect();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_FailedToShow", new Bundle());
                        scheduleSavedRedirect();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AppUtils.fullScreenAdShowing = true;
                        firebaseAnalytics.logEvent("a11_Blurbg_Save_Reward_Showed", new Bundle());
                    }
                });

                rewardedAd.setOnPaidEventListener(this::onRewardPaidEvent);

                // No reward listener is passed, so the save and redirect do not depend on the
                // reward being earned.
                rewardedAd.show(this, null);
                return;
            }
        }

        // Also reached when the network is AdMob but no AdMob ad was loaded; then only a held,
        // ready AppLovin ad would be shown.
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        } else scheduleSavedRedirect(); // no ad to show: the picture is saved all the same
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("a11_blurbg_page", new Bundle());

        binding = BlurBackgroundBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(BlurBgViewModel.class);
        setContentView(binding.getRoot());
        // The container is hidden unless banner ads are enabled app-wide. Its height is fixed at
        // 60 dp, or 90 dp on tablets, before any banner arrives.
        binding.adViewContainer.setVisibility(AppUtils.showBannerAds ? View.VISIBLE : View.GONE);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = binding.adViewContainer.getLayoutParams();
        float adHeight = 60f;
        if (AppUtils.isTablet)
            adHeight = 90f;
        ((LinearLayout.LayoutParams) layoutParams).height = AppUtils.dpToPx(adHeight);
        binding.adViewContainer.requestLayout();

        loadingDialog = new AdHelper(this);

        // Sizes from the extras are defaults. When the "images" list has an entry, the first
        // response's first image supplies both URLs and overrides the size.
        List<AiphotoResponse> images = (List<AiphotoResponse>) getIntent().getSerializableExtra("images");
        Integer imageWidth = getIntent().getIntExtra("image_width", 0);
        Integer imageHeight = getIntent().getIntExtra("image_height", 0);
        if (images != null && images.size() > 0) {
            AiphotoResponse aiphotoResponse = images.get(0);
            ImageResponse imageResponse = aiphotoResponse.getImages().get(0);
            imageUrl = imageResponse.getUrl();
            imageUrlBefore = imageResponse.getUrlBefore();
            imageWidth = imageResponse.getSize().getWidth();
            imageHeight = imageResponse.getSize().getHeight();
        }
        SizeImage size = new SizeImage(imageWidth, imageHeight);
        logger.info("imageUri: " + imageUrl);

        // Progress is set while the default maximum still applies, then the range becomes 1 to 25;
        // 10 matches the radius of the initial blur below. setMin needs API level 26.
        binding.seekBar.setProgress(10);
        binding.seekBar.setMax(25);
        binding.seekBar.setMin(1);
        // BlurTransformation takes a radius and a sampling factor; sampling 3 downscales before
        // blurring, and the radius later follows the seek bar.
        Glide.with(this).load(imageUrlBefore).apply(RequestOptions.bitmapTransform(
                new BlurTransformation(10, 3)
        ))
        .into(binding.imgBlurBackground);

        // The loading dialog covers the screen until the foreground image loads or fails; both
        // listener methods return false, so Glide still puts the result or error on the view.
        loadingDialog.show();

        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                loadingDialog.dismiss();
                return false;
            }
        }).into(binding.imgBlurObject);

        // The expand view gets the foreground URL and the original image size, not the on-screen
        // size.
        binding.viewAiToolExpand.configure(imageUrl, "blurbg", imageWidth, imageHeight, false, "a11_blurbg_page");

        // Landscape images fill the screen width. For a 1600 by 1200 image on a 1080-pixel-wide
        // screen, the area is 1080 by 1080*1200/1600 = 810 pixels (integer division), centered.
        // All three layered views get these params.
        if (size.getWidth() > size.getHeight())
        {
            displayWidth = displayMetrics.widthPixels;
            displayHeight = displayWidth * size.getHeight() / size.getWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, displayHeight);
            params.gravity = Gravity.CENTER;
            binding.imgBlurBackground.setLayoutParams(params);
            binding.imgBlurObject.setLayoutParams(params);
            binding.viewCapture.setLayoutParams(params);
            binding.viewAiToolSave.setup(imageUrl, displayWidth, displayHeight, "blurbg", binding.viewCapture, "a11_blurbg_page");
        }
        else { // height >= width
            // Portrait or square images wait for layout, so the background view's measured height
            // is known; that height sets the area and the width follows the ratio, clamped to the
            // screen. Example: measured 1500, image 1000 by 1200 gives width 1250; on a 1080
            // screen that becomes width 1080 and height 1080*1200/1000 = 1296. Only the foreground
            // and capture views are resized here.
            binding.imgBlurBackground.post(new Runnable() {
                @Override
                public void run() {
                    displayHeight = binding.imgBlurBackground.getMeasuredHeight();
                    displayWidth = displayHeight * size.getWidth() / size.getHeight();
                    if (displayWidth > displayMetrics.widthPixels) {
                        displayWidth = displayMetrics.widthPixels;
                        displayHeight = displayWidth * size.getHeight() / size.getWidth();
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, displayHeight);
                    params.gravity = Gravity.CENTER;
                    binding.imgBlurObject.setLayoutParams(params);
                    binding.viewCapture.setLayoutParams(params);
                    binding.viewAiToolSave.setup(imageUrl, displayWidth, displayHeight, "blurbg", binding.viewCapture, "a11_blurbg_page");
                }
            });

        }

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("RemoveObjActivity", "progress: " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The background is reloaded only when the drag ends, not on every progress change,
            // using the seek bar value as the blur radius.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Glide.
                        with(BlurBgActivity.this).
                        load(imageUrlBefore).
                        apply(RequestOptions.bitmapTransform(
                                new BlurTransformation(seekBar.getProgress(), 3)
                        ))
                        .into(binding.imgBlurBackground);
            }
        });

        binding.viewAiToolSave.setOnClickViewListener(new ViewAIToolSave.OnClickViewListener() {
            @Override
            public void onExpand() {
                // Expanding swaps the save bar for the expand view and hides the blur controls;
                // onCollapse below restores all three.
                binding.viewAiToolSave.setVisibility(View.GONE);
                binding.viewAiToolExpand.setVisibility(View.VISIBLE);
                binding.viewBlurTool.setVisibility(View.GONE);
            }

            @Override
            public void onSave() {
                // Premium users save on a new thread; scheduleSavedRedirect posts to the
                // main-looper handler, so the dialog and navigation still run on the main thread.
                // Everyone else gets the chooser with false as its banner flag.
                if (premium != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            binding.viewAiToolSave.saveImage(null, "");
                            scheduleSavedRedirect();
                        }
                    }).start();
                }
                else {
                    showSaveDialog(false);
                }
            }
        });

        binding.viewAiToolExpand.setOnClickViewListener(new ViewAiToolExpand.OnClickViewListener() {
            @Override
            public void onCollapse() {
                binding.viewAiToolSave.setVisibility(View.VISIBLE);
                binding.viewAiToolExpand.setVisibility(View.GONE);
                binding.viewBlurTool.setVisibility(View.VISIBLE);
            }
        });

        // Press and hold to compare: ACTION_DOWN shows the unblurred original behind the
        // foreground, and ACTION_UP restores the blur at the current seek bar value. Returning
        // true claims the gesture, so the up event arrives here.
        binding.imgFlipback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Glide.
                            with(BlurBgActivity.this).
                            load(imageUrlBefore).
                            apply(RequestOptions.bitmapTransform(
                                    new BlurTransformation(binding.seekBar.getProgress(), 3)
                            ))
                            .into(binding.imgBlurBackground);
                }
                else
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Glide.
                            with(BlurBgActivity.this).
                            load(imageUrlBefore).
                            into(binding.imgBlurBackground);
                }
                return true;
            }
        });

        binding.imgBack.setOnClickListener(this::onSaveButtonClick);
        // System back goes to the same chooser as the back arrow; the lambda returns Unit because
        // the callback is a Kotlin function type.
        app.media.BackPressKtKt.addBackCallback(this, () -> { showSaveDialog(true); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public void onDestroy() {
        // The AdMob banner follows the activity lifecycle: it is paused in onPause, resumed in
        // onResume and destroyed here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Premium is read again on each resume, so coming back from the premium screen hides the
        // banner and closes an open chooser.
        premium = SessionManager.getInstance().getPremium();
        if (premium != null) { // Premium
            binding.adViewContainer.setVisibility(View.GONE);
            if (saveDialog != null && saveDialog.isShowing())
                saveDialog.dismiss();
        }
        else {
            // The reward ad is requested on either network only when consent allows ad requests.
            if (ConsentManager.getInstance().canRequestAds()) loadRewardAd();
            if (AppUtils.useAdMob) {
                // Admob banner
                if (!ConsentManager.getInstance().canRequestAds()) // User has not consented to ads yet
                    return;

                // The AdMob banner view is created and added once, and later resumes only resume
                // it. Its size, ad unit and request wait until the container has been laid out.
                if (adView == null) {
                    adView = new AdView(this);
                    binding.adViewContainer.addView(adView);

                    binding.adViewContainer.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener is never removed and fires on every layout
                                    // pass, so this flag limits the setup to the first one.
                                    if (!bannerLoaded) {
                                        bannerLoaded = true;

                                        AppUtils.setBannerAdSize(BlurBgActivity.this, binding.adViewContainer, adView);

                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                                Gravity.BOTTOM | Gravity.CENTER
                                        );
                                        adView.setLayoutParams(params);
                                        adView.setAdUnitId(getString(R.string.blurbg_banner_ad_unit_id));

                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        adView.setOnPaidEventListener(adValue -> {
                                            AppUtils.logAdRevenue(firebaseAnalytics, getString(R.string.blurbg_banner_ad_unit_id),
                                                    adValue, AdFormat.BANNER);
                                        });
                                    }
                                }
                            });

                } else {
                    adView.resume();
                }
            }
            else // Applovin max banner
                AdManager.getInstance().loadBanner(this,  getString(R.string.applovin_blurbg_banner_ad_unit_id),
                        (adView) -> {
                            addApplovinBanner(adView);
                });
        }
    }
}
