/*
 * Premium3Activity builds the paywall, waits for Play's product details and turns them into three
 * selectable plans. The plans' prices, highlights and button texts are all redrawn by
 * showPlanTexts whenever selectProduct changes selectedProduct. PremiumViewModel drives the data
 * side: loadProducts feeds onProductsLoaded, and purchase and restore outcomes arrive through the
 * premium and restore-result observers. A non-null premium closes the screen. Plan fields are
 * compared by reference, so a plan can be chosen only once its ProductDetails has arrived. Closing
 * goes through onCloseClicked, which picks the next screen from the "from" extra and then shows at
 * most one interstitial.
 */
package mobi.miveza.dalnotro.ui.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.adapter.UnlockPremiumAdapter;
import app.adapter.UserReviewAdapter;
import app.base.BaseActivity;
import app.dialog.AdHelper;
import app.media.AppUtils;
import app.ui.binding.PremiumBinding;
import app.ui.binding.PremiumPlansBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.UnlockPremium;
import mobi.miveza.dalnotro.model.UserReview;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrial2Activity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import session.SessionManager;
import viewmodel.PremiumViewModel;

/**
 * Paywall v3 (activity_premium3), the one the home push, the result screens and the processing
 * sheet open when the new UI (Premium2Activity) is off: a banner slider, the benefits, the weekly
 * (with the 3-day free trial when the remote premium_free_trial_week_enable says so), yearly and
 * lifetime plans, the free-trial switch, the free-versus-premium table and user reviews. Extra
 * "from" says where the user came from; closing routes as the other paywalls do (click_save
 * returns AppUtils.PREMIUM_RESULT_CODE).
 */
public class Premium3Activity extends BaseActivity {
    PremiumBinding binding;
    PremiumViewModel viewModel;
    private FirebaseAnalytics analytics;
    private AdHelper loadingDialog;
    private String from;
    private ProductDetails weeklyProduct;
    private ProductDetails yearlyProduct;
    private ProductDetails lifetimeProduct;
    private ProductDetails selectedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // Logged before anything loads, so every opening is counted even when Play never answers.
        analytics.logEvent("a05_Premium_Page", new Bundle());
        binding = PremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        from = getIntent().getStringExtra("from");

        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        loadingDialog = new AdHelper(this);
        // The dialog stays up until onProductsLoaded dismisses it, whether or not products came
        // back.
        loadingDialog.show();
        viewModel.getProductDetails().observe(this, this::onProductsLoaded);
        viewModel.getPremium().observe(this, premium -> {
            // The restore result is read here too, so a restore that also yields premium shows its
            // success toast before the screen closes.
            Boolean restored = viewModel.getRestoreResult().getValue();
            if (restored != null && restored) {
                AppUtils.showToast(this, getString(R.string.restore_purchase_successful));
            }
            if (premium != null) {
                // A static flag on PremiumActivity, not on this screen. A user coming from
                // onboarding is also sent home before this screen finishes.
                PremiumActivity.purchaseDone = true;
                if ("onboard".equals(from)) openHome();
                finish();
                overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
            }
        });
        viewModel.getRestoreResult().observe(this, restored -> {
            // Only an explicit false shows the message; null means no restore result has been
            // reported.
            if (restored != null && !restored) AppUtils.showToast(this, getString(R.string.you_have_not_active));
        });
        viewModel.loadProducts(this, null);

        PremiumPlansBinding plans = binding.itemPremiumPackage;
        plans.llPremiumWeek.setOnClickListener(v -> selectProduct(weeklyProduct));
        plans.llPremiumYear.setOnClickListener(v -> selectProduct(yearlyProduct));
        plans.llPremiumLifetime.setOnClickListener(v -> selectProduct(lifetimeProduct));
        // The trial switch row appears only when the remote weekly free-trial flag is on.
        binding.addFreeTrial.setVisibility(AppUtils.premiumFreeTrialWeekEnable ? View.VISIBLE : View.GONE);
        // Toggles between the two plans: with weekly selected it picks yearly, otherwise weekly.
        // Because selectProduct ignores null, a tap does nothing while the target plan has not
        // loaded.
        binding.addFreeTrial.setOnClickListener(v ->
                selectProduct(selectedProduct != null && selectedProduct == weeklyProduct ? yearlyProduct : weeklyProduct));
        binding.imgBack.setOnClickListener(v -> onCloseClicked());
        binding.buyPremiumText.setOnClickListener(v -> purchaseSelected());
        binding.premiumRestoreText.setOnClickListener(v -> viewModel.restorePurchases(true, from, analytics));
        binding.policyText.setOnClickListener(v -> AppUtils.openPrivacyPolicy(this));
        binding.termsText.setOnClickListener(v -> AppUtils.openTermsOfUse(this));

        binding.imgSlider.setSliderAdapter(new BannerAdapter(
                R.drawable.good_enhance_01, R.drawable.good_enhance_02, R.drawable.good_enhance_03));
        // The dots follow the slider's own pager, so they move with the banner pages.
        binding.dotsIndicator.setViewPager(binding.imgSlider.getSliderPager());
        binding.itemUnlockPremium.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.itemUnlockPremium.recyclerView.setAdapter(new UnlockPremiumAdapter(this, Arrays.asList(
                new UnlockPremium(getString(R.string.unlock_row_enhance), true, true),
                new UnlockPremium(getString(R.string.unlock_row_unlimited), false, true),
                new UnlockPremium(getString(R.string.unlock_row_styles), false, true),
                new UnlockPremium(getString(R.string.unlock_row_hd), false, true),
                new UnlockPremium(getString(R.string.unlock_row_no_ads), false, true))));
        binding.itemUserReview.recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.itemUserReview.recyclerView.setAdapter(new UserReviewAdapter(this, loadUserReviews()));
        // First draw, before any product exists: prices are empty, no plan is highlighted and the
        // description is blank.
        showPlanTexts();

        // Matches any source ending in that suffix, for example "home_aiavatar_limit".
        if (from != null && from.endsWith("aiavatar_limit")) {
            AppUtils.showToast(this, getString(R.string.notice_limits));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the purchase flow. It passes false
        // where the restore button passes true.
        viewModel.restorePurchases(false, from, analytics);
    }

    @Override
    protected void onDestroy() {
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the close button, including the next screen and the
        // interstitial.
        onCloseClicked();
    }

    /** Keeps the plans Play offers: the weekly one is the trial plan when the trial is on. */
    private void onProductsLoaded(List<ProductDetails> products) {
        // A null list means the load failed: the toast shows, no plan is selected and the prices
        // stay empty.
        loadingDialog.dismiss();
        if (products == null) {
            AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
            return;
        }
        // Only one of the two weekly ids fills the weekly slot, chosen by the trial flag; products
        // under the other weekly id are ignored.
        String weeklyId = AppUtils.premiumFreeTrialWeekEnable ? AppUtils.PREMIUM_PRODUCT_ID : AppUtils.FIRST_SUBSCRIPTION_ID;
        for (ProductDetails product : products) {
            // Products with any other id are skipped, and if an id appears twice the later one
            // wins.
            if (product.getProductId().equals(weeklyId)) weeklyProduct = product;
            else if (product.getProductId().equals(AppUtils.THIRD_SUBSCRIPTION_ID)) yearlyProduct = product;
            else if (product.getProductId().equals(AppUtils.IN_APP_PRODUCT_ID)) lifetimeProduct = product;
        }
        // The remote default is honoured only if that plan loaded. For example, "lifetime" with no
        // lifetime product falls through to weekly, then yearly, then lifetime; with none loaded,
        // selectProduct(null) leaves nothing selected.
        if ("yearly".equals(AppUtils.premiumDefaultSelected) && yearlyProduct != null) selectProduct(yearlyProduct);
        else if ("lifetime".equals(AppUtils.premiumDefaultSelected) && lifetimeProduct != null) selectProduct(lifetimeProduct);
        else selectProduct(weeklyProduct != null ? weeklyProduct : yearlyProduct != null ? yearlyProduct : lifetimeProduct);
    }

    /** The plans' prices (empty until Play answers) and the selected plan's texts. */
    private void showPlanTexts() {
        PremiumPlansBinding plans = binding.itemPremiumPackage;
        String weekly = recurringPrice(weeklyProduct);
        String yearly = recurringPrice(yearlyProduct);
        String lifetime = lifetimeProduct == null || lifetimeProduct.getOneTimePurchaseOfferDetails() == null ? ""
                : lifetimeProduct.getOneTimePurchaseOfferDetails().getFormattedPrice();
        // The price texts stay empty until the recurring price is known, instead of showing a
        // template with a blank price.
        plans.tvPremiumWeekPrice.setText(weekly.isEmpty() ? "" : getString(R.string.premium_3_week_price, weekly));
        // The trial text is always filled in, but it shows only when the weekly offer's first
        // phase is free.
        plans.tvWeekTrialEndThen.setText(getString(R.string.premium_3_week_trial, weekly));
        plans.tvWeekTrialEndThen.setVisibility(hasFreeTrial(weeklyProduct) ? View.VISIBLE : View.GONE);
        plans.tvPremiumYearlyPrice.setText(yearly.isEmpty() ? "" : getString(R.string.premium_3_year_price, yearly));
        // Example: a yearly phase of 41,990,000 micros formatted as "$41.99" gives 41.99 / 52 ≈
        // 0.8075, shown as "$0.81". Locale.US keeps the decimal point whatever the device locale.
        plans.tvPremiumWeekToYear.setText(yearly.isEmpty() ? "" : getString(R.string.premium_3_year_per_week,
                currencyOf(yearly) + String.format(Locale.US, "%.2f", recurringMicros(yearlyProduct) / 1e6 / 52)));
        plans.tvPremiumLifetimePrice.setText(lifetime.isEmpty() ? "" : getString(R.string.premium_3_lifetime_price, lifetime));

        // The trial look applies only when weekly is selected and its offer actually starts with a
        // free phase.
        boolean trial = selectedProduct != null && selectedProduct == weeklyProduct && hasFreeTrial(weeklyProduct);
        // The null check stops plans that have not loaded, whose fields are also null, from all
        // matching an empty selection and being highlighted.
        plans.llPremiumWeek.setBackgroundResource(selectedProduct != null && selectedProduct == weeklyProduct
                ? R.drawable.bg_border_gradient_2 : R.drawable.bg_border_gray);
        plans.llPremiumYear.setBackgroundResource(selectedProduct != null && selectedProduct == yearlyProduct
                ? R.drawable.bg_border_gradient_2 : R.drawable.bg_border_gray);
        plans.llPremiumLifetime.setBackgroundResource(selectedProduct != null && selectedProduct == lifetimeProduct
                ? R.drawable.bg_border_gradient_2 : R.drawable.bg_border_gray);
        binding.switchFreeTrial.setImageResource(trial ? R.drawable.ic_radio_2_checked : R.drawable.ic_radio_2_unchecked);
        binding.itemContentWeek.setVisibility(trial ? View.VISIBLE : View.GONE);
        binding.contentWeek.setText(getString(R.string.premium_3_week_trial, weekly));
        binding.freeTrialText.setVisibility(trial ? View.VISIBLE : View.GONE);
        binding.buyPremiumText.setText(trial ? R.string.premium_3_start_trial : R.string.continue_premium);
        // Weekly is the fallback branch, so it also covers any selection that is neither lifetime
        // nor yearly.
        if (selectedProduct == null) binding.descriptionText.setText("");
        else if (selectedProduct == lifetimeProduct) binding.descriptionText.setText(R.string.premium_3_desc_lifetime);
        else if (selectedProduct == yearlyProduct) binding.descriptionText.setText(getString(R.string.premium_3_desc_year, yearly));
        else binding.descriptionText.setText(getString(trial ? R.string.premium_3_desc_trial : R.string.premium_3_desc_week, weekly));
    }

    private void selectProduct(ProductDetails product) {
        // A null plan keeps the previous selection and skips the redraw.
        if (product == null) return;
        selectedProduct = product;
        showPlanTexts();
    }

    private void purchaseSelected() {
        Bundle bundle = new Bundle();
        // The event is logged even when nothing is selected. For example, from "home" gives
        // "Premium_Click_Buy_From_home", and a null from gives "..._From_null".
        bundle.putString("package", selectedProduct != null ? selectedProduct.getProductId() : "null");
        analytics.logEvent("Premium_Click_Buy_From_" + from, bundle);
        if (selectedProduct == null) {
            AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
            return;
        }
        // This static flag is set before the billing flow launches.
        PremiumActivity.purchaseFlow = true;
        viewModel.launchPurchase(this, selectedProduct);
    }

    /**
     * click_save returns the result code the result screens wait for; onboarding, home and
     * settings go on to the free-trial offer when the remote flag says so; onboarding otherwise
     * goes home; anything else goes back. The interstitial the paywalls name is shown on the way.
     */
    private void onCloseClicked() {
        // The result screens only get the result code; no next screen is started for them.
        if ("click_save".equals(from)) {
            setResult(AppUtils.PREMIUM_RESULT_CODE);
        } else if (("onboard".equals(from) || "home".equals(from) || "settings".equals(from)) && AppUtils.freeTrialShow) {
            // freeTrialNew picks which free-trial screen opens, and the same "from" value is
            // passed on to it.
            Intent intent = new Intent(this, AppUtils.freeTrialNew ? FreeTrial2Activity.class : FreeTrialActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
        } else if ("onboard".equals(from)) {
            openHome();
        }
        // The screen finishes first; any interstitial below is then shown with this finishing
        // activity as its host.
        finish();
        overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);

        // At most one ad shows, in priority order: open-app, then general (never for click_save),
        // then onboarding (only when the free-trial screen is off). Each branch skips when a
        // full-screen ad is already showing, and each sets that flag.
        if ("home_open_app".equals(from) && AppUtils.showAdsAfterOffPremiumOpenApp
                && AppUtils.openAppInterstitialAd != null && !AppUtils.fullScreenAdShowing) {
            AppUtils.openAppInterstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        } else if (AppUtils.interstitialAd != null && !AppUtils.fullScreenAdShowing && !"click_save".equals(from)) {
            AppUtils.interstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        } else if (AppUtils.onboardInterstitialAd != null && !AppUtils.fullScreenAdShowing && !AppUtils.freeTrialShow) {
            AppUtils.onboardInterstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, Home2Activity.class);
        intent.putExtra("from", "onboard");
        startActivity(intent);
        // Onboarding is marked complete only after the home screen has been started.
        SessionManager.getInstance().completeOnboarding();
    }

    private List<UserReview> loadUserReviews() {
        String[] titles = getResources().getStringArray(R.array.string_array_premium_user_review_title);
        String[] contents = getResources().getStringArray(R.array.string_array_premium_user_review_content);
        String[] users = getResources().getStringArray(R.array.string_array_premium_user_review);
        List<UserReview> reviews = new ArrayList<>();
        // Reviews are paired by index and stop at the shortest array; for example, 5 titles, 5
        // contents and 4 users give 4 reviews.
        for (int i = 0; i < titles.length && i < contents.length && i < users.length; i++) {
            UserReview review = new UserReview();
            review.title = titles[i];
            review.content = contents[i];
            review.user = users[i];
            reviews.add(review);
        }
        return reviews;
    }

    private static String recurringPrice(ProductDetails product) {
        // Uses the phase PremiumViewModel.recurringPhase picks, and returns "" when there is none,
        // as for a plan that has not loaded.
        ProductDetails.PricingPhase phase = PremiumViewModel.recurringPhase(product);
        return phase == null ? "" : phase.getFormattedPrice();
    }

    private static long recurringMicros(ProductDetails product) {
        ProductDetails.PricingPhase phase = PremiumViewModel.recurringPhase(product);
        return phase == null ? 0 : phase.getPriceAmountMicros();
    }

    private static boolean hasFreeTrial(ProductDetails product) {
        // Only the first subscription offer is checked for a trial.
        if (product == null || product.getSubscriptionOfferDetails() == null || product.getSubscriptionOfferDetails().isEmpty()) {
            return false;
        }
        List<ProductDetails.PricingPhase> phases =
                product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        // For example, phases [free for 3 days, 4.99 weekly] give true, while a single paid phase
        // gives false.
        return phases.size() > 1 && phases.get(0).getPriceAmountMicros() == 0;
    }

    /** The currency symbol of a formatted price: the price without its digits and separators. */
    private static String currencyOf(String formattedPrice) {
        // For example, "$4.99" gives "$" and "4,99 €" gives "€".
        return formattedPrice.replaceAll("[0-9.,\\s]", "");
    }

    /** The banner's pictures, one page each. */
    private static class BannerAdapter extends SliderViewAdapter<BannerAdapter.Holder> {
        private final int[] pictures;

        BannerAdapter(int... pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.length;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent) {
            ImageView image = new ImageView(parent.getContext());
            // Each page fills the slider and is center-cropped to it.
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new Holder(image);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(pictures[position]);
        }

        static class Holder extends SliderViewAdapter.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
