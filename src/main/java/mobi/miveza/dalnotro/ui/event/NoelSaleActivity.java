/*
 * Sells the discounted yearly plan through PremiumViewModel beside a clock counting down to local
 * midnight. The view model's product list fills the sale, per-month and usual prices, and keeps
 * the sale ProductDetails for the claim button. A non-null premium value closes the screen. A
 * main-thread Handler reruns tick every second between onResume and onPause, and purchases are
 * checked again on each resume.
 */
package mobi.miveza.dalnotro.ui.event;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;
import app.media.AdLoader2;
import app.media.AppUtils;
import app.ui.binding.SaleNoelBinding;
import mobi.miveza.dalnotro.R;
import viewmodel.PremiumViewModel;

/**
 * The holiday (Noel) sale paywall, which the home screen pushes instead of the usual one while
 * AdManager.isSaleActive(): the discounted yearly plan against the usual yearly price, with the
 * hours and minutes left of today's offer. Extra "from"; closing goes back (with the general
 * interstitial), a purchase Play confirms makes the user premium and closes it.
 */
public class NoelSaleActivity extends BaseActivity {
    SaleNoelBinding binding;
    PremiumViewModel viewModel;
    private FirebaseAnalytics analytics;
    private String from;
    /**
     * Set only in onProductsLoaded; while it is null, claim shows a toast instead of buying.
     */
    private ProductDetails saleProduct;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second, and onPause removes it, so it runs only while the screen is in
     * the foreground.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTimeLeft();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a05_Sale_Noel_Page", new Bundle());
        binding = SaleNoelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        from = getIntent().getStringExtra("from");
        binding.tvPriceYearOld.setPaintFlags(binding.tvPriceYearOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        viewModel.getProductDetails().observe(this, this::onProductsLoaded);
        viewModel.getPremium().observe(this, premium -> {
            // Any non-null premium, from a purchase or the resume check, closes the paywall
            // without the interstitial.
            if (premium == null) return;
            finish();
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        });
        viewModel.loadProducts(this, null);

        binding.imgClose.setOnClickListener(v -> onCloseClicked());
        binding.imgClaim.setOnClickListener(v -> {
            analytics.logEvent("Premium_Click_Buy_From_Sale_Noel", new Bundle());
            if (saleProduct == null) {
                AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
                return;
            }
            viewModel.launchPurchase(this, saleProduct);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post rather than postDelayed, so the digits are right as soon as the screen shows.
        handler.post(tick);
        viewModel.restorePurchases(false, from, analytics);
    }

    @Override
    protected void onPause() {
        // Without this removal the runnable would keep reposting itself on the main looper after
        // the screen leaves the foreground.
        handler.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    /** The sale plan (the yearly discount) and the usual yearly price it replaces. */
    private void onProductsLoaded(List<ProductDetails> products) {
        if (products == null) {
            AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
            return;
        }
        for (ProductDetails product : products) {
            ProductDetails.PricingPhase phase = PremiumViewModel.recurringPhase(product);
            if (phase == null) continue;
            // FIFTH_SUBSCRIPTION_ID is the sale plan and THIRD_SUBSCRIPTION_ID the usual yearly
            // price; other products, and any without a recurring phase, are skipped.
            if (product.getProductId().equals(AppUtils.FIFTH_SUBSCRIPTION_ID)) {
                saleProduct = product;
                binding.tvPriceYear.setText(getString(R.string.premium_3_year_price, phase.getFormattedPrice()));
                // Builds a monthly price from the yearly one. The currency symbol is what is left
                // of the formatted price after digits, dots, commas and spaces are removed,
                // followed by the micros divided by a million and by 12, with two decimals. For
                // example, $59.99 with 59,990,000 micros gives $ and 4.999, shown as $5.00.
                binding.tvPrice.setText(getString(R.string.sale_price_per_month, phase.getFormattedPrice().replaceAll("[0-9.,\\s]", "")
                        + String.format(Locale.US, "%.2f", phase.getPriceAmountMicros() / 1e6 / 12)));
            } else if (product.getProductId().equals(AppUtils.THIRD_SUBSCRIPTION_ID)) {
                binding.tvPriceYearOld.setText(getString(R.string.premium_3_year_price, phase.getFormattedPrice()));
            }
        }
    }

    /** Hours and minutes left of today's offer, as four digits. */
    private void showTimeLeft() {
        Calendar now = Calendar.getInstance();
        Calendar midnight = (Calendar) now.clone();
        // Midnight is the start of tomorrow: a day is added before the hour, minute, second and
        // millisecond are zeroed.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Whole minutes, rounded down; at 21:35:20 there are 2 h 24 min 40 s left, so 144 minutes.
        long minutes = (midnight.getTimeInMillis() - now.getTimeInMillis()) / 60000;
        // Hours and minutes as two zero-padded pairs; 144 minutes becomes 0224, one character per
        // digit view.
        String digits = String.format(Locale.US, "%02d%02d", minutes / 60, minutes % 60);
        binding.timeDigit1.setText(digits.substring(0, 1));
        binding.timeDigit2.setText(digits.substring(1, 2));
        binding.timeDigit3.setText(digits.substring(2, 3));
        binding.timeDigit4.setText(digits.substring(3, 4));
    }

    private void onCloseClicked() {
        // Stops a second finish and a second interstitial when close or back is tapped twice.
        if (isFinishing()) return;
        finish();
        overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        AdLoader2.INSTANCE.show(this);
    }
}
