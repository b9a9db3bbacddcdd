/*
 * Sells the discounted yearly plan through PremiumViewModel while a count-down shows how long the
 * discount lasts. The view model's product list fills the two prices and keeps the discounted
 * ProductDetails for the buy button. Its premium value closes the screen, and its restore result
 * drives the restore toasts. The time left is read once in onCreate from the session key, and when
 * the clock runs out it closes the screen the same way back and close do. Purchases are checked
 * again on every resume.
 */
package mobi.miveza.dalnotro.ui.discount;

import android.graphics.Paint;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.base.BaseActivity;
import app.media.AdLoader2;
import app.media.AppUtils;
import app.ui.binding.DiscountBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.flip.CountDownClock;
import session.SessionManager;
import viewmodel.PremiumViewModel;

/**
 * The one-hour discount paywall, which the home screen pushes after the splash while
 * AppUtils.isDiscountActive(): the discounted yearly plan against the usual yearly price, with a
 * count-down to the end of the window. Extra "from"; closing (or the window's end) goes
 * back with the general interstitial; a purchase Play confirms makes the user premium and closes it.
 */
public class DiscountActivity extends BaseActivity {
    /** The session key where AppUtils.isDiscountActive keeps the window's end. */
    private static final String KEY_DISCOUNT_END_TIME = "KEY_DISCOUNT_END_TIME";

    DiscountBinding binding;
    PremiumViewModel viewModel;
    private FirebaseAnalytics analytics;
    private String from;
    /**
     * Set only by onProductsLoaded; while it is null, the buy button shows a toast instead of
     * starting a purchase.
     */
    private ProductDetails discountProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a05_Discount_Page", new Bundle());
        binding = DiscountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        from = getIntent().getStringExtra("from");
        // The usual price is drawn struck through.
        binding.tvPriceContentYearOld.setPaintFlags(
                binding.tvPriceContentYearOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        viewModel.getProductDetails().observe(this, this::onProductsLoaded);
        viewModel.getPremium().observe(this, premium -> {
            // The success toast comes before the null check, so a successful restore toasts even
            // when the premium value is null.
            Boolean restored = viewModel.getRestoreResult().getValue();
            if (restored != null && restored) {
                AppUtils.showToast(this, getString(R.string.restore_purchase_successful));
            }
            // Any non-null premium, from a purchase or a restore, closes the paywall without the
            // interstitial.
            if (premium == null) return;
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        });
        viewModel.getRestoreResult().observe(this, restored -> {
            // Only a false result toasts; null means no restore has reported yet.
            if (restored != null && !restored) AppUtils.showToast(this, getString(R.string.you_have_not_active));
        });
        viewModel.loadProducts(this, null);

        binding.imgBack.setOnClickListener(v -> onCloseClicked());
        binding.tvBuyPremium.setOnClickListener(v -> {
            analytics.logEvent("Premium_Click_Buy_From_Discount", new Bundle());
            if (discountProduct == null) {
                AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
                return;
            }
            viewModel.launchPurchase(this, discountProduct);
        });
        // The restore button passes true, while onResume passes false.
        binding.btnRestore.setOnClickListener(v -> viewModel.restorePurchases(true, from, analytics));
        binding.btnPrivacy.setOnClickListener(v -> AppUtils.openPrivacyPolicy(this));
        binding.btnTerms.setOnClickListener(v -> AppUtils.openTermsOfUse(this));

        // Time left in milliseconds; for example, an end 30 minutes away gives 1,800,000. An end
        // already past gives zero or less, and the clock is then not started.
        long left = SessionManager.getInstance().getLong(KEY_DISCOUNT_END_TIME) - System.currentTimeMillis();
        binding.countdownClockThird.setCountdownListener(new CountDownClock.CountdownCallBack() {
            @Override
            public void countdownAboutToFinish() {
            }

            @Override
            public void countdownFinished() {
                onCloseClicked();
            }
        });
        if (left > 0) binding.countdownClockThird.startCountDown(left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.restorePurchases(false, from, analytics);
    }

    @Override
    protected void onDestroy() {
        // The count-down is reset before the view model is released and the screen goes.
        binding.countdownClockThird.resetCountdownTimer();
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through onCloseClicked so it also shows the interstitial.
        onCloseClicked();
    }

    /** The discounted yearly plan and the usual yearly price it replaces. */
    private void onProductsLoaded(List<ProductDetails> products) {
        if (products == null) {
            AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
            return;
        }
        for (ProductDetails product : products) {
            // Products with no recurring phase are skipped; the rest show their recurring price in
            // the yearly price string.
            ProductDetails.PricingPhase phase = PremiumViewModel.recurringPhase(product);
            if (phase == null) continue;
            String price = getString(R.string.premium_3_year_price, phase.getFormattedPrice());
            // FIFTH_SUBSCRIPTION_ID is the discounted plan and THIRD_SUBSCRIPTION_ID the
            // struck-through usual price; any other product is ignored.
            if (product.getProductId().equals(AppUtils.FIFTH_SUBSCRIPTION_ID)) {
                discountProduct = product;
                binding.tvPriceContentYear.setText(price);
            } else if (product.getProductId().equals(AppUtils.THIRD_SUBSCRIPTION_ID)) {
                binding.tvPriceContentYearOld.setText(price);
            }
        }
    }

    private void onCloseClicked() {
        // The count-down's end and a button can both land here; the guard keeps finish and the
        // interstitial from running twice.
        if (isFinishing()) return;
        finish();
        overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        // The interstitial is asked for after finish, with this activity as its host.
        AdLoader2.INSTANCE.show(this);
    }
}
