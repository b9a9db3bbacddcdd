/*
 * Sells premium from a two-plan screen: a weekly subscription and a lifetime in-app product, both
 * priced through BillingController once its connection is ready. Tapping a plan row stores the
 * matching product in selectedProduct and restyles both rows. The buy button purchases that
 * product or, if none has loaded, acts like closing. The "from" intent extra decides whether
 * success or closing goes on to Home2Activity and completes onboarding, and closing may also show
 * one interstitial ad. The screen also shows a review slider built from three parallel string
 * arrays and a trial date two days from now.
 */
package mobi.miveza.dalnotro.ui.freetrial;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.ReviewSliderAdapter;
import app.base.BaseActivity;
import app.media.AppUtils;
import session.SessionManager;
import app.ui.binding.ActivityFreeTrialBinding;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.PaymentModel;
import mobi.miveza.dalnotro.model.Product;
import mobi.miveza.dalnotro.model.UserReview;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class FreeTrial2Activity extends BaseActivity {
  ActivityFreeTrialBinding binding;

  FirebaseAnalytics analytics;
  /**
   * Overwritten from the "from" extra in onCreate, so it is null when the extra is absent; every
   * check below treats null like an unknown source.
   */
  private String source = "";
  private Logger logger = Logger.getLogger(FreeTrial2Activity.class.getName());

  private Product weeklyProduct;
  private Product lifetimeProduct;
  /**
   * Remains null until a product loads; the buy handler relies on that null to close instead of
   * buying.
   */
  private Product selectedProduct;

  private void onPurchaseSuccess() {
    this.logger.info("Free trial buy success");
    this.analytics.logEvent("Premium_Buy_Success_From_FreeTrial", new Bundle());

    // Only launches from home or settings simply close. Any other source, null included, opens
    // Home2Activity marked as onboarding and records onboarding as complete.
    if (null == source
        || !(this.source.equals("home") || this.source.equals("settings"))) {
      Intent intent = new Intent(this, Home2Activity.class);
      intent.putExtra("from", "onboard");
      this.startActivity(intent);

    SessionManager.getInstance().completeOnboarding();
    }
    this.finish();
    this.overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
  }

  private void onWeekPlanClicked(View view) {
    this.selectPlan("week");
  }

  private void onLifetimePlanClicked(View view) {
    this.selectPlan("life");
  }

  private void onPurchaseComplete() {
    this.onPurchaseSuccess();
  }

  /**
   * onPurchaseComplete is passed as the callback, so a completed purchase runs onPurchaseSuccess.
   * With no product loaded yet, the tap closes the screen instead.
   */
  private void onBuyPremiumClicked(View view) {
    logger.info("tvBuyPremium selectedProduct: " + selectedProduct);
    if (selectedProduct != null) {
      this.analytics.logEvent("Premium_Click_Buy_From_FreeTrial", new Bundle());
      BillingController.getInstance()
          .startPurchase(
              this,
              new PaymentModel(
                  selectedProduct.productType, selectedProduct.productId),
              this::onPurchaseComplete);
    } else this.onCloseClicked(null);
  }

  private void onTermsClicked(View view) {
    AppUtils.openTermsOfUse(this);
  }

  private void onPrivacyClicked(View view) {
    AppUtils.openPrivacyPolicy(this);
  }

  /**
   * Here "saved" is also a source that just closes, unlike in onPurchaseSuccess.
   */
  private void onCloseClicked(View view) {
    if (null == source
        || !(this.source.equals("home")
            || this.source.equals("settings")
            || this.source.equals("saved"))) {
      Intent intent = new Intent(this, Home2Activity.class);
      intent.putExtra("from", "onboard");
      this.startActivity(intent);
      SessionManager.getInstance().completeOnboarding();

        // The two ad checks run in order and share fullScreenAdShowing. Once the first ad is shown
        // the flag is set and the second check fails, so at most one ad appears per close.
        if (AppUtils.interstitialAd != null
            && !AppUtils.fullScreenAdShowing) {
            AppUtils.interstitialAd.show(this);
            AppUtils.fullScreenAdShowing = true;
        }

        if (AppUtils.maxInterstitialAd != null
            && !AppUtils.fullScreenAdShowing
            && AppUtils.maxInterstitialAd.isReady()) {
            AppUtils.maxInterstitialAd.showAd();
            AppUtils.fullScreenAdShowing = true;
        }
    }

      this.finish();
    this.overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_down);
  }

  /**
   * Any type other than "week" selects the lifetime plan. Each branch restyles both rows, so only
   * one row looks selected, and the weekly step view is visible only for the weekly plan.
   */
  private void selectPlan(String type) {
    if (type.equals("week")) {
      this.selectedProduct = this.weeklyProduct;
      binding.stepWeek.setVisibility(View.VISIBLE);
      this.binding.tvPremiumAiPhotoPro.setText(
          this.getString(R.string.how_your_free_trial_works));
      this.binding.tvPremiumAiPhotoPro.setAllCaps(false);

      this.binding.llPremiumWeek.setBackground(
          this.getDrawable(R.drawable.bg_free_trial_package_selected_));
      this.binding.radioButtonWeek.setImageDrawable(
          this.getDrawable(R.drawable.ic_radio_2_checked));

      this.binding.llPremiumLifetime.setBackgroundColor(this.getColor(R.color.transparent));
      this.binding.radioButtonLifetime.setImageDrawable(
          this.getDrawable(R.drawable.ic_radio_2_unchecked));
      this.binding.tvBuyPremium.setText(
          this.getString(R.string.free_trial_2_button_title));

    } else {
      this.selectedProduct = this.lifetimeProduct;
      this.binding.tvPremiumAiPhotoPro.setText(
          this.getString(R.string.free_trial_2_title));

      this.binding.llPremiumLifetime.setBackground(
          this.getDrawable(R.drawable.bg_free_trial_package_selected_));
      this.binding.radioButtonLifetime.setImageDrawable(
          this.getDrawable(R.drawable.ic_radio_2_checked));

      this.binding.llPremiumWeek.setBackgroundColor(this.getColor(R.color.transparent));
      this.binding.radioButtonWeek.setImageDrawable(
          this.getDrawable(R.drawable.ic_radio_2_unchecked));

      this.binding.tvBuyPremium.setText(
          this.getString(R.string.free_trial_2_button_title_2));
      binding.stepWeek.setVisibility(View.GONE);
    }
  }

  /**
   * Reviews are paired by position: the title at index i goes with content i and user i. The
   * content and user arrays need at least as many entries as the title array, or get throws
   * IndexOutOfBoundsException.
   */
  public List<UserReview> loadUserReviews() {
    List<UserReview> userReviews = new ArrayList<>();

    ArrayList<String> array_title = new ArrayList<>();
    ArrayList<String> array_user = new ArrayList<>();
    ArrayList<String> array_content = new ArrayList<>();

    Resources res = this.getResources();
    int res_id = R.array.string_array_premium_user_review_title;
    Collections.addAll(array_title, res.getStringArray(res_id));
    res_id = R.array.string_array_premium_user_review;
    Collections.addAll(array_user, res.getStringArray(res_id));
    res_id = R.array.string_array_premium_user_review_content;
    Collections.addAll(array_content, res.getStringArray(res_id));

    // Loop through the strings array
    for (String value : array_title) {
      int index = array_title.indexOf(value);
      UserReview userReview = new UserReview();

      userReview.title = value;
      userReview.content = array_content.get(index);
      userReview.user = array_user.get(index);

      userReviews.add(userReview);
    }

    return userReviews;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.analytics = FirebaseAnalytics.getInstance(this);

    binding = ActivityFreeTrialBinding.inflate(this.getLayoutInflater());
    this.setContentView(binding.getRoot());

    this.source = this.getIntent().getStringExtra("from");

    List<String> weeklySkuList = new ArrayList<>();
    // The weekly id is queried as a subscription and the lifetime id as an in-app product. The two
    // queries are independent and may complete in either order.
    weeklySkuList.add("mobi.miveza.dalnotro.weeklytrial3d");

    List<String> lifetimeSkuList = new ArrayList<>();
    lifetimeSkuList.add(AppUtils.IN_APP_PRODUCT_ID);

    BillingController.getInstance()
        .connect(
            new BillingController.BillingConnectionCallback() {
              @Override
              public void onBillingReady() {
                BillingController.getInstance()
                    .querySubsProducts(weeklySkuList, this::onWeeklyProductLoaded);
                BillingController.getInstance()
                    .queryInAppProducts(lifetimeSkuList, this::onLifetimeProductLoaded);
              }

              @Override
              public void onBillingDisconnected() {
              }

              // Only the first product is used; an empty list changes nothing. Loading also makes
              // weekly the selected product.
              private void onWeeklyProductLoaded(List<Product> weeklyProducts) {
                if (weeklyProducts.isEmpty()) return;
                weeklyProduct = weeklyProducts.get(0);
                selectedProduct = weeklyProduct;
                // Label is the store's formatted price, a slash, the week suffix, a period and the
                // cancel-anytime text.
                binding.tvPremiumWeekName.setText(
                    weeklyProducts.get(0).price
                        + "/"
                        + getString(R.string._week)
                        + ". "
                        + getString(R.string.cancel_anytime));
              }

              // Only the first product is used; an empty list changes nothing.
              private void onLifetimeProductLoaded(List<Product> lifeTimeProducts) {
                if (lifeTimeProducts.isEmpty()) return;
                lifetimeProduct = lifeTimeProducts.get(0);
                binding.tvPremiumLifetimeName.setText(
                    lifeTimeProducts.get(0).price
                        + "/"
                        + getString(R.string._lifetime));
              }
            });

    this.binding.llPremiumWeek.setOnClickListener(this::onWeekPlanClicked);
    this.binding.llPremiumLifetime.setOnClickListener(this::onLifetimePlanClicked);
    this.binding.tvBuyPremium.setOnClickListener(this::onBuyPremiumClicked);
    this.binding.imgBack.setOnClickListener(this::onCloseClicked);

    List<UserReview> userReviews = this.loadUserReviews();
    ReviewSliderAdapter adapter = new ReviewSliderAdapter(this, userReviews);

    binding.sliderReview.setSliderAdapter(adapter);
    binding.sliderReview.setIndicatorAnimation(IndicatorAnimationType.WORM);
    binding.tvTerms.setOnClickListener(this::onTermsClicked);
    binding.tvPolicy.setOnClickListener(this::onPrivacyClicked);

    LocalDateTime currentDateTime = LocalDateTime.now();

    // Specify the desired date-time format
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);

    // Format the current date-time using the specified format
    String formattedDateTime =
        currentDateTime
            .plusHours(48)
            .format(formatter);

    binding.tvTrialStartOn.setText(
        getString(R.string.free_trial_2_desc_4) + " " + formattedDateTime);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the billing connection opened in onCreate. The instance comes from getInstance, so
    // this applies to that shared object.
    BillingController.getInstance().release();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shows the lifetime step view on every resume, whichever plan is selected.
    binding.stepLife.setVisibility(View.VISIBLE);
  }
}
