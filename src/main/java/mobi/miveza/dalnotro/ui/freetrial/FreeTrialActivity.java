/*
 * Offers a single weekly trial subscription. onCreate connects BillingController, fills the price
 * line from the first queried product, and sizes the title margins from the screen height. Buying
 * starts a purchase of the fixed weekly product, and success runs onPurchaseSuccess; the back
 * control skips. For sources other than home or settings, both paths open Home2Activity as
 * onboarding and complete onboarding, and skipping may also show one interstitial ad.
 */
package mobi.miveza.dalnotro.ui.freetrial;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.media.AppUtils;
import session.SessionManager;
import app.ui.binding.FreeTrialBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.PaymentModel;
import mobi.miveza.dalnotro.model.Product;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

public class FreeTrialActivity extends BaseActivity {
  FreeTrialBinding binding;

  FirebaseAnalytics analytics;
  private String source = "";
  private Logger logger = Logger.getLogger(FreeTrialActivity.class.getName());

  /**
   * Only home and settings sources just close. Every other source, null included, goes on to
   * Home2Activity and completes onboarding before any ad.
   */
  private void onSkipClicked(View view) {
    this.logger.info("freetrial from: " + this.source);
    if (null == source
        || !(this.source.equals("home") || this.source.equals("settings"))) {
      Intent intent = new Intent(this, Home2Activity.class);
      intent.putExtra("from", "onboard");
      this.startActivity(intent);

    SessionManager.getInstance().completeOnboarding();

        // Shares fullScreenAdShowing with the next check, so when this ad is shown the second one
        // is skipped.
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

  private void onPurchaseSuccess() {
    this.logger.info("Free trial buy success");
    this.analytics.logEvent("Premium_Buy_Success_From_FreeTrial", new Bundle());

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

  private void onPurchaseComplete() {
    this.onPurchaseSuccess();
  }

  /**
   * Always buys the fixed weekly subscription, whether or not its price has been loaded.
   */
  private void onBuyClicked(View view) {
    this.analytics.logEvent("Premium_Click_Buy_From_FreeTrial", new Bundle());

    BillingController.getInstance()
        .startPurchase(
            this,
            new PaymentModel(
                "subs", "mobi.miveza.dalnotro.weeklytrial3d"),
            this::onPurchaseComplete);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.analytics = FirebaseAnalytics.getInstance(this);

    binding = FreeTrialBinding.inflate(this.getLayoutInflater());
    this.setContentView(binding.getRoot());

    this.source = this.getIntent().getStringExtra("from");

    List<String> skuList = new ArrayList<>();
    skuList.add("mobi.miveza.dalnotro.weeklytrial3d");

    BillingController.getInstance()
        .connect(
            new BillingController.BillingConnectionCallback() {
              @Override
              public void onBillingReady() {
                // The price text is filled only after the billing connection reports ready; until
                // then the layout's own text remains.
                BillingController.getInstance().querySubsProducts(skuList, this::onPriceLoaded);
              }

              @Override
              public void onBillingDisconnected() {
              }

              // Only the first product is read; an empty list leaves the text as it is.
              private void onPriceLoaded(List<Product> products) {
                if (products.isEmpty()) return;
                binding.tvPriceContent.setText(
                    getString(R.string.then)
                        + " "
                        + products.get(0).price
                        + "/"
                        + getString(R.string.week)
                        + ". "
                        + getString(R.string.cancel_anytime));
              }
            });

    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) binding.tvPremiumAiPhotoPro.getLayoutParams();
    // Margins use the whole-screen height in pixels: a 2000-pixel screen gives 200 px above the
    // title and 160 px below. The int casts drop any fraction.
    params.setMargins(
        0,
        (int) (displayMetrics.heightPixels * 0.1),
        0,
        (int) (displayMetrics.heightPixels * 0.08));
    binding.tvPremiumAiPhotoPro.setLayoutParams(params);

    binding.tvBuyPremium.setOnClickListener(this::onBuyClicked);
    binding.imgBack.setOnClickListener(this::onSkipClicked);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the billing connection that onCreate opened.
    BillingController.getInstance().release();
  }
}
