/*
 * Shows the user's selected photos, starts AI processing through PhotoEnhanceViewModel and opens a
 * result screen once processed images arrive. Premium users start processing from the pro buttons;
 * others start it from the watch-ad buttons, which then poll each second for a loaded AdMob or
 * AppLovin MAX interstitial or rewarded ad to show. Each batch of responses from the view model is
 * downloaded with Glide on an RxJava io thread and handled back on the main thread. Navigation
 * needs a downloaded result bitmap, no ad on screen (adIdle) and one response per selected photo,
 * so whichever comes last, a download or an ad closing, calls navigateToResult.
 */
package mobi.miveza.dalnotro.ui.preview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectedImageAdapter;
import app.base.BaseActivity;
import app.enhance.PhotoEnhanceViewModel;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.media.TextFormatter;
import app.ui.binding.PreviewBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;
import app.maxads.MaxInterstitialManager;
import app.maxads.RewardAdListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageFace;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.blurbg.BlurBgActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.result.ResultActivity;

import app.dialog.ProcessingHelper;

import ads.AdFormat;

import consent.ConsentManager;

import io.reactivex.schedulers.Schedulers;

import session.SessionManager;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class PreviewActivity extends BaseActivity {

    private Logger log;
    private PreviewBinding binding;
    /**
     * Photo currently shown in the preview: the first selected photo after onCreate, then
     * whichever thumbnail was last tapped.
     */
    private ImageModel imageSelected;
    /**
     * Display name of the feature, set once in onCreate; it labels the buttons and is passed back
     * to them whenever their loading state is turned off.
     */
    private String featureTitle;
    private PhotoEnhanceViewModel viewModel;
    private FirebaseAnalytics fbAnalytics;
    /**
     * Feature key from the "feature" intent extra. It picks the title, is built into analytics
     * event names, and "blurbg" sends the result to BlurBgActivity instead of ResultActivity.
     */
    private String feature;
    private ProcessingHelper processingHelper;
    /**
     * Photos passed in the "images" intent extra; when the list is non-empty it replaces the
     * shared AppUtils.selectedImages.
     */
    private List<ImageModel> savedImages = null;
    /**
     * Latest responses from the view model. loadPreviews downloads from this list, and a size
     * equal to AppUtils.selectedImages.size() is the test that every selected photo has a result.
     */
    private List<AiphotoResponse> imagesResponse;
    /**
     * Read from the intent. When true, the back button deletes the selected photos' files; it is
     * also forwarded to the result screen.
     */
    private Boolean processAndDelete;
    /**
     * Re-read from SessionManager in every onResume. Non-null switches the screen to the pro flow:
     * ad buttons hidden, no ads loaded, no face downloads.
     */
    Premium premium;
    /**
     * True from the moment responses arrive until navigation starts from a loaded bitmap or face;
     * onDestroy logs a loaded-image event if it is still true.
     */
    private boolean loadedImage = false;
    /**
     * False from just before an ad shows until it is dismissed. onBitmapLoaded and onFaceLoaded
     * navigate only while it is true, so a finished download does not open the result screen
     * beneath an ad; the dismissal callback then does the navigation.
     */
    private Boolean adIdle = true;

    /**
     * Cached AdMob ads; null means none is loaded. The loaders return early while one is cached,
     * and the poll in onWatchAdClick shows whichever is present.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * Cached AppLovin MAX ads, filled by the listener callbacks below and cleared when they close
     * or fail.
     */
    private MaxInterstitialAd maxInterstitialAd;
    private MaxRewardedAd maxRewardedAd;
    /**
     * Set when the result screen is started; startResultActivity returns early afterwards, so the
     * several callbacks that may call navigateToResult start it only once.
     */
    private boolean isResult = false;
    /**
     * The classic pro button and the tile-style pro button lead to the same onProcessClick.
     */
    private void onProClick(View view) {
        onProcessClick();
    }

    private void onProTileClick(View view) {
        onProcessClick();
    }

    /**
     * Observer for viewModel.getResponses(). Each emission replaces imagesResponse with the whole
     * current list and calls loadPreviews, so every response is downloaded again, not just the new
     * ones.
     */
    private void onImagesResponse(List<AiphotoResponse> imagesResponse) {
        log.info("imagesResponse: " + imagesResponse);
        if (imagesResponse != null) {
            // Equal sizes mean a response exists for every selected photo; only then are the
            // received-image events logged, plus a VIP event for premium users.
            if (imagesResponse.size() == AppUtils.selectedImages.size()) {
                Bundle params = new Bundle();
                fbAnalytics.logEvent("a06_Preview_Received_Image", params);
                if (premium != null) {
                    fbAnalytics.logEvent("Vip_Received_Image", params);
                }
            }
        }
        loadedImage = true;
        // A copy: the loads below read it on another thread while the view model appends to its list
        this.imagesResponse = new ArrayList<>(imagesResponse);
        loadPreviews();
    }

    /**
     * Observer for viewModel.getStatus(). Null and 0 are ignored; any other code dismisses the
     * processing dialog, cancels the ad poll, drops any pending navigation, resets both watch-ad
     * buttons and shows the failure toast.
     */
    private void onErrorCode(Integer errorCode) {
        log.info("errorCode: " + errorCode);

        if (errorCode == null)
            return;
        if (errorCode == 0)
            return;
        processingHelper.dismiss();
        // Removing the poll here keeps a pending ad from being shown after processing has already
        // failed.
        handler.removeCallbacks(retryRunnable);
        pendingNavigateResult = false;
        binding.btnWatchAd.setLoading(false, featureTitle);
        binding.btnWatchAd2.setLoading(false, featureTitle);
        AppUtils.showToast(this, getString(R.string.process_image_failed));
    }

    /**
     * Handles a thumbnail tap: the tapped photo becomes imageSelected and is loaded with the
     * shared RequestOptions (fitCenter) into a BitmapTarget, which shows it through showBitmap.
     * Any exception, such as a position outside the list, is printed and the tap is ignored.
     */
    private void onThumbnailSelected(SelectedImageAdapter adapter, RequestOptions layoutHelper, RecyclerView recyclerView, int position, View v) {
        try {
            imageSelected = AppUtils.selectedImages.get(position);
            for (ImageModel i : AppUtils.selectedImages)
                i.setSelectNumber(0);
            // Exactly one item keeps a non-zero select number. The back button checks for such an
            // item to decide whether to keep the selection, so after any tap the selection
            // survives leaving the screen.
            imageSelected.setSelectNumber(1);
            adapter.notifyDataSetChanged();
            Glide.with(PreviewActivity.this)
                    .asBitmap()
                    .load(imageSelected.getUri())
                    .apply(layoutHelper)
                    .into(new BitmapTarget(PreviewActivity.this));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Opens the result screen once per activity. The loaded-image event is logged on every call,
     * even the ones the isResult check then stops. The shared selection is emptied, the responses
     * go in the "images" extra together with "feature" and "process_and_delete", and the activity
     * finishes.
     */
    private void startResultActivity(List<AiphotoResponse> imagesResponse) {
        Bundle params = new Bundle();
        fbAnalytics.logEvent("a06_Preview_Loaded_Image", params);
        if (isResult) {
            return;
        }
        for (ImageModel i : AppUtils.selectedImages)
            i.setSelectNumber(0);
        AppUtils.selectedImages.clear();
        isResult = true;
        log.info("startResultActivity imagesResponse: " + imagesResponse);
        pendingNavigateResult = false;
        Intent intent = new Intent(this, ResultActivity.class);
        if (feature.equals("blurbg"))
            intent = new Intent(this, BlurBgActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("images", (Serializable) imagesResponse);
        intent.putExtra("process_and_delete", processAndDelete);
        mobi.miveza.dalnotro.ui.preview.PreviewActivity.startActivitySafely(this, intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        // finish() is overridden below to cancel the view model's work, so nothing keeps
        // processing after the hand-off.
        finish();
    }

    /// AD ====================================

    private MaxAdListener2 maxAdListener = new MaxAdListener2() {
        @Override
        public void onAdLoaded(MaxInterstitialAd maxInterstitialAd) {
            // Caches the loaded MAX interstitial so the poll in onWatchAdClick can show it.
            PreviewActivity.this.maxInterstitialAd = maxInterstitialAd;
        }

        @Override
        public void onAdDisplayed() {
            AppUtils.fullScreenAdShowing = true;
        }

        // Runs when the MAX interstitial closes. The cached ad is cleared and adIdle restored; if
        // a result bitmap is already loaded and there is a response for every selected photo,
        // navigation starts now. Otherwise pendingNavigateResult is set, onResume reopens the
        // processing dialog, and onBitmapLoaded navigates later because adIdle is true again.
        @Override
        public void onAdHidden() {
            maxInterstitialAd = null;
            adIdle = true;
            AiphotoResponse imageResponse = viewModel.getSingleResult().getValue();
            if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                navigateToResult(viewModel.getResponses().getValue());
            } else {
                pendingNavigateResult = true;
            }
            AppUtils.fullScreenAdShowing = false;
        }

        @Override
        public void onAdLoadFailed() {
            // Cleared so the next onResume can request a MAX interstitial again.
            maxInterstitialAd = null;
        }
    };

    /**
     * MAX rewarded callbacks, handled like the AdMob rewarded callbacks in showRewardAd. When the
     * view model's status is 99 at dismissal, the failure toast replaces navigation and
     * pendingNavigateResult is left as it was.
     */
    private RewardAdListener rewardAdListener = new RewardAdListener() {
        @Override
        public void onAdDisplayed() {
            AppUtils.fullScreenAdShowing = true;
            fbAnalytics.logEvent("a06_Preview_Reward_Showed", new Bundle());
        }

        @Override
        public void onAdHidden() {
            AppUtils.fullScreenAdShowing = false;
            // Clearing the handle lets loadRewardAd request a new MAX rewarded ad next time.
            maxRewardedAd = null;
            fbAnalytics.logEvent("a06_Preview_Reward_Closed", new Bundle());
            adIdle = true;
            log.info("reward onAdDismissedFullScreenContent imagesResponse:" + viewModel.getResponses().getValue().size());
            log.info("reward onAdDismissedFullScreenContent images:" + AppUtils.selectedImages.size());
            log.info("reward onAdDismissedFullScreenContent loadedResultImage:" + String.valueOf(loadedResultImage));

            if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.process_image_failed));
            } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                navigateToResult(viewModel.getResponses().getValue());
            } else {
                pendingNavigateResult = true;
            }
        }

        @Override
        public void onAdLoaded(MaxRewardedAd maxRewardedAd) {
            PreviewActivity.this.maxRewardedAd = maxRewardedAd;
            log.info("loadRewardAd onAdLoaded");
            fbAnalytics.logEvent("a06_Preview_Reward_Loaded", new Bundle());
        }

        @Override
        public void onAdLoadFailed() {
            maxRewardedAd = null;
            fbAnalytics.logEvent("a06_Preview_Reward_FailedToLoad", new Bundle());
        }

        // If the rewarded ad cannot be shown, navigation happens only when results are already
        // complete; nothing is marked pending. A new rewarded ad is requested either way, and any
        // exception is printed.
        @Override
        public void onAdDisplayFailed(MaxError maxError) {
            try {
                maxRewardedAd = null;
                fbAnalytics.logEvent("a06_Preview_Reward_FailedToShow", new Bundle());
                AiphotoResponse imageResponse = viewModel.getSingleResult().getValue();
                if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                    AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.process_image_failed));
                } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                    navigateToResult(viewModel.getResponses().getValue());
                }

                loadRewardAd();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Preloads one interstitial from the configured network. For AdMob nothing is requested while
     * an ad is cached or consent does not allow ads; when isShowing is true the ad is shown as
     * soon as it loads. onResume passes false, so there the ad is only cached for the poll in
     * onWatchAdClick. For MAX the load goes through MaxInterstitialManager with maxAdListener.
     */
    private void loadInterstitialAd(Boolean isShowing) {
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (interstitialAd != null) {
                return;
            }
            if (!ConsentManager.getInstance().canRequestAds()) {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.preview_inter_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            fbAnalytics.logEvent("a06_Preview_Inter_Loaded", new Bundle());
                            interstitialAd = ad;
                            // This check runs on every AdMob load, so with status 99 the failure
                            // toast appears even when isShowing is false.
                            if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                                AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.process_image_failed));
                            } else {
                                if (isShowing) {
                                    // showInterstitialAd must come first: it sets adIdle to false
                                    // and attaches the callbacks before the ad appears.
                                    showInterstitialAd();
                                    interstitialAd.show(PreviewActivity.this);
                                }
                            }
                            log.info("onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            log.info(loadAdError.toString());
                            interstitialAd = null;
                            fbAnalytics.logEvent("a06_Preview_Inter_FailedToLoad", new Bundle());
                        }
                    });
        } else {
            if (maxInterstitialAd != null)
                return;
            MaxInterstitialManager.getInstance().loadInterstitial(this, getString(R.string.applovin_preview_inter_ad_unit_id), maxAdListener);
        }
    }

    /**
     * Prepares the cached AdMob interstitial for display; interstitialAd must be non-null and the
     * caller calls show() afterwards. Dismissal follows the same rule as the MAX onAdHidden:
     * navigate if results are complete, otherwise mark navigation pending.
     */
    private void showInterstitialAd() {
        adIdle = false;
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fbAnalytics.logEvent("a06_Preview_Inter_Closed", new Bundle());
                        interstitialAd = null;
                        adIdle = true;
                        AiphotoResponse imageResponse = viewModel.getSingleResult().getValue();
                        if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                            navigateToResult(viewModel.getResponses().getValue());
                        } else {
                            pendingNavigateResult = true;
                        }
                        AppUtils.fullScreenAdShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        fbAnalytics.logEvent("a06_Preview_Inter_FailedToShow", new Bundle());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        AppUtils.fullScreenAdShowing = true;
                        fbAnalytics.logEvent("a06_Preview_Inter_Showed", new Bundle());
                    }
                }
        );

        // Paid events are logged as ad revenue under the preview interstitial unit id.
        interstitialAd.setOnPaidEventListener(adValue -> {
            onInterstitialPaid(adValue);
        });
    }

    private void onInterstitialPaid(AdValue adValue) {
        AppUtils.logAdRevenue(fbAnalytics, getString(R.string.preview_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }


    // Reward
    private void loadRewardAd() {
        // Preloads one rewarded ad. For AdMob nothing is requested while one is cached or consent
        // does not allow ads, and any exception from the load call is printed. Otherwise the MAX
        // ad is requested through MaxAdManager with rewardAdListener. onResume calls this when
        // AppUtils.previewEnhanceAdType is "reward"; failed displays call it again.
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null)
                return;
            if (!ConsentManager.getInstance().canRequestAds()) {
                return;
            }
            log.info("loadRewardAd startload");
            try {
                RewardedAd.load(this, getString(R.string.preview_reward_ad_unit_id),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            rewardedAd = null;
                            fbAnalytics.logEvent("a06_Preview_Reward_FailedToLoad", new Bundle());
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            super.onAdLoaded(ad);
                            log.info("loadRewardAd onAdLoaded");
                            fbAnalytics.logEvent("a06_Preview_Reward_Loaded", new Bundle());
                            rewardedAd = ad;
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (maxRewardedAd != null)
                return;
            MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_preview_reward_ad_unit_id), rewardAdListener);
        }
    }


    /**
     * Shows a cached rewarded ad after marking adIdle false. On AdMob with an ad cached, the
     * callbacks and paid listener are attached, the ad is shown and the method returns. In every
     * other case it falls through and shows the MAX rewarded ad, but only if one is ready.
     */
    private void showRewardAd() {
        log.info("showRewardAd");
        adIdle = false;
        if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal handling matches the MAX rewardAdListener.onAdHidden:
                                // status 99 gives the failure toast, complete results navigate,
                                // anything else marks navigation pending.
                                super.onAdDismissedFullScreenContent();
                                AppUtils.fullScreenAdShowing = false;
                                fbAnalytics.logEvent("a06_Preview_Reward_Closed", new Bundle());
                                adIdle = true;
                                log.info("reward onAdDismissedFullScreenContent imagesResponse:" + viewModel.getResponses().getValue().size());
                                log.info("reward onAdDismissedFullScreenContent images:" + AppUtils.selectedImages.size());
                                log.info("reward onAdDismissedFullScreenContent loadedResultImage:" + String.valueOf(loadedResultImage));

                                if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                                    AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.process_image_failed));
                                } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                                    navigateToResult(viewModel.getResponses().getValue());
                                } else {
                                    pendingNavigateResult = true;
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                try {
                                    fbAnalytics.logEvent("a06_Preview_Reward_FailedToShow", new Bundle());
                                    AiphotoResponse imageResponse = viewModel.getSingleResult().getValue();
                                    if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                                        AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.process_image_failed));
                                    } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                                        navigateToResult(viewModel.getResponses().getValue());
                                    }

                                    loadRewardAd();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                AppUtils.fullScreenAdShowing = true;
                                fbAnalytics.logEvent("a06_Preview_Reward_Showed", new Bundle());
                            }
                        }
                );
                rewardedAd.setOnPaidEventListener(adValue -> {
                    onRewardPaid(adValue);
                });
                // No reward listener is passed, so the flow continues only through the full-screen
                // callbacks above.
                rewardedAd.show(this, null);
                return;
            }
        }
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        }
    }

    /**
     * Paid events are logged as ad revenue under the preview reward unit id.
     */
    private void onRewardPaid(AdValue adValue) {
        AppUtils.logAdRevenue(fbAnalytics, getString(R.string.preview_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }


    /**
     * Downloads the first image of every response; it returns at once for a null or empty list.
     * Non-premium users also get each response's face images through loadFaces. Responses are
     * emitted on the io scheduler; flatMap downloads each one, and the results reach
     * onImageLoadResult on the main thread in the order the downloads finish, not in list order.
     */
    @SuppressLint("CheckResult")
    private void loadPreviews() {
        if (imagesResponse == null)
            return;
        if (imagesResponse.isEmpty())
            return;
        if (premium == null) {
            for (AiphotoResponse imageResponseModel : imagesResponse) {
                loadFaces(imageResponseModel);
            }
        }

        Observable.<AiphotoResponse>create(emitter -> {
            for (AiphotoResponse aiphotoResponse : imagesResponse) {
                emitter.onNext(aiphotoResponse);
            }
            emitter.onComplete(); // Signal that all responses were emitted
        })
        .subscribeOn(Schedulers.io()) // Process loading on a background thread
        .flatMap(imageResponse -> loadImageForResponse(imageResponse))
        .observeOn(AndroidSchedulers.mainThread()) // Observe on the main thread for UI updates
        .subscribe(pair -> onImageLoadResult(pair),Throwable::printStackTrace);
    }

    /**
     * Uses only the first image URL of the response. onErrorResumeNext turns a failed download
     * into a Pair with a null bitmap, so one bad URL does not end the stream for the other
     * responses.
     */
    private ObservableSource<Pair> loadImageForResponse(AiphotoResponse imageResponse) throws Exception {
        String path = imageResponse.getImages().get(0).getUrl();
        return Observable.fromCallable(() -> loadBitmapForResponse(path, imageResponse)).onErrorResumeNext((Throwable thrown) -> fallbackResponse(imageResponse, thrown));
    }

    /**
     * A null bitmap adds 1 to the response's countPreview and, below 10, calls loadPreviews again,
     * which downloads every response once more, including those that already succeeded. With a
     * count starting at 0, failures 1 to 9 retry and failure 10 hands onImageLoadFailed to the
     * processing helper. Repeated successes call onBitmapLoaded again, and isResult keeps the
     * result screen from opening twice.
     */
    private void onImageLoadResult(Pair pair) throws Exception {
        if (pair.first != null) {
            onBitmapLoaded((Bitmap)pair.first,(AiphotoResponse)pair.second);
        } else {
            ((AiphotoResponse)pair.second).countPreview +=1;
            if(((AiphotoResponse)pair.second).countPreview >= 10 ){
                processingHelper.startIntervalOrFinish(() -> onImageLoadFailed(pair));
            }
            else {
                loadPreviews();
            }
        }
    }

    private void onImageLoadFailed(Pair pair) {
        log.info("load imageload failed");
        Bundle eventParams = new Bundle();
        String urlImage = ((AiphotoResponse)pair.second).getImages().get(0).getUrl().replace("http://", "").replace("https://", "");
        String server = urlImage.substring(0, urlImage.lastIndexOf("/"));
        eventParams.putString("server", server);
        if (premium != null)
            fbAnalytics.logEvent("Vip_Image_Load_Failed", eventParams);
        else {
            fbAnalytics.logEvent("a06_Preview_Image_Load_Failed", eventParams);
            fbAnalytics.logEvent("Image_Load_Failed_" + feature, eventParams);
        }

        pendingNavigateResult = false;
        binding.btnWatchAd.setLoading(false, featureTitle);
        binding.btnWatchAd2.setLoading(false, featureTitle);
        AppUtils.showToast(PreviewActivity.this, getString(R.string.process_image_failed));
    }

    /**
     * Blocks the calling thread until Glide finishes, so it must run off the main thread; here it
     * runs on the io scheduler through loadImageForResponse. A failed load throws from get(),
     * which the caller turns into a fallback Pair.
     */
    private Pair loadBitmapForResponse(String path, AiphotoResponse imageResponse) throws Exception {
            final Bitmap bitmap = Glide.with(this)
                .asBitmap()
                .load(path) // Load the image
                .submit() // Load synchronously
                .get();

            // Return the result as a Pair
            return new Pair<>(bitmap, imageResponse);
    }

    /**
     * The throwable is discarded; a null first element is what marks the failure for
     * onImageLoadResult.
     */
    private static ObservableSource<Pair> fallbackResponse(AiphotoResponse imageResponse, Throwable thrown) throws Exception {
        return Observable.just(new Pair(null, imageResponse));
    }

    /**
     * Downloads the "after" image of each face in one response on the io scheduler and hands the
     * results to the main thread. Faces whose download fails are dropped without a retry, so their
     * afterLoaded flag stays false and onFaceLoaded never finds all faces of that response loaded.
     */
    private void loadFaces(AiphotoResponse imageResponseModel) {
        Observable.<ImageFace>create(emitter -> {
            for (ImageFace face : imageResponseModel.getFaces()) {
                emitter.onNext(face);
            }
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .flatMap(imageFace -> loadFaceImage(imageFace))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(pair->onFaceBitmapLoaded(imageResponseModel,pair), Throwable::printStackTrace);
    }

    /**
     * Face downloads use the face's after-processing URL; failures turn into a Pair with a null
     * bitmap.
     */
    private ObservableSource<Pair> loadFaceImage(ImageFace face) throws Exception {
        String path = face.getUrlAfter();
        return Observable.fromCallable(() -> loadFaceBitmap(path, face)).onErrorResumeNext((Throwable thrown) -> fallbackFace(face, thrown));
    }

    /**
     * Blocking Glide download like loadBitmapForResponse; it runs on the io scheduler through
     * loadFaceImage.
     */
    private Pair loadFaceBitmap(String path, ImageFace imageFace) throws Exception {
        final Bitmap bitmap = Glide.with(this)
                .asBitmap()
                .load(path)  // Load the image
                .submit() // Load synchronously
                .get();
        // Return the result as a Pair
        return new Pair<>(bitmap, imageFace);
    }

    private static ObservableSource<Pair> fallbackFace(ImageFace face, Throwable thrown) throws Exception {
        return Observable.just(new Pair(null, face));
    }

    /**
     * Null bitmaps, meaning failed face downloads, are ignored here.
     */
    private void onFaceBitmapLoaded(AiphotoResponse imageResponseModel, Pair pair) throws Exception {
        if (pair.first != null) {
            onFaceLoaded((Bitmap) pair.first,  (ImageFace)pair.second, imageResponseModel);
        }
    }

    /**
     * Marks the face as downloaded and may start navigation. Only the faces of this one response
     * are checked, and onBitmapLoaded does not wait for faces at all, so this is a second way to
     * reach the result screen rather than a gate in front of it.
     */
    private void onFaceLoaded(@NonNull Bitmap bitmap, ImageFace face, AiphotoResponse aiphotoResponse) {
        System.out.println("ROBIN_AIload imageloaded" + bitmap);
        face.setAfterLoaded(true);
        if (allFacesLoaded(aiphotoResponse.getFaces()) && loadedResultImage && adIdle && imagesResponse.size() == AppUtils.selectedImages.size()) {
            loadedImage = false;
            navigateToResult(imagesResponse);

        }
    }

    /**
     * Set once any response's first image has downloaded, and nothing in this code resets it.
     * Ad-close callbacks and onFaceLoaded need it before they navigate.
     */
    private Boolean loadedResultImage = false;

    /**
     * Shows the downloaded result, marks the response's first image as loaded and sets
     * loadedResultImage. Navigation starts when no ad is showing and the counts match: with 3
     * photos selected and 3 responses, the first bitmap to arrive triggers it; with only 2
     * responses it waits for a later emission, which reloads the previews.
     */
    private void onBitmapLoaded(@NonNull Bitmap bitmap, AiphotoResponse aiphotoResponse) {
        log.info("onBitmapLoaded bitmap: " + bitmap);
        System.out.println("ROBINload imageloaded" + bitmap);
        try {
            showBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aiphotoResponse.getImages().get(0).setLoaded(true);
        loadedResultImage = true;
        log.info("onBitmapLoaded bitmap imagesResponse.size(): " + imagesResponse.size());
        log.info("onBitmapLoaded bitmap images.size(): " + AppUtils.selectedImages.size());
        if (adIdle && imagesResponse.size() == AppUtils.selectedImages.size()) {
            loadedImage = false;
            navigateToResult(imagesResponse);

        }
    }

    /**
     * Package-private so BitmapTarget can call it; Glide delivers to targets on the main thread,
     * where the view may be touched.
     */
    final void showBitmap(Bitmap bitmap) {
        binding.imgPreview.setImageBitmap(bitmap);
    }

    /**
     * An empty face list counts as fully loaded.
     */
    private Boolean allFacesLoaded(List<ImageFace> faceList) {
        for (ImageFace f : faceList) {
            if (!f.getAfterLoaded()) return false;
        }
        return true;
    }

    /**
     * Starts processing for non-premium users and waits for an ad. The enhance request and the ad
     * run side by side, and navigation needs both the results and the ad's dismissal.
     */
    private void onWatchAdClick(View view) {
        // The limit of 5 is fixed here, while the message shows AppUtils.maxSelectCount.
        if (AppUtils.selectedImages.size() > 5) {
            String numberOverload = "An error occurred, the allowed number of photos has been exceeded " + AppUtils.maxSelectCount;
            AppUtils.showToast(PreviewActivity.this, numberOverload);
            Bundle pr = new Bundle();
            pr.putInt("number", AppUtils.selectedImages.size());
            fbAnalytics.logEvent("MultiEnhance_Overload", pr);
            return;
        }
        binding.tvPreviewWaitAd.setVisibility(View.VISIBLE);
        binding.btnWatchAd.setLoading(true, featureTitle);
        binding.btnWatchAd2.setLoading(true, featureTitle);
        fbAnalytics.logEvent("a06_Preview_" + feature + "_Process_Watch_Ad", new Bundle());
        viewModel.startEnhance(AppUtils.selectedImages, feature, 1);

        // Polls every second until an ad is available, then shows it
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // All four handles null means no ad has loaded yet, so the check repeats in 1000
                // ms. Once one is cached, the order is: AdMob interstitial, then a ready MAX
                // interstitial, then any rewarded ad. After that branch the poll is removed.
                boolean loadAd = interstitialAd == null && rewardedAd == null && maxInterstitialAd == null && maxRewardedAd == null;
                if (loadAd) {
                    handler.postDelayed(retryRunnable, 1000);
                } else {
                    if (interstitialAd != null) {
                        showInterstitialAd();
                        interstitialAd.show(PreviewActivity.this);
                    } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                        adIdle = false;
                        maxInterstitialAd.showAd();
                    } else if (rewardedAd != null || maxRewardedAd != null) {
                        showRewardAd();
                    }
                    handler.removeCallbacks(retryRunnable);
                }
            }
        };

        // The first check comes after one second. onErrorCode and onDestroy remove this callback.
        handler.postDelayed(retryRunnable, 1000);
    }

    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * thread and may touch views and ads.
     */
    private Handler handler=new Handler();
    /**
     * Polling runnable from the latest watch-ad tap; onErrorCode and onDestroy cancel it.
     */
    private Runnable retryRunnable;
    /**
     * Pro path. More than 5 selected photos are refused as in onWatchAdClick. Premium users get
     * the processing dialog, the enhance request and an "AI is processing" toast 3 seconds later;
     * everyone else goes to the premium screen, and the next onResume re-reads the premium state.
     */
    private void onProcessClick() {

        if (AppUtils.selectedImages.size() > 5) {
            String numberOverload = "An error occurred, the allowed number of photos has been exceeded " + AppUtils.maxSelectCount;
            AppUtils.showToast(PreviewActivity.this, numberOverload);
            Bundle pr = new Bundle();
            pr.putInt("number", AppUtils.selectedImages.size());
            fbAnalytics.logEvent("MultiEnhance_Overload", pr);
            return;
        }

        if (premium != null) {
            // The dialog's listener re-enters onProcessClick, which repeats the whole start,
            // including a new enhance request.
            processingHelper.showWithListener(getSupportFragmentManager(), PreviewActivity.class.getName(), AppUtils.selectedImages.get(0).getUri(), feature, () -> onProcessClick());
            fbAnalytics.logEvent("a06_Preview_" + feature + "_Process_Pro", new Bundle());
            fbAnalytics.logEvent("Vip_Process", new Bundle());
            viewModel.startEnhance(AppUtils.selectedImages, feature, 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(PreviewActivity.this, PreviewActivity.this.getString(R.string.ai_is_processing));
                }
            },  3000);
        } else {
            fbAnalytics.logEvent("a06_Preview_" + feature + "_Go_Pro", new Bundle());
            openPremium("preview_click_pro");
        }
    }

    /**
     * Set when an ad closes before the results are ready. onResume then reopens the processing
     * dialog with the first photo and clears it; errors, final load failures and
     * startResultActivity also clear it.
     */
    private boolean pendingNavigateResult = false;


    /**
     * The start of the result screen goes through processingHelper.startIntervalOrFinish rather
     * than happening directly; repeated calls end at the isResult check in startResultActivity.
     */
    private void navigateToResult(List<AiphotoResponse> imagesResponse) {
        processingHelper.startIntervalOrFinish(() -> startResultActivity(imagesResponse));
    }

    /**
     * Every finish() call, from the back button or after navigation, cancels the view model's
     * pending work first.
     */
    @Override
    public void finish() {
        viewModel.cancel();
        super.finish();
    }

    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = Logger.getLogger(PreviewActivity.class.getName());

        binding = PreviewBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);
        viewModel.setContext(this);

        setContentView(binding.getRoot());

        feature = getIntent().getStringExtra("feature");
        // Unchecked cast of the "images" extra; a null or empty list leaves the current shared
        // selection in place.
        savedImages = (List<ImageModel>) getIntent().getSerializableExtra("images");
        if (savedImages != null && savedImages.size() > 0) {
            // The outgoing selection's select numbers are reset before the list is replaced.
            for (ImageModel i : AppUtils.selectedImages)
                i.setSelectNumber(0);
            AppUtils.selectedImages = savedImages;

        }

        log.info("MULTI_PHOTOS: " + AppUtils.selectedImages);
        log.info("images: " + savedImages);
        processAndDelete = getIntent().getBooleanExtra("process_and_delete", false);
        processingHelper = new ProcessingHelper();
        fbAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        fbAnalytics.logEvent("a06_Preview_" + feature, params);

        viewModel.setAnalytics(fbAnalytics);

        // An unknown or null feature takes its display name from TextFormatter.
        switch (String.valueOf(feature)) {
            case "enhance":
                featureTitle = getString(R.string.enhance);
                break;
            case "descratch":
                featureTitle = getString(R.string.descratch);
                break;
            case "colorize":
                featureTitle = getString(R.string.colorize);
                break;
            case "brighten":
                featureTitle = getString(R.string.brighten);
                break;
            case "blurbg":
                featureTitle = getString(R.string.lens_blur);
                break;
            case "removebg":
                featureTitle = getString(R.string.removebg);
                break;
            case "dehaze":
                featureTitle = getString(R.string.dehaze);
                break;
            default:
                featureTitle = TextFormatter.getModeName(this, feature);
        }

        binding.tvPreviewTitle.setText(featureTitle);
        binding.llActionTool1.setVisibility(AppUtils.actionButtonNew ? View.GONE : View.VISIBLE);
        binding.llActionTool2.setVisibility(AppUtils.actionButtonNew ? View.VISIBLE : View.GONE);
        binding.btnProcessPro.setTitle(getString(R.string.pro) + " " + featureTitle);
        binding.btnWatchAd.setTitle(featureTitle);
        binding.btnProcessPro2.setContentAndVisibility(getString(R.string.button_process_pro_tile), getString(R.string.button_process_pro_sub_title), true);
        binding.btnWatchAd2.setContent(featureTitle, getString(R.string.watch_ads), R.drawable.ic_ai_avatar);
        binding.imgPreviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbAnalytics.logEvent("a06_Preview_" + feature + "_Exit", new Bundle());
                if (processAndDelete) {
                    for (ImageModel imageModel : AppUtils.selectedImages) {
                        File file = new File(imageModel.getUri().replace("file://", ""));
                        if (file.exists())
                            file.delete();
                    }
                    processAndDelete = false;
                }
                boolean checkSelect = false;
                for (ImageModel imageModel : AppUtils.selectedImages) {
                    if (imageModel.getSelectNumber() > 0) {
                        checkSelect = true;
                        break;
                    }

                }
                if (!checkSelect)
                AppUtils.selectedImages.clear();
                finish();
            }
        });

        binding.btnProcessPro.setOnClickListener(this::onProClick);
        binding.btnProcessPro2.setOnClickListener(this::onProTileClick);

        binding.btnWatchAd.setOnClickListener(this::onWatchAdClick);
        binding.btnWatchAd2.setOnClickListener(this::onWatchAdClick);

        RequestOptions layoutHelper = new RequestOptions();

        // Both observers are bound to this activity's lifecycle, so LiveData delivers on the main
        // thread only while the activity is started.
        viewModel.getResponses().observe(this, this::onImagesResponse);
        viewModel.getStatus().observe(this, this::onErrorCode);
        if (AppUtils.selectedImages != null && AppUtils.selectedImages.size() > 0) {
            imageSelected = AppUtils.selectedImages.get(0);
            // fitCenter is set on the shared options here, so the thumbnail loads in
            // onThumbnailSelected use it too.
            layoutHelper.fitCenter();
            // Anonymous target that does the same as BitmapTarget for the initial preview.
            Glide.with(this).asBitmap().load(imageSelected.getUri()).apply(layoutHelper).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource);
                }
            });
            // The thumbnail strip appears only when more than one photo is selected.
            binding.rvImages.setVisibility(AppUtils.selectedImages.size() > 1 ? View.VISIBLE : View.GONE);

            if (AppUtils.selectedImages.size() > 1) {
                SelectedImageAdapter thumbnailAdapter = new SelectedImageAdapter(this, AppUtils.selectedImages, "preview");
                binding.rvImages.setAdapter(thumbnailAdapter);
                binding.rvImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                log.info("imageSelected : " + imageSelected);
                ItemClickSupport.get(binding.rvImages).setOnItemClickListener((recyclerView, position, v) -> onThumbnailSelected(thumbnailAdapter, layoutHelper, recyclerView, position, v));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad poll so it does not run after the activity is gone.
        handler.removeCallbacks(retryRunnable);
        // Still true only if responses arrived but navigation never started from a loaded bitmap
        // or face.
        if (loadedImage)
            fbAnalytics.logEvent("a06_Preview_Loaded_Image", new Bundle());
    }

    /**
     * Runs on every return to the screen, including after the premium screen and after full-screen
     * ads. Premium users get the pro-only layout and the view model's pickRandomApi call. Others
     * preload an ad, a rewarded one when previewEnhanceAdType is "reward" and an interstitial
     * otherwise, and the "inter" type also clears the watch-ad subtitles.
     */
    @Override
    protected void onResume() {
        super.onResume();
        premium = SessionManager.getInstance().getPremium();
        if (premium != null) {
            binding.btnWatchAd.setVisibility(View.GONE);
            binding.btnWatchAd2.setVisibility(View.GONE);
            binding.btnProcessPro.setSubTitle(null);
            binding.btnProcessPro2.setSubTitle(null);
            binding.llActionTool1.setVisibility(View.VISIBLE);
            binding.llActionTool2.setVisibility(View.GONE);
            viewModel.pickRandomApi();
        } else {
            if (AppUtils.previewEnhanceAdType.equals("reward")) {
                loadRewardAd();
            }
            else {
                loadInterstitialAd(false);
                if (AppUtils.previewEnhanceAdType.equals("inter")) {
                    binding.btnWatchAd.setSubTitle("");
                    binding.btnWatchAd2.setSubTitle("");
                }
            }
        }
        // Reopens the processing dialog after an ad that closed before results were ready;
        // onBitmapLoaded then performs the navigation.
        if (pendingNavigateResult) {
            if (AppUtils.selectedImages.size() > 0)
                processingHelper.showWithImage(getSupportFragmentManager(), PreviewActivity.class.getName(), AppUtils.selectedImages.get(0).getUri(), feature);
            pendingNavigateResult = false;
        }
    }

    /**
     * Starts the intent from the given activity; a null intent is ignored.
     */
    public static void startActivitySafely(BaseActivity baseActivity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) return;
        baseActivity.startActivity(intent);
    }
}
