/*
 * Runs a four-page onboarding carousel of before/after image slides. The user can only advance it
 * with the next buttons, because every touch on the pager is consumed. The slider reports page
 * changes to onSliderPageChanged, which either starts the first slide's animation or posts
 * onSliderPageSelected to the UI thread. That method sets the page texts, logs analytics, picks
 * which slide may vibrate and plays the current slide with a SliderAnimationCallback. On the last
 * page a next tap marks onboarding complete, leaves for the premium screen or the home screen, and
 * then finishes.
 */
package mobi.miveza.dalnotro.ui.welcome;

import app.adapter.OnboardSliderAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;
import app.media.ClickDebouncer;
import app.media.ThreadUtils;

import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.SliderItem;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;

import session.SessionManager;

import app.ui.binding.WelcomeActivityBinding;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import app.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

  private WelcomeActivityBinding binding;

  private FirebaseAnalytics analytics;
  Logger logger = Logger.getLogger(WelcomeActivity.class.getName());
  /**
   * Package-private so SliderAnimationCallback can look up the slide currently at a position;
   * onCreate adds four items to it.
   */
  OnboardSliderAdapter sliderAdapter;
  /**
   * Set once the last-page exit has begun, so later taps on the final page do not start a second
   * navigation.
   */
  private boolean navigating;
  /**
   * Last position reported by the page listener; onSliderPageSelected works from its own parameter
   * of the same name instead.
   */
  private Integer currentPosition = 0;

  /**
   * Opens the home screen, tagging the intent as coming from onboarding and passing along any
   * deeplink_uri extra this activity was started with (null when absent), then marks onboarding
   * complete. It does not finish this activity; onNextClicked does that.
   */
  private void goToHome() {
    Intent intent = new Intent(this, Home2Activity.class);
    intent.putExtra("from", "onboard");
    intent.putExtra("deeplink_uri", getIntent().getStringExtra("deeplink_uri"));
    startActivityChecked(this, intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    SessionManager.getInstance().completeOnboarding();
  }

  /**
   * Callback for item 0's first animation; reveals that slide's item text once the slide reports a
   * move.
   */
  private void showFirstItemText() {
    sliderAdapter.getItem(0).getBeforeAfterSlider().setVisibilityItemTextView(true);
  }

  /**
   * Rebuilds the visible state for the given page. Only the current page's slide has vibration
   * unlocked: for example, page 2 unlocks slider3 and locks the other three. Pages 1–3 log
   * Onboard_Page_2 to Onboard_Page_4, hide the current slide's text (and slide 4's text on pages 1
   * and 2) and switch the button to the next label.
   */
  private void onSliderPageSelected(int currentPosition, float positionOffset) throws Exception {
    // Returns early until the adapter holds all four items, so the indicator is not updated
    // either.
    if (sliderAdapter.getCount() < 4) {
      return;
    }

    ItemBeforeAfterSlide slider1 = sliderAdapter.getItem(0).getBeforeAfterSlider();
    ItemBeforeAfterSlide slider2 = sliderAdapter.getItem(1).getBeforeAfterSlider();
    ItemBeforeAfterSlide slider3 = sliderAdapter.getItem(2).getBeforeAfterSlider();
    ItemBeforeAfterSlide slider4 = sliderAdapter.getItem(3).getBeforeAfterSlider();
    // All four slide views must exist; if any is still null, no slide is touched, but the
    // indicator below is still updated.
    if (slider1 != null && slider2 != null && slider3 != null && slider4 != null) {
      // Clears the start-action flag on every slide before the current one is replayed below.
      slider1.setStartAction(false);
      slider2.setStartAction(false);
      slider3.setStartAction(false);
      slider4.setStartAction(false);
      // Page 0 keeps the button label from onCreate and logs no page event.
      if (currentPosition == 0) {
        slider1.setLockVibrate(false);
        slider2.setLockVibrate(true);
        slider3.setLockVibrate(true);
        slider4.setLockVibrate(true);
        binding.titleText2.setText(getString(R.string.onboard_b_1_title));
        binding.descText2.setText(R.string.onboard_b_1_desc);

      } else if (currentPosition == 1) {
        analytics.logEvent("Onboard_Page_2", new Bundle());

        slider2.setVisibilityItemTextView(false);
        slider4.setVisibilityItemTextView(false);
        slider1.setLockVibrate(true);
        slider2.setLockVibrate(false);
        slider3.setLockVibrate(true);
        slider4.setLockVibrate(true);
        binding.nextButton.setText(getString(R.string.next));
        binding.titleText2.setText(getString(R.string.onboard_b_2_title));
        binding.descText2.setText(getString(R.string.onboard_b_2_desc));
      } else if (currentPosition == 2) {
        analytics.logEvent("Onboard_Page_3", new Bundle());

        slider3.setVisibilityItemTextView(false);
        slider4.setVisibilityItemTextView(false);
        slider1.setLockVibrate(true);
        slider2.setLockVibrate(true);
        slider3.setLockVibrate(false);
        slider4.setLockVibrate(true);
        binding.nextButton.setText(getString(R.string.next));
        binding.titleText2.setText(getString(R.string.onboard_b_3_title));
        binding.descText2.setText(R.string.onboard_b_3_desc);
      } else if (currentPosition == 3) {
        analytics.logEvent("Onboard_Page_4", new Bundle());

        slider4.setVisibilityItemTextView(false);
        slider1.setLockVibrate(true);
        slider2.setLockVibrate(true);
        slider3.setLockVibrate(true);
        slider4.setLockVibrate(false);
        binding.nextButton.setText(getString(R.string.next));
        binding.titleText2.setText(getString(R.string.onboard_b_4_title));
        binding.descText2.setText(R.string.onboard_b_4_desc);

      }
      // The callback receives this page's slide as its target. It shows text only when the slide
      // at this position is still that same instance.
      if (sliderAdapter.getItem(currentPosition).getBeforeAfterSlider() != null) {
        sliderAdapter.getItem(currentPosition).getBeforeAfterSlider().playSlideWithCallback(2000, true, new SliderAnimationCallback(this, currentPosition, sliderAdapter.getItem(currentPosition).getBeforeAfterSlider()));
      }
    }
    // Moves the dots indicator by page and swipe offset; this is reached whenever four items
    // exist, even when a slide view is null.
    binding.dotsIndicator.updateIndicator(currentPosition, positionOffset);
  }

  /**
   * Page listener for the slider. A settled report starts item 0's animation with
   * showFirstItemText as its callback. Any other report is handed to onSliderPageSelected on the
   * UI thread, with the position and offset captured by the lambda.
   */
  private void onSliderPageChanged(int position, float positionOffset, boolean settled) {
    if (isFinishing() || sliderAdapter == null) {
      // chua create slider, viec doi trang sang cac view den sau
      return;
    }
    currentPosition = position;
    logger.info("imgSliderWelcome onSliderPageChanged position: " + position + settled);
    if (settled) {
      // Only item 0 is handled here, whatever position was reported.
      if (sliderAdapter.getItem(0).getBeforeAfterSlider() != null) {
        sliderAdapter.getItem(0).getBeforeAfterSlider().setActiveShow(true);
        sliderAdapter.getItem(0).getBeforeAfterSlider().playSlideWithCallback(2000, true, this::showFirstItemText);
      }
    } else {
      ThreadUtils.runOnUiThread(() -> onSliderPageSelected(position, positionOffset));
    }
  }

  /**
   * Consumes every touch on the pager, so swiping cannot change pages; only slideToNextPosition
   * does.
   */
  private static boolean ignoreTouch(View v, MotionEvent event) {
    return true;
  }

  /**
   * Shared by both next buttons. On pages 0–2 it moves one page forward. On page 3 the first
   * accepted tap completes onboarding and stops the current slide's animation. It then opens the
   * premium screen when the session has no Premium, or the home screen otherwise, and finishes
   * this activity.
   */
  private void onNextClicked(View view) {
    // Drops taps that ClickDebouncer reports as coming too soon after the previous one.
    if (ClickDebouncer.isClickTooFast()) {
      return;
    }
    System.out.println("XXXXXXXXX222222");
    if (binding.sliderView.getCurrentPagePosition() < 3) {
      binding.sliderView.slideToNextPosition();
    } else {
      System.out.println("XXXXXXXXX1111");
      if (!navigating) {
        System.out.println("XXXXXXXXX33333");
        // chac chan chi goi 1 lan
        navigating = true;
        SessionManager.getInstance().completeOnboarding();
        // Stops the animation of the slide on the current page, index 3, before leaving.
        sliderAdapter.getItem(binding.sliderView.getCurrentPagePosition()).getBeforeAfterSlider().stopSlideAnimation();
        if (SessionManager.getInstance().getPremium() == null) {
          openPremium("onboard");
        } else {
          goToHome();
        }
        finish();
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is inflated and set as content before any of its views are configured below.
    binding = WelcomeActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    analytics = FirebaseAnalytics.getInstance(this);
    analytics.logEvent("Onboard_Page", new Bundle());
    sliderAdapter = new OnboardSliderAdapter(this);

    //add items
    sliderAdapter.addItem(new SliderItem(1, "", R.drawable.welcome_b_1_before, R.drawable.welcome_b_1_after, null));
    // The second slide's images depend on AppUtils.onboardNew. The page text stays the same.
    sliderAdapter.addItem(new SliderItem(2, "", AppUtils.onboardNew ? R.drawable.welcome_c_2_before : R.drawable.welcome_b_2_before, AppUtils.onboardNew ? R.drawable.welcome_c_2_after : R.drawable.welcome_b_2_after, null));
    sliderAdapter.addItem(new SliderItem(3, "", R.drawable.welcome_b_3_before, R.drawable.welcome_b_3_after, null));
    sliderAdapter.addItem(new SliderItem(4, "", R.drawable.welcome_b_4_before, R.drawable.welcome_b_4_after, null));

    binding.sliderView.setSliderAdapter(sliderAdapter);
    binding.sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
    binding.sliderView.setCurrentPageListener(this::onSliderPageChanged); //set a slide listener for monitoring current slide item
    // One dot per item (four here), starting on page 0 with no offset.
    binding.dotsIndicator.setCount(sliderAdapter.getCount());
    binding.dotsIndicator.updateIndicator(0, 0);
    binding.sliderView.getSliderPager().setOnTouchListener(WelcomeActivity::ignoreTouch);
    // Starts with the let_start label; onSliderPageSelected switches it to next on pages 1–3.
    binding.nextButton.setText(getString(R.string.let_start));
    binding.nextButton2.setOnClickListener(this::onNextClicked);
    binding.nextButton.setOnClickListener(this::onNextClicked);
    // Only the second bottom layout is shown; both next buttons are wired above, so either one
    // works.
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

  /**
   * Logs a fixed debug message, then starts the intent unless it is null, in which case nothing
   * happens.
   */
  public static void startActivityChecked(BaseActivity activity, Intent intent) {
    com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }
}
