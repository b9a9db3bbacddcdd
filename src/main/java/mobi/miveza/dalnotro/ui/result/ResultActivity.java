/*
 * Shows the results of a photo-processing job and lets the user compare, enhance, save or
 * reprocess them. The responses in the intent's "images" extra become ResultItem rows through
 * setItems, and the first row is shown in a before/after slider sized after layout. The enhance
 * tab asks PhotoEnhanceViewModel for a x3 pass. The responses it returns are downloaded one by one
 * on an io thread, then stored as enhancedResponses and shown through onEnhanceTabClick. Saving
 * runs on a worker thread, optionally alongside a rewarded ad. Both save paths end in
 * waitForSavesThenOpen, which polls the items' save URLs before opening SavedActivity.
 */
package mobi.miveza.dalnotro.ui.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.dialog.AdHelper;
import app.dialog.ChoiceDialog;
import app.dialog.OptionDialog;
import app.dialog.ProcessingHelper;
import app.dialog.InfoDialog;
import app.enhance.PhotoEnhanceViewModel;
import app.media.AppUtils;
import app.ui.binding.ResultBinding;

import app.nativeads.NativeAdHelper;

import callback.CancelListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import app.maxads.MaxAdManager;
import app.maxads.RewardAdListener;

import com.bumptech.glide.request.transition.Transition;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;
import mobi.miveza.dalnotro.ui.premium.PremiumActivity;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;
import mobi.miveza.dalnotro.ui.removeobj.RemoveObjActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

import consent.ConsentManager;

import session.SessionManager;

import ads.AdFormat;

/**
 * Displays the processed photo results and lets the user save them or open another tool on them.
 * The results arrive as lists of {@link AiphotoResponse} instances whose images are then
 * downloaded as Bitmap instances.
 */

public class ResultActivity extends BaseActivity {

	/**
	 * Used for the info lines written when previews load and when a rewarded ad is dismissed.
	 */
	private Logger logger = Logger.getLogger(ResultActivity.class.getName());
	
	/**
	 * Set in onCreate; all analytics calls below go through it.
	 */
	private FirebaseAnalytics analytics;
	
	/**
	 * Holds the loaded AdMob rewarded ad. It is cleared after the ad is dismissed or fails to
	 * show, so the next save loads a new one.
	 */
	private RewardedAd rewardedAd;
	/**
	 * Holds the AppLovin rewarded ad when the other ad network is configured. Its listener, not a
	 * separate show callback, clears it.
	 */
	private MaxRewardedAd maxRewardedAd;

	/**
	 * Inflated in onCreate before setContentView; every view access below goes through it.
	 */
	private ResultBinding binding;

    /**
     * The "feature" intent extra. Each branch in onCreate, onResume and onEnhanceTabClick calls
     * equals on it, so the extra must be present.
     */
    private String feature;
	
	/**
	 * The row shown in the slider. It is set only by selectItem, and the single-image save and the
	 * editor launches read it.
	 */
	private ResultItem selectedItem;
	/**
	 * Configured by selectItem with the selected result's after URL and size, and then used to
	 * write images to storage.
	 */
	private ViewAIToolSave saveView;

	private PhotoEnhanceViewModel viewModel;
	
	/**
	 * Used as the busy indicator during the save wait, and handed to the slider while its images
	 * load.
	 */
	private AdHelper loadingDialog;

	/**
	 * Recreated on each showSaveDialog call that finds no dialog showing; onResume and
	 * showRewardAd dismiss it.
	 */
	private ChoiceDialog saveDialog;

	/**  The responses delivered by the view model.  */
    private List<AiphotoResponse> responses;

    /**
     * The repeating rewarded-ad check. It is kept in a field so it can repost itself and so
     * onDestroy can cancel it.
     */
    private Runnable adPollRunnable;
    /**
     * Set true by either network's load-failure callback and reset at the start of each load
     * attempt. It tells the ad poll to stop waiting.
     */
    private boolean rewardLoadFailed;

    /**
     * One ResultItem per response of the version currently shown. setItems rebuilds it, and the
     * save poll counts its save URLs.
     */
    private List<ResultItem> items = new ArrayList<>();

    private InfoDialog helpDialog;

    /**
     * The current save poll. waitForSavesThenOpen replaces it on each call, and onDestroy cancels
     * it.
     */
    private Runnable savePollRunnable;
    /**
     * Shows processing and error UI and gates callbacks through startIntervalOrFinish.
     */
    private ProcessingHelper imageProcessor;
    /**
     * Taken from the "process_and_delete" extra. When true, finish deletes the input files once.
     */
    private Boolean deleteAfterFinish;
    private OptionDialog featureDialog;

    /**
     * Re-read in onResume; null means a free user and decides every premium branch below.
     */
    private Premium premium;
    /**
     * The responses passed in by the caller; their count is the target the save poll waits for.
     */
    private List<AiphotoResponse> originalResponses = new ArrayList<>();
    /**
     * Stays null until the enhanced previews have all downloaded. Once it is non-null, the enhance
     * tab just switches to it.
     */
    private List<AiphotoResponse> enhancedResponses = null;

    /**
     * Created with the activity on the main thread, so the ad poll runs there.
     */
    private Handler uiHandler = new Handler();
    
    @Override

    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // Stores the "tooltip_show_ai_avatar" flag as true in the session on every visit to this
        // screen.
        SessionManager.getInstance().putBoolean("tooltip_show_ai_avatar", true);

        //Firebase
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a08_Result_Page", new Bundle());

        binding = ResultBinding.inflate(getLayoutInflater());

        viewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);
        viewModel.setContext(this);

        setContentView(binding.getRoot());

        binding.previewSlider.setSize("large");

        saveView = new ViewAIToolSave(this);

        loadingDialog = new AdHelper(this);

        // getBooleanExtra returns a primitive, so the Boolean field is never null and finish can
        // unbox it.
        deleteAfterFinish = getIntent().getBooleanExtra("process_and_delete", false);

        feature = getIntent().getStringExtra("feature");

        //Get the processed images passed in by the caller
        //noinspection unchecked
        originalResponses = (List<AiphotoResponse>) getIntent().getSerializableExtra("images");

        if (originalResponses != null && !originalResponses.isEmpty()) {
            setItems(originalResponses);
        }

        imageProcessor = new ProcessingHelper();

        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.backLayout.setOnClickListener(this::onHelpClick);
        // The "ai_hugging" result skips the slider and the version tabs and shows only the first
        // image of the first response in a plain image view.
        if (feature.equals("ai_hugging")) {
            binding.versionsLayout.setVisibility(View.INVISIBLE);
            binding.previewSlider.setVisibility(View.GONE);
            binding.resultImage.setVisibility(View.VISIBLE);

            Glide.with(this).asBitmap().load(originalResponses.get(0).getImages().get(0).getUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            binding.resultImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else if (feature.equals("enhance")) {
            binding.resultHeaderText.setVisibility(View.GONE);
            binding.versionsLayout.setVisibility(View.VISIBLE);

            binding.version3Button.setOnClickListener(this::onEnhanceTabClick);
            binding.version1Button.setOnClickListener(this::showOriginalImages);

            binding.headerProText.setOnClickListener(this::onEnhanceTabClick);
        } else {
            binding.resultHeaderText.setVisibility(View.VISIBLE);
            binding.versionsLayout.setVisibility(View.GONE);
        }

        //Observe the list of ResponseItems from view model.
        viewModel.getResponses().observe(this, this::onResponsesChanged);

        //Observe the processing status from view model.
        viewModel.getStatus().observe(this, this::onProcessFailed);

        bindFeatureButtons();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending save and ad polls so they cannot start activities or show dialogs after
        // destruction.
        pollHandler.removeCallbacks(savePollRunnable);
        uiHandler.removeCallbacks(adPollRunnable);

        // Dismisses a showing dialog before the window is torn down.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }

        super.onDestroy();
    }

    private void onHelpClick(View view) {
        showHelpDialog();
    }

    private void onResponsesChanged(List<AiphotoResponse> list) {

        // Kept in a field because loadPreviews and onBitmapLoaded both read the latest list.
        this.responses = list;

        loadPreviews();
    }

        /**
         * Loads the preview images asynchronously and sequentially.
         */
    @SuppressLint("CheckResult")
    private void loadPreviews() {

        // With no list or an empty list there is nothing to download.
        if (responses == null) return;

        if (responses.isEmpty()) return;

        // Emits the responses in list order. Each inner fromCallable runs on the same io thread,
        // so downloads happen one after another.
        Observable.create(emitter -> {
                for (AiphotoResponse response : responses) {
                    emitter.onNext(response);
                }
                emitter.onComplete();
            })
        .subscribeOn(Schedulers.io())             //Background thread.

        .flatMap(response -> {
            return loadPreviewBitmap((AiphotoResponse) response); //Blocking download image Bitmap.
        })
        .observeOn(AndroidSchedulers.mainThread())

        .subscribe(pair -> onPreviewLoaded((Pair) pair), Throwable::printStackTrace);
    }

    /**
     * Makes a single preview acquisition into a single step first retrieving Bitmap from ImageResponse.
     * If a fail is invoked the response pair returns a null Bitmap.
     */
    private ObservableSource<Pair<Bitmap, AiphotoResponse>> loadPreviewBitmap(AiphotoResponse response) {

        // Only the first image of each response is previewed.
        final String url = response.getImages().get(0).getUrl();

        //Blocking Bitmap download.
        return Observable.fromCallable(() -> {
                // Glide's submit().get() blocks the current io thread until the bitmap is decoded
                // or fails.
                Bitmap bitmap = Glide.with(ResultActivity.this)
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get();

                return new Pair<>(bitmap, response);
            })
            .onErrorResumeNext(throwable -> {
                return Observable.just(new Pair<>(null, response));
            });
    }

    /**
     * Handles a downloaded preview. A failed download is retried until the response
     * has failed ten times, after which the failure is reported.
     */
    private void onPreviewLoaded(Pair pair) throws Exception {

        // A non-null bitmap means the download succeeded.
        if (pair.first != null) {
            onBitmapLoaded((Bitmap) pair.first, (AiphotoResponse) pair.second);
        } else {
            ((AiphotoResponse) pair.second).countPreview++;
            // On the tenth failure of the same response, the retries stop and the failure is
            // reported.
            if (((AiphotoResponse) pair.second).countPreview >= 10) {
                imageProcessor.startIntervalOrFinish(() -> {
                    Bundle bundle = new Bundle();
                    String server = ((AiphotoResponse) pair.second).getImages().get(0).getUrl()
                            .replace("http://", "")
                            .replace("https://", "");
                    bundle.putString("server", server.substring(0, server.lastIndexOf("/")));

                    // Premium and free users log the failure under different event names.
                    if (premium != null) {
                        analytics.logEvent("Vip_Image_Load_Failed", bundle);
                    } else {
                        analytics.logEvent("a06_Preview_Image_Load_Failed", bundle);
                    }

                    AppUtils.showToast(ResultActivity.this, getString(R.string.process_image_failed));
                });
            } else {
                loadPreviews();
            }
        }
    }

    private void onBitmapLoaded(@NonNull Bitmap bitmap, AiphotoResponse response) {

        logger.info("onBitmapLoaded bitmap: " + bitmap);

        System.out.println("JACKYload imageloaded" + bitmap);
        // Marks the first image of this response as loaded.
        response.getImages().get(0).setLoaded(true);

        logger.info("onBitmapLoaded bitmap imagesResponse.size(): " + responses.size());
        logger.info("onBitmapLoaded bitmap images.size(): " + AppUtils.selectedImages.size());

        // Runs after each successful download. When the view model's list has as many responses as
        // the input, the enhanced results are handed to showEnhancedResults.
        if (originalResponses.size() == responses.size()) {
            imageProcessor.startIntervalOrFinish(() -> showEnhancedResults());
        }
    }

    /**
     * Handles a statusEvent instance.  If the <tt>status</tt> is non-zero (i.e., an error), 
     * the appropriate error message is displayed
     * 
     * @param status the operational status of the process
     */
    private void onProcessFailed(Integer status) {
        
        // Null and 0 mean success and are ignored.
        if (status != null && status != 0) {
            imageProcessor.showErrorDialog();

            AppUtils.showToast(this, getString(R.string.process_image_failed));
        }
        
    }

    /**
     * Premium users save right away. Others are shown the premium screen once,
     * after that the save dialog.
     */
    private void onSaveClick(View v) {

        analytics.logEvent("a08_Result_Page_Save_Click", new Bundle());

        // Premium users save at once on a worker thread. The save poll then posts to the
        // main-thread pollHandler.
        if (premium != null) {
            new Thread(this::saveAllImages).start();
        }
        else if (AppUtils.premiumPushAfterClickSave && !SessionManager.getInstance().getBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE")) {
            Intent intent = new Intent(this, Premium3Activity.class);

            // Premium2Activity replaces Premium3Activity when the new premium UI flag is set.
            if (AppUtils.premiumNewUi) {
                intent = new Intent(this, Premium2Activity.class);
            }

            intent.putExtra("from", "click_save");

            // resultLauncher reopens the save dialog if the premium screen returns
            // PREMIUM_RESULT_CODE.
            resultLauncher.launch(intent);

            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);

            SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
        }
        else {
            // Every other free-user save goes through the ad-or-pro choice.
            showSaveDialog(false);
        }
    }

    private void showOriginalImages(View v) {
        // Highlights the original tab and clears the x3 tab before swapping the rows back to the
        // input responses.
        binding.version1Button.setBackground(getDrawable(R.drawable.bg_header_button_version));
        binding.version3Button.setBackground(null);

        setItems(originalResponses);
    }

    /**
     * Package-private so EnhanceRunnable can call it. The view argument is not read, so null is
     * accepted.
     */
    final void onEnhanceTabClick(View v) {

        // If the enhanced images are already loaded...
        if (enhancedResponses != null) {

            binding.version1Button.setBackground(null);
            binding.version3Button.setBackground(getDrawable(R.drawable.bg_header_button_version));

            // Display the enhanced result images
            setItems(enhancedResponses);
        }

        // Otherwise, colorize or premium users start the x3 enhancement.
        else if (feature.equals("colorize") || premium != null) {

            List<ImageModel> list = new ArrayList<>();

            // The enhancement input is each original response's before-image URI, not the
            // processed result.
            for (AiphotoResponse response : originalResponses) {
                ImageModel model = new ImageModel();
                model.setUri(response.getImages().get(0).getUrlBefore());
                list.add(model);
            }

            // When the processing UI confirms, this method runs again through EnhanceRunnable. It
            // then switches tabs if enhancedResponses has been set.
            imageProcessor.setListener(new CancelListener() {
                @Override
                public void onConfirm() {
                    runOnUiThread(new EnhanceRunnable(ResultActivity.this));
                }
            });
            // Shows the processing UI with the first original before-image as its picture.
            imageProcessor.showWithImage(getSupportFragmentManager(), PreviewActivity.class.getName(), originalResponses.get(0).getImages().get(0).getUrlBefore(), feature);

            analytics.logEvent("a08_Result_enhance_X3_Process", new Bundle());

            // Requests a x3 enhance. The results come back through the getResponses observer and
            // then loadPreviews.
            viewModel.startEnhance(list, "enhance", 3);

        }
        // Free users are prompted to upgrade to premium.
        else {
            analytics.logEvent("a08_Result_enhance_X3_Go_Pro", new Bundle());

            openPremium(("result"));
        }
    }

    private void showEnhancedResults() {
        // Stores the latest view-model list as the enhanced version. The non-null field is what
        // makes onEnhanceTabClick switch tabs instead of starting another pass.
        enhancedResponses = responses;

        // Posted to the UI thread because the startIntervalOrFinish callback may arrive elsewhere
        // and this touches views.
        runOnUiThread(new EnhanceRunnable(this));
    }

    /**
     * Static nested class with an explicit activity reference; each run re-enters
     * onEnhanceTabClick with a null view.
     */
    private static class EnhanceRunnable implements Runnable {
        final ResultActivity activity;
        EnhanceRunnable(ResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.onEnhanceTabClick(null);
        }

    }

    /**
     * Runs on a worker thread started by onSaveClick.
     */
    private void saveAllImages() {
        analytics.logEvent("a08_Result_Page_Save_" + feature + "_Pro", new Bundle());

        // With several inputs, every row that has no save URL yet is saved, with its index as the
        // name suffix. A single input saves only the selected row.
        if (originalResponses.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getUrlSave() == null) {
                    saveView.saveImage(items.get(i), "" + i);
                }
            }
        }
        else {
            saveView.saveImage(selectedItem, "");
        }

        // Polls until every row reports a save URL, then opens the saved screen.
        waitForSavesThenOpen();
    }

    private void showSaveDialog(Boolean showAd) {

        // Prevents a second dialog from stacking on a showing one.
        if (saveDialog != null && saveDialog.isShowing()) return;

        saveDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onWatchAd() {

                analytics.logEvent("a08_Result_Page_Save_" + feature + "_Watch_Ad", new Bundle());

                loadingDialog.show();

                // The save starts at once on its own thread, while the ad loads and plays.
                new Thread(this::saveImages).start();

                // Returns early if an ad is already loaded, so a preloaded ad from onResume is
                // reused.
                loadRewardedAd();

                // Stored in the activity field so the poll can repost itself and onDestroy can
                // cancel it.
                adPollRunnable = this::pollAdThenShow;
                //Poll until a rewarded ad is ready.
                uiHandler.postDelayed(adPollRunnable, 1000);
            }

            @Override
            public void onGoPro() {
                analytics.logEvent("a08_Result_Page_Go_Pro", new Bundle());

                openPremium("result");
            }

            // Selects rows the same way as saveAllImages, without its analytics event.
            private void saveImages() {
                if (originalResponses.size() > 1) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getUrlSave() == null) {
                            saveView.saveImage(items.get(i), "" + i);
                        }
                    }
                }
                else {
                    saveView.saveImage(selectedItem, "");
                }
            }

            private void pollAdThenShow() {

                // This re-checks every second until either network has a loaded rewarded ad, or none
                // can load. The save started on its own thread keeps running in the meantime.
                if (rewardedAd == null && maxRewardedAd == null && !rewardLoadFailed && ConsentManager.getInstance().canRequestAds()) {
                    uiHandler.postDelayed(adPollRunnable, 1000);
                } else if (rewardedAd == null && maxRewardedAd == null) {
                    // No ad is loaded, and either loading failed or consent does not allow
                    // requests, so the save finishes without an ad.
                    waitForSavesThenOpen();
                } else {
                    // An ad from either network is ready. It is shown, and its close or failure
                    // callbacks continue the save flow.
                    showRewardAd();
                    uiHandler.removeCallbacks(adPollRunnable);
                }
            }

        });

        saveDialog.show();
    }

    private void showHelpDialog() {
        // Only one help dialog is shown at a time.
        if (helpDialog != null && helpDialog.isShowing()) return;

        helpDialog = new InfoDialog(this);

        helpDialog.show();
    }

    private void showFeatureDialog(String feature) {
        // Only one feature dialog is shown at a time.
        if (featureDialog != null && featureDialog.isShowing()) return;

        featureDialog = new OptionDialog(this, feature, new OptionDialog.OptionCallback() {
            @Override
            public void onGoPro() {
                openPremium("result");
            }

            @Override
            public void onWatchAd() {
                analytics.logEvent("a08_Result_Page_" + feature, new Bundle());

                // Opens the editor for the chosen feature on the selected result's after image and
                // size, then closes this screen.
                AppUtils.openEditor(ResultActivity.this, feature, selectedItem.getUrlAfter(), selectedItem.getSize().getWidth(), selectedItem.getSize().getHeight(), false);

                finish();
            }
        });
        featureDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume, so returning from a premium purchase switches this screen to
        // premium behaviour.
        premium = SessionManager.getInstance().getPremium();

        if (premium == null) {
            // Free users get a rewarded ad and a native ad loaded ahead of a save.
            loadRewardedAd();

            NativeAdHelper.INSTANCE.preload(ResultActivity.this);

            // Colorize results hide the pro header. Other features show it to free users.
            binding.headerProText.setVisibility(feature.equals("colorize") ? View.GONE : View.VISIBLE);
        }
        else {
            binding.headerProText.setVisibility(View.GONE);

            // A user who became premium no longer needs the ad-or-pro choice.
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        }
    }

    private void loadRewardedAd() {
        // The network is chosen from AppUtils.adNetwork. AdMob is used only when it equals
        // NETWORK_ADMOB, and any other value uses MaxAdManager.
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            // An ad that is already loaded is kept.
            if (rewardedAd != null) return;

            // Without consent to request ads, nothing loads. The ad poll sees this and stops
            // waiting.
            if (!ConsentManager.getInstance().canRequestAds()) {
                return;
            }

            // Cleared before loading so the poll waits for this attempt's outcome.
            rewardLoadFailed = false;

            // The AdMob load callback only stores the ad or records the failure. Showing is done
            // by showRewardAd.
            RewardedAd.load(this, getString(R.string.result_save_reward_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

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
            // An AppLovin ad that is already loaded is kept.
            if (maxRewardedAd != null) return;

            // Cleared before loading so the poll waits for this attempt's outcome.
            rewardLoadFailed = false;

            // This listener gets both load and display events, so display failure and close also
            // continue the save flow from here.
            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_result_reward_ad_unit_id), new RewardAdListener() {
                @Override
                public void onAdLoaded(MaxRewardedAd rewardedAd) {
                    analytics.logEvent("a08_Result_Reward_Loaded", new Bundle());

                    maxRewardedAd = rewardedAd;
                }

                @Override
                public void onAdLoadFailed() {
                    maxRewardedAd = null;
                    rewardLoadFailed = true;

                    analytics.logEvent("a08_Result_Reward_FailedToLoad", new Bundle());
                }

                @Override
                public void onAdDisplayed() {
                    // Marks a full-screen ad as showing until onAdHidden clears it.
                    AppUtils.fullScreenAdShowing = true;
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }

                @Override
                public void onAdDisplayFailed(MaxError error) {
                    // After a failed display, the ad is dropped and the user still reaches the
                    // saved screen.
                    maxRewardedAd = null;

                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());

                    waitForSavesThenOpen();
                }

                @Override
                public void onAdHidden() {
                    // Clears the full-screen flag set in onAdDisplayed.
                    AppUtils.fullScreenAdShowing = false;

                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());

                    logger.info("onAdDismissedFullScreenContent");

                    // Dropped so the next save loads a new ad.
                    maxRewardedAd = null;

                    waitForSavesThenOpen();
                }
            });
        }
    }

    /**
     * Created on the main thread at construction, so save-poll runs touch views safely even when
     * started from a worker thread.
     */
    private Handler pollHandler = new Handler();

    private void waitForSavesThenOpen() {
        // Checks the save state every 500 ms until all rows are saved or a save fails.
        savePollRunnable = new Runnable() {
            @Override
            public void run() {

                // Counts the rows that already have a save URL.
                int count = 0;

                for (ResultItem item : items) {
                    if (item.getUrlSave() != null) {
                        count++;
                    }
                }

                // Done when the count reaches the number of inputs. For example, with 3 inputs and
                // 2 saved rows the count is 2, so the check runs again.
                if (count == originalResponses.size()) {
                    loadingDialog.dismiss();

                    pollHandler.removeCallbacks(savePollRunnable);

                    Intent intent = new Intent(ResultActivity.this, SavedActivity.class);

                    // A single input passes only the selected row to the saved screen.
                    if (originalResponses.size() == 1) {
                        items.clear();

                        items.add(selectedItem);
                    }

                    // The ArrayList is passed as Serializable for the saved screen's "images"
                    // extra.
                    intent.putExtra("images", (Serializable) items);
                    
                    safedkStartActivity(ResultActivity.this, intent);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);

                    finish();
                }
                else if (ViewAIToolSave.saveFailed) {
                    loadingDialog.dismiss();
                }
                else {

                    // Keeps the busy indicator up on every check while saves are pending.
                    loadingDialog.show();

                    pollHandler.postDelayed(savePollRunnable, 500);
                }
            }
        };

        // The first check is posted with no delay, so an already-finished save opens the saved
        // screen on the next loop turn.
        pollHandler.postDelayed(savePollRunnable, 0);
    }

    private void showRewardAd() {
        // The choice dialog is closed before the full-screen ad appears.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }

        if (rewardedAd != null) {
            // Both a show failure and a close lead to the save poll, so the flow ends on the saved
            // screen whatever happens to the ad.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    AppUtils.fullScreenAdShowing = true;

                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());

                    rewardedAd = null;

                    waitForSavesThenOpen();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    AppUtils.fullScreenAdShowing = false;

                    rewardedAd = null;

                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());

                    logger.info("onAdDismissedFullScreenContent");

                    waitForSavesThenOpen();
                }
            });

            // Each paid event is logged as rewarded-ad revenue.
            rewardedAd.setOnPaidEventListener(value -> onRewardPaid(value));

            // No reward listener is passed. The flow continues only through the full-screen
            // callbacks above.
            rewardedAd.show(ResultActivity.this, null);
        } else if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        }
    }

    private void onRewardPaid(@NonNull AdValue adValue) {
        // Revenue is logged against the AdMob unit id, since only the AdMob ad sets this listener.
        AppUtils.logAdRevenue(analytics, getString(R.string.result_save_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }

    private void setItems(List<AiphotoResponse> list) {
        // Cleared first so switching between original and x3 replaces the rows rather than adding
        // to them.
        items.clear();

        // One item per response (its first image); the first one is selected.
        for (int i = 0; i < list.size(); i++) {
            ImageResponse response = list.get(i).getImages().get(0);

            // Rows are titled "Result 1", "Result 2" and so on from the loop index, and only index
            // 0 starts selected.
            ResultItem item = new ResultItem(getString(R.string.result) + " " + (i + 1),
                    response.getUrlBefore(),
                    response.getUrl(),
                    response.getSize(),
                    i == 0);

            items.add(item);

            // Called right after the first row is added, so items.get(0) exists.
            if (i == 0) selectItem(0);
        }
    }

    private void selectItem(int position) {
        ResultItem item = null;

        // An out-of-range position throws here, leaving item null.
        try {
            item = items.get(position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // No row at that position: a failure toast is shown and the current selection is kept.
        if (item == null) {
            AppUtils.showToast(this, getString(R.string.process_image_failed));

            return;
        }

        // The new row is marked before the previous one is cleared.
        item.setSelected(true);

        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }

        selectedItem = item;

        SizeImage size = item.getSize();

        // One-element arrays let sizePreviewAndBind write back the computed preview size.
        final int[] sampleWidth = {0};
        final int[] sampleHeight = {0};

        final int width = size.getWidth();
        final int height = size.getHeight();

        final ResultItem previewItem = item;

        // Posted so the container has been measured before its size is read.
        binding.previewContainer.post(() -> sizePreviewAndBind(width, height, sampleWidth, sampleHeight, previewItem));
        // The saver is pointed at the selected row right away, before the preview is sized.
        saveView.setup(item.getUrlAfter(), size.getWidth(), size.getHeight(), feature, null, "a08_Result_Page");
    }

    private void sizePreviewAndBind(int width, int height, int[] sampleWidth, int[] sampleHeight, ResultItem item1) {
        LinearLayout.LayoutParams params;

        // Landscape or square images fill the container width. For example, a 1080-wide container
        // and a 4000x3000 image give a height of 1080*3000/4000 = 810.
        if (width >= height) {
            sampleWidth[0] = binding.previewContainer.getMeasuredWidth();
            int newHeight = sampleWidth[0] * height / width;
            sampleHeight[0] = newHeight;

            params = new LinearLayout.LayoutParams(sampleWidth[0], sampleHeight[0]);
        } else {
            // Portrait images fill the container height first. For example, a height of 1200 and a
            // 3000x4000 image give a width of 900.
            sampleHeight[0] = binding.previewContainer.getMeasuredHeight();
            int newWidth = sampleHeight[0] * width / height;
            sampleWidth[0] = newWidth;

            // If that width overflows the container, the image is refit by width. For example, a
            // width of 800 gives a height of 800*4000/3000 = 1066, with integer division.
            if (sampleWidth[0] > binding.previewContainer.getMeasuredWidth()) {
                sampleWidth[0] = binding.previewContainer.getMeasuredWidth();

                int newHeight = sampleWidth[0] * height / width;
                sampleHeight[0] = newHeight;
            }

            params = new LinearLayout.LayoutParams(sampleWidth[0], sampleHeight[0]);
        }

        params.gravity = Gravity.CENTER;

        binding.previewLayout.setLayoutParams(params);
        // The slider gets both URLs and the computed size, so it draws at the sized layout.
        binding.previewSlider.loadImages(item1.getUrlBefore(), item1.getUrlAfter(), loadingDialog, null, feature, sampleWidth[0], sampleHeight[0]);

        // Runs after each preview is sized; the session key limits the tooltip to the first time.
        showTooltipOnce();
    }

    private void showTooltipOnce() {
        // The flip-back control is hidden each time a preview is bound.
        binding.previewSlider.setFlipBackVisibility(false);
        if (!SessionManager.getInstance().getBoolean("TOOLTIP_RESULT")) {
            binding.showCaseItem.setVisibility(View.VISIBLE);
            SessionManager.getInstance().putBoolean("TOOLTIP_RESULT", true);
            // Posted so the slider has been laid out before its screen position is read.
            binding.previewSlider.getSeekSlider().post(this::scheduleSliderPosition);

            binding.continueButton.setOnClickListener(this::hideTooltip);
        }
    }

    private void hideTooltip(View v) {
        binding.showCaseItem.setVisibility(View.GONE);
    }

    private void scheduleSliderPosition() {
        int[] position = new int [2];

        // Gets the slider's position in screen coordinates; only its y value is used.
        binding.previewSlider.getSeekSlider().getLocationOnScreen(position);

        int y = position[1];

        // Posted so the overlay has a measured height when it is placed.
        binding.showCaseResult.post(() -> positionSliderOverlay(y));
    }

    @Override
    public void finish() {
        //Delete origin images if needed
        if (deleteAfterFinish) {
            for (AiphotoResponse response : originalResponses) {
                File file = new File(response.getImages().get(0).getUrlBefore().replace("file://", ""));

                if (file.exists()) {
                    file.delete();
                }
            }

            deleteAfterFinish = false;
        }

        super.finish();
    }

    private void positionSliderOverlay(int y) {
        System.out.println("onAttachedToWindow_" + y + ":::" + binding.showCaseResult.getHeight());
        //hard code
        float yd = y - binding.showCaseResult.getHeight() - binding.previewSlider.getSeekSlider().getHeight() - AppUtils.dpToPx(15.0F);

        binding.showCaseResult.setY(yd);
    }

    private void bindFeatureButtons() {
        // Each tool card routes to openFeature with its feature key.
        binding.moreTool.cvEnhance.setOnClickListener(this::onEnhanceButtonClick);
        binding.moreTool.cvBrighten.setOnClickListener(this::onBrightenClick);
        binding.moreTool.cvCartoon.setOnClickListener(this::onCartoonClick);
        binding.moreTool.cvColorize.setOnClickListener(this::onColorizeClick);
        binding.moreTool.cvDehaze.setOnClickListener(this::onDehazeClick);
        binding.moreTool.cvDescratch.setOnClickListener(this::onDescratchClick);
        binding.moreTool.cvRemoveObj.setOnClickListener(this::onRemoveObjClick);
    }

    private void onDescratchClick(View v) {
        openFeature("descratch");
    }

    private void onRemoveObjClick(View v) {
        openFeature("removeobj");
    }

    private void onEnhanceButtonClick(View v) {
        openFeature("enhance");
    }

    private void onBrightenClick(View v) {
        openFeature("brighten");
    }

    private void onCartoonClick(View v) {
        openFeature("cartoon");
    }

    private void onColorizeClick(View v) {
        openFeature("colorize");
    }

    private void onDehazeClick(View v) {
        openFeature("dehaze");
    }

    private void openFeature(String feature) {
        // Object removal opens its own screen for any user and keeps this screen open.
        if (feature.equals("removeobj")) {
            Intent intent = new Intent(this, RemoveObjActivity.class);
            intent.putExtra("image_uri", selectedItem.getUrlAfter());
            intent.putExtra("image_width", selectedItem.getSize().getWidth());
            intent.putExtra("image_height", selectedItem.getSize().getHeight());

            intent.putExtra("feature", feature);

            safedkStartActivity(this, intent);
        } else {
            // Premium users go straight to the editor and this screen closes. Free users get the
            // option dialog.
            if (premium != null) {
                analytics.logEvent("a08_Result_Page_" + feature, new Bundle());

                AppUtils.openEditor(this, feature, selectedItem.getUrlAfter(), selectedItem.getSize().getWidth(), selectedItem.getSize().getHeight(), false);

                finish();
            } else {
                showFeatureDialog(feature);
            }
        }
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity is started.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),

            new ActivityResultCallback<ActivityResult>() {

                @Override

                public void onActivityResult(ActivityResult result) {

                    if (result == null) {

                        return;

                    }

                    // Only PREMIUM_RESULT_CODE from the premium screen brings back the save
                    // dialog; other result codes are ignored.
                    if (result.getResultCode() == AppUtils.PREMIUM_RESULT_CODE) {
                        showSaveDialog(false);
                    }

                }

            });

    public static void safedkStartActivity(BaseActivity activity, Intent intent) {
        // Writes a fixed log line before starting the activity; a null intent is ignored.
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
