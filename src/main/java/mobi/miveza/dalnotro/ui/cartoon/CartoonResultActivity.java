/*
 * Shows a cartoon-styled result beside its source image, with a flip button to compare the two, a
 * horizontal list to switch styles and a save panel. onCreate reads the image URLs, size and style
 * name from the intent, binds the views and observes the view model: each ImageResponse is loaded
 * as a bitmap into CartoonBitmapTarget, and each showRewardAd event shows the rewarded ad.
 * onResume refreshes the premium state from SessionManager, hiding the banner for premium users
 * and loading banner and rewarded ads for free ones. Saves run through ToolSaveCallbacks and
 * ProgressThenWaitRunnable, which start waitForResult polling until a saved image URI appears,
 * then open SavedActivity.
 */
package mobi.miveza.dalnotro.ui.cartoon;


import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import session.SessionManager;

import app.adapter.CartoonThumbAdapter;

import cartoon.CartoonStyleClickListener;
import cartoon.CartoonViewModel;
import cartoon.RewardAdContentCallback;
import cartoon.RewardAdLoadCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

import databinding.ActivityCartoonResultBinding;

import app.dialog.AdHelper;
import app.dialog.SaveChooserDialog;
import app.dialog.ProcessingHelper;

import java.util.ArrayList;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.BottomSheetChooseCartoon;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

import app.media.AppUtils;
import app.media.ItemClickSupport;

public class CartoonResultActivity extends BaseActivity {

    /**
     * Set only inside the binding block in onCreate, which either assigns it or throws, so every
     * later method can use it without a null check.
     */
    public ActivityCartoonResultBinding binding;
    /**
     * Null means a free user; reread from SessionManager in every onResume and checked by the
     * save, dialog and ad paths.
     */
    public Premium premium;

    /**
     * Shared across instances; onCreate only reads it, adding clones of its enabled entries to
     * styleList.
     */
    public static final ArrayList<CartoonAI> sharedCartoons = new ArrayList<>();
    public final Logger logger = Logger.getLogger(CartoonResultActivity.class.getName());
    /**
     * Replaced in onCreate by the intent extras, which are null if the launching intent lacks
     * them.
     */
    public String imageBefore = "", imageAfter = "";
    public BottomSheetChooseCartoon chooseCartoonSheet;
    public CartoonThumbAdapter styleAdapter;
    public CartoonViewModel viewModel;
    public AdView bannerAd;
    public SaveChooserDialog resultDialog;
    public CartoonAI selectedCartoon = null;
    /**
     * Read and cleared by onResume, which then shows the processing screen once.
     */
    public boolean pendingStyleSave = false;
    public String styleName = "";
    public final ArrayList<CartoonAI> styleList = new ArrayList<>();
    public FirebaseAnalytics analytics;
    public SeekBar seekBar;
    /**
     * One-shot guard: the preview's layout listener stays attached and fires on every layout pass,
     * but the images load only on the first.
     */
    public boolean imageLoaded = false;
    /**
     * Same one-shot guard for sizing and loading the banner from its container's layout listener.
     */
    public boolean bannerLoaded = false;
    /**
     * While null, each onResume requests a new load and dismissDialogsAndShowAd shows nothing.
     */
    public RewardedAd rewardedAd;
    public AdHelper loadingDialog;
    public ProcessingHelper saveHelper;
    /**
     * Set to "auto", "html" or "gallery" by the chooser buttons just before a save starts.
     */
    public String processMode = "process";

    public final Handler handler = new Handler();
    /**
     * Runs the waitForResult polling; created while the activity is constructed, so its posts run
     * on that thread even when waitForResult is called from a worker thread.
     */
    public final Handler delayHandler = new Handler();
    public Runnable pendingTask;
    /**
     * Kept in a field so the poll can re-post and remove itself.
     */
    public Runnable saveWaitTask;

    /**
     * Start as the intent's size, 0 when absent, and are replaced by each ImageResponse's size.
     */
    public Integer imageWidth = 0;
    public Integer imageHeight = 0;
    public double scale = 1.0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the screen-open event with no parameters.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("a03_Cartoon_Result", bundle);

        // selectedCartoon is still null here; it is set while building the style list below.
        logger.info("cartoonAISelected:" + selectedCartoon);
        // Inflated without a parent because setContentView attaches it below.
        View view = getLayoutInflater().inflate(R.layout.activity_cartoon_result, null, false);
        // Bind the layout views; a missing view aborts with its resource name
        bind:
        {
            // Holds the ID tried last, so when a lookup fails the exception names exactly that
            // view.
            int id;
            missingView:
            {
                id = R.id.adViewContainer;
                FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (adViewContainer == null) {
                    // Each failed lookup jumps past the binding constructor to the throw.
                    break missingView;
                }
                id = R.id.flCartoonPreview;
                FrameLayout flCartoonPreview = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (flCartoonPreview == null) {
                    break missingView;
                }
                id = R.id.imgBack;
                FrameLayout imgBack = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (imgBack == null) {
                    break missingView;
                }
                id = R.id.imgCartoonAfter;
                RoundedImageView imgCartoonAfter = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                if (imgCartoonAfter == null) {
                    break missingView;
                }
                id = R.id.imgCartoonBefore;
                RoundedImageView imgCartoonBefore = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                if (imgCartoonBefore == null) {
                    break missingView;
                }
                id = R.id.imgFlipback;
                ImageView imgFlipback = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imgFlipback == null) {
                    break missingView;
                }
                id = R.id.imgShare;
                // imgShare, linearLayout, tvLoadingAds and tvResultHeader are only checked for
                // presence; the binding keeps none of them.
                if (ViewBindings.findChildViewById(view, id) == null) {
                    break missingView;
                }
                id = R.id.linearLayout;
                if (ViewBindings.findChildViewById(view, id) == null) {
                    break missingView;
                }
                id = R.id.llAiToolSave;
                ViewAIToolSave llAiToolSave = (ViewAIToolSave) ViewBindings.findChildViewById(view, id);
                if (llAiToolSave == null) {
                    break missingView;
                }
                id = R.id.llMainTool2;
                LinearLayout llMainTool2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llMainTool2 == null) {
                    break missingView;
                }
                id = R.id.rvCartoonStyle;
                RecyclerView rvCartoonStyle = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (rvCartoonStyle == null) {
                    break missingView;
                }
                id = R.id.statusBar;
                FrameLayout statusBar = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (statusBar == null) {
                    break missingView;
                }
                id = R.id.tvLoadingAds;
                if (ViewBindings.findChildViewById(view, id) == null) {
                    break missingView;
                }
                id = R.id.tvResultHeader;
                if (ViewBindings.findChildViewById(view, id) == null) {
                    break missingView;
                }
                id = R.id.viewAiToolExpand;
                ViewAiToolExpand viewAiToolExpand = (ViewAiToolExpand) ViewBindings.findChildViewById(view, id);
                if (viewAiToolExpand == null) {
                    break missingView;
                }
                binding = new ActivityCartoonResultBinding((ConstraintLayout) view, adViewContainer,
                        flCartoonPreview, imgBack, imgCartoonAfter, imgCartoonBefore, imgFlipback, llAiToolSave,
                        llMainTool2, rvCartoonStyle, statusBar, viewAiToolExpand);
                // Leaves the outer block and skips the throw, which is reached only through a
                // break out of missingView.
                break bind;
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        // Scoped to this activity, so the same CartoonViewModel instance is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(CartoonViewModel.class);
        setContentView(binding.rootView);
        ((LinearLayout.LayoutParams) binding.adViewContainer.getLayoutParams()).height =
                AppUtils.dpToPx(AppUtils.isTablet ? 90f : 60f);
        // The container is 90 dp high on tablets and 60 dp otherwise; the cast requires its parent
        // to be a LinearLayout, and requestLayout applies the new height.
        binding.adViewContainer.requestLayout();
        loadingDialog = new AdHelper(this);
        saveHelper = new ProcessingHelper();

        imageBefore = getIntent().getStringExtra("image_before");
        imageAfter = getIntent().getStringExtra("image_after");
        imageWidth = getIntent().getIntExtra("image_width", 0);
        imageHeight = getIntent().getIntExtra("image_height", 0);
        // styleName picks the initially selected entry in the style list built below.
        styleName = getIntent().getStringExtra("style");

        binding.flCartoonPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!imageLoaded) {
                    imageLoaded = true;
                    // Load the before and after images once the preview is laid out
                    Glide.with(CartoonResultActivity.this)
                            .load(imageBefore)
                            .into(binding.imgCartoonBefore);
                    Glide.with(CartoonResultActivity.this)
                            .load(imageAfter)
                            .into(binding.imgCartoonAfter);
                }
            }
        });
        // Both tool panels start from the after image; only the expand panel also gets its size.
        binding.llAiToolSave.setup(imageAfter, 0, 0, "cartoon", null, "a03_Cartoon_Result");
        binding.viewAiToolExpand.configure(imageAfter, "cartoon", imageWidth, imageHeight, false, "a03_Cartoon_Result");
        // Runs for each value the view model posts: the style sheet is closed first, so even a
        // null response, which loads nothing, still closes it.
        viewModel.getImageResponse().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                ImageResponse imageResponse = (ImageResponse) value;
                if (chooseCartoonSheet != null && chooseCartoonSheet.isShowing()) {
                    chooseCartoonSheet.dismiss();
                }
                if (imageResponse != null) {
                    // Replaces the size read from the intent.
                    imageWidth = imageResponse.getSize().getWidth();
                    imageHeight = imageResponse.getSize().getHeight();

                    // Load the new result as a bitmap
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(CartoonResultActivity.this)
                            .asBitmap()
                            .load(imageResponse.getUrl());
                    // CartoonBitmapTarget receives the bitmap and is given both the activity and
                    // the response.
                    requestBuilder.into(new CartoonBitmapTarget(CartoonResultActivity.this, imageResponse));
                }
            }
        });

        // The emitted value is ignored; any emission closes the dialogs and tries to show the
        // rewarded ad.
        viewModel.showRewardAd.observe(this, showAd -> dismissDialogsAndShowAd(CartoonResultActivity.this));

        binding.llAiToolSave.setOnClickViewListener(new ToolSaveCallbacks(this));

        binding.viewAiToolExpand.setOnClickViewListener(new ViewAiToolExpand.OnClickViewListener() {
            @Override
            public void onCollapse() {
                // Reverses onExpand in ToolSaveCallbacks, bringing the style list back.
                binding.viewAiToolExpand.setVisibility(View.GONE);
                binding.rvCartoonStyle.setVisibility(View.VISIBLE);
            }
        });

        if (sharedCartoons != null) {
            // Only enabled entries become styles; the one whose name equals styleName becomes
            // selectedCartoon, and if several match, the last one wins.
            for (CartoonAI cartoonAI : sharedCartoons) {
                if (cartoonAI.isEnable()) {
                    try {
                        CartoonAI cl = (CartoonAI) cartoonAI.clone();
                        styleList.add(cl);
                        if (cl.getName().equals(styleName)) {
                            selectedCartoon = cl;
                        }

                    } catch (CloneNotSupportedException e) {
                        // Rethrown unchecked, so onCreate fails instead of showing a partial list.
                        throw new RuntimeException(e);
                    }
                }
            }
            // Without a match, such as a null or unknown styleName, the list gets no adapter and
            // stays empty.
            if (selectedCartoon != null) {
                selectedCartoon.setSelected(true);
                // Moves the selection to the front: for [A, B, C] with B selected the list becomes
                // [B, A, C].
                styleList.remove(selectedCartoon);
                styleList.add(0, selectedCartoon);
                styleAdapter = new CartoonThumbAdapter(this, styleList, "cartoon_result");

                binding.rvCartoonStyle.setAdapter(styleAdapter);
                // Orientation 0 is horizontal, not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
                binding.rvCartoonStyle.setLayoutManager(layoutManager);

                styleAdapter.notifyDataSetChanged();
                // Taps on a style go to CartoonStyleClickListener.
                ItemClickSupport.get(binding.rvCartoonStyle).setOnItemClickListener(new CartoonStyleClickListener(this));
            }
        }

        binding.imgBack.setOnClickListener(v -> onBackPressed());

        // Show the original image while the flip button is held down
        binding.imgFlipback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                logger.info("MotionEvent:  " + event.getAction());
                // Only DOWN and UP switch images; other actions leave the current image showing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.imgCartoonBefore.setVisibility(View.GONE);
                    binding.imgCartoonAfter.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.imgCartoonBefore.setVisibility(View.VISIBLE);
                    binding.imgCartoonAfter.setVisibility(View.GONE);
                }

                // Consuming the event keeps the touch stream on this view, so the ACTION_UP that
                // restores the result image is delivered after ACTION_DOWN.
                return true;
            }
        });
    }


    /**
     * A non-premium user saves after the rewarded ad (watch ad; RewardAdContentCallback saves when
     * it closes) or goes to the paywall (pro).
     */
    public final void showResultDialog(Boolean ads) {

        // Each button rechecks premium when tapped rather than relying on the flag passed here.
        resultDialog = new SaveChooserDialog(this, null, null, null, ads, premium != null, "a03_Cartoon_Result");

        resultDialog.getWatchAdButton().setOnClickListener(v -> {
            resultDialog.dismiss();
            // processMode is set before either branch, so it stays set while the rewarded ad runs.
            processMode = "auto";
            if (premium != null) {
                // The save runs on a new thread; ProgressThenWaitRunnable then hands the polling
                // to waitForResult.
                new Thread(new ProgressThenWaitRunnable(new ToolSaveCallbacks(CartoonResultActivity.this))).start();
            } else {
                dismissDialogsAndShowAd(CartoonResultActivity.this);
            }
        });

        resultDialog.getPrimaryButton().setOnClickListener(v -> {
            resultDialog.dismiss();
            processMode = "html";
            if (premium != null) {
                new Thread(new ProgressThenWaitRunnable(new ToolSaveCallbacks(CartoonResultActivity.this))).start();
            } else {
                openPremium("a03_Cartoon_Result");
            }
        });

        resultDialog.getSaveTextView().setOnClickListener(v -> {
            resultDialog.dismiss();
            if (premium != null) {
                processMode = "gallery";
                new Thread(new ProgressThenWaitRunnable(new ToolSaveCallbacks(CartoonResultActivity.this))).start();
            } else {
                // A free user who taps save gets the chooser again with ads set to true; onSave
                // first opens it with false.
                showResultDialog(true);
            }
        });
        resultDialog.show();
    }

    @Override
    public final void onDestroy() {
        // The banner follows the activity's lifecycle: destroyed here, paused in onPause and
        // resumed in onResume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reread on every resume, so a premium change made on another screen takes effect when
        // this one returns.
        premium = SessionManager.getInstance().getPremium();
        if (styleAdapter != null) {
            styleAdapter.setPremium(premium);
        }

        if (premium != null) {
            if (chooseCartoonSheet != null && chooseCartoonSheet.isShowing()) {
                chooseCartoonSheet.dismiss();
            }
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
            // Hiding the container frees its height; the tool panel is fixed at 240 dp in its
            // place.
            binding.adViewContainer.setVisibility(View.GONE);
            binding.llMainTool2.getLayoutParams().height = AppUtils.dpToPx(240);
            binding.llMainTool2.requestLayout();
        } else {
            // The banner is created once per activity; later resumes only resume it.
            if (bannerAd == null) {
                bannerAd = new AdView(this);
                binding.adViewContainer.addView(bannerAd);
                binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Sizing waits for the container's first layout pass; the listener
                                // is never removed, so bannerLoaded stops repeat loads.
                                if (!bannerLoaded) {
                                    bannerLoaded = true;
                                    AppUtils.setBannerAdSize(CartoonResultActivity.this,
                                            binding.adViewContainer, bannerAd);
                                    bannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                                    ));
                                    // The ad unit ID is set before loadAd, as the ad library
                                    // requires.
                                    bannerAd.setAdUnitId(getString(R.string.cartoon_banner_ad_unit_id));
                                    bannerAd.loadAd(new AdRequest.Builder().build());
                                    bannerAd.setOnPaidEventListener(adValue -> { });
                                }
                            }
                        }
                );
            } else {
                bannerAd.resume();
            }
            // Load rewarded ad
            logger.info("loadRewardAd: " + rewardedAd);
            // Requested only while no ad is held; RewardAdLoadCallback handles the result.
            if (rewardedAd == null) {
                RewardedAd.load(this, getString(R.string.cartoon_reward_ad_unit_id), new AdRequest.Builder().build(), new RewardAdLoadCallback(this));
            }
        }

        // Shows the processing screen that was deferred while the activity was paused, then clears
        // the flag so it shows only once.
        if (pendingStyleSave) {
            saveHelper.showWithImage(getDialogHost(), CartoonResultActivity.class.getName(), imageBefore, "cartoon");
            pendingStyleSave = false;
        }
    }

    // Closes any open dialog and shows the rewarded ad
    public static void dismissDialogsAndShowAd(CartoonResultActivity activity) {
        // Both choosers are closed whether or not an ad is then shown.
        if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
            activity.resultDialog.dismiss();
        }
        if (activity.chooseCartoonSheet != null && activity.chooseCartoonSheet.isShowing()) {
            activity.chooseCartoonSheet.dismiss();
        }
        // Only a free user sees the ad, and only once one is loaded.
        if (activity.rewardedAd == null || activity.premium != null) return;
        // The content callback is set before show so it receives the ad's full-screen events; the
        // reward listener passed to show is null.
        activity.rewardedAd.setFullScreenContentCallback(new RewardAdContentCallback(activity));
        activity.rewardedAd.setOnPaidEventListener(adValue -> { });
        activity.rewardedAd.show(activity, null);
    }

    // Polls every 500 ms until the saved image uri is available, then opens SavedActivity
    public final void waitForResult() {
        // savedImageUri and saveFailed are static on ViewAIToolSave, so the poll reads whatever
        // the save panel last set.
        saveWaitTask = new Runnable() {
            @Override
            public void run() {
                // For a save finishing after 1.2 s the poll runs at 0, 500, 1000 and 1500 ms and
                // sees the URI on the fourth pass.
                if (ViewAIToolSave.savedImageUri != null) {
                    loadingDialog.dismiss();
                    delayHandler.removeCallbacks(saveWaitTask);
                    // Start SavedActivity
                    Intent i = new Intent(CartoonResultActivity.this, SavedActivity.class);
                    i.putExtra("image_uri", ViewAIToolSave.savedImageUri);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    // finish also cancels the view model's work through the override below.
                    finish();
                } else if (ViewAIToolSave.saveFailed) {
                    loadingDialog.dismiss(); // the save failed (its toast says so): stop waiting
                } else {
                    // Each waiting pass shows the loading dialog again before re-posting.
                    loadingDialog.show();
                    delayHandler.postDelayed(saveWaitTask, 500);
                }
            }
        };
        // The first check is posted rather than run directly, so it runs on delayHandler's thread.
        delayHandler.postDelayed(saveWaitTask, 0);
    }
    @Override
    public final void finish() {
        // Cancels the view model's work whenever the screen is closed through finish, including
        // after a save.
        viewModel.cancel();
        super.finish();
    }

}
