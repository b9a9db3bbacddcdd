/*
 * Subscription paywall screen: it asks the view model for subscription products, shows a yearly, a
 * monthly and a weekly plan with prices taken from each product's first offer, tracks the selected
 * plan and launches the purchase for it. Product lists, premium status and restore results arrive
 * through LiveData observers registered in onCreate; a non-null premium sets purchaseDone and
 * closes the screen, going home first when it was opened from onboarding. The "from" intent extra
 * decides where closing leads and which interstitial, if any, is shown on close. The screen loads
 * its own interstitial only when opened from a preview tap, and AppUtils.fullScreenAdShowing is
 * the shared flag that stops a second full-screen ad from being shown over the first.
 */
package mobi.miveza.dalnotro.ui.premium;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import app.maxads.MaxAdListener2;
import app.maxads.MaxAdManager;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrial2Activity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

import session.SessionManager;

import consent.ConsentManager;

import ads.AdFormat;

import app.base.BaseActivity;

import app.ui.binding.ActivityPremiumBinding;

import app.dialog.AdHelper;

import viewmodel.PremiumViewModel;

public class PremiumActivity extends BaseActivity {
    /** A purchase was started on a paywall in this process (Splash reads it). */
    public static boolean purchaseFlow;
    /** The user became premium on a paywall in this process (Splash reads it). */
    public static boolean purchaseDone;
    ActivityPremiumBinding binding;
    PremiumViewModel viewModel;
    /**
     * Last list delivered to bindProducts; replaced wholesale there and empty until the first list
     * arrives.
     */
    private List<ProductDetails> products;
    /**
     * Plan the buy button purchases; null until selectProduct runs with a non-null product, and
     * purchaseSelected shows a failure sheet while it is null.
     */
    private ProductDetails selectedProduct;
    /**
     * Set in bindProducts from a product id containing "yearly", "monthly" or "weekly"; each stays
     * null when its plan is missing from the list.
     */
    private ProductDetails yearlyProduct;
    private ProductDetails monthlyProduct;
    private ProductDetails weeklyProduct;
    private Logger logger = Logger.getLogger(PremiumActivity.class.getName());
    private FirebaseAnalytics firebaseAnalytics;
    private AdHelper adHelper;
    /**
     * Value of the "from" intent extra, possibly null, so every comparison checks null first; it
     * picks the close route and the ad shown on close, and is appended to the buy analytics event
     * name.
     */
    private String from;
    /**
     * Each loadInterstitialAd call requests only one of these two, chosen by AppUtils.useAdMob;
     * each is set back to null when its ad is dismissed or fails to load, so a used ad is not
     * shown twice.
     */
    private InterstitialAd interstitialAd;
    private MaxInterstitialAd maxInterstitialAd;

    /**
     * Attaches show callbacks and the paid-event listener to a freshly loaded InterstitialAd; it
     * reads the field, so it must run after onAdLoaded has stored the ad.
     */
    private void configureInterstitialAd() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the reference makes onCloseClicked's null check skip this ad from now
                // on, and clearing the shared flag lets later screens show full-screen ads again.
                interstitialAd = null;
                AppUtils.fullScreenAdShowing = false;
                firebaseAnalytics.logEvent("Premium_Inter_Closed", new Bundle());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                firebaseAnalytics.logEvent("Premium_Inter_FailedToShow", new Bundle());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AppUtils.fullScreenAdShowing = true;
                firebaseAnalytics.logEvent("Premium_Inter_Showed", new Bundle());
            }
        });
        // Every paid event of this ad goes to reportAdRevenue.
        interstitialAd.setOnPaidEventListener(this::reportAdRevenue);
    }

    /**
     * Opens the home screen tagged as coming from onboarding and marks onboarding complete;
     * callers finish this activity themselves afterwards.
     */
    private void goToHome() {
        Intent intent = new Intent(this, Home2Activity.class);
        intent.putExtra("from", "onboard");
        startActivitySafely(this, intent);
        SessionManager.getInstance().completeOnboarding();
    }

    /**
     * Revenue is logged against the premium interstitial unit id with the interstitial format, so
     * it is counted for this screen's ad unit.
     */
    private void reportAdRevenue(AdValue value) {
        AppUtils.logAdRevenue(
                firebaseAnalytics, getString(R.string.premium_inter_ad_unit_id), value, AdFormat.INTERSTITIAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // The page-view event is logged on each creation, including recreation after a
            // configuration change.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent("a05_Premium_Page", bundle);
        }
        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        // ViewModelProvider scopes the view model to this activity, so the same instance and its
        // LiveData survive recreation and the observers below reattach to it.
        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        products = new ArrayList<>();
        setContentView(binding.getRoot());

        viewModel.loadProducts(getApplicationContext(), null);

        // Sizes come from Resources.getSystem() display metrics, which cover the whole display
        // rather than this window. Example: on a 1080x2400 display the banner is 720 px tall (2400
        // * 0.30), flBefore is 540 px wide and each A banner image is 1080 px wide.
        int wScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
        binding.banner.getLayoutParams().height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * 0.30);
        binding.banner.requestLayout();

        from = getIntent().getStringExtra("from");
        binding.flBefore.getLayoutParams().width = wScreen / 2;
        binding.flBefore.requestLayout();
        binding.imgPremiumBannerA.getLayoutParams().width = wScreen;
        binding.imgPremiumBannerA.requestLayout();
        binding.imgPremiumBannerA2.getLayoutParams().width = wScreen;
        binding.imgPremiumBannerA2.requestLayout();
        binding.imgPremiumBannerA3.getLayoutParams().width = wScreen;
        binding.imgPremiumBannerA3.requestLayout();

            // Both images of a pair are started with one shared Animation object, so they run on
            // the same timeline; the three pairs use three different scroll animations.
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scroll_horizontal_infinite);
            binding.imgPremiumBanner.startAnimation(a);
            binding.imgPremiumBannerA.startAnimation(a);
            Animation a2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scroll_horizontal_infinite_2);
            binding.imgPremiumBanner2.startAnimation(a2);
            binding.imgPremiumBannerA2.startAnimation(a2);
            Animation a3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scroll_horizontal_infinite_3);
            binding.imgPremiumBanner3.startAnimation(a3);
            binding.imgPremiumBannerA3.startAnimation(a3);

            // The gradient runs from (0, 0) to (width of a fixed sample string, text size), not
            // the view's own text width; with CLAMP, text reaching past that width keeps the last
            // color.
            float width = binding.tvPremiumAiPhotoPro.getPaint().measureText("Tianjin, China");
            Shader textShader = new LinearGradient(0, 0, width, binding.tvPremiumAiPhotoPro.getTextSize(),
                    new int[]{
                            Color.parseColor("#F97C3C"),
                            Color.parseColor("#FDB54E"),
                            Color.parseColor("#64B678"),
                            Color.parseColor("#478AEA"),
                            Color.parseColor("#8446CC"),
                    }, null, Shader.TileMode.CLAMP);
            binding.tvPremiumAiPhotoPro.getPaint().setShader(textShader);

            // Same technique with the two app gradient colors for the fourth description line.
            float width2 = binding.tvPremiumDesc4.getPaint().measureText("Tianjin, China");
            Shader textShader2 = new LinearGradient(0, 0, width2, binding.tvPremiumDesc4.getTextSize(),
                    new int[]{
                            getColor(R.color.gradient_primary),
                            getColor(R.color.gradient_secondary)
                    }, null, Shader.TileMode.CLAMP);
            binding.tvPremiumDesc4.getPaint().setShader(textShader2);

        binding.imgBack.setOnClickListener(this::onCloseClicked);
        // adHelper is shown now and dismissed when bindProducts runs or when the screen's
        // InterstitialAd fails to load.
        adHelper = new AdHelper(this);
        adHelper.show();

        // bindProducts receives every list the view model publishes, including null, which it
        // reports with a toast.
        viewModel.getProductDetails().observe(this, this::bindProducts);
        viewModel.getPremium().observe(this, new Observer<Premium>() {
            @Override
            public void onChanged(Premium premium) {
                // The restore-success toast is shown on any premium change while the restore
                // result holds true, even when premium is null.
                if (viewModel.getRestoreResult().getValue() != null) {
                    if (viewModel.getRestoreResult().getValue()) {
                        AppUtils.showToast(PremiumActivity.this, getString(R.string.restore_purchase_successful));
                    }
                }
                // Any non-null premium counts as bought: purchaseDone is set for the splash
                // screen, an onboarding entry goes home first, and the paywall slides down and
                // closes.
                if (premium != null) {
                    purchaseDone = true;
                    if (from != null && from.equals("onboard")) {
                        goToHome();
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
                }
            }
        });
        binding.tvTerms.setOnClickListener(this::openTermsOfService);
        binding.tvBuyPremium.setOnClickListener(this::onBuyClicked);
        binding.tvPremiumRestore.setOnClickListener(this::onRestoreClicked);
        binding.llPremiumMonth.setOnClickListener(this::onMonthlyClicked);
        binding.llPremiumYear.setOnClickListener(this::onYearlyClicked);
        binding.flPremiumWeek.setOnClickListener(this::onWeeklyClicked);
        viewModel.loadProducts(this, null);
        viewModel.getRestoreResult().observe(this, this::onSubscriptionChecked);

        binding.tvPolicy.setOnClickListener(this::openWebsite);

        // show the yearly plan first
        if (AppUtils.premiumDefaultSelected.equals("yearly")) {
            // All three plan containers are removed before re-adding, so indexes 0, 1 and 2 are
            // valid and the order becomes yearly, monthly, weekly.
            binding.llPremiumPackage.removeView(binding.llPremiumMonth);
            binding.llPremiumPackage.removeView(binding.flPremiumYear);
            binding.llPremiumPackage.removeView(binding.flPremiumWeek);
            binding.llPremiumPackage.addView(binding.flPremiumYear, 0);
            binding.llPremiumPackage.addView(binding.llPremiumMonth, 1);
            binding.llPremiumPackage.addView(binding.flPremiumWeek, 2);
        }

        // The screen's own interstitial is loaded only for the preview entry and only when
        // AppUtils.showAdsAfterOffPremiumPreview is set; it is shown later, from onCloseClicked.
        if (from != null && from.equals("preview_click_pro")
                && AppUtils.showAdsAfterOffPremiumPreview) {
            loadInterstitialAd();
        }

        // Entries from any of the three avatar limits get a toast explaining the limit.
        if (from != null && (
                from.equals("home_aiavatar_limit")
                || from.equals("result_aiavatar_limit")
                || from.equals("aiavatar_style_limit"))) {
            AppUtils.showToast(this, getString(R.string.notice_limits));
        }
    }

    /**
     * Closing first navigates, then tries at most one interstitial. Route by from: click_save
     * returns PREMIUM_RESULT_CODE to the caller; onboard, home or settings with freeTrialShow open
     * the new or old free-trial screen as freeTrialNew picks; onboard without it goes home;
     * anything else, null included, just finishes.
     */
    private void onCloseClicked(View v) {
        logger.info("AB_FREE_TRIAL_SHOW: " + AppUtils.freeTrialShow);
        if (from != null && from.equals("click_save")) {
            setResult(AppUtils.PREMIUM_RESULT_CODE);
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        } else if (from != null && (from.equals("onboard") || from.equals("home") || from.equals("settings"))
                && AppUtils.freeTrialShow) {
            Intent intent = new Intent(this, AppUtils.freeTrialNew ?
                    FreeTrial2Activity.class : FreeTrialActivity.class);
            intent.putExtra("from", from);
            startActivitySafely(this, intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);

            // home and settings entries finish this screen 500 ms after the free-trial screen
            // starts, so the paywall stays behind it for half a second; an onboard entry is not
            // finished here and stays underneath.
            if (from.equals("home")
                    || from.equals("settings")) {
                new Handler().postDelayed(new DelayedFinish(this), 500);
            }
        } else if (from != null && from.equals("onboard")) {
            goToHome();
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        }

        logger.info("interstitialAd: " + interstitialAd);
        logger.info("ONBOARD_INTER_AD: " + AppUtils.onboardInterstitialAd);

        // Ads are tried in order: the open-app ad (only for home_open_app), this screen's
        // InterstitialAd, its MaxInterstitialAd, then the onboarding InterstitialAd and
        // MaxInterstitialAd, which are skipped while freeTrialShow is set. Each branch needs the
        // shared flag to be false and sets it right after showing, so only the first available ad
        // is shown.
        if (from != null && from.equals("home_open_app") && AppUtils.showAdsAfterOffPremiumOpenApp
                && AppUtils.openAppInterstitialAd != null && !AppUtils.fullScreenAdShowing) {
            AppUtils.openAppInterstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        } else if (interstitialAd != null && !AppUtils.fullScreenAdShowing) {
            interstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        } else if (maxInterstitialAd != null && !AppUtils.fullScreenAdShowing && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            AppUtils.fullScreenAdShowing = true;
        } else if (AppUtils.onboardInterstitialAd != null && !AppUtils.fullScreenAdShowing
            && !AppUtils.freeTrialShow) {
            AppUtils.onboardInterstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        } else if (AppUtils.onboardMaxInterstitialAd != null && !AppUtils.fullScreenAdShowing
                && !AppUtils.freeTrialShow && AppUtils.onboardMaxInterstitialAd.isReady()) {
            AppUtils.onboardMaxInterstitialAd.showAd();
            AppUtils.fullScreenAdShowing = true;
        }
    }

    /**
     * The view argument only fits the click-listener signature; the dialog is dismissed whichever
     * view was tapped.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including a configuration-change recreation, even though the view
        // model itself survives that.
        viewModel.release();
    }

    /**
     * Puts each product's price on its plan row and picks the default selection. A product counts
     * only when the pricing phases of its first offer include one with billing period P1M, P1Y or
     * P1W; if several match, the last wins, and other phases such as a free trial are ignored. The
     * row is chosen by product id substring, checked yearly, then monthly, then weekly.
     */
    private void bindProducts(List<ProductDetails> products) {
        // adHelper is dismissed before the null check, so it closes whether or not the list is
        // usable.
        adHelper.dismiss();
        if (products == null) {
            AppUtils.showToast(PremiumActivity.this, getString(R.string.cannot_get_package_premium));
            return;
        }
        this.products = products;
        for (ProductDetails k: this.products) {
            logger.info("product: " + k);
            String formattedPrice = null;
            // With no matching phase formattedPrice stays null and the product is skipped
            // entirely, leaving its row hidden and its field unset.
            long price = 0L;
            if (k.getSubscriptionOfferDetails() != null && k.getSubscriptionOfferDetails().size() > 0
                    && k.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                for (ProductDetails.PricingPhase pricingPhase:
                        k.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList() ) {
                    if (pricingPhase.getBillingPeriod().equals("P1M")
                        || pricingPhase.getBillingPeriod().equals("P1Y")
                        || pricingPhase.getBillingPeriod().equals("P1W")) {
                        formattedPrice = pricingPhase.getFormattedPrice();
                        price = pricingPhase.getPriceAmountMicros();
                    }

                }
            }
            if (formattedPrice != null) {
                if (k.getProductId().contains("yearly")) {
                    yearlyProduct = k;
                    // The price is in micros: 29,990,000 per year shows as 2.50 per month.
                    String monthlyPrice = String.format(Locale.US, "%.2f", price / 1e6 / 12);
                    // keep only the currency symbol of the formatted price
                    String originPrice = formattedPrice.replace("0", "").replace("1", "")
                            .replace("2", "").replace("3", "")
                            .replace("4", "").replace("5", "")
                            .replace("6", "").replace("7", "")
                            .replace("8", "").replace("9", "")
                            .replace(",", "").replace(".", "")
                            + monthlyPrice;
                    // Example: formattedPrice "$59.99" with 59,990,000 micros gives 59.99 / 12 =
                    // "5.00", so the row reads "$5.00/month ($59.99/year)" with the month and year
                    // words from string resources.
                    binding.tvPremiumYearlyPrice.setText(
                            originPrice + "/" + getString(R.string.month) + " (" + formattedPrice + "/" + getString(R.string.year) + ")"
                    );
                    // When premiumShowMonthlyOrWeekly contains "weekly", the per-month label is
                    // replaced by a per-week one and the save badge text is overwritten.
                    if (AppUtils.premiumShowMonthlyOrWeekly != null &&  AppUtils.premiumShowMonthlyOrWeekly.contains("weekly")) {
                        // The per-week value divides by 52: 52,000,000 micros gives 52.00 / 52 =
                        // "1.00". Only digits, commas and dots are stripped, so "29,99 €" leaves "
                        // €" and the label starts with a space before the symbol.
                        originPrice = formattedPrice.replace("0", "").replace("1", "")
                                .replace("2", "").replace("3", "")
                                .replace("4", "").replace("5", "")
                                .replace("6", "").replace("7", "")
                                .replace("8", "").replace("9", "")
                                .replace(",", "").replace(".", "")
                                + String.format(Locale.US, "%.2f", price / 1e6 / 52);
                        binding.tvPremiumYearlyPrice.setText(
                                originPrice + "/" + getString(R.string.week) + " (" + formattedPrice + "/" + getString(R.string.year) + ")"
                        );
                        binding.tvSave.setText("80% OFF");
                    }

                    binding.flPremiumYear.setVisibility(View.VISIBLE);
                    // With the yearly default the yearly product is selected as soon as it is
                    // bound, whatever its place in the list.
                    if (AppUtils.premiumDefaultSelected.equals("yearly")) selectProduct(k);
                } else if (k.getProductId().contains("monthly")) {
                    monthlyProduct = k;
                    binding.tvPremiumMonthPrice.setText(
                            formattedPrice + "/" + getString(R.string.month)
                    );
                    binding.llPremiumMonth.setVisibility(View.VISIBLE);
                    // Without the yearly default both the monthly and weekly branches select their
                    // product, so whichever of the two comes later in the list ends up selected.
                    if (!AppUtils.premiumDefaultSelected.equals("yearly")) selectProduct(k);
                } else if (k.getProductId().contains("weekly")) {
                    weeklyProduct = k;
                    binding.tvPremiumWeekPrice.setText(
                            formattedPrice + "/" + getString(R.string.week)
                    );
                    binding.flPremiumWeek.setVisibility(View.VISIBLE);
                    if (!AppUtils.premiumDefaultSelected.equals("yearly")) selectProduct(k);
                }
            }
        }
    }

    private void onBuyClicked(View view) {
        purchaseSelected();
    }

    /**
     * Plan taps pass the cached product, still null if that plan was missing from the last list;
     * selectProduct then keeps the previous choice.
     */
    private void onMonthlyClicked(View view) {
        selectProduct(monthlyProduct);
    }

    private void onYearlyClicked(View view) {
        selectProduct(yearlyProduct);
    }

    private void onWeeklyClicked(View view) {
        selectProduct(weeklyProduct);
    }

    /**
     * Observer of the restore result: false shows the no-active-subscription toast, while success
     * is left to the premium observer.
     */
    private void onSubscriptionChecked(Boolean aBoolean) {
        if (!aBoolean) {
            AppUtils.showToast(this, getString(R.string.you_have_not_active));
        }
    }

    /**
     * Requests this screen's interstitial through the library that AppUtils.useAdMob chooses,
     * doing nothing when one is already held; the InterstitialAd path also stops when
     * ConsentManager reports that ads cannot be requested. Loaded ads are only stored here and
     * shown from onCloseClicked.
     */
    private void loadInterstitialAd() {
        logger.info("Premium load inter app");
        System.out.println("AppLovinUtils_Premium load inter app");
        if (AppUtils.useAdMob) {
            if (interstitialAd != null) return;

            ConsentManager consentManager = ConsentManager.getInstance();
            if (!consentManager.canRequestAds()) return;

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    getString(R.string.premium_inter_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError interstitialAdError) {
                            // A failed load also dismisses adHelper, as bindProducts does.
                            adHelper.dismiss();
                            logger.info(interstitialAdError.toString());
                            firebaseAnalytics.logEvent("Premium_Inter_FailedToLoad", new Bundle());
                            PremiumActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            PremiumActivity.this.interstitialAd = interstitialAd;
                            firebaseAnalytics.logEvent("Premium_Inter_Loaded", new Bundle());
                            Log.d("LOG_TAG", "Inter Ad was loaded." + System.currentTimeMillis());

                            // Callbacks are attached only after the field is set, because
                            // configureInterstitialAd reads the field.
                            configureInterstitialAd();
                        }
                    });
        } else {
            if (maxInterstitialAd != null) return;
            MaxAdManager.getInstance().loadInterstitial(
                    this,
                    getString(R.string.applovin_premium_inter_ad_unit_id),
                     new MaxAdListener2() {
                        @Override
                        public void onAdLoaded(MaxInterstitialAd interstitialAd) {
                            maxInterstitialAd = interstitialAd;
                        }
                        @Override
                        public void onAdDisplayed() {
                            // The MaxInterstitialAd listener keeps the shared flag and the field
                            // in step itself, mirroring the InterstitialAd callbacks.
                            AppUtils.fullScreenAdShowing = true;
                            firebaseAnalytics.logEvent("Premium_Inter_Showed", new Bundle());
                        }
                        @Override
                        public void onAdHidden() {
                            maxInterstitialAd = null;
                            AppUtils.fullScreenAdShowing = false;
                            firebaseAnalytics.logEvent("Premium_Inter_Closed", new Bundle());
                        }
                        @Override
                        public void onAdLoadFailed() {
                            maxInterstitialAd = null;
                        }
             }
            );
        }
    }

    /**
     * Logs the buy tap with the selected product id, or the text "null" when nothing is selected;
     * the event name ends in from, so a missing extra gives a name ending in "_null". With no
     * selection a failure bottom sheet is shown instead of a purchase.
     */
    private void purchaseSelected() {
        Bundle bundle = new Bundle();
        bundle.putString("package", selectedProduct != null ? selectedProduct.getProductId() : "null");
        firebaseAnalytics.logEvent("Premium_Click_Buy_From_" + from, bundle);
        if (selectedProduct == null) {
            final com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                    new com.google.android.material.bottomsheet.BottomSheetDialog(PremiumActivity.this, R.style.SheetDialog);
            dialog.setContentView(R.layout.bottom_sheet_premium_failed);
            TextView btnOk = dialog.findViewById(R.id.tvOK);

            btnOk.setOnClickListener(view -> PremiumActivity.dismissDialog(dialog, view));
            // Immersive flags keep the sheet full screen with system bars hidden; clearing
            // FLAG_NOT_FOCUSABLE lets the sheet's window take input focus.
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            return;
        }
        // purchaseFlow is set before the purchase launches, so it stays true even if the user
        // cancels.
        purchaseFlow = true;
        viewModel.launchPurchase(PremiumActivity.this, selectedProduct);
    }

    private void onRestoreClicked(View view) {
        // An explicit restore passes true and the source "restore", while onResume passes false
        // and the entry source.
        viewModel.restorePurchases(true, "restore", firebaseAnalytics);
    }

    /**
     * Marks one plan as chosen: its row gets the gradient border and selected radio image, the
     * other two rows go gray. Null is ignored and keeps the current choice. Ids are matched
     * monthly first here but yearly first in bindProducts; an id matching none still becomes
     * selectedProduct while the rows stay unchanged.
     */
    private void selectProduct(ProductDetails productDetails) {
        if (productDetails == null) return;
        selectedProduct = productDetails;
        if (productDetails.getProductId().contains("monthly")) {
            binding.llPremiumMonth.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
            binding.radioButtonMonth.setImageResource(R.mipmap.ic_radio_selected_2);
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.imgSave.setVisibility(View.GONE);
            binding.llPremiumYear.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonYear.setImageResource(R.drawable.bg_border_gray);
            binding.llPremiumWeek.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonWeek.setImageResource(R.drawable.bg_border_gray);
        } else if (productDetails.getProductId().contains("yearly")) {
            binding.llPremiumYear.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
            binding.radioButtonYear.setImageResource(R.mipmap.ic_radio_selected_2);
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.imgSave.setVisibility(View.GONE);
            binding.llPremiumMonth.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonMonth.setImageResource(R.drawable.bg_border_gray);
            binding.llPremiumWeek.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonWeek.setImageResource(R.drawable.bg_border_gray);
        } else if (productDetails.getProductId().contains("weekly")) {
            binding.llPremiumWeek.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
            binding.radioButtonWeek.setImageResource(R.mipmap.ic_radio_selected_2);
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.imgSave.setVisibility(View.GONE);
            binding.llPremiumYear.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonYear.setImageResource(R.drawable.bg_border_gray);
            binding.llPremiumMonth.setBackground(getDrawable(R.drawable.bg_border_gray));
            binding.radioButtonMonth.setImageResource(R.drawable.bg_border_gray);
        }
    }

    /**
     * Any failure to open the link is caught and reported with a toast, so the paywall stays open.
     */
    private void openWebsite(View v) {
        try {
            startActivitySafely(this, new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy"))
            );
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Cannot open browser");
        }
    }

    /**
     * Same handling as openWebsite, for the terms link.
     */
    private void openTermsOfService(View v) {
        try {
            startActivitySafely(this, new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/terms"))
            );
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Cannot open browser");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the restore check on every resume, including the first one right after onCreate,
        // with false and the entry source.
        viewModel.restorePurchases(false, this.from, this.firebaseAnalytics);
    }

    /**
     * Shared launcher for this screen; a null intent is ignored instead of reaching startActivity.
     */
    public static void startActivitySafely(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
