/*
 * Runs a three-page video onboarding carousel that also checks the user's purchases. A
 * PremiumViewModel loads products in onCreate and restores purchases on every resume. Its LiveData
 * results are observed here: a false restore shows a toast, and a non-null Premium sends the user
 * straight to the home screen. The page listener starts each page's video and swaps the title
 * texts. Touches on the pager are consumed, so only the next buttons advance pages; from the last
 * page, next opens the premium screen and finishes this activity after a delay.
 */
package mobi.miveza.dalnotro.ui.welcome;

import app.adapter.VideoSliderAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smarteist.autoimageslider.SliderView;

import app.media.AppUtils;
import app.media.ThreadUtils;

import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.SliderItem;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;

import session.SessionManager;

import app.ui.binding.WelcomeVideoActivityBinding;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import app.base.BaseActivity;

import viewmodel.PremiumViewModel;

public class WelcomeVideoActivity extends BaseActivity {

    private WelcomeVideoActivityBinding binding;
    private PremiumViewModel viewModel;
    private FirebaseAnalytics analytics;
    Logger logger = Logger.getLogger(WelcomeVideoActivity.class.getName());
    private VideoSliderAdapter sliderAdapter;
    /**
     * Last position reported by the page listener.
     */
    private Integer currentPosition = 0;
    /**
     * Product list delivered by the view model's getProductDetails observer.
     */
    private List<ProductDetails> productDetails;


    /**
     * Opens the home screen tagged as coming from onboarding and marks onboarding complete; no
     * deeplink_uri is forwarded here. The no-argument Handler binds to the calling thread's
     * looper, which is the main thread when this is reached from the premium observer.
     */
    private void goToHome() {
        Intent intent = new Intent(this, Home2Activity.class);
        intent.putExtra("from", "onboard");
        startActivityChecked(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing); //chuyen trang home
        SessionManager.getInstance().completeOnboarding();

        // finish shortly after the next screen is started
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops any still-queued run of this same runnable before finishing.
                handler.removeCallbacks(this);
                finish();
            }
        }, 500);
    }

    /**
     * Observer for restore results: only a false result shows the not-active toast, and a true
     * result is handled in onPremiumChanged.
     */
    private void onRestoreResult(final Boolean restore) {
        if (!restore) {
            AppUtils.showToast(this, getString(R.string.you_have_not_active));
        }
    }

    /**
     * Receives a raw List from the observer and stores it unchecked as List<ProductDetails>.
     */
    private void setProductDetails(List productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Observer for premium state. The success toast appears whenever the latest restore result is
     * true, whatever the premium value. A non-null premium then leads to goToHome, so an existing
     * purchase skips the rest of onboarding.
     */
    private void onPremiumChanged(Premium premium) {
        logger.info("onChanged premium: " + premium);
        if (viewModel.getRestoreResult().getValue() != null && viewModel.getRestoreResult().getValue()) {
            AppUtils.showToast(WelcomeVideoActivity.this, getString(R.string.restore_purchase_successful));
        }
        if (premium != null) {
            goToHome();
        }
    }

    /**
     * Shared by both next buttons, with no debounce. Pages 0 and 1 move forward; on page 2 every
     * tap opens the premium screen with the onboard source and schedules finish 500 ms later.
     */
    private void onNextClicked(View view) {
        if (binding.imgSliderWelcome.getCurrentPagePosition() < 2) {
            binding.imgSliderWelcome.slideToNextPosition();
        } else {
            openPremium("onboard");

            // finish shortly after the premium screen is started
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(this);
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WelcomeVideoActivityBinding.inflate(getLayoutInflater());

        // Created before loadProducts and the observers below use it.
        viewModel = new ViewModelProvider(this).get(PremiumViewModel.class);
        setContentView(binding.getRoot());
        // Starts loading products; the result arrives through getProductDetails, observed below.
        viewModel.loadProducts(this.getApplicationContext(), null);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Onboard_Page", new Bundle());
        sliderAdapter = new VideoSliderAdapter(this);

        //add items
        sliderAdapter.addItem(new SliderItem(1, "", R.drawable.welcome_video_1_before, R.drawable.welcome_video_1_after, null));
        sliderAdapter.addItem(new SliderItem(2, "", R.drawable.welcome_b_2_before, R.drawable.welcome_b_2_after, null));
        sliderAdapter.addItem(new SliderItem(3, "", R.drawable.welcome_b_3_before, R.drawable.welcome_b_3_after, null));

        binding.imgSliderWelcome.setSliderAdapter(sliderAdapter);
        binding.imgSliderWelcome.setIndicatorAnimation(IndicatorAnimationType.WORM);
        binding.imgSliderWelcome.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            // Per-page setup, run on the UI thread. It starts the video of the item at position
            // and locks vibration on all three slides for every page. Page 0 uses the enhance and
            // photo_quality strings, page 1 the b_3 pair and page 2 the b_2 pair; pages 1 and 2
            // also switch the button to the next label.
            private void showPageItems(int position) throws Exception {
                // Returns early until the adapter holds all three items.
                if (sliderAdapter.getCount() < 3) {
                    return;
                }
                ItemBeforeAfterSlide slider1 = sliderAdapter.getItem(0).getBeforeAfterSlider();
                ItemBeforeAfterSlide slider2 = sliderAdapter.getItem(1).getBeforeAfterSlider();
                ItemBeforeAfterSlide slider3 = sliderAdapter.getItem(2).getBeforeAfterSlider();
                // If any slide view is not created yet, the video is not started either.
                if (slider1 == null || slider2 == null || slider3 == null) {
                    return;
                }
                sliderAdapter.getItem(position).video.start();
                if (position == 0) {
                    slider1.setLockVibrate(true);
                    slider2.setLockVibrate(true);
                    slider3.setLockVibrate(true);

                    binding.txtTitle2.setText(getString(R.string.enhance));
                    binding.txtDesc2.setText(R.string.photo_quality);
                } else if (position == 1) {
                    slider1.setLockVibrate(true);
                    slider2.setLockVibrate(true);
                    slider3.setLockVibrate(true);
                    binding.btnWelcomeNext.setText(getString(R.string.next));
                    binding.txtTitle2.setText(getString(R.string.onboard_b_3_title));
                    binding.txtDesc2.setText(getString(R.string.onboard_b_3_desc));
                } else if (position == 2){
                    slider1.setLockVibrate(true);
                    slider2.setLockVibrate(true);
                    slider3.setLockVibrate(true);
                    binding.btnWelcomeNext.setText(getString(R.string.next));
                    binding.txtTitle2.setText(getString(R.string.onboard_b_2_title));
                    binding.txtDesc2.setText(R.string.onboard_b_2_desc);
                }

            }

            @Override
            public void onSliderPageChanged(int position, float positionOffset, boolean settled) {
                if (isFinishing() || sliderAdapter == null) {
                    // chua create slider, viec doi trang sang cac view den sau
                    return;
                }
                currentPosition = position;
                if (settled) {
                    if (sliderAdapter.getItem(0).getBeforeAfterSlider() != null) {

                        sliderAdapter.getItem(0).getBeforeAfterSlider().setLockVibrate(true);
                        sliderAdapter.getItem(0).getBeforeAfterSlider().playSlide(100, true);

                    }
                } else {
                    ThreadUtils.runOnUiThread(() -> showPageItems(position));

                }
            }
        });

        // Returning true consumes every touch, so swipes never change the page.
        binding.imgSliderWelcome.getSliderPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        binding.btnWelcomeNext.setText(getString(R.string.let_start));

        binding.btnWelcomeNext2.setOnClickListener(this::onNextClicked);
        binding.btnWelcomeNext.setOnClickListener(this::onNextClicked);
        // These observers are tied to this activity's lifecycle, so values are delivered on the
        // main thread and only while it is started.
        viewModel.getRestoreResult().observe(this, this::onRestoreResult);
        viewModel.getProductDetails().observe(this, this::setProductDetails);
        viewModel.getPremium().observe(this, this::onPremiumChanged); // observer
        binding.bottomStyle1.setVisibility(View.GONE);
        binding.bottomStyle2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first; its outcome comes back through the
        // restore-result and premium observers registered in onCreate.
        viewModel.restorePurchases(false, "onboard", analytics);
    }

    /**
     * Logs a fixed debug message, then starts the intent unless it is null.
     */
    public static void startActivityChecked(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
