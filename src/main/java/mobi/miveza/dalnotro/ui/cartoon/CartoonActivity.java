/*
 * Shows a photo beside cartoon-style versions of it and lets the user pick a style, process it,
 * compare before and after, and save. onCreate checks that the layout holds every required view,
 * then setupContent sizes the preview from the image's dimensions, observes the view model's image
 * response and builds the style list, either from CartoonResultActivity.sharedCartoons or after a
 * remote config fetch. A style tap can reuse a stored result url, send the image to
 * CartoonViewModel.processImage for premium sessions, or offer a rewarded ad or an upgrade in a
 * bottom sheet. onResume rereads the premium state and loads banner and rewarded ads only for
 * non-premium sessions, and premium saves finish in startResultPolling, which opens SavedActivity.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import app.adapter.CartoonThumbAdapter;

import ads.AdFormat;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import callbacks.ActivityCallback;

import cartoon.BackClickListener;
import cartoon.CartoonViewModel;
import cartoon.GoProClickListener;
import cartoon.RewardContentCallback;
import cartoon.RewardLoadCallback;
import cartoon.RewardPaidListener;
import cartoon.SaveDialogCloseListener;
import cartoon.SaveDialogGoProListener;
import cartoon.SaveDialogWatchAdListener;
import cartoon.WatchAdClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import databinding.ActivityCartoonBinding;

import app.dialog.AdHelper;
import app.dialog.ProcessingHelper;
import app.dialog.SaveChooserDialog;

import java.util.ArrayList;
import java.util.logging.Logger;

import listeners.ConfigFetchListener;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.BottomSheetChooseProcess;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;
import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

import session.SessionManager;

import app.media.AppUtils;
import app.media.ItemClickSupport;

public class CartoonActivity extends BaseActivity {
    public final Logger logger = Logger.getLogger(CartoonActivity.class.getName());
    public ActivityCartoonBinding binding;
    public CartoonViewModel viewModel;
    public ProcessingHelper processor;
    public FirebaseAnalytics analytics;
    public CartoonThumbAdapter styleAdapter;
    /**
     * Enabled styles cloned from CartoonResultActivity.sharedCartoons; adapter positions index
     * straight into this list.
     */
    public final ArrayList<CartoonAI> styles = new ArrayList<>();
    /**
     * Reread from SessionManager in each onResume; null means a non-premium session, which decides
     * between processing directly and offering an ad or the upgrade.
     */
    public Premium premium;
    // Dialogs
    public AdHelper loadingDialog;
    /**
     * A new save chooser is built on each showProcessingDialog call; it is dismissed when a
     * rewarded ad is shown or the session turns premium.
     */
    public SaveChooserDialog processingDialog;
    public BottomSheetChooseProcess chooseProcessSheet;
    // Ads
    public AdView bannerAd;
    /**
     * Requested in onResume while null; showRewardAd dereferences it, so it must be non-null
     * before that call.
     */
    public RewardedAd rewardAd;
    // Data
    public CartoonAI selectedStyle = null;
    public String imageUri = "";
    /**
     * Preview size in pixels, set in setupContent and reused whenever the slider reloads images;
     * both stay null if no image size could be obtained.
     */
    public Integer viewWidth, viewHeight;
    /**
     * Size of the current image, taken first from the intent extras and then from each processing
     * response.
     */
    public Integer imageWidth = 0, imageHeight = 0;
    /**
     * When true, onResume reopens the processing dialog and clears the flag; any image response
     * clears it too.
     */
    public boolean pendingStyleSave = false;
    public Runnable resultPollRunnable;
    public final Handler handler = new Handler();
    public final Handler pollHandler = new Handler();
    public Runnable pendingRunnable;
    public String processMode = "process";
    public boolean bannerLoaded = false;
    /**
     * Passed as both numeric arguments of ViewAIToolSave.setup.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Dismisses any open dialog and shows the loaded rewarded ad.
     */
    public static void showRewardAd(CartoonActivity activity) {
        // Closes both the save chooser and the choose-process sheet so that neither one stays over
        // the full-screen ad.
        Dialog dialogProcessing = activity.processingDialog;
        if (dialogProcessing != null && dialogProcessing.isShowing()) {
            activity.processingDialog.dismiss();
        }
        Dialog dialogChoose = activity.chooseProcessSheet;
        if (dialogChoose != null && dialogChoose.isShowing()) {
            activity.chooseProcessSheet.dismiss();
        }
        // Attaches the content and paid-event callbacks just before show so they apply to this
        // showing; show is given no reward listener.
        activity.rewardAd.setFullScreenContentCallback(new RewardContentCallback(activity));
        activity.rewardAd.setOnPaidEventListener(new RewardPaidListener(activity));
        activity.rewardAd.show(activity, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Logs the page-view event with an empty parameter bundle.
        Bundle bundle = new Bundle();
        analytics.logEvent("a03_Cartoon_Page", bundle);
        logger.info("cartoonAISelected:" + selectedStyle);
        // Layout
        View view = getLayoutInflater().inflate(R.layout.activity_cartoon, null, false);
        // missingId is set to each view's id just before that view is looked up, so a failed
        // lookup leaves it naming the first missing view in this fixed order.
        int missingId = R.id.adViewContainer;
        FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adViewContainer);
        if (adViewContainer != null) {
            missingId = R.id.flCartoonPreview;
            FrameLayout flCartoonPreview = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flCartoonPreview);
            if (flCartoonPreview != null) {
                missingId = R.id.flFakeNavigation;
                FrameLayout flFakeNavigation = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flFakeNavigation);
                if (flFakeNavigation != null) {
                    missingId = R.id.ibasCartoonPreview;
                    ImageBeforeAfterSlider ibasCartoonPreview = (ImageBeforeAfterSlider) ViewBindings.findChildViewById(view, R.id.ibasCartoonPreview);
                    if (ibasCartoonPreview != null) {
                        missingId = R.id.imgBack;
                        FrameLayout imgBack = (FrameLayout) ViewBindings.findChildViewById(view, R.id.imgBack);
                        if (imgBack != null) {
                            missingId = R.id.imgCartoonPreview;
                            ImageView imgCartoonPreview = (ImageView) ViewBindings.findChildViewById(view, R.id.imgCartoonPreview);
                            if (imgCartoonPreview != null) {
                                missingId = R.id.imgShare;
                                // imgShare, linearLayout and tvResultHeader are only checked for
                                // presence; the binding is built without them.
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.imgShare) != null) {
                                    missingId = R.id.linearLayout;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
                                        missingId = R.id.llAiToolSave;
                                        ViewAIToolSave llAiToolSave = (ViewAIToolSave) ViewBindings.findChildViewById(view, R.id.llAiToolSave);
                                        if (llAiToolSave != null) {
                                            missingId = R.id.rvCartoonStyle;
                                            RecyclerView rvCartoonStyle = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvCartoonStyle);
                                            if (rvCartoonStyle != null) {
                                                missingId = R.id.statusBar;
                                                FrameLayout statusBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.statusBar);
                                                if (statusBar != null) {
                                                    missingId = R.id.tvLoadingAds;
                                                    TextView tvLoadingAds = (TextView) ViewBindings.findChildViewById(view, R.id.tvLoadingAds);
                                                    if (tvLoadingAds != null) {
                                                        missingId = R.id.tvResultHeader;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tvResultHeader) != null) {
                                                            missingId = R.id.viewAiToolExpand;
                                                            ViewAiToolExpand viewAiToolExpand = (ViewAiToolExpand) ViewBindings.findChildViewById(view, R.id.viewAiToolExpand);
                                                            if (viewAiToolExpand != null) {
                                                                // Built only after every lookup has succeeded;
                                                                // setupContent depends on binding, and the return
                                                                // skips the exception below.
                                                                binding = new ActivityCartoonBinding((ConstraintLayout) view, adViewContainer,
                                                                        flCartoonPreview, flFakeNavigation, ibasCartoonPreview, imgBack,
                                                                        imgCartoonPreview, llAiToolSave, rvCartoonStyle, statusBar,
                                                                        tvLoadingAds, viewAiToolExpand);
                                                                setupContent();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the view's resources turn the stored id into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setupContent() {
        // ViewModelProvider scopes the view model to this activity, so the same instance is kept
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(CartoonViewModel.class);
        setContentView(binding.root);
        binding.ibasCartoonPreview.setSize("large");
        // The banner container is shown only when AppUtils.showBannerAds is set; onResume hides it
        // again for premium sessions.
        binding.adViewContainer.setVisibility(AppUtils.showBannerAds ? android.view.View.VISIBLE : android.view.View.GONE);

        // System display metrics supply the full screen width that the preview is fitted to.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cast requires the container to carry LinearLayout params; its height is set to 90 dp
        // on tablets and 60 dp otherwise, converted to pixels, and requestLayout applies it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.adViewContainer.getLayoutParams();
        layoutParams.height = AppUtils.dpToPx(AppUtils.isTablet ? 90 : 60);
        binding.adViewContainer.requestLayout();

        // initialize loading dialog
        loadingDialog = new AdHelper(this);
        processor = new ProcessingHelper();

        // Get extras
        Intent intent = getIntent();
        // image_uri may be absent, and the missing size extras default to 0.
        imageUri = intent.getStringExtra("image_uri");
        imageWidth = intent.getIntExtra("image_width", 0);
        imageHeight = intent.getIntExtra("image_height", 0);
        logger.info("image_uri: " + imageUri);

        // Glide loads the original image into the plain preview, and the portrait branch below
        // reads that view's measured height.
        com.bumptech.glide.Glide.with(this)
                .load(imageUri)
                .into(binding.imgCartoonPreview);

        // The extras' size is used unless both values are 0; in that case the size is read from
        // the uri, and if that gives null the preview is neither sized nor loaded here.
        SizeImage imageSize = new SizeImage(imageWidth, imageHeight);
        if (imageWidth == 0 && imageHeight == 0) {
            imageSize = AppUtils.getImageSize(this, Uri.parse(imageUri));
        }

        if (imageSize != null) {
            int width = imageSize.getWidth();
            int height = imageSize.getHeight();
            // For landscape or square images, fill the screen width and scale the height: a
            // 4000x3000 image on a 1080-px screen gives 1080x810 (3000*1080/4000, integer
            // division).
            if (width >= height) {
                viewWidth = displayMetrics.widthPixels;
                viewHeight = height * viewWidth / width;
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                frameLayoutParams.gravity = Gravity.CENTER;
                binding.ibasCartoonPreview.setLayoutParams(frameLayoutParams);
                binding.ibasCartoonPreview.loadImages(imageUri, null, loadingDialog, null, "cartoon", viewWidth, viewHeight);
            } else {
                // Portrait images are sized once the preview has been measured
                final SizeImage measuredImageSize = imageSize;
                // The post runs after layout, when imgCartoonPreview has a measured height; the
                // runnable reads the size through the final local that Java requires for captured
                // variables.
                binding.flCartoonPreview.post(new Runnable() {
                    @Override
                    public void run() {
                    // Fits to the measured height first and then clamps to the screen width: a
                    // 1000x1100 image with measured height 1500 gives width 1363, which is over
                    // 1080, so the size becomes 1080x1188.
                    viewHeight = binding.imgCartoonPreview.getMeasuredHeight();
                    viewWidth = measuredImageSize.getWidth() * viewHeight / measuredImageSize.getHeight();
                    if (viewWidth > displayMetrics.widthPixels) {
                        viewWidth = displayMetrics.widthPixels;
                        viewHeight = measuredImageSize.getHeight() * viewWidth / measuredImageSize.getWidth();
                    }
                    logger.info("viewWidth: " + viewWidth);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                    frameLayoutParams.gravity = Gravity.CENTER;
                        binding.ibasCartoonPreview.setLayoutParams(frameLayoutParams);
                        binding.ibasCartoonPreview.loadImages(imageUri, null, loadingDialog, null, "cartoon", viewWidth, viewHeight);
                    }
                });
            }
        }

        // Setup ViewModel bindings
        viewModel.getImageResponse().observe(this, imageResponse -> {
                // Any response, result or null, ends the wait: the processing dialog and choose
                // sheet close and a pending reopen is dropped.
                processor.dismiss();
                pendingStyleSave = false;
            Dialog dialog = chooseProcessSheet;
            if (dialog != null && dialog.isShowing()) {
                chooseProcessSheet.dismiss();
            }

            // Process completed
            if (imageResponse != null) {
                // The result's own size replaces the input size and is passed to the expand view.
                imageWidth = imageResponse.getSize().getWidth();
                imageHeight = imageResponse.getSize().getHeight();
                binding.ibasCartoonPreview.setVisibility(android.view.View.VISIBLE);
                // The slider now gets both the original and the result url, drawn at the preview
                // size computed earlier.
                binding.ibasCartoonPreview.loadImages(imageUri, imageResponse.getUrl(), loadingDialog, null, "cartoon", viewWidth, viewHeight);
                binding.llAiToolSave.setVisibility(android.view.View.VISIBLE);
                binding.llAiToolSave.setup(imageResponse.getUrl(), DEFAULT_STATE, DEFAULT_STATE, "cartoon", null, "a03_Cartoon_Page");
                binding.viewAiToolExpand.configure(imageResponse.getUrl(), "cartoon", imageWidth, imageHeight, false, "a03_Cartoon_Page");
                ((ViewGroup.MarginLayoutParams) binding.rvCartoonStyle.getLayoutParams()).setMargins(0, 0, 0, 0);
                // Storing the url on the selected style caches it, so a later tap on this style
                // takes the url branch and swaps images without reprocessing.
                String styleFile = imageResponse.getUrl();
                if (selectedStyle != null) {
                    selectedStyle.setSelected(true);
                    selectedStyle.setUrl(styleFile);
                    styleAdapter.notifyDataSetChanged();
                }
            } else {
                // A null response is reported as a failed process.
                AppUtils.showToast(this, getString(R.string.process_image_failed));
            }
        });

        viewModel.loadingState.observe(this, new ActivityCallback(1, this));
        // Expand and save taps from the save tool go to SaveClickListener; onCollapse below undoes
        // its onExpand.
        binding.llAiToolSave.setOnClickViewListener(new SaveClickListener(this));
        binding.viewAiToolExpand.setOnClickViewListener(new ViewAiToolExpand.OnClickViewListener() {
            @Override
            public void onCollapse() {
                binding.llAiToolSave.setVisibility(android.view.View.VISIBLE);
                binding.viewAiToolExpand.setVisibility(android.view.View.GONE);
                binding.rvCartoonStyle.setVisibility(View.VISIBLE);
            }
        });

            // Setup style list
        if (CartoonResultActivity.sharedCartoons != null && CartoonResultActivity.sharedCartoons.size() != 0) {
            setupStyleList();
        } else {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Cached config younger than 30 seconds is reused rather than fetched again.
            configSettingsBuilder.setMinimumFetchIntervalInSeconds(30);
            FirebaseRemoteConfigSettings configSettings = configSettingsBuilder.build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.fetchAndActivate().addOnCompleteListener(new ConfigFetchListener(this, remoteConfig));
        }
        binding.imgBack.setOnClickListener(new BackClickListener(this, 0));
    }

    /**
     * Checks every 500 ms whether the saved image is ready and then opens it.
     */
    public final void startResultPolling() {
        // The runnable re-posts itself until ViewAIToolSave.savedImageUri is set, then opens
        // SavedActivity and finishes this screen. No limit is placed on how long it waits.
        resultPollRunnable = new Runnable() {
            @Override
            public void run() {
                if (ViewAIToolSave.savedImageUri != null) {
                    loadingDialog.dismiss();
                    // Removing the runnable from pollHandler clears any queued repeat before this
                    // screen is left.
                    pollHandler.removeCallbacks(resultPollRunnable);

                    Intent intent = new Intent(CartoonActivity.this, SavedActivity.class);
                    intent.putExtra("image_uri", ViewAIToolSave.savedImageUri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    // This goes through the overridden finish, which cancels the view model first.
                    finish();
                } else if (ViewAIToolSave.saveFailed) {
                    loadingDialog.dismiss(); // the save failed (its toast says so): stop waiting
                } else {
                    // The loading dialog is shown again on each 500 ms check while the save is
                    // still pending.
                    loadingDialog.show();
                    pollHandler.postDelayed(resultPollRunnable, 500);
                }
            }
        };

        // pollHandler was created with the activity, bound to the looper of the thread that built
        // it, so every check runs on that thread even when this method is called from
        // ShowResultRunnable's worker thread.
        pollHandler.postDelayed(resultPollRunnable, 0);
    }

    /**
     * Builds the horizontal style strip from CartoonResultActivity.sharedCartoons and decides what
     * a tap on a style does.
     */
    public final void setupStyleList() {
        for (CartoonAI ai : CartoonResultActivity.sharedCartoons) {
            // Disabled styles are skipped, so list positions count only enabled styles.
            if (!ai.isEnable()) continue;
            try {
                // Clones are stored so the selection flags and urls set later are written to these
                // copies; a clone failure is rethrown as an unchecked exception.
                styles.add((CartoonAI) ai.clone());
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        styleAdapter = new CartoonThumbAdapter(this, styles, "cartoon");
        binding.rvCartoonStyle.setAdapter(styleAdapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps the normal item order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        binding.rvCartoonStyle.setLayoutManager(layoutManager);
        styleAdapter.notifyDataSetChanged();

        ItemClickSupport.get(binding.rvCartoonStyle).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, android.view.View v) {
                CartoonAI style = styles.get(position);
                String styleName = style.getName();

                // A tap on the style that is already selected (matched by name) does nothing.
                if (selectedStyle == null || !styleName.equals(selectedStyle.getName())) {
                    // A style with a url already has a result, so it is shown at once: the old
                    // selection is cleared and the slider, save tool and expand view switch to
                    // that url.
                    if (style.getUrl() != null) {
                        if (selectedStyle != null) {
                            selectedStyle.setSelected(false);
                        }
                        selectedStyle = style;
                        style.setSelected(true);
                        binding.ibasCartoonPreview.setImageUrls(imageUri, selectedStyle.getUrl());
                        binding.llAiToolSave.setImageUri(selectedStyle.getUrl());
                        binding.viewAiToolExpand.setImageUri(selectedStyle.getUrl());
                        styleAdapter.notifyDataSetChanged();
                    } else if (premium != null) {
                        processor.showWithImage(
                                getDialogHost(),
                                CartoonActivity.class.getName(),
                                imageUri,
                                "cartoon"
                        );
                        if (selectedStyle != null) {
                            selectedStyle.setSelected(false);
                        }
                        selectedStyle = style;
                        // The event name includes the tapped style's name.
                        analytics.logEvent("a03_Cartoon_Style_" + styleName, new Bundle());
                        viewModel.processImage(imageUri, null, style, 1, null);
                    } else {
                        // Non-premium sessions get a bottom sheet offering a rewarded ad or the
                        // upgrade; WatchAdClickListener is given the tapped style, its name and
                        // the sheet's wait-text view.
                        chooseProcessSheet = new BottomSheetChooseProcess(CartoonActivity.this, binding.adViewContainer);
                        ButtonSecondary btnWatchAds = chooseProcessSheet.findViewById(R.id.btnWatchAd);
                        ButtonGradient btnGoPro = chooseProcessSheet.findViewById(R.id.btnGoPro);
                        TextView tvWaitAd = chooseProcessSheet.findViewById(R.id.tvChooseProcessingWaitAd);
                        btnGoPro.setTitle(getString(R.string.pro) + " " + getString(R.string.cartoon));
                        btnWatchAds.setTitle(getString(R.string.cartoon));
                        btnWatchAds.setOnClickListener(new WatchAdClickListener(CartoonActivity.this, btnWatchAds, tvWaitAd, style, styleName));
                        btnGoPro.setOnClickListener(new GoProClickListener(CartoonActivity.this));
                        chooseProcessSheet.show();
                    }
                }
            }
        });

    }

    /**
     * Opens a new save chooser, passing showLockIcon and whether the session is premium; the
     * close, watch-ad and primary buttons each get a listener built with this activity and 0.
     * SaveClickListener.onSave calls this with false.
     */
    public final void showProcessingDialog(Boolean showLockIcon) {
        processingDialog = new SaveChooserDialog(this, binding.adViewContainer, null, null, showLockIcon, premium != null, "a03_Cartoon_Page");

        View.OnClickListener backListener = new SaveDialogCloseListener(this, 0);
        processingDialog.getCloseButton().setOnClickListener(backListener);

        processingDialog.getWatchAdButton().setOnClickListener(new SaveDialogWatchAdListener(this, 0));

        processingDialog.getPrimaryButton().setOnClickListener(new SaveDialogGoProListener(this, 0));

        processingDialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Premium is reread on every resume, so a change made while this screen was in the
        // background is picked up on return.
        premium = SessionManager.getInstance().getPremium();
        // A premium session closes both choice dialogs and hides the banner area, and no ads are
        // requested.
        if (premium != null) {
            Dialog dialogChoose = chooseProcessSheet;
            if (dialogChoose != null && dialogChoose.isShowing()) {
                chooseProcessSheet.dismiss();
            }
            Dialog dialogProcessing = processingDialog;
            if (dialogProcessing != null && dialogProcessing.isShowing()) {
                processingDialog.dismiss();
            }
            binding.adViewContainer.setVisibility(android.view.View.GONE);
        } else {
            // Banner
            if (bannerAd == null) {
                // The banner is created only once; later resumes only call resume on it.
                bannerAd = new AdView(this);
                binding.adViewContainer.addView(bannerAd);
            // Sizing and loading wait for a layout pass so the container has its width; the
            // listener stays registered, so bannerLoaded limits the work to the first pass.
            binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!bannerLoaded) {
                        bannerLoaded = true;
                        AppUtils.setBannerAdSize(CartoonActivity.this, binding.adViewContainer, bannerAd);
                        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
                        bannerAd.setAdUnitId(getString(R.string.cartoon_banner_ad_unit_id));
                        bannerAd.loadAd(new AdRequest.Builder().build());
                        // Each paid event of the banner is logged as ad revenue under its unit id.
                        bannerAd.setOnPaidEventListener(adValue -> AppUtils.logAdRevenue(analytics, getString(R.string.cartoon_banner_ad_unit_id), adValue, AdFormat.BANNER));
                    }
                }
            });
            } else {
                bannerAd.resume();
            }
            // Reward
            logger.info("loadRewardAd: " + rewardAd);
            // A rewarded ad is requested only when none is held, and RewardLoadCallback receives
            // the load result.
            if (rewardAd == null) {
                final String adUnitId = getString(R.string.cartoon_reward_ad_unit_id);
                RewardedAd.load(this, adUnitId, new AdRequest.Builder().build(), new RewardLoadCallback(this));
            }
        }

        // Runs for premium and non-premium sessions alike.
        if (pendingStyleSave) {
            processor.showWithImage(getDialogHost(), CartoonActivity.class.getName(), imageUri, "cartoon");
            pendingStyleSave = false;
        }
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause and resumed in onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Drops any pendingRunnable callbacks queued on handler and destroys the banner before the
        // activity goes.
        handler.removeCallbacks(pendingRunnable);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        // Every finish, including the one after polling opens SavedActivity, cancels the view
        // model first.
        viewModel.cancel();
        super.finish();
    }
}
