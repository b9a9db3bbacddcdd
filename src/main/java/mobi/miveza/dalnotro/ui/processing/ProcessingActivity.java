/*
 * Runs one photo-processing job from start to hand-off. On resume it starts a slow fake progress
 * counter, shows a reward ad to non-premium users and asks the view model to process the selected
 * images. Each batch of responses is copied and its result bitmaps are downloaded with Glide on an
 * io thread, plus face crops for non-premium users. Once every selected image has a response, a
 * loaded bitmap and no ad on screen, a fast progress animation runs to 100% and the screen opens
 * the result activity for the feature, then finishes. The shared list `AppUtils.selectedImages` is
 * both the job input and the count every readiness check compares against, and it is cleared
 * whenever the screen leaves.
 */
package mobi.miveza.dalnotro.ui.processing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.nativeads.NativeAdHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import org.reactivestreams.Publisher;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.media.AppUtils;
import app.media.ThreadUtils;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;

import com.bumptech.glide.request.target.CustomTarget;

import ads.itg.AdCallback;
import ads.itg.NativeAdLoader;

import com.bumptech.glide.request.transition.Transition;

import com.ads.control.model.AdErrorResult;

import callback.CancelListener;
import callback.FinishListener;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageFace;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.blurbg.BlurBgActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.result.ResultActivity;
import mobi.miveza.dalnotro.ui.result.ResultBeautyPlusActivity;
import mobi.miveza.dalnotro.ui.result.ResultV2Activity;

import session.SessionManager;

import io.reactivex.schedulers.Schedulers;

import app.ui.binding.ProcessingBinding;

import app.dialog.ErrorDialog;

import app.base.BaseActivity;

import app.enhance.PhotoEnhanceViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Progress has two stages: a slow 550 ms tick that holds at 98% while the job runs, then a fast
 * RxJava timer that takes over once results are ready.
 */
public class ProcessingActivity extends BaseActivity {
    private ProcessingBinding binding;
    private PhotoEnhanceViewModel viewModel;
    private final Logger logger = Logger.getLogger(ProcessingActivity.class.getName());
    /**
     * Set when the view model first delivers responses and cleared just before the result screen
     * opens, so onDestroy logs its event only when the screen closes without a result.
     */
    private boolean imagesReceived = false;
    /**
     * False while a reward ad is on screen, which stops the bitmap callbacks from opening the
     * result; the ad callbacks set it back and open the result themselves.
     */
    private Boolean canProceed = true;
    /**
     * Guards openResultScreen so the several paths that can reach it start the next activity at
     * most once.
     */
    private boolean resultOpened = false;
    /**
     * True after any result bitmap has loaded, not necessarily all of them; the size checks next
     * to it cover the count.
     */
    private Boolean loadedResultImage = false;
    private final Handler delayHandler = new Handler();
    private String feature;
    private List<ImageModel> selectedImages = null;
    /**
     * Created with the activity on the main thread, so the fake progress runnable runs on the UI
     * thread.
     */
    private final Handler progressHandler = new Handler();
    private Runnable progressRunnable;
    /**
     * Shared by both progress stages: the slow tick raises it by 1 and the fast timer by 5;
     * stopProgress resets it to 0.
     */
    private int progress = 0;

    private void setPreviewBitmap(Bitmap bitmap) {
        binding.imgPreview.setImageBitmap(bitmap);
    }

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so the wake lock releases itself after 30 minutes even if
     * onDestroy never runs.
     */
    private static final long WAKELOCK_TIME_INTERVAL = 30 * 60 * 1000L;
    private PowerManager.WakeLock wakeLock;
    Premium premium;
    private FirebaseAnalytics analytics;
    /**
     * Read from the launching intent and only forwarded to the result activity.
     */
    private Boolean processAndDelete;
    /**
     * The latest copy of the view model's responses; loadImages, the readiness checks and the
     * result intent all read this copy.
     */
    private List<AiphotoResponse> imagesResponse;

    /**
     * Does nothing unless a reward ad is already loaded and ready, so a non-premium user without a
     * ready ad goes straight on to processing.
     */
    private void showRewardAd() {
        NativeAdHelper nativeAdHelper = NativeAdHelper.INSTANCE;
        if (nativeAdHelper.getRewardAd() != null && nativeAdHelper.getRewardAd().isReady()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(ProcessingActivity.this, getString(R.string.ai_is_processing));
                }
            }, 3000);
            // Blocks onBitmapLoaded and onFaceBitmapLoaded from opening the result while the ad
            // covers the screen.
            canProceed = false;
            AppUtils.fullScreenAdShowing = true;
            NativeAdLoader.getInstance().showRewardAd(this, nativeAdHelper.getRewardAd(), new AdCallback() {
                @Override
                public void onRewardAdLoadFailed(@Nullable AdErrorResult loadAdError) {
                    super.onRewardAdLoadFailed(loadAdError);
                    nativeAdHelper.setRewardAd(null);
                    analytics.logEvent("a06_Preview_Reward_FailedToLoad", new Bundle());
                }

                @Override
                public void onRewardAdFailed(@Nullable AdErrorResult adError) {
                    super.onRewardAdFailed(adError);
                    // The ad never showed, so processing may proceed, and the result opens here if
                    // it is already complete, because the bitmap callbacks may have been skipped
                    // while canProceed was false.
                    canProceed = true;
                    try {
                        nativeAdHelper.setRewardAd(null);
                        analytics.logEvent("a06_Preview_Reward_FailedToShow", new Bundle());
                        AiphotoResponse response = viewModel.getSingleResult().getValue();
                        // Status 99 only shows the failure toast; otherwise the result opens when
                        // a bitmap has loaded and responses exist for every selected image.
                        if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                            AppUtils.showToast(ProcessingActivity.this, getString(R.string.process_image_failed));
                        } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                            openResultScreen(viewModel.getResponses().getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();

                    // When the ad closes before the results are ready, nothing opens here, and the
                    // later onBitmapLoaded call goes ahead because canProceed is true again.
                    nativeAdHelper.setRewardAd(null);
                    AppUtils.fullScreenAdShowing = false;
                    analytics.logEvent("a06_Preview_Reward_Closed", new Bundle());
                    canProceed = true;
                    logger.info("reward onAdDismissedFullScreenContent imagesResponse:" + viewModel.getResponses().getValue().size());
                    logger.info("reward onAdDismissedFullScreenContent images:" + AppUtils.selectedImages.size());
                    logger.info("reward onAdDismissedFullScreenContent loadedResultImage:" + loadedResultImage);
                    if (viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue() == 99) {
                        AppUtils.showToast(ProcessingActivity.this, getString(R.string.process_image_failed));
                    } else if (loadedResultImage && viewModel.getResponses().getValue().size() == AppUtils.selectedImages.size()) {
                        openResultScreen(viewModel.getResponses().getValue());
                    }
                }
            });

        }
    }

    /**
     * Chooses the result activity by feature, passes on the responses, and finishes, which also
     * cancels the view model job.
     */
    private void openResultScreen(List<AiphotoResponse> response) {
        // Logged before the resultOpened guard, so a repeated call still logs the event even
        // though it opens nothing.
        analytics.logEvent("a06_Preview_Loaded_Image", new Bundle());
        if (resultOpened) {
            return;
        }
        // Clearing the shared selection also makes later size comparisons against it fail, so
        // other pending callbacks cannot reopen the result.
        for (ImageModel im : AppUtils.selectedImages) {
            im.setSelectNumber(0);
        }
        AppUtils.selectedImages.clear();
        resultOpened = true;
        Intent intent = new Intent(ProcessingActivity.this, ResultV2Activity.class);

        // ResultV2Activity is the default; for example "enhance" with 3 responses keeps it, while
        // "enhance" with 1 response uses ResultActivity.
        if (feature.equals("ai_hugging")) {
            intent = new Intent(ProcessingActivity.this, ResultActivity.class);
        } else if (feature.equals("blurbg")) {
            intent = new Intent(ProcessingActivity.this, BlurBgActivity.class);
        } else if (feature.equals("retouch")) {
            intent = new Intent(ProcessingActivity.this, ResultBeautyPlusActivity.class);
        } else if (feature.equals("enhance") && response.size() == 1) {
            intent = new Intent(ProcessingActivity.this, ResultActivity.class);
        }

        intent.putExtra("feature", feature);

        intent.putExtra("images", (Serializable) response);
        intent.putExtra("process_and_delete", processAndDelete);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        finish();
    }

    /**
     * An empty face list counts as all loaded.
     */
    private Boolean allFacesLoaded(List<ImageFace> imageFaces) {
        for (ImageFace imageFace : imageFaces) {
            if (!imageFace.getAfterLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs one second after onResume and again from the error dialog's retry; it checks the batch
     * size, starts the slow progress and the ad, and then submits the job.
     */
    private void startProcessing() {
        if (isFinishing()) return; // cancelled before the delayed start: no job, no ad
        isProcessing = true;
        // More than 5 images stops here, before the fake progress starts, and closes the screen.
        if (AppUtils.selectedImages.size() > 5) {
            AppUtils.showToast(this, "An error occurred, the allowed number of photos has been exceeded " + AppUtils.maxSelectCount);
            Bundle bundle = new Bundle();
            bundle.putInt("number", AppUtils.selectedImages.size());
            analytics.logEvent("MultiEnhance_Overload", bundle);
            finish();
            return;
        }
        // Advance the progress by 1% every 550 ms, up to 98%
        progressRunnable = new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // The counter keeps rising after 98 and only the display stops, so after about 54
                // s (98 × 550 ms) a later startProgressAnimation may already see 100 or more and
                // finish at once.
                progress++;
                if (progress <= 98) {
                    binding.progressBar.setProgress(progress);
                    binding.tvLoading.setText(getString(R.string.label_ai_enhancing) + " " + progress + "%");
                }
                progressHandler.postDelayed(this, 550);
            }
        };
        progressHandler.postDelayed(progressRunnable, 0);

        // Covers a call that arrives with feature still unset, by reading it again from the intent
        // before it is used below.
        if (feature == null) {
            feature = getIntent().getStringExtra("feature");
        }

        // The premium value is refreshed in onResume just before this runs, so the ad decision
        // uses the current session.
        if (premium == null) {
            showRewardAd();

            analytics.logEvent("a06_Preview_" + feature + "_Process_Watch_Ad", new Bundle());
        } else {
            analytics.logEvent("a06_Preview_" + feature + "_Process_Pro", new Bundle());
            analytics.logEvent("Vip_Process", new Bundle());
        }
        // The third argument is 2 for "colorize" and 1 for every other feature.
        viewModel.startEnhance(AppUtils.selectedImages, feature, feature.equals("colorize") ? 2 : 1);
    }

    /**
     * Stops both progress stages: clearing the composite disposes the fast timer, and removing the
     * runnable stops the slow tick.
     */
    private void stopProgress() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            logger.info("disposable dispose");
            progressDisposable.dispose();
        }
        // Resetting to 0 means a startProgressAnimation call made after this finishes immediately
        // instead of animating.
        progress = 0;
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Every path that closes this screen, such as cancel, too many photos or opening the result,
     * goes through here and cancels the view model job.
     */
    @Override
    public void finish() {
        viewModel.cancel();
        super.finish();
    }

    /**
     * The system back action is ignored; only the back image in the layout cancels, through
     * cancelProcessing.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // do nothing
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent screen from sleeping
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and wakes it while the job runs; the lock is released in onDestroy
        // or after the timeout.
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "MyApp::MyWakeLockTag");

        // Acquire the wake lock
        wakeLock.acquire(WAKELOCK_TIME_INTERVAL);

        binding = ProcessingBinding.inflate(getLayoutInflater());

        viewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);

        analytics = FirebaseAnalytics.getInstance(this);

        // The view model gets analytics and this context before the observers below are registered
        // or startEnhance is called.
        viewModel.setAnalytics(analytics);
        viewModel.setContext(this);

        View view = binding.getRoot();
        setContentView(view);

        // Prevent screen from sleeping during processing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // get feature and selected images
        feature = getIntent().getStringExtra("feature");
        analytics.logEvent("a06_Preview_" + feature, new Bundle());
        // An intent with images replaces the shared selection; without them the selection left by
        // the previous screen is processed.
        selectedImages = (List<ImageModel>) getIntent().getSerializableExtra("images");
        if (selectedImages != null && !selectedImages.isEmpty()) {
            // Resets the select numbers on the old shared list before it is replaced.
            for (ImageModel im : AppUtils.selectedImages) {
                im.setSelectNumber(0);
            }
            AppUtils.selectedImages = selectedImages;
        }

        logger.info("MULTI_PHOTOS: " + AppUtils.selectedImages);
        logger.info("images: " + selectedImages);
        processAndDelete = getIntent().getBooleanExtra("process_and_delete", false);
        // Responses drive image loading and any non-zero status opens the error dialog; both
        // observers follow this activity's lifecycle.
        viewModel.getResponses().observe(this, this::onImagesResponse);
        viewModel.getStatus().observe(this, this::onErrorCode);

        if (AppUtils.selectedImages != null && !AppUtils.selectedImages.isEmpty()) {
            ImageModel firstImage = AppUtils.selectedImages.get(0);
            RequestOptions layoutHelper = new RequestOptions();
            layoutHelper.fitCenter();
            // Shows the first selected image as a fitted preview until a processed bitmap replaces
            // it.
            Glide.with(this)
                    .asBitmap()
                    .load(firstImage.getUri())
                    .apply(layoutHelper)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> glideAnimation) {
                            setPreviewBitmap(resource);
                        }

                        // Nothing to release here; the preview keeps the last bitmap it was given.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        binding.btnTryPremium.setOnClickListener(this::onPrimaryClick);
        binding.imgBack.setOnClickListener(this::onCancelClick);
    }

    /**
     * Stops both progress stages and releases the wake lock only while it is still held, since the
     * timed acquire may already have let it go.
     */
    @SuppressLint("Wakelock")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgress();
        if (imagesReceived) {
            analytics.logEvent("a06_Preview_Loaded_Image", new Bundle());
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Runs on every resume, so premium bought on another screen takes effect: a random API is
     * picked and the upsell card is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        premium = SessionManager.getInstance().getPremium();
        if (premium != null) {
            viewModel.pickRandomApi();
            binding.cvGoPremium.setVisibility(View.GONE);
        } else {
            binding.cvGoPremium.setVisibility(View.VISIBLE);
        }

        // Starts the job after a one-second delay only when none is running; isProcessing is set
        // inside startProcessing, not here.
        if (!isProcessing) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startProcessing();
                }
            }, 1000);

        }
    }

    private Disposable progressDisposable;
    private CompositeDisposable compositeDisposable;

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void startProgressAnimation(FinishListener onFinishDialog) {
        // Both fields are assigned together below, so a non-null pair means a timer has already
        // been started and this call does nothing.
        if (compositeDisposable != null && progressDisposable != null) {
            return;
        }

        System.out.println("progressBarAnimationView_checkTime");
        System.out.println("onFinishDialog_1" + onFinishDialog);

        // 1. Stop any existing handler/runnable to prevent duplicates
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }

        // Below 70% the ticks come every 50 ms, otherwise every 150 ms; for example, from 40 it
        // takes 12 ticks, about 600 ms, and from 90 it takes 2 ticks, about 300 ms.
        long delayMillis = progress < 70 ? 50 : 150;

        // At 0, after stopProgress, or at 100 or more from the slow counter, there is nothing to
        // animate, so the listener runs right away.
        if (progress == 0 || progress >= 100) {
            if (onFinishDialog != null) onFinishDialog.onFinish();
            return;
        }
        // 2. Tick the progress up by 5% until it reaches 100%
        compositeDisposable = new CompositeDisposable();
        // The interval emits on a computation thread, and observeOn moves each tick to the main
        // thread before progress changes.
        progressDisposable = Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (progress < 100) {
                        progress += 5;
                        ThreadUtils.runOnUiThread(() -> {
                            binding.tvLoading.setText(getString(R.string.label_ai_enhancing) + " " + progress + "%");
                        });
                        // A start that is not a multiple of 5 overshoots, for example 97 + 5 =
                        // 102, so the value is clamped to 100 before finishing.
                        if (progress >= 100) {
                            progress = 100;
                            stopProgress(); // Disposes the timer
                            if (onFinishDialog != null) onFinishDialog.onFinish();
                        }
                    } else {
                        stopProgress(); // Disposes the timer
                        if (onFinishDialog != null) onFinishDialog.onFinish();
                    }
                    System.out.println("DKMMMMMMMMM" + progress);
                });
        compositeDisposable.add(progressDisposable);
    }

    /**
     * Stops the progress and lets onResume start the job again; the dialog's confirm retries from
     * 0%, and its cancel clears the selection and closes the screen.
     */
    public void showErrorDialog() {
        isProcessing = false;
        stopProgress();
        ErrorDialog.showDialog(getSupportFragmentManager(), new CancelListener() {
            @Override
            public void onConfirm() {
                progress = 0;
                startProcessing();
            }

            @Override
            public void onCancel() {
                cancelProcessing();
            }
        });
    }

    /**
     * Called each time the view model publishes responses, possibly before all images are done,
     * and reloads bitmaps for the whole list every time.
     */
    private void onImagesResponse(final List<AiphotoResponse> imagesResponse) {
        logger.info("imagesResponse: " + imagesResponse);

        // Logs the received events only once the response count matches the selection, for example
        // 3 of 3.
        if (imagesResponse != null && imagesResponse.size() == AppUtils.selectedImages.size()) {
            analytics.logEvent("a06_Preview_Received_Image", new Bundle());
            if (premium != null) {
                analytics.logEvent("Vip_Received_Image", new Bundle());
            }
        }
        imagesReceived = true;
        // A copy: the loads below read it on another thread while the view model appends to its list
        this.imagesResponse = new ArrayList<>(imagesResponse);
        loadImages();
    }

    /**
     * Null and 0 are treated as no error; any other status stops the progress and asks the user to
     * retry or cancel.
     */
    private void onErrorCode(final Integer code) {
        logger.info("errorCode: " + code);

        if (code == null || code == 0) {
            return;
        }
        showErrorDialog();
        AppUtils.showToast(this, getString(R.string.process_image_failed));
    }

    /**
     * Handles the primary button click event.
     *
     * @param view The View that was clicked.
     */
    private void onPrimaryClick(View view) {
        // The user manually clicked try premium.
        openPremium("processing");
    }

    /**
     * Clears the shared selection and finishes, which also cancels the view model job.
     */
    private void onCancelClick(View view) {
        cancelProcessing();
    }

    /**
     * Runs on the main thread; a null bitmap means the Glide load failed and triggers a retry.
     */
    private void onImageLoadResult(@NonNull Pair<Bitmap, AiphotoResponse> pair) throws Exception {
        if (pair.first != null) {
            onBitmapLoaded(pair.first, pair.second);
        } else {
            // The counter lives on the response, so it persists across retries: failures 1 to 9
            // reload, and the 10th logs and shows a toast.
            pair.second.countPreview++;
            if (pair.second.countPreview >= 10) {
                logger.info("load imageload failed");
                Bundle bundle = new Bundle();
                String server = pair.second.getImages().get(0).getUrl().replace("http://", "").replace("https://", "");
                bundle.putString("server", server.substring(0, server.lastIndexOf("/")));
                if (premium != null) {
                    analytics.logEvent("Vip_Image_Load_Failed", bundle);
                } else {
                    analytics.logEvent("a06_Preview_Image_Load_Failed", bundle);
                    analytics.logEvent("Image_Load_Failed_" + feature, bundle);
                }
                AppUtils.showToast(this, getString(R.string.process_image_failed));
            } else {
                // The retry reloads every response in the list, not only the failed one, and also
                // reloads faces for non-premium users.
                loadImages();
            }
        }
    }

    /**
     * Emits every face of one response and then completes; the emitter is created on the io
     * scheduler by loadFacesForResponse.
     */
    private static void emitFaces(final AiphotoResponse it, final FlowableEmitter<ImageFace> emitter) throws Exception {
        for (final ImageFace point : it.getFaces()) emitter.onNext(point);
        emitter.onComplete();
    }

    /**
     * Glide's submit().get() blocks until the download finishes, so this must run off the main
     * thread, here on the io thread of the face stream.
     */
    private Pair<Bitmap, ImageFace> loadFaceBitmap(String imageUrl, ImageFace it) throws Exception {
        Bitmap bitmap = Glide.with(this).asBitmap().load(imageUrl).submit().get();
        return new Pair<>(bitmap, it);
    }

    /**
     * Turns a load error into a pair with a null bitmap, so one failed face does not end the
     * stream for the other faces.
     */
    private static Publisher<Pair<Bitmap, ImageFace>> fallbackFacePair(ImageFace it, Throwable e) throws Exception {
        return Flowable.just(new Pair<>(null, it));
    }

    /**
     * Loads the face's after-processing URL; because fromCallable runs on subscription, the faces
     * load one after another on the emitting io thread.
     */
    private Publisher<Pair<Bitmap, ImageFace>> createFaceLoader(ImageFace it) throws Exception {
        String imageUrl = it.getUrlAfter();

        return Flowable.fromCallable(() -> loadFaceBitmap(imageUrl, it))
                .onErrorResumeNext((Throwable e) -> fallbackFacePair(it, e));
    }

    /**
     * A face that failed to load is dropped without a retry, so allFacesLoaded stays false for
     * that response.
     */
    private void onFaceLoadResult(AiphotoResponse imageResponse, @NonNull Pair<Bitmap, ImageFace> pair) throws Exception {
        if (pair.first != null) {
            onFaceBitmapLoaded(pair.first, pair.second, imageResponse);
        }
    }

    /**
     * True from startProcessing until the result opens or the error dialog appears; onResume reads
     * it to avoid scheduling a second start.
     */
    private boolean isProcessing = false;

    /**
     * Shows the latest result as the preview and marks its first image as loaded, then starts the
     * fast animation only when no ad is showing and every selected image has a response.
     */
    private void onBitmapLoaded(@NonNull Bitmap bitmap, AiphotoResponse imageResponse) {
        logger.info("isProcessing : " + isProcessing);
        logger.info("onBitmapLoaded bitmap: " + bitmap);
        System.out.println("JACKYload imageloaded" + bitmap);
        try {
            setPreviewBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageResponse.getImages().get(0).setLoaded(true);
        loadedResultImage = true;
        logger.info("onBitmapLoaded bitmap imagesResponse.size(): " + imagesResponse.size());
        logger.info("onBitmapLoaded bitmap images.size(): " + AppUtils.selectedImages.size());
        if (canProceed && imagesResponse.size() == AppUtils.selectedImages.size()) {
            startProgressAnimation(() -> {
                onAllImagesReady();
            });
        }
    }

    /**
     * The shortcut that opens the result directly without the fast animation, once this response's
     * faces have all loaded and the main result is ready.
     */
    private void onFaceBitmapLoaded(@NonNull Bitmap bitmap, final ImageFace imageFace, AiphotoResponse imageResponse) {
        System.out.println("JACKY_AIload imageloaded" + bitmap);
        imageFace.setAfterLoaded(true);
        if (allFacesLoaded(imageResponse.getFaces())) {
            if (loadedResultImage && canProceed && imagesResponse.size() == AppUtils.selectedImages.size()) {
                // Cleared so onDestroy does not log the loaded event again after openResultScreen
                // has logged it.
                imagesReceived = false;
                openResultScreen(imagesResponse);
            }
        }
    }

    /**
     * Resets the shared selection before closing, since the next screen would otherwise see these
     * images still selected.
     */
    private void cancelProcessing() {
        AppUtils.selectedImages.clear();
        finish();
    }

    /**
     * Callback of the fast animation; it clears both flags before opening the result.
     */
    private void onAllImagesReady() {
        imagesReceived = false;
        isProcessing = false;
        openResultScreen(imagesResponse);
    }

    /**
     * Does nothing until responses exist; otherwise it starts face downloads for non-premium users
     * and one bitmap download per response.
     */
    @SuppressLint("CheckResult")
    private void loadImages() {
        if (imagesResponse == null) {
            return;
        }
        if (imagesResponse.isEmpty()) {
            return;
        }

        // Face images are only preloaded for non-premium users
        if (premium == null) {
            for (AiphotoResponse it : imagesResponse) {
                loadFacesForResponse(it);
            }
        }

        // Responses are emitted on io, each bitmap is loaded blocking in turn on that thread, and
        // results come back on the main thread; errors that reach subscribe are only printed.
        Flowable.create((FlowableEmitter<AiphotoResponse> emitter) -> emitImageResponses(emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .flatMap(this::createImageLoader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onImageLoadResult,
                        Throwable::printStackTrace
                );
    }

    /**
     * Reads the copied list, so appends made by the view model during emission cannot affect it.
     */
    private void emitImageResponses(FlowableEmitter<AiphotoResponse> emitter) throws Exception {
        for (final AiphotoResponse it : imagesResponse) emitter.onNext(it);
        emitter.onComplete();
    }

    /**
     * A blocking Glide download like loadFaceBitmap; it runs on the io thread of the image stream.
     */
    private Pair<Bitmap, AiphotoResponse> loadBitmap(String imageUrl, AiphotoResponse it) throws Exception {
        Bitmap bitmap = Glide.with(this).asBitmap().load(imageUrl).submit().get();
        return new Pair<>(bitmap, it);
    }

    /**
     * A failed download becomes a null bitmap, which onImageLoadResult counts toward the retry
     * limit.
     */
    private static Publisher<Pair<Bitmap, AiphotoResponse>> fallbackImagePair(AiphotoResponse it, Throwable e) throws Exception {
        return Flowable.just(new Pair<>(null, it));
    }

    /**
     * Only the first image URL of each response is downloaded for the preview.
     */
    private Publisher<Pair<Bitmap, AiphotoResponse>> createImageLoader(AiphotoResponse it) throws Exception {
        String imageUrl = it.getImages().get(0).getUrl();

        return Flowable.fromCallable(() -> loadBitmap(imageUrl, it))
                .onErrorResumeNext((Throwable e) -> fallbackImagePair(it, e));
    }

    /**
     * Each response gets its own face stream, and every face result is checked against that
     * response's full face list.
     */
    @SuppressLint("CheckResult")
    private void loadFacesForResponse(AiphotoResponse imageResponse) {
        Flowable.create((FlowableEmitter<ImageFace> emitter) ->
                        emitFaces(imageResponse, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .flatMap(this::createFaceLoader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pair -> onFaceLoadResult(imageResponse, pair),
                        Throwable::printStackTrace
                );
    }

}
