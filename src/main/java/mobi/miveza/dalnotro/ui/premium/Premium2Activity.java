/*
 * Shows a two-plan subscription paywall, lets the user pick the yearly or weekly plan, and starts
 * a purchase or restore through PremiumViewModel. Product details arrive through a LiveData
 * observer that fills the price texts and preselects a plan. A second observer closes the screen
 * once a purchase or restore yields a Premium. The "from" extra read in onCreate steers analytics,
 * where closing leads (free trial, home or just back) and which interstitial, if any, is shown on
 * close. A Timer also advances a banner pager while the activity is resumed, and for some sources
 * an interstitial is preloaded.
 */
package mobi.miveza.dalnotro.ui.premium;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.media.StringUtils;
import app.ui.binding.PremiumActivity2Binding;

import slider.BannerAdapter;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.SlideStyleHome;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrial2Activity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

import consent.ConsentManager;

import session.SessionManager;

import app.banner.HomeBannerStore;

import app.dialog.AdHelper;

import ads.AdFormat;

import viewmodel.PremiumViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class Premium2Activity extends BaseActivity {

    PremiumViewModel viewModel;
    /**
     * The product purchase() buys. It is set only through selectProduct, so it stays null until
     * products load or a plan is tapped, and in that case purchase shows the failure sheet.
     */
    private ProductDetails selectedProduct;
    /**
     * Filled by onProductsLoaded according to the product id. Until then they are null and the
     * plan click handlers do nothing.
     */
    private ProductDetails yearlyProduct, weeklyProduct;
    /**
     * Value of the "from" intent extra. It may be null, and every comparison checks for that
     * first.
     */
    private String source;
    /**
     * The formatted yearly price, kept so that selectProduct can put it into the yearly
     * description.
     */
    private String yearlyPrice;
    private String weeklyPrice;
    private AdHelper loadingDialog;
    private List<ProductDetails> products;
    private FirebaseAnalytics analytics;
    private List<SlideStyleHome> slides;
    private Timer bannerTimer;
    /**
     * True between onResume and onPause. The banner timer skips its scroll when this is false, so
     * the pager does not move while the screen is hidden.
     */
    private boolean resumed;
    PremiumActivity2Binding binding;

    /**
     * This screen's own preloaded interstitial. It is null until onAdLoaded and set back to null
     * once dismissed, so it is shown at most once.
     */
    private InterstitialAd interstitialAd;

    private Logger logger = Logger.getLogger(Premium2Activity.class.getName());

    private void updateSlides(List<SlideStyleHome> slides) {

    }

    /**
     * Attached to the own interstitial as its paid listener. It logs the revenue under this
     * screen's ad unit id with the interstitial format.
     */
    private void onAdPaidEvent(@NonNull AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getString(R.string.premium_inter_ad_unit_id), adValue, AdFormat.INTERSTITIAL);
    }

    /**
     * The clicked view is ignored; only the dialog is closed.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void refreshSlides() {
        updateSlides(slides);
    }

    /**
     * Must run only after interstitialAd has been assigned, as onAdLoaded does, because it
     * dereferences the field.
     */
    private void setupInterstitialCallbacks() {
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        // Clears the shared flag that onCloseClick checks, so a later full-screen
                        // ad can be shown.
                        AppUtils.fullScreenAdShowing = false;
                        analytics.logEvent("Premium_Inter_Closed", new Bundle());
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        analytics.logEvent("Premium_Inter_FailedToShow", new Bundle());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                        // Also set in onCloseClick, right after show is called.
                        AppUtils.fullScreenAdShowing = true;
                        analytics.logEvent("Premium_Inter_Showed", new Bundle());
                    }
                });

        interstitialAd.setOnPaidEventListener(this::onAdPaidEvent);
    }

    /**
     * Navigation is decided first and the ad check runs second. This means an ad can be shown even
     * after this activity has called finish or started the next screen.
     */
    private void onCloseClick(View v) {
        logger.info("AB_FREE_TRIAL_SHOW: " + AppUtils.freeTrialShow);

        // When the screen was opened from a save action, the caller receives PREMIUM_RESULT_CODE
        // through setResult before this screen closes.
        if (source != null && source.equals("click_save")) {
            setResult(AppUtils.PREMIUM_RESULT_CODE);
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        } else if (source != null
                && (source.equals("onboard") || source.equals("home") || source.equals("settings"))
                && AppUtils.freeTrialShow) {
            // When the free trial is enabled, the next screen is FreeTrial2Activity if
            // AppUtils.freeTrialNew is set, otherwise FreeTrialActivity. Either one receives the
            // same source.
            safedk_a_startActivity_e88bde19c2b9800e8216d7531698eb71(Premium2Activity.this,
                    new Intent(Premium2Activity.this, AppUtils.freeTrialNew ? FreeTrial2Activity.class : FreeTrialActivity.class).putExtra("from", source));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);

            // For home and settings this screen closes 500 ms after the free-trial screen starts.
            // For onboard it is not finished here and stays beneath the free-trial screen.
            if (source.equals("home") || source.equals("settings")) {
                new Handler().postDelayed(() -> finish(), 500);
            }
        } else if (source != null && source.equals("onboard")) {
            openHome();
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        }

        logger.info("interstitialAd: " + interstitialAd);
        logger.info("ONBOARD_INTER_AD: " + AppUtils.onboardInterstitialAd);

        // Priority order: the open-app ad for the home_open_app source when
        // showAdsAfterOffPremiumOpenApp is on, then this screen's own interstitial, then the
        // onboard ad but only if the free trial is not shown. Setting fullScreenAdShowing right
        // after show keeps a repeated close tap from showing a second ad.
        if (source != null && source.equals("home_open_app") && AppUtils.showAdsAfterOffPremiumOpenApp
                && AppUtils.openAppInterstitialAd != null && !AppUtils.fullScreenAdShowing) {
            AppUtils.openAppInterstitialAd.show(Premium2Activity.this);
            AppUtils.fullScreenAdShowing = true;
        } else if (interstitialAd != null && !AppUtils.fullScreenAdShowing) {
            interstitialAd.show(Premium2Activity.this);
            AppUtils.fullScreenAdShowing = true;
        } else if (AppUtils.onboardInterstitialAd != null && !AppUtils.fullScreenAdShowing && !AppUtils.freeTrialShow) {
            AppUtils.onboardInterstitialAd.show(Premium2Activity.this);
            AppUtils.fullScreenAdShowing = true;
        }
    }

    /**
     * Observer for product details. The loading dialog is dismissed first so that it closes on
     * both the null path and the success path. A null list shows a toast and leaves both plans
     * empty.
     */
    private void onProductsLoaded(List<ProductDetails> productDetailsList) {
        loadingDialog.dismiss();

        if (productDetailsList == null) {
            AppUtils.showToast(Premium2Activity.this, getString(R.string.cannot_get_package_premium));
            return;
        }

        products = productDetailsList;

        // Each product's price is taken only from its first subscription offer.
        for (ProductDetails product : productDetailsList) {
            logger.info("product: " + product);

            String price = null;
            long offerPrice = 0;
            if (product.getSubscriptionOfferDetails() != null && product.getSubscriptionOfferDetails().size() > 0
                    && product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                // Keeps the last pricing phase billed per month, year or week (ISO 8601 periods
                // P1M, P1Y, P1W) and skips phases with any other period. For example, with phases
                // P3D then P1Y, both price and offerPrice come from the P1Y phase.
                for (ProductDetails.PricingPhase pricingPhase : product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {

                    if (pricingPhase.getBillingPeriod().equals("P1M")
                            || pricingPhase.getBillingPeriod().equals("P1Y")
                            || pricingPhase.getBillingPeriod().equals("P1W")) {

                        price = pricingPhase.getFormattedPrice();
                        offerPrice = pricingPhase.getPriceAmountMicros();
                    }
                }
            }

            // A product with no such phase keeps a null price and is left out of both plans.
            if (price != null) {
                // The plan is told apart by a substring of the product id. A product
                // that matches neither "yearly" nor "weekly" is stored in products but never
                // shown.
                if (product.getProductId().contains("yearly")) {
                    // The price is in micros: 59,990,000 per year gives 5.00 per month.
                    String pricePerMonth = String.format(Locale.US, "%.2f", offerPrice / 1e6 / 12);

                    // strip digits and separators to keep only the currency symbol
                    String currency = price.replace("0", "");
                    // For example "$59.99" leaves "$". Letters, spaces and any other separators
                    // are not stripped and stay in currency.
                    currency = currency.replace("1", "");
                    currency = currency.replace("2", "");
                    currency = currency.replace("3", "");
                    currency = currency.replace("4", "");
                    currency = currency.replace("5", "");
                    currency = currency.replace("6", "");
                    currency = currency.replace("7", "");
                    currency = currency.replace("8", "");
                    currency = currency.replace("9", "");
                    currency = currency.replace(",", "");
                    currency = currency.replace(".", "");

                    // The yearly box shows the currency and monthly figure with R.string.month as
                    // the unit, followed by the full yearly price in brackets with R.string.year.
                    binding.tvPremiumYearlyPrice.setText(currency + pricePerMonth + "/" + getString(R.string.month) + " (" + price + "/" + getString(R.string.year) + ")");
                    yearlyPrice = price;

                    // In the weekly-comparison layout, the yearly box shows only the full price,
                    // and the monthly figure moves to tvPremiumYearlyToMonthPrice through the
                    // premium_2_year_to_month format.
                    if (AppUtils.premiumShowMonthlyOrWeekly != null) {
                        if (AppUtils.premiumShowMonthlyOrWeekly.contains("weekly")) {
                            binding.tvPremiumYearlyPrice.setText(price);
                            binding.tvPremiumYearlyToMonthPrice.setText(String.format(getString(R.string.premium_2_year_to_month), currency + pricePerMonth + "/" + getString(R.string.month)));
                        }
                    }

                    yearlyProduct = product;

                    // Selection happens while products arrive, so the preselected plan depends on
                    // AppUtils.premiumDefaultSelected and not on the order of the list.
                    if (AppUtils.premiumDefaultSelected.equals("yearly")) {
                        selectProduct(product);
                    }
                } else if (product.getProductId().contains("weekly")) {
                    weeklyProduct = product;

                    // The weekly price is shown exactly as formatted, with no per-period
                    // conversion.
                    binding.tvPremiumWeekPrice.setText(price);
                    weeklyPrice = price;

                    // Weekly is preselected for any default value other than "yearly".
                    if (!AppUtils.premiumDefaultSelected.equals("yearly")) {
                        selectProduct(product);
                    }
                }
            }
        }
    }

    private void onPurchaseClick(View v) {
        purchase();
    }

    /**
     * Does nothing until the yearly product has loaded, because selectProduct ignores null.
     */
    private void onYearlyClick(View v) {
        selectProduct(yearlyProduct);
    }

    private void onWeeklyClick(View v) {
        selectProduct(weeklyProduct);
    }

    /**
     * Shows a toast only for a failed restore. A successful restore is reported through the
     * premium observer set up in onCreate.
     */
    private void onRestoreResult(Boolean result) {
        if (!result) {
            AppUtils.showToast(Premium2Activity.this, getString(R.string.you_have_not_active));
        }
    }

    /**
     * Preloads this screen's interstitial for use in onCloseClick. It returns early when there is
     * no consent to request ads or when an ad is already held, so repeated calls make only one
     * request.
     */
    private void loadInterstitialAd() {
        logger.info("loadInterAd premium2");

        if (!ConsentManager.getInstance().canRequestAds()) {
            return;
        }

        if (interstitialAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.premium_inter_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load also closes the product loading dialog, whether or not the
                        // products have arrived.
                        loadingDialog.dismiss();

                        logger.info(loadAdError.toString());
                        analytics.logEvent("Premium_Inter_FailedToLoad", new Bundle());

                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd iAd) {
                        // Callbacks are installed only after the field holds the loaded ad.
                        interstitialAd = iAd;
                        analytics.logEvent("Premium_Inter_Loaded", new Bundle());

                        Log.d("LOG_TAG", "Inter Ad was loaded." + System.currentTimeMillis());
                        setupInterstitialCallbacks();
                    }
                });
    }

    /**
     * If no plan is selected (products not loaded yet, or none matched), this shows the failure
     * bottom sheet instead of starting billing.
     */
    private void purchase() {
        if (source != null) {
            if (source.equals("onboard")) {
                analytics.logEvent("a05_Premium_Buy_From_Onboard", new Bundle());
            }
        }

        if (selectedProduct == null) {
            Dialog bottomSheetDialog = new BottomSheetDialog(Premium2Activity.this, R.style.SheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_premium_failed);
            TextView okBtn = bottomSheetDialog.findViewById(R.id.tvOK);
            okBtn.setOnClickListener(v -> dismissDialog(bottomSheetDialog, v));
            // The sheet's window is made immersive and full screen.
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            bottomSheetDialog.show();

            return;
        }

        // Sets PremiumActivity's static purchaseFlow flag before billing is launched with the
        // selected plan.
        PremiumActivity.purchaseFlow = true;
        viewModel.launchPurchase(Premium2Activity.this, selectedProduct);
    }

    /**
     * Starts the home screen with from=onboard and marks onboarding complete in SessionManager.
     * The caller is responsible for finishing this screen.
     */
    private void openHome() {
        Intent intent = new Intent(Premium2Activity.this, Home2Activity.class);
        intent.putExtra("from", "onboard");
        safedk_a_startActivity_e88bde19c2b9800e8216d7531698eb71(Premium2Activity.this, intent);
        SessionManager.getInstance().completeOnboarding();
    }

    private void restorePurchases(View v) {
        // Passes true, the source and analytics to the view model. Results come back through the
        // getRestoreResult and getPremium observers.
        viewModel.restorePurchases(true, source, analytics);
    }

    /**
     * Highlights the chosen plan's box, sets the description and button text, and gives the other
     * plan's name the unselected color. A null product is ignored. A product whose id contains
     * neither "yearly" nor "weekly" is still stored as selectedProduct but changes no views.
     */
    private void selectProduct(ProductDetails product) {
        if (product == null) {
            return;
        }

        selectedProduct = product;

        if (product.getProductId().contains("yearly")) {
            binding.llPremiumYear.setBackground(getDrawable(R.drawable.bg_premium_2_item_selected));
            binding.llPremiumWeek.setBackground(getDrawable(R.drawable.bg_premium_2_item));

            binding.tvPremiumDesc.setText(getString(R.string.premium_2_desc));
            // Uses yearlyPrice, which onProductsLoaded assigns before calling this method, so the
            // text carries the current yearly price.
            binding.tvPriceContent.setText(String.format(getString(R.string.premium_2_yearly_desc), yearlyPrice));
            binding.tvBuyPremium.setText(getString(R.string.start_my_3_day_free_trial));

            binding.tvPremiumYearlyName.setTextColor(getColor(R.color.white));
            binding.tvPremiumWeekName.setTextColor(Color.parseColor("#B6B6B6"));
        } else if (product.getProductId().contains("weekly")) {
            binding.llPremiumWeek.setBackground(getDrawable(R.drawable.bg_premium_2_item_selected));
            binding.llPremiumYear.setBackground(getDrawable(R.drawable.bg_premium_2_item));

            binding.tvPremiumDesc.setText("");
            binding.tvPriceContent.setText(String.format(getString(R.string.premium_2_weekly_desc)));
            binding.tvBuyPremium.setText(getString(R.string.continue_premium));

            binding.tvPremiumWeekName.setTextColor(getColor(R.color.white));
            binding.tvPremiumYearlyName.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    /**
     * If the browser cannot be opened, for example because no app handles the view intent, the
     * exception is caught and a toast is shown.
     */
    private void openPrivacyPolicy(View v) {
        try {
            safedk_a_startActivity_e88bde19c2b9800e8216d7531698eb71(Premium2Activity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(Premium2Activity.this, "Cannot open browser");
        }
    }

    private void openTerms(View v) {
        try {
            safedk_a_startActivity_e88bde19c2b9800e8216d7531698eb71(Premium2Activity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms")));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(Premium2Activity.this, "Cannot open browser");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics must exist before any observer or ad callback that logs events.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a05_Premium_Page", new Bundle());

        // The binding is inflated before setContentView and before any of the listeners below use
        // its views.
        binding = PremiumActivity2Binding.inflate(getLayoutInflater());
        viewModel = (new ViewModelProvider(Premium2Activity.this)).get(PremiumViewModel.class);

        products = new ArrayList<>();

        setContentView(binding.getRoot());

        // The source must be read before the observers and the close and ad logic that depend on
        // it.
        source = getIntent().getStringExtra("from");

        viewModel.loadProducts(getApplicationContext(), null);

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_1);
        binding.benefit1.startAnimation(animation);

        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_2);
        binding.benefit2.startAnimation(animation2);

        Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_3);
        binding.benefit3.startAnimation(animation3);

        Animation animation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_4);
        binding.benefit4.startAnimation(animation4);

        Animation animation5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_5);
        binding.benefit5.startAnimation(animation5);

        Animation animation6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_6);
        binding.benefit6.startAnimation(animation6);

        Animation animation7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_7);
        binding.benefit7.startAnimation(animation7);

        Animation animation8 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.premium_scroll_horizontal_infinite_8);
        binding.benefit8.startAnimation(animation8);

        // consume all touches on the scrolling rows
        binding.hsvBenefit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        Handler handler = new Handler();

        // Banners are copied from the shared store. With no banners, no pager adapter or timer is
        // set up and bannerTimer stays null.
        slides = new ArrayList<>(HomeBannerStore.getInstance().getBanners());

        if (StringUtils.isNotEmpty(slides)) {
            BannerAdapter slideViewPagerAdapter = new BannerAdapter(this,
                    this.getLifecycle(),
                    slides,
                    () -> {
                        refreshSlides();
                    });
            binding.sliderBanner.setAdapter(slideViewPagerAdapter);

            binding.sliderBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // Removing message 0 from this handler does not stop the Timer, which keeps
                    // running.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        handler.removeMessages(0);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    logger.info("home banner pos: " + position);
                }
            });

            // Advances the pager every 6000 ms, starting after an initial 6000 ms delay.
            bannerTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                // Runs on the UI thread and moves one page forward, wrapping to the first page
                // after the last. For example, with 3 pages at item 2, the next position 3 becomes
                // 0. Nothing moves while the activity is finishing or paused.
                private void scrollToNextPage(BannerAdapter slideViewPagerAdapter) {
                    int nextPosition = binding.sliderBanner.getCurrentItem() + 1;

                    logger.info("timer run pos: " + nextPosition);

                    if (isFinishing()) {
                        return;
                    }

                    if (!resumed) {
                        return;
                    }

                    if (nextPosition < 0) {
                        return;
                    }
                    if (nextPosition >= slideViewPagerAdapter.getItemCount()) {
                        nextPosition = 0;
                    }

                    binding.sliderBanner.setCurrentItem(nextPosition, true);
                }

                @Override
                public void run() {
                    // The Timer thread must not touch views, so the scroll is posted to the UI
                    // thread.
                    runOnUiThread(() -> scrollToNextPage(slideViewPagerAdapter));
                }
            };
            bannerTimer.scheduleAtFixedRate(timerTask, 6000, 6000);
        }

        binding.imgBack.setOnClickListener(this::onCloseClick);

        // Created and shown before the product observer is attached, because onProductsLoaded
        // dismisses it.
        loadingDialog = new AdHelper(Premium2Activity.this);
        loadingDialog.show();

        viewModel.getProductDetails().observe(this, this::onProductsLoaded);

        // Any non-null Premium, whether from a purchase or a restore, closes the screen; for
        // onboard the home screen is opened first. The restore toast depends on the last restore
        // result, so it appears whenever that result is true when a Premium arrives.
        viewModel.getPremium().observe(this, premium -> {
            if (viewModel.getRestoreResult().getValue() != null && viewModel.getRestoreResult().getValue()) {
                AppUtils.showToast(Premium2Activity.this, getString(R.string.restore_purchase_successful));
            }

            if (premium != null) {
                PremiumActivity.purchaseDone = true;
                if (source != null) {
                    if (source.equals("onboard")) {
                        openHome();
                    }
                }

                finish();
                overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
            }
        });

        binding.tvBuyPremium.setOnClickListener(this::onPurchaseClick);

        binding.tvPremiumRestore.setOnClickListener(this::restorePurchases);

        binding.llPremiumYear.setOnClickListener(this::onYearlyClick);
        binding.llPremiumWeek.setOnClickListener(this::onWeeklyClick);

        viewModel.loadProducts(this, null);

        viewModel.getRestoreResult().observe(this, this::onRestoreResult);

        binding.tvTerms.setOnClickListener(this::openTerms);
        binding.tvPolicy.setOnClickListener(this::openPrivacyPolicy);

        // && binds tighter than ||. The ad therefore loads for preview_click_pro only when
        // showAdsAfterOffPremiumPreview is set, and always for processing, subject to the consent
        // check in loadInterstitialAd.
        if (source != null && source.equals("preview_click_pro") && AppUtils.showAdsAfterOffPremiumPreview
                || (source != null && source.equals("processing"))
        ) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread from posting scrolls after destroy. The timer is null
        // when there were no banners.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }

        viewModel.release();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Used for every activity start on this screen. It logs a fixed debug line and returns without
     * starting anything when the intent is null.
     */
    public static void safedk_a_startActivity_e88bde19c2b9800e8216d7531698eb71(BaseActivity baseActivity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        baseActivity.startActivity(intent);
    }
}
