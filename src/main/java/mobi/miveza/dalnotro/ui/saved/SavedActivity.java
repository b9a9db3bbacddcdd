/*
 * Shows the photo or photos just saved, or opened from history, and lets the user rate the result,
 * share it, zoom it, send it to an editing tool or start a premium trial. onCreate reads the image
 * extras from the intent, uses a slider when there is more than one image and a single preview
 * otherwise, and wires the buttons. The fields imageUri, imageWidth and imageHeight track the
 * image currently shown: the slider listener updates them, and the share, editor and zoom handlers
 * read them. onResume hides the ad and premium cards once a premium session exists, and an
 * interstitial ad is requested when the window attaches.
 */
package mobi.miveza.dalnotro.ui.saved;

import app.adapter.SavedImageAdapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smarteist.autoimageslider.SliderView;

import viewmodel.SavedViewModel;

import app.media.AppUtils;
import app.media.AdLoader2;
import app.media.ThreadUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialV2Activity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.image.ImageZoomPreviewActivity;

import app.ui.binding.ActivitySavedBinding;

import app.dialog.RatePrefs;
import app.dialog.AdHelper;
import app.dialog.RateDialog;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.base.BaseActivity;

import session.SessionManager;

import billing.BillingManager;

public class SavedActivity extends BaseActivity {
    Logger logger = Logger.getLogger(SavedActivity.class.getName());
    private SavedViewModel viewModel;
    private ActivitySavedBinding binding;
    private AdHelper adHelper;
    /**
     * Path or URL of the image currently shown; every share, edit and zoom action acts on this
     * value, so it must follow the slider page.
     */
    private String imageUri = "";
    /**
     * Pixel size of the current image, passed on to the editor; both default to 0 when the intent
     * carries no size.
     */
    private Integer imageWidth, imageHeight;
    private Premium premium;
    private List<ResultItem> images;
    /**
     * Set when the user leaves for the feedback screen from the unsatisfied button.
     */
    private boolean returnedFromFeedback = false;

    private RateDialog rateDialog;
    private RatePrefs ratePrefs;

    private FirebaseAnalytics analytics;

    /**
     * Each tool card opens the editor on the current image with its own tool name, which also
     * becomes the analytics event suffix.
     */
    private void setupToolClicks() {
        binding.moreTool.cvEnhance.setOnClickListener(this::onEnhanceClick);
        binding.moreTool.cvBrighten.setOnClickListener(this::onBrightenClick);
        binding.moreTool.cvCartoon.setOnClickListener(this::onCartoonClick);
        binding.moreTool.cvColorize.setOnClickListener(this::onColorizeClick);
        binding.moreTool.cvDehaze.setOnClickListener(this::onDehazeClick);
        binding.moreTool.cvDescratch.setOnClickListener(this::onDescratchClick);
        binding.moreTool.cvRemoveObj.setOnClickListener(this::onRemoveObjClick);
    }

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

    private void showInterstitialAd() throws Exception {
        AdLoader2.INSTANCE.show(SavedActivity.this);
    }

    /**
     * Asks the package manager for the package; a NameNotFoundException means it is not installed,
     * so the method returns false instead of throwing.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ad is shown only once the window is attached, posted to the UI thread because
        // showing it needs a live window.
        ThreadUtils.runOnUiThread(this::showInterstitialAd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a09_Saved_Page", new Bundle());

        binding = ActivitySavedBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(SavedViewModel.class);

        setContentView(binding.getRoot());
        // The native ad card's initial visibility follows the global flag; onResume may hide it
        // again for premium users.
        binding.cvSaveNativeAd.setVisibility(AppUtils.nativeAdEnabled ? View.VISIBLE : View.GONE);
        adHelper = new AdHelper(this);

        imageUri = getIntent().getStringExtra("image_uri");
        // The list is sent as a Serializable extra, so the unchecked cast relies on the sender
        // putting a List of ResultItem there.
        images = (List<ResultItem>) getIntent().getSerializableExtra("images");
        imageWidth = getIntent().getIntExtra("image_width", 0);
        imageHeight = getIntent().getIntExtra("image_height", 0);

        String from = getIntent().getStringExtra("from");
        // Opened from history: the back icon changes and the rating row is hidden, since the photo
        // was already judged; any other source gets the saved toast.
        if (from != null && from.equals("history")) {
            binding.imgBack.setImageResource(R.drawable.ic_prev_new);
            binding.llFeedback.setVisibility(View.GONE);
        } else {
            AppUtils.showToast(this, getString(R.string.your_photo_is_saved));
        }

        // Two or more images use the slider and hide the single preview; one image or none falls
        // through to the plain preview.
        if (images != null && images.size() > 1) {
            logger.info("Saved images: " + images);
            binding.imgPreview.setVisibility(View.GONE);
            // The page listener skips the first page, so the first image is the current one here.
            imageUri = images.get(0).getUrlSave();
            imageWidth = images.get(0).getSize().getWidth();
            imageHeight = images.get(0).getSize().getHeight();
            SavedImageAdapter adapter = new SavedImageAdapter(this, images);
            binding.imgSliderPreview.setSliderAdapter(adapter);
            binding.imgSliderPreview.setIndicatorAnimation(IndicatorAnimationType.WORM);
            binding.imgSliderPreview.setCurrentPageListener(new SliderView.OnSliderPageListener() {
                @Override
                public void onSliderPageChanged(int position, float positionOffset, boolean positionOffsetPixels) {
                    logger.info("onSliderPageChanged position: " + position);

                    // The flag is false once the page has settled, so the current image is updated
                    // only then and not on each scroll step; for example, settling on page 2 makes
                    // imageUri the save URL of images.get(2).
                    if (!positionOffsetPixels) {
                        imageUri = images.get(position).getUrlSave();
                        imageWidth = images.get(position).getSize().getWidth();
                        imageHeight = images.get(position).getSize().getHeight();
                    }
                }
            });
        } else {
            // When no URI was passed but a list was, the first item stands in for it; if both are
            // missing imageUri stays null and Glide gets a null model.
            if (imageUri == null && images != null && !images.isEmpty()) {
                imageUri = images.get(0).getUrlSave();
                imageWidth = images.get(0).getSize().getWidth();
                imageHeight = images.get(0).getSize().getHeight();
            }

            logger.info("Saved_Page imageUri: " + imageUri);
            binding.imgSliderPreview.setVisibility(View.GONE);
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding.imgPreview);
        }


        // close button click
        binding.flBack.setOnClickListener(this::onCloseClick);

        // The source extra is captured here so the home button can tell a fresh save from an
        // opened history item.
        binding.imgHome.setOnClickListener(view -> onBackHomeClick(from, view));

        binding.btnSatisfied.setOnClickListener(this::onSatisfiedClick);

        binding.btnUnsatisfied.setOnClickListener(this::onUnsatisfiedClick);

        ratePrefs = new RatePrefs(this);

        setupToolClicks();

        binding.shareFacebook.setOnClickListener(this::onFacebookClick);

        binding.shareInstagram.setOnClickListener(this::onInstagramClick);

        binding.shareTwitter.setOnClickListener(this::onTwitterClick);

        binding.shareOther.setOnClickListener(this::onMoreShareClick);

        binding.zoomImage.setOnClickListener(this::onImageClick);

        // Price and billing period of the premium product are filled into an HTML template, parsed
        // with legacy mode for the premium card text.
        String price = BillingManager.getInstance().getPrice(AppUtils.PREMIUM_PRODUCT_ID);
        String period = BillingManager.getInstance().getPeriod(AppUtils.PREMIUM_PRODUCT_ID);

        binding.tvPremiumDesc.setText(Html.fromHtml(getString(R.string.label_content_premium_free_trial, period, price), Html.FROM_HTML_MODE_LEGACY));
        binding.premium.setOnClickListener(this::onFreeTrialClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * With no source extra the home screen is started, asking it to show the rating prompt when
     * due; with any source the activity just finishes and returns to its caller.
     */
    private void onBackHomeClick(String from, View view) {
        analytics.logEvent("a09_Saved_Page_Exit", new Bundle());
        if (from == null) {
            Intent intent = new Intent(this, Home2Activity.class);
            if (AppUtils.shouldShowRate()) {
                intent.putExtra("show_rate", true);
            }
            startActivitySafely(this, intent);
        }
        finish();
    }

    private void onSatisfiedClick(View view) {
        analytics.logEvent("a09_Saved_Page_Satisfied", new Bundle());
        // Satisfied users see the rate dialog when it is due, otherwise the feedback prompt with a
        // rating of 5; either way the rating row is hidden.
        if (AppUtils.shouldShowRate()) showRateDialog();
        else ratePrefs.showFeedback(5, false);
        binding.llFeedback.setVisibility(View.GONE);
        // Reloads the current image into the single preview after the rating row disappears.
        Glide.with(this)
                .load(imageUri)
                .into(binding.imgPreview);
    }

    private void onUnsatisfiedClick(View view) {
        analytics.logEvent("a09_Saved_Page_Unsatisfied", new Bundle());
        startActivitySafely(this, new Intent(this, FeedbackActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        returnedFromFeedback = true;

        binding.llFeedback.setVisibility(View.GONE);
        Glide.with(this)
                .load(imageUri)
                .into(binding.imgPreview);
    }

    private void onFacebookClick(View view) {
        shareToFacebook();
    }

    private void onInstagramClick(View view) {
        shareToInstagram();
    }

    private void onTwitterClick(View view) {
        shareToTwitter();
    }

    private void onMoreShareClick(View view) {
        shareToAny();
    }

    private void onImageClick(View view) {
        Intent intent = new Intent(this, ImageZoomPreviewActivity.class);
        // Passes both the full list and the current URI so the zoom screen can show the same image
        // the user was looking at.
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("image_uri", imageUri);
        startActivitySafely(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void onFreeTrialClick(View view) {
        Intent intent = new Intent(this, FreeTrialV2Activity.class);
        intent.putExtra("from", "saved");
        startActivitySafely(this, intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
    }

    private void openEditor(String name) {
        analytics.logEvent("a08_Result_Page_" + name, new Bundle());
        // Uses the current image and its size, so in slider mode the tool edits the page last
        // settled on.
        AppUtils.openEditor(this, name, imageUri, imageWidth, imageHeight, false);
    }

    public void shareToFacebook() {
        // Sharing to a named app first checks that its package is installed, and shows a
        // not-installed toast naming the app otherwise.
        if (isAppInstalled("com.facebook.katana")) {
            shareImage("com.facebook.katana");
        } else {
            AppUtils.showToast(this, "Facebook " + getString(R.string.app_not_installed));
        }
    }

    public void shareToTwitter() {
        if (isAppInstalled("com.twitter.android")) {
            shareImage("com.twitter.android");
        } else {
            AppUtils.showToast(this, "Twitter " + getString(R.string.app_not_installed));
        }
    }

    public void shareToInstagram() {
        if (isAppInstalled("com.instagram.android")) {
            shareImage("com.instagram.android");
        } else {
            AppUtils.showToast(this, "Instagram " + getString(R.string.app_not_installed));
        }
    }

    /**
     * A null package leaves the share open to any app that accepts images.
     */
    public void shareToAny() {
        shareImage(null);
    }

    /**
     * Turns the current image path into a content URI and sends it with ACTION_SEND inside a
     * chooser; any failure, such as a path the provider cannot map or a null imageUri, is printed
     * and nothing is shared.
     */
    private void shareImage(String packageName) {
        try {
            String uri = imageUri.replaceAll("file://", "");

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            // The file must lie under a root the provider with this authority exposes, otherwise
            // getUriForFile throws and the catch ends the share.
            Uri uriToImage = FileProvider.getUriForFile(this, "mobi.miveza.dalnotro.provider", new File(uri));
            if (packageName != null) {
                // Limits the share to that one app, so the chooser offers only its targets.
                share.setPackage(packageName);
            }
            share.putExtra(Intent.EXTRA_STREAM, uriToImage);
            // The read grant lets the receiving app open the content URI, which it cannot read by
            // path.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivitySafely(this, Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showRateDialog() {
        rateDialog = new RateDialog(this);
        rateDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The premium state is read on each resume, so a purchase made from the trial screen hides
        // the ad and premium cards on return.
        premium = SessionManager.getInstance().getPremium();
        if (premium != null) {
            binding.cvSaveNativeAd.setVisibility(View.GONE);
            binding.premium.setVisibility(View.GONE);
        } else {
            // Only the premium card is shown again here; the native ad card keeps whatever
            // onCreate or an earlier resume left.
            binding.premium.setVisibility(View.VISIBLE);
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivitySafely(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
