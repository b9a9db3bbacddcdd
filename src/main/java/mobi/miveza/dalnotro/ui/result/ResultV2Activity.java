/*
 * Shows the results of AI photo processing as a before/after comparison, with a thumbnail strip
 * when there are several results. Input images arrive in the "images" intent extra, become
 * ResultItem rows in showImageList, and selectImage puts one row into the preview and into
 * aiToolSave. For colorize, a second version is requested through PhotoEnhanceViewModel; its
 * responses are downloaded with Glide over RxJava and then shown through applyEnhancedVersion.
 * Premium users save directly; free users go through the premium screen or a rewarded ad. Each
 * save path ends in startSaveCheck, which waits for every row's save URL before opening
 * SavedActivity. Banner, interstitial and rewarded ads come from AdMob or AppLovin MAX, chosen by
 * AppUtils flags, and are loaded only while premium is null.
 */
package mobi.miveza.dalnotro.ui.result;

import app.adapter.ResultAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

import app.media.AppUtils;
import app.media.TextFormatter;
import app.media.ItemClickSupport;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import app.media.AdManager;
import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;
import app.maxads.MaxInterstitialManager;
import app.maxads.RewardAdListener;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;
import mobi.miveza.dalnotro.ui.premium.PremiumActivity;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

import app.ui.binding.ResultV2Binding;

import app.dialog.AdHelper;
import app.dialog.InfoDialog;
import app.dialog.ProcessingHelper;
import app.dialog.ChoiceDialog;

import ads.AdFormat;

import app.base.BaseActivity;

import app.enhance.PhotoEnhanceViewModel;

import consent.ConsentManager;
import callback.CancelListener;
import session.SessionManager;

public class ResultV2Activity extends BaseActivity {
    /**
     * Set to false once an interstitial is loaded or a rewarded ad is about to show, and back to
     * true when either full-screen ad closes.
     */
    private Boolean adIdle = true;
    private FirebaseAnalytics analytics;
    /**
     * Built by onWatchAd; it re-posts itself on pollHandler each second until a rewarded ad is
     * ready or cannot load. onDestroy removes it.
     */
    private Runnable pollRunnable;
    /**
     * Reset to false each time a rewarded ad is requested and set to true by either network's
     * load-failure callback, so the watch-ad poll stops waiting and saves without an ad.
     */
    private boolean rewardLoadFailed;
    /**
     * Kept so showSaveDialog never stacks a second dialog, and so showRewardAd, onResume and
     * onDestroy can dismiss it.
     */
    private ChoiceDialog unlockDialog;
    private PhotoEnhanceViewModel viewModel;
    private ViewAIToolSave aiToolSave;
    /**
     * Read from the "process_and_delete" extra in onCreate; when true, finish() deletes each
     * input's before file. openToolScreen clears it because the tool screen still needs those
     * files.
     */
    private Boolean processAndDelete;
    private Logger logger = Logger.getLogger(ResultV2Activity.class.getName());
    private String feature;
    private RewardedAd rewardedAd;
    private AdHelper loadingDialog;
    private MaxRewardedAd maxRewardedAd;
    private InfoDialog infoDialog;
    private InterstitialAd interstitialAd;
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Latest list from the view model's getResponses observer. It stays null until the first
     * emission; loadImages and applyEnhancedVersion read it.
     */
    private List<AiphotoResponse> responses;
    private ProcessingHelper resultController;
    /**
     * Rows behind the thumbnail strip and the targets of every save. showImageList rebuilds the
     * list in place, and the adapter holds this same list object.
     */
    private List<ResultItem> resultItems = new ArrayList<>();
    /**
     * Replaced in onCreate by the "images" extra, which is null when the extra is absent; onCreate
     * then skips building the list.
     */
    private List<AiphotoResponse> imageResponses = new ArrayList<>();
    /**
     * Stays null until the second version has been processed. onSecondaryVersionClick shows that
     * version only once this is set.
     */
    private List<AiphotoResponse> enhancedResponses = null;

    /**
     * URL of the first response's first processed image, shown by the first version button.
     */
    private String primaryUri;
    /**
     * Before image of the first input, the left side of both version comparisons.
     */
    private String originalUri;
    /**
     * Set by applyEnhancedVersion from the first processed image of the second version.
     */
    private String secondaryUri;

    /**
     * Both handlers are created with the activity on the main thread and use its looper. Their
     * runnables therefore run on the main thread even when they are posted from a save thread.
     */
    private Handler pollHandler = new Handler();
    private Handler saveHandler = new Handler();

    /**
     * Row that is currently highlighted, set only by selectImage. Save, the editor cards and the
     * tool screen all read it, so it must be set before any of them runs.
     */
    private ResultItem selectedItem;
    /**
     * Null means a free user. It is refreshed on every resume and decides between direct saving
     * and the ad/premium flow.
     */
    private Premium premium;

    /**
     * Premium screen opened from Save. Only a result with the code AppUtils.PREMIUM_RESULT_CODE continues
     * to the unlock dialog; any other result, or null, leaves the screen as it is.
     */
    ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null || result.getResultCode() != AppUtils.PREMIUM_RESULT_CODE) return;
                    showSaveDialog(false);
                }
            });

    private Runnable checkSaveRunnable;
    private AdView bannerAdView;
    private ResultV2Binding binding;
    /**
     * The global layout listener fires on every layout pass; this flag makes the banner be sized
     * and requested only once.
     */
    private boolean bannerLoaded = false;
    /**
     * Created anew on each showImageList. selectImage calls notifyDataSetChanged on it, so it must
     * exist before the first selectImage.
     */
    private ResultAdapter thumbnailAdapter;

    /**
     * Called only from the AdMob onAdLoaded callback, after interstitialAd has been assigned, so
     * the ad object is non-null here.
     */
    private void setupInterstitialCallbacks() {
        adIdle = false;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("onAdDismissedFullScreenContent");
                AppUtils.fullScreenAdShowing = false;
                analytics.logEvent("a08_Result_Inter_Closed", new Bundle());
                // Set the ad reference to null so you don't show the ad a second time.
                interstitialAd = null;
                adIdle = true;
                // When the view model has no single result yet, the processing overlay is reopened
                // over the first input's before image. Its listener is cleared first, so a
                // listener left by onSecondaryVersionClick is not kept. This needs imageResponses
                // to hold at least one item.
                AiphotoResponse res = viewModel.getSingleResult().getValue();
                if (res == null) {
                    resultController.setListener(null);
                    resultController.showWithImage(getSupportFragmentManager(), ResultV2Activity.class.getName(), imageResponses.get(0).getImages().get(0).getUrlBefore(), feature);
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

        // Reports paid impressions under the same ad unit ID that the interstitial was loaded
        // with.
        interstitialAd.setOnPaidEventListener(adValue -> logInterstitialRevenue(adValue));
    }

    /**
     * Polls every 500 ms until every ResultItem has a save URL, then opens SavedActivity and
     * finishes. The count is compared with resultItems.size(), so every item must be saved. For
     * example, three items need three saved items. A failed save ends the polling and the loading
     * dialog.
     */
    private void startSaveCheck() {
        checkSaveRunnable = new Runnable() {
            public void run() {
                int count = 0;
                // Only rows with a non-null save URL count. For example, with three rows where two
                // are saved, the count is 2 and the check runs again 500 ms later.
                for (ResultItem r : resultItems) {
                    if (r.getUrlSave() != null) {
                        count++;
                    }
                }

                if (count == resultItems.size()) {
                    loadingDialog.dismiss();
                    saveHandler.removeCallbacks(checkSaveRunnable);
                    Intent intent = new Intent(ResultV2Activity.this, SavedActivity.class);
                    // With a single input, the list shared with the adapter is cut down to the
                    // selected row, so exactly that row is passed on.
                    if (imageResponses.size() == 1) {
                        resultItems.clear();
                        resultItems.add(selectedItem);
                    }
                    // The cast relies on resultItems being an ArrayList; every ResultItem in it
                    // travels inside the extra.
                    intent.putExtra("images", (Serializable) resultItems);
                    safeStartActivity(ResultV2Activity.this, intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    finish();
                } else if (ViewAIToolSave.saveFailed) {
                    loadingDialog.dismiss();
                } else {
                    // The dialog is shown again on each pass while any row still lacks a save URL.
                    loadingDialog.show();
                    saveHandler.postDelayed(checkSaveRunnable, 500);
                }
            }
        };
        // A delay of 0 still queues the check on the main looper, so the first check runs after
        // the current message, not inline.
        saveHandler.postDelayed(checkSaveRunnable, 0);
    }

    private void showTooltip() {
            // The flip-back control is hidden on every selection, before the one-time check below.
            binding.ibasPreview.setFlipBackVisibility(false);
            // The flag is stored through SessionManager and set just below, so the tooltip appears
            // only while it has never been set.
            if (SessionManager.getInstance().getBoolean("TOOLTIP_RESULT")) {
                return;
            }
        binding.itemShowCase.setVisibility(View.VISIBLE);
        SessionManager.getInstance().putBoolean("TOOLTIP_RESULT", true);
        // Posting waits until the slider is laid out; before that its height and screen position
        // would read as zero.
        binding.ibasPreview.getSeekSlider().post(() -> alignTooltip());
        binding.continueShowCase.setOnClickListener(this::onTooltipDismissClick);
    }

    /**
     * A single response gives one row, "photo 1", built from its first image without a URL check
     * and with the last argument true. Several responses give one row per image with a non-null
     * URL, numbered in order. For example, responses [url, null] and [url] give "photo 1" and
     * "photo 2"; the skipped image does not use up a number.
     */
    private void showImageList(List<AiphotoResponse> responses) {
        resultItems.clear();
        if (responses.size() == 1) {
            ImageResponse imageResponse = responses.get(0).getImages().get(0);
            ResultItem resultItem = new ResultItem(getString(R.string.photo) + " " + 1,
                    imageResponse.getUrlBefore(), imageResponse.getUrl(), imageResponse.getSize(), true);
            this.resultItems.add(0, resultItem);
        } else {
            int index = 1;
            for (AiphotoResponse photoResponse : responses)
                for (ImageResponse ir : photoResponse.getImages())
                    if (ir.getUrl() != null) {
                        ResultItem item = new ResultItem(getString(R.string.photo) + " " + index, ir.getUrlBefore(), ir.getUrl(), ir.getSize(), false);
                        index++;
                        resultItems.add(item);
                    }
        }
        thumbnailAdapter = new ResultAdapter(this, resultItems);
        // The strip is set up only when there are two or more rows; with one row, its visibility
        // is left as the layout sets it.
        if ((resultItems.size() > 1)) {
            binding.rvFaces.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            binding.rvFaces.setLayoutManager(layoutManager);
            binding.rvFaces.setAdapter(thumbnailAdapter);
            ItemClickSupport.get(binding.rvFaces)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView recyclerView, int position, View v) {
                            // A negative position is reported as a processing failure instead of
                            // being passed to selectImage.
                            if (position < 0) {
                                AppUtils.showToast(ResultV2Activity.this, ResultV2Activity.this.getString(R.string.process_image_failed));
                                return;
                            }
                            selectImage(position);
                        }
                    });
            thumbnailAdapter.notifyDataSetChanged();
        }
        // The first row is always selected after a rebuild. An empty list makes selectImage show
        // the failure toast.
        selectImage(0);
    }

    /**
     * Hands the selected before/after images and their size to the tool screen and closes this
     * one. The input files are kept for the tool screen, so finish() does not delete them.
     * selectedItem must already be set.
     */
    private void openToolScreen() {
        Intent intent = new Intent(this, ResultToolActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("image_before", selectedItem.getUrlBefore());
        intent.putExtra("image_after", selectedItem.getUrlAfter());
        // getSize() must be non-null, because both dimensions are read without a check.
        intent.putExtra("image_width", selectedItem.getSize().getWidth());
        intent.putExtra("image_height", selectedItem.getSize().getHeight());
        safeStartActivity(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        processAndDelete = false;
        finish();
    }

    /**
     * Each card passes a fixed tool key to openEditor, which also puts that key in the analytics
     * event name.
     */
    private void bindClickListeners() {
        binding.moreTool.cvEnhance.setOnClickListener(this::onEnhanceClick);
        binding.moreTool.cvBrighten.setOnClickListener(this::onBrightenClick);
        binding.moreTool.cvCartoon.setOnClickListener(this::onCartoonClick);
        binding.moreTool.cvColorize.setOnClickListener(this::onColorizeClick);
        binding.moreTool.cvDehaze.setOnClickListener(this::onDehazeClick);
        binding.moreTool.cvDescratch.setOnClickListener(this::onDescratchClick);
        binding.moreTool.cvRemoveObj.setOnClickListener(this::onRemoveObjClick);
    }

    /**
     * Uses the same interstitial unit ID as loadInterstitialAd, so revenue is logged under the
     * unit that served the ad.
     */
    private void logInterstitialRevenue(AdValue adValue) {
        AppUtils.logAdRevenue(this.analytics, getString(R.string.preview_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    /**
     * Each card handler below forwards its tool key, for example "enhance", unchanged to
     * openEditor.
     */
    private void onEnhanceClick(View view) {
        openEditor("enhance");
    }

    private void onBrightenClick(View view) {
        openEditor("brighten");
    }

    private void onCartoonClick(View view) {
        openEditor("cartoon");
    }

    private void onColorizeClick(View view) {
        openEditor("colorize");
    }

    private void onDehazeClick(View view) {
        openEditor("dehaze");
    }

    private void onDescratchClick(View view) {
        openEditor("descratch");
    }

    private void onRemoveObjClick(View view) {
        openEditor("removeobj");
    }

    /**
     * Reads the responses field when the stream is subscribed, emits each item in order and then
     * completes. Because there is no subscribeOn, this runs on the subscribing main thread.
     */
    private void emitResponses(@NonNull ObservableEmitter<AiphotoResponse> emitter) throws Exception {
        for (AiphotoResponse response : responses) {
            emitter.onNext(response);
        }
        emitter.onComplete();
    }

    /**
     * Glide's submit().get() blocks until the download finishes, so it must not run on the main
     * thread. Any failure is thrown on to the fallback.
     */
    private Pair loadBitmap(String url, AiphotoResponse response) throws Exception {
        Bitmap bitmap = com.bumptech.glide.Glide.with(this).asBitmap().load(url).submit().get();
        return new Pair<>(bitmap, response);
    }

    /**
     * Turns any download error into a pair with a null bitmap, so one failed image does not end
     * the stream for the rest. The throwable is dropped.
     */
    private static ObservableSource<Pair> fallbackBitmap(AiphotoResponse response, Throwable throwable) throws Exception {
        return Observable.just(new Pair<>(null, response));
    }

    /**
     * Only the first image of each response is downloaded.
     */
    private ObservableSource<Pair> loadBitmapFlow(AiphotoResponse aipResponse) throws Exception {
        String url = aipResponse.getImages().get(0).getUrl();
        return Observable.fromCallable(() -> loadBitmap(url, aipResponse))
                .onErrorResumeNext((Throwable throwable) -> fallbackBitmap(aipResponse, throwable));
    }

    private void reportImageLoadFailed(Pair pair) {
        Bundle bundle = new Bundle();
        String server = ((AiphotoResponse) pair.second).getImages().get(0).getUrl();
        if (server != null) {
            server = server.replace("http://", "");
            server = server.replace("https://", "");
            server = server.substring(0, server.lastIndexOf("/"));
            bundle.putString("server", server);
        }
        if (premium != null) {
            analytics.logEvent("Vip_Image_Load_Failed", bundle);
        } else {
            analytics.logEvent("a06_Preview_Image_Load_Failed", bundle);
        }
        AppUtils.showToast(this, getString(R.string.process_image_failed));
    }

    /**
     * A null bitmap means the download failed. The failure count lives on the response object, so
     * it adds up across retries.
     */
    private void handleLoadedBitmap(Pair pair) throws Exception {
        if (pair.first != null) {
            onBitmapLoaded((Bitmap) pair.first, (AiphotoResponse) pair.second);
        } else {
            ((AiphotoResponse) pair.second).countPreview++;
            // On the tenth failure of one response, retrying stops and the failure report goes
            // through startIntervalOrFinish. Counts 1 to 9 retry instead.
            if (((AiphotoResponse) pair.second).countPreview >= 10) {
                resultController.startIntervalOrFinish(() -> reportImageLoadFailed(pair));
                return;
            }
            // The retry calls loadImages, which downloads every response in the list again, not
            // only the one that failed.
            loadImages();
        }
    }

    /**
     * The top back image and the bottom close item both open the info dialog here.
     */
    private void onTopInfoClick(View view) {
        showInfoDialog();
    }

    private void onBottomInfoClick(View view) {
        showInfoDialog();
    }

    private void onOpenToolClick(View view) {
        openToolScreen();
    }

    private void onFeedbackClick(View view) {
        safeStartActivity(this, new Intent(this, FeedbackActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * The entry point is tagged "result_" plus the feature, for example "result_colorize".
     */
    private void onGoProClick(View view) {
        openPremium("result_" + feature);
    }

    /**
     * View model observer: it stores the list first, because loadImages and applyEnhancedVersion
     * read the field, not a parameter.
     */
    private void onResponsesLoaded(List<AiphotoResponse> responses) {
        this.responses = responses;
        loadImages();
    }

    /**
     * A null status or 0 means no error; any other value closes the processing overlay and shows
     * the failure toast.
     */
    private void onErrorStatus(Integer status) {
        if (status == null || status.intValue() == 0) return;
        resultController.dismiss();
        AppUtils.showToast(this, getString(R.string.process_image_failed));
    }

    /**
     * Setting enhancedResponses makes the following onSecondaryVersionClick take its display
     * branch instead of requesting processing again.
     */
    private void applyEnhancedVersion() {
        this.enhancedResponses = responses;
        secondaryUri = responses.get(0).getImages().get(0).getUrl();
        onSecondaryVersionClick(null);
    }

    /**
     * Callback for the AppLovin banner loader; the banner goes into the same container that the
     * AdMob banner uses.
     */
    private void addMaxBanner(MaxAdView adView) {
        binding.adViewContainer.addView(adView);
    }

    private void logRewardRevenue(AdValue adValue) {
        AppUtils.logAdRevenue(this.analytics, getString(R.string.result_save_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }

    /**
     * For example, with the slider at screen y 1200, a tooltip 300 px high, a slider 60 px high
     * and 15 dp equal to 45 px, the tooltip's y becomes 1200 - 300 - 60 - 45 = 795.
     */
    private void positionTooltip(int inspectorTop) {
        System.out.println("onAttachedToWindow_" + inspectorTop + ":::" + binding.showCaseResult.getHeight());
        float y = inspectorTop - binding.showCaseResult.getHeight() - binding.ibasPreview.getSeekSlider().getHeight() - AppUtils.dpToPx(15);
        binding.showCaseResult.setY(y);
    }

    /**
     * Reads the slider's top on screen, then posts once more so the tooltip has its measured
     * height when it is positioned.
     */
    private void alignTooltip() {
        int[] location = new int[2];
        binding.ibasPreview.getSeekSlider().getLocationOnScreen(location);
        int inspectorTop = location[1];
        binding.showCaseResult.post(() -> positionTooltip(inspectorTop));
    }

    private void onTooltipDismissClick(View view) {
        binding.itemShowCase.setVisibility(View.GONE);
    }

    /**
     * Downloads each response's first image off the main thread and handles the results back on
     * the main thread. Does nothing when no responses have arrived yet.
     */
    @SuppressLint("CheckResult")
    private void loadImages() {
        if (responses == null) return;
        if (responses.isEmpty()) return;
        // observeOn(io) moves the stream onto one io worker. flatMap subscribes each fromCallable
        // on that worker, so downloads run one after another and results reach the main thread in
        // list order. Any error that reaches the subscriber is only printed.
        Observable.<AiphotoResponse>create(emitter -> emitResponses(emitter))
                .observeOn(Schedulers.io())
                .flatMap(response -> loadBitmapFlow(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> handleLoadedBitmap(pair), Throwable::printStackTrace);
    }

    /**
     * The network comes from AppUtils.adNetwork. Each branch returns early if an ad is already
     * held. A failed load clears the reference, so the next resume tries again.
     */
    private void loadInterstitialAd() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (interstitialAd != null) return;
            // Without consent to request ads, nothing is requested and no failure is logged.
            if (!ConsentManager.getInstance().canRequestAds()) return;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.preview_inter_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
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
                    setupInterstitialCallbacks();
                }
            });
        } else {
            if (maxInterstitialAd != null) return;
            MaxInterstitialManager.getInstance().loadInterstitial(this, getString(R.string.applovin_preview_inter_ad_unit_id), new MaxAdListener2() {
                @Override
                public void onAdLoaded(MaxInterstitialAd ad) {
                    maxInterstitialAd = ad;
                    // Only the AppLovin branch sets the idle flag here; the AdMob branch sets it
                    // in setupInterstitialCallbacks.
                    adIdle = false;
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
                    // Cleared so that loadInterstitialAd can load a new MAX interstitial.
                    maxInterstitialAd = null;
                    adIdle = true;
                    // Same follow-up as the AdMob dismiss callback: if no single result exists
                    // yet, the processing overlay reopens over the first input image.
                    AiphotoResponse res = viewModel.getSingleResult().getValue();
                    if (res == null) {
                        resultController.showWithImage(getSupportFragmentManager(), ResultV2Activity.class.getName(), imageResponses.get(0).getImages().get(0).getUrlBefore(), feature);
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    maxInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Network choice and the early return mirror loadInterstitialAd. The flag is reset just before
     * a request is made, so the watch-ad poll waits for this attempt's outcome.
     */
    private void loadRewardedAd() {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) return;
            if (!ConsentManager.getInstance().canRequestAds()) return;
            rewardLoadFailed = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.result_save_reward_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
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
            if (maxRewardedAd != null) return;
            rewardLoadFailed = false;
            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_result_reward_ad_unit_id), new RewardAdListener() {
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
                    adIdle = true;
                    maxRewardedAd = null;
                    startSaveCheck();
                }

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
                public void onAdDisplayFailed(MaxError maxError) {
                    maxRewardedAd = null;
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                    startSaveCheck();
                }
            });
        }
    }

    /**
     * Opens the chosen tool on the selected row's after image with its stored dimensions;
     * selectedItem must be set.
     */
    private void openEditor(String tool) {
        analytics.logEvent("a08_Result_Page_" + tool, new Bundle());
        AppUtils.openEditor(this, tool, selectedItem.getUrlAfter(), selectedItem.getSize().getWidth(), selectedItem.getSize().getHeight(), false);
    }

    /**
     * Marks the response's first image as loaded. It is called once per downloaded bitmap.
     */
    private void onBitmapLoaded(@NonNull Bitmap bitmapOther, AiphotoResponse response) {
        logger.info("onBitmapLoaded bitmap: " + bitmapOther);
        System.out.println("JACKYload imageloaded" + bitmapOther);
        response.getImages().get(0).setLoaded(true);
        logger.info("onBitmapLoaded bitmap imagesResponse.size(): " + responses.size());
        logger.info("onBitmapLoaded bitmap images.size(): " + AppUtils.selectedImages.size());
        // Compares the number of inputs with the number of view model responses. When they match,
        // every loaded bitmap schedules applyEnhancedVersion through startIntervalOrFinish; for
        // example, two inputs with two responses schedule it twice.
        if (imageResponses.size() == responses.size()) {
            resultController.startIntervalOrFinish(() -> applyEnhancedVersion());
        }
    }

    /**
     * Premium users save at once on a background thread. Free users see the unlock dialog, unless
     * the one-time premium push still applies.
     */
    private void onSaveClick(View view) {
        analytics.logEvent("a08_Result_Page_Save_Click", new Bundle());
        if (premium != null) {
            new Thread(new Runnable() {
                public void run() {
                    analytics.logEvent("a08_Result_Page_Save_" + feature + "_Pro", new Bundle());
                    if (imageResponses.size() > 1) {
                        // Rows that already have a save URL are skipped, so tapping Save again
                        // after a partial save only retries the missing ones. The index is passed
                        // as a string suffix.
                        for (int index = 0; index < resultItems.size(); index++) {
                            if (resultItems.get(index).getUrlSave() == null) {
                                aiToolSave.saveImage(resultItems.get(index), "" + index);
                            }
                        }
                    } else {
                        aiToolSave.saveImage(selectedItem, "");
                    }
                    startSaveCheck();
                }

            }).start();

        } else {
            // The premium screen is pushed at most once. The session flag stored below sends every
            // later tap straight to the unlock dialog.
            if (!AppUtils.premiumPushAfterClickSave || SessionManager.getInstance().getBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE")) {
                showSaveDialog(false);
            } else {
                Intent intent = new Intent(this, Premium3Activity.class);
                // Premium2Activity replaces Premium3Activity when AppUtils.premiumNewUi is set.
                // The launcher's callback handles the result.
                if (AppUtils.premiumNewUi) {
                    intent = new Intent(this, Premium2Activity.class);
                }
                intent.putExtra("from", "click_save");
                premiumLauncher.launch(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
                SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
            }
        }
    }

    private void selectImage(int position) {
        ResultItem selected = null;
        // An out-of-range position throws inside the try and leaves selected null, which leads to
        // the toast below.
        try {
            selected = resultItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selected == null) {
            AppUtils.showToast(this, getString(R.string.process_image_failed));
            return;
        }
        // The new row is marked before the old one is cleared, and the adapter redraws both.
        selected.setSelected(true);
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = selected;

        thumbnailAdapter.notifyDataSetChanged();

        ResultItem finalSelected = selected;
        SizeImage size = selected.getSize();
        int w = size.getWidth();
        int h = size.getHeight();

        // One-element arrays let the posted runnable write the computed size, since captured
        // locals must be effectively final.
        final int[] width = {0};
        final int[] height = {0};

        // Posting waits for llPreview to be measured. Both dimensions must be positive, because
        // the integer division by w or h below fails on zero.
        binding.llPreview.post(
                new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params;
                        // A landscape or square image fills the width. For example, 4000x3000 in a
                        // 1080-pixel-wide area gives 1080x810.
                        if (w >= h) {
                            width[0] = binding.llPreview.getMeasuredWidth();
                            height[0] = width[0] * h / w;
                            params = new LinearLayout.LayoutParams(width[0], height[0]);
                        } else {
                            // A portrait image fills the height, then is narrowed if it is too
                            // wide. For example, 1000x1100 in an 800x1000 area first gives width
                            // 909, which is clamped to 800 with height 880.
                            height[0] = binding.llPreview.getMeasuredHeight();
                            width[0] = height[0] * w / h;
                            if (width[0] > binding.llPreview.getMeasuredWidth()) {
                                width[0] = binding.llPreview.getMeasuredWidth();
                                height[0] = width[0] * h / w;
                            }
                            params = new LinearLayout.LayoutParams(width[0], height[0]);
                        }
                        params.gravity = Gravity.CENTER;
                        binding.flPreview.setLayoutParams(params);

                        binding.ibasPreview.loadImages(finalSelected.getUrlBefore(), finalSelected.getUrlAfter(), loadingDialog, null, feature, width[0], height[0]);
                        showTooltip();
                    }
                }
        );

        // Runs right away, before the posted sizing runnable, so aiToolSave already points at the
        // new after image.
        aiToolSave.setup(selected.getUrlAfter(), size.getWidth(), size.getHeight(), feature, null, "a08_Result_Page");
    }

    /**
     * Highlights the first version, shows the original against the first result, and rebuilds the
     * rows from the input responses.
     */
    private void onPrimaryVersionClick(View view) {
        binding.btnVersion1.setBackground(getDrawable(R.drawable.bg_bottom_button_version_selected));
        binding.btnVersion3.setBackground(getDrawable(R.drawable.bg_bottom_button_version_normal));
        binding.btnVersion3.setTextColor(getColor(R.color.text_primary));
        binding.btnVersion1.setTextColor(getColor(R.color.text_secondary));
        binding.ibasPreview.setImageUrls(originalUri, primaryUri);
        aiToolSave.setImageUri(primaryUri);
        showImageList(imageResponses);
    }

    /**
     * The second version has three outcomes: show it if it is ready, send free users to the
     * premium screen, or ask premium users to process it. The helper's listener (onConfirm, the
     * error dialog's Try again) calls this method again.
     */
    private void onSecondaryVersionClick(View view) {
        // Display branch: the same view changes as in onPrimaryVersionClick, but with the second
        // version's URL and rows.
        if (enhancedResponses != null) {
            binding.btnVersion1.setBackground(getDrawable(R.drawable.bg_bottom_button_version_normal));
            binding.btnVersion3.setBackground(getDrawable(R.drawable.bg_bottom_button_version_selected));
            binding.btnVersion3.setTextColor(getColor(R.color.text_secondary));
            binding.btnVersion1.setTextColor(getColor(R.color.text_primary));
            binding.ibasPreview.setImageUrls(originalUri, secondaryUri);
            aiToolSave.setImageUri(secondaryUri);
            showImageList(enhancedResponses);
        } else if (premium == null) {
            analytics.logEvent("a08_Result_enhance_X3_Go_Pro", new Bundle());
            openPremium("result_" + this.feature);
        } else {
                // Builds one model per input from its before image, so the second version is
                // processed from the originals, not from the first results.
                List<ImageModel> models = new ArrayList<>();
                for (AiphotoResponse response : imageResponses) {
                    ImageModel model = new ImageModel();
                    model.setUri(response.getImages().get(0).getUrlBefore());
                    models.add(model);
                }

                // Once processing finishes, onConfirm runs this method again; by then
                // applyEnhancedVersion has set enhancedResponses.
                resultController.setListener(new CancelListener() {
                    @Override
                    public void onConfirm() {
                        onSecondaryVersionClick(null);
                    }
                });
                resultController.showWithImage(
                        getSupportFragmentManager(),
                        PreviewActivity.class.getName(),
                        imageResponses.get(0).getImages().get(0).getUrlBefore(),
                        feature
                );

            analytics.logEvent("a08_Result_enhance_X3_Process", new Bundle());
            // The last argument is 3 only for "enhance". The version button is wired only for
            // colorize, so that path passes 1.
            viewModel.startEnhance(models, feature, feature.equals("enhance") ? 3 : 1);
        }
    }

    /**
     * Returns at once if the dialog is already showing, so repeated Save taps do not stack
     * dialogs.
     */
    private void showSaveDialog(Boolean update) {
        if (unlockDialog != null && unlockDialog.isShowing()) {
            return;
        }
        unlockDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onGoPro() {
                analytics.logEvent("a08_Result_Page_Go_Pro", new Bundle());
                // Same premium entry point as the header Pro label, tagged with the current
                // feature.
                openPremium("result_" + feature);
            }

            @Override
            public void onWatchAd() {
                // Saving starts at once on a background thread while the ad loads. The poll then
                // checks every second for a loaded rewarded ad; when none can load, the save check
                // runs at once. Otherwise saved files are only shown once the ad closes.
                loadingDialog.show();
                analytics.logEvent("a08_Result_Page_Save_" + feature + "_Watch_Ad", new Bundle());
                new Thread(new Runnable() {
                    public void run() {
                        logger.info("save image: " + imageResponses);
                        logger.info("save image faces: " + resultItems.size());

                        if (imageResponses.size() > 1) {
                            for (int index = 0; index < resultItems.size(); index++) {
                                if (resultItems.get(index).getUrlSave() == null) {
                                    aiToolSave.saveImage(resultItems.get(index), "" + index);
                                }
                            }
                        } else {
                            aiToolSave.saveImage(selectedItem, "");
                        }
                    }

                }).start();
                loadRewardedAd();

                pollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Three outcomes on each tick. With no ad, no load failure and consent
                        // granted, it waits another second. With no ad, after a failure or without
                        // consent, it runs the save check and stops polling. With an ad present,
                        // it shows the ad. For example, a load that fails after 2.5 s is noticed
                        // on the third tick at 3 s.
                        if (rewardedAd == null && maxRewardedAd == null && !rewardLoadFailed && ConsentManager.getInstance().canRequestAds()) {
                            pollHandler.postDelayed(pollRunnable, 1000);
                        } else if (rewardedAd == null && maxRewardedAd == null) {
                            startSaveCheck();
                        } else {
                            showRewardAd();
                            pollHandler.removeCallbacks(pollRunnable);
                        }
                    }
                };

                pollHandler.postDelayed(pollRunnable, 1000); // start polling
            }
        });
        unlockDialog.show();
    }

    /**
     * Returns early when the dialog is already showing, so a second tap does not open another one.
     */
    private void showInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }
        infoDialog = new InfoDialog(this);
        infoDialog.show();
    }

    /**
     * Dismisses the unlock dialog before the ad covers the screen.
     */
    private void showRewardAd() {
        adIdle = false;
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        // The AdMob callbacks are set before show(). Both dismissal and failure to show run the
        // save check, and no reward listener is passed, so saving never waits for a reward.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a08_Result_Reward_Closed", new Bundle());
                    logger.info("onAdDismissedFullScreenContent");
                    adIdle = true;
                    rewardedAd = null;
                    startSaveCheck();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    rewardedAd = null;
                    startSaveCheck();
                    analytics.logEvent("a08_Result_Reward_FailedToShow", new Bundle());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    AppUtils.fullScreenAdShowing = true;
                    loadingDialog.dismiss();
                    analytics.logEvent("a08_Result_Reward_Showed", new Bundle());
                }
            });
            rewardedAd.setOnPaidEventListener(adValue -> logRewardRevenue(adValue));
            rewardedAd.show(this, null);
        } else {
            // An AppLovin ad that is loaded but not ready is not shown here.
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            }
        }
    }

    @Override
    public void finish() {
        if (processAndDelete) {
            for (AiphotoResponse item : imageResponses) {
                // remove file
                File file = new File(item.getImages().get(0).getUrlBefore().replace("file://", ""));
                if (file.exists()) {
                    file.delete();
                }
            }
            processAndDelete = false;
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This session flag is set to true every time the screen is created.
        SessionManager.getInstance().putBoolean("tooltip_show_ai_avatar", true);
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.analytics.logEvent("a08_Result_Page", new Bundle());
        // The binding is inflated before setContentView and before any view access below; the view
        // model receives this activity as its context.
        binding = ResultV2Binding.inflate(getLayoutInflater());
        this.viewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);
        this.viewModel.setContext(this);
        setContentView(binding.getRoot());
        binding.adViewContainer.setVisibility(
                AppUtils.showBannerAds
                        ? View.VISIBLE
                        : View.GONE
        );
        binding.ibasPreview.setSize("large");
        aiToolSave = new ViewAIToolSave(this);
        this.loadingDialog = new AdHelper(this);

        // The "feature" extra must be present, because feature.equals is called below without a
        // null check.
        processAndDelete = this.getIntent().getBooleanExtra("process_and_delete", false);
        feature = this.getIntent().getStringExtra("feature");
        // Unchecked cast of the serialized list; a missing extra gives null and is handled by the
        // guard below.
        imageResponses = (List<AiphotoResponse>) this.getIntent().getSerializableExtra("images");

        binding.tvBottomFeature.setText(TextFormatter.getModeName(this, feature));

        if (imageResponses != null && imageResponses.size() > 0) {
            originalUri = imageResponses.get(0).getImages().get(0).getUrlBefore();
            primaryUri = imageResponses.get(0).getImages().get(0).getUrl();
            showImageList(this.imageResponses);
        }

        ((LinearLayout.LayoutParams) binding.adViewContainer.getLayoutParams()).height = AppUtils.dpToPx(
                AppUtils.isTablet ? 90 : 60
        );

        binding.adViewContainer.requestLayout();

        // Created after the first showImageList, whose path does not use it, but before the
        // observers and ad callbacks that call it.
        resultController = new ProcessingHelper();

        this.binding.btnSave.setOnClickListener(this::onSaveClick);
        this.binding.imgBack.setOnClickListener(this::onTopInfoClick);
        this.binding.itemResultClose.setOnClickListener(this::onBottomInfoClick);
        this.binding.itemResultSaveChange.setOnClickListener(this::onOpenToolClick);
        this.binding.imgFeedback.setOnClickListener(this::onFeedbackClick);
        // The version switcher appears only for colorize, so inside this branch the second button
        // always gets the colorize_version_2 label.
        if (feature.equals("colorize")) {
            binding.flVersions.setVisibility(View.VISIBLE);
            this.binding.btnVersion3.setOnClickListener(this::onSecondaryVersionClick);
            this.binding.btnVersion1.setOnClickListener(this::onPrimaryVersionClick);
            this.binding.tvHeaderPro.setOnClickListener(this::onGoProClick);
            this.binding.btnVersion3.setText(getString(feature.equals("colorize") ? R.string.colorize_version_2 : R.string.label_upscale_x3));
        } else {
            binding.flVersions.setVisibility(View.GONE);
        }

        // LiveData delivers values only once the activity is started, so these handlers find every
        // field set in onCreate.
        this.viewModel.getResponses().observe(this, this::onResponsesLoaded);
        this.viewModel.getStatus().observe(this, this::onErrorStatus);

        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the save check and the ad poll so that neither runs after the activity is
        // destroyed.
        saveHandler.removeCallbacks(checkSaveRunnable);
        pollHandler.removeCallbacks(pollRunnable);
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }

        // Frees the AdMob banner; it is null when none was created.
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the AdMob banner while hidden; onResume resumes it.
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }

        super.onPause();
    }

    /**
     * Premium status is read again on every resume, so a purchase on the premium screen hides ads
     * and the unlock dialog when the user returns. The banner view is created and added on the
     * first resume and resumed on later ones; bannerLoaded loads it once. If ads are not allowed,
     * returning early also skips loading the rewarded ad and the interstitial.
     */
    @Override
    protected void onResume() {
        super.onResume();

        this.premium = SessionManager.getInstance().getPremium();

        if (this.premium == null) {
            if (AppUtils.useAdMob) {
                // The early return also leaves the Pro header label as it was.
                if (!ConsentManager.getInstance().canRequestAds()) return;
                if (bannerAdView != null) {
                    bannerAdView.resume();
                } else {
                bannerAdView = new AdView(this);
                binding.adViewContainer.addView(bannerAdView);
                // The listener stays registered, but bannerLoaded limits the work to the first
                // layout pass, once the container's width is known for sizing.
                binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            private void logBannerRevenue(AdValue adValue) {
                                AppUtils.logAdRevenue(analytics, getString(R.string.result_banner_ad_unit_id), adValue, AdFormat.BANNER);
                            }

                            @Override
                            public void onGlobalLayout() {
                                if (!bannerLoaded) {
                                    bannerLoaded = true;
                                    // Gets adaptive ad size and sets it on the AdView.
                                    AppUtils.setBannerAdSize(
                                            ResultV2Activity.this,
                                            binding.adViewContainer,
                                            bannerAdView);
                                    bannerAdView.setLayoutParams(
                                            new FrameLayout.LayoutParams(
                                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                                    Gravity.BOTTOM | Gravity.CENTER));
                                    bannerAdView.setAdUnitId(getString(R.string.result_banner_ad_unit_id));
                                    bannerAdView.loadAd(new AdRequest.Builder().build());
                                    bannerAdView.setOnPaidEventListener(adValue -> logBannerRevenue(adValue));
                                }
                            }
                        });
                }
            } else {
                // The AppLovin banner is requested on each free-user resume and added by
                // addMaxBanner.
                AdManager.getInstance().loadBanner(this, getString(R.string.applovin_result_banner_ad_unit_id), adView -> {
                    this.addMaxBanner(adView);
                });
            }

            loadRewardedAd();
            loadInterstitialAd();
            this.binding.tvHeaderPro.setVisibility(View.VISIBLE);
        } else {
            this.binding.tvHeaderPro.setVisibility(View.GONE);
            // Premium users get the normal background on the second version button, and ads and
            // any open unlock dialog are removed.
            binding.btnVersion3.setBackground(getDrawable(R.drawable.bg_bottom_button_version_normal));
            this.binding.adViewContainer.setVisibility(View.GONE);
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
        }
    }

    /**
     * Starts the intent from the given activity and ignores a null intent.
     */
    public static void safeStartActivity(BaseActivity baseActivity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;
        baseActivity.startActivity(intent);
    }
}
