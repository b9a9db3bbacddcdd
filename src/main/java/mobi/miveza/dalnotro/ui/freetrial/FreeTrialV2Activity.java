/*
 * Shows the weekly trial offer and runs it through PremiumViewModel. onCreate attaches observers
 * for the product list, the premium state and the restore result before it asks for products, so
 * the first answers already reach the screen. The product observer keeps the matching plan in
 * trialProduct, and the buy button needs that plan; until it arrives the button only shows a
 * toast. Any non-null premium value closes the screen through leave(false), while the close icon
 * and system back use leave(true). onResume checks purchases again each time the screen returns,
 * and onDestroy calls release() on the view model.
 */
package mobi.miveza.dalnotro.ui.freetrial;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ReviewSliderAdapter;
import app.base.BaseActivity;
import app.media.AdLoader2;
import app.media.AppUtils;
import app.ui.binding.FreeTrialV2Binding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.UserReview;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import session.SessionManager;
import viewmodel.PremiumViewModel;

/**
 * The weekly 3-day free-trial offer (activity_free_v2_trial) with its steps and a reviews slider;
 * the saved screen opens it with from=saved. Buy (the weekly trial plan) or skip: home, settings
 * and saved go back, anything else continues to home as the end of onboarding. A purchase Play
 * confirms is saved in the session (PremiumViewModel); restore, privacy and terms as on the
 * paywalls.
 */
public class FreeTrialV2Activity extends BaseActivity {
    FreeTrialV2Binding binding;
    PremiumViewModel viewModel;
    private FirebaseAnalytics analytics;
    /**
     * The "from" extra. leave() treats null like any unknown caller and ends onboarding.
     */
    private String source;
    /**
     * Set only by onProductsLoaded, and null until a plan with PREMIUM_PRODUCT_ID and a recurring
     * phase arrives.
     */
    private ProductDetails trialProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a05_FreeTrial_Page", new Bundle());
        binding = FreeTrialV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        source = getIntent().getStringExtra("from");

        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        viewModel.getProductDetails().observe(this, this::onProductsLoaded);
        viewModel.getPremium().observe(this, premium -> {
            // Reads the latest restore result whenever premium changes, so a premium that came
            // from a successful restore gets the success toast before the screen closes.
            Boolean restored = viewModel.getRestoreResult().getValue();
            if (restored != null && restored) {
                AppUtils.showToast(this, getString(R.string.restore_purchase_successful));
            }
            // Null means no active purchase. Any other value closes the offer as not skipped, so
            // no interstitial follows a purchase or restore.
            if (premium != null) leave(false);
        });
        viewModel.getRestoreResult().observe(this, restored -> {
            // Only an explicit false shows the toast; null means no restore has answered yet.
            if (restored != null && !restored) AppUtils.showToast(this, getString(R.string.you_have_not_active));
        });
        // Called after the observers are attached, so the loaded list reaches onProductsLoaded.
        viewModel.loadProducts(this, null);

        binding.imgBack.setOnClickListener(v -> leave(true));
        binding.tvBuyPremium.setOnClickListener(v -> {
            analytics.logEvent("Premium_Click_Buy_From_FreeTrial", new Bundle());
            // A tap before the products load, or when no plan matched, shows a toast and starts no
            // purchase.
            if (trialProduct == null) {
                AppUtils.showToast(this, getString(R.string.cannot_get_package_premium));
                return;
            }
            viewModel.launchPurchase(this, trialProduct);
        });
        binding.tvPremiumRestore.setOnClickListener(v -> viewModel.restorePurchases(true, source, analytics));
        binding.tvPolicy.setOnClickListener(v -> AppUtils.openPrivacyPolicy(this));
        binding.tvTerms.setOnClickListener(v -> AppUtils.openTermsOfUse(this));

        binding.sliderReview.setSliderAdapter(new ReviewSliderAdapter(this, loadUserReviews()));
        binding.sliderReview.setIndicatorAnimation(IndicatorAnimationType.WORM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, and passes false where the
        // restore button passes true.
        viewModel.restorePurchases(false, source, analytics);
    }

    @Override
    protected void onDestroy() {
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System back counts as skipping, the same as the close icon.
        leave(true);
    }

    /** The weekly trial plan and its price after the trial. */
    private void onProductsLoaded(List<ProductDetails> products) {
        // With a null list nothing changes, and the buy button keeps showing its toast.
        if (products == null) return;
        for (ProductDetails product : products) {
            // Only the plan with AppUtils.PREMIUM_PRODUCT_ID counts; every other product is
            // ignored.
            if (!product.getProductId().equals(AppUtils.PREMIUM_PRODUCT_ID)) continue;
            ProductDetails.PricingPhase phase = PremiumViewModel.recurringPhase(product);
            // A plan for which recurringPhase gives null is skipped, since there is then no price
            // to show after the trial.
            if (phase == null) continue;
            // If several entries match, the last one wins, both for the purchase and for the text.
            trialProduct = product;
            // For a phase whose formatted price is "$4.99", the text is the then string, "
            // $4.99/", the week string, ". " and the cancel_anytime string.
            binding.contentPremiumFreeTrial.setText(getString(R.string.then) + " "
                    + phase.getFormattedPrice() + "/" + getString(R.string.week)
                    + ". " + getString(R.string.cancel_anytime));
        }
    }

    /**
     * Home, settings and saved go back; any other source continues to home as the end of
     * onboarding. skipped: the user closed the offer, so the general interstitial is shown.
     */
    private void leave(boolean skipped) {
        // Returns at once while the activity is finishing, so a premium update that arrives after
        // back was pressed cannot start home a second time.
        if (isFinishing()) return;
        // A null or unknown source, such as a first launch, goes to home and completes onboarding.
        // With from=saved the screen only finishes, returning to the saved screen.
        if (source == null || !(source.equals("home") || source.equals("settings") || source.equals("saved"))) {
            Intent intent = new Intent(this, Home2Activity.class);
            intent.putExtra("from", "onboard");
            startActivity(intent);
            SessionManager.getInstance().completeOnboarding();
        }
        finish();
        // The slide-down exit animation; it is called after finish() so it applies to this closing
        // transition.
        overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
        // The interstitial only follows a skip, and this finishing activity is passed as its host.
        if (skipped) AdLoader2.INSTANCE.show(this);
    }

    private List<UserReview> loadUserReviews() {
        String[] titles = getResources().getStringArray(R.array.string_array_premium_user_review_title);
        String[] contents = getResources().getStringArray(R.array.string_array_premium_user_review_content);
        String[] users = getResources().getStringArray(R.array.string_array_premium_user_review);
        List<UserReview> reviews = new ArrayList<>();
        // Builds the reviews pairwise from three parallel arrays and stops at the shortest one.
        // For example, 5 titles, 5 contents and 4 users give 4 reviews.
        for (int i = 0; i < titles.length && i < contents.length && i < users.length; i++) {
            UserReview review = new UserReview();
            review.title = titles[i];
            review.content = contents[i];
            review.user = users[i];
            reviews.add(review);
        }
        return reviews;
    }
}
