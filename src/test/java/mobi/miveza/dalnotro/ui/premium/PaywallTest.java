/*
 * Opens the paywalls, the free-trial offers, the discount, the seasonal sale and Premium5 the way
 * their callers do, over the real Play Billing client. With no store to answer, product lists stay
 * empty and buying or restoring never makes the user premium. setUp resets the session to a free
 * user and clears every static AppUtils flag, ad slot and PremiumActivity purchase flag, because
 * these survive between tests. Tests open a screen with open(), which sets it up and idles the
 * looper. They then click, run the looper again with idle(), and read the next started intent with
 * assertStarted. Where prices matter, withPlans builds ProductDetails from JSON by reflection and
 * pushes them into the screen's PremiumViewModel.
 */
package mobi.miveza.dalnotro.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseActivity;
import app.media.AppUtils;
import billing.BillingManager;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.discount.DiscountActivity;
import mobi.miveza.dalnotro.ui.event.NoelSaleActivity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrial2Activity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialActivity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialV2Activity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.widget.flip.CountDownDigit;
import session.SessionManager;
import viewmodel.PremiumViewModel;

/**
 * The paywalls and free-trial offers, opened as their callers open them, over the real
 * Play Billing client, which reaches no store here and so answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * The three main paywalls, which most tests check one after another.
     */
    private static final List<Class<? extends Activity>> PAYWALLS =
            Arrays.asList(PremiumActivity.class, Premium2Activity.class, Premium3Activity.class);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A null plan means a free user. Several tests later assert that getPremium() is still
        // null.
        SessionManager.getInstance().savePremium(null);
        // Chained assignment sets every listed flag to false, and the ad slots to null, in one
        // statement.
        AppUtils.premiumNewUi = AppUtils.premiumNewBanner = AppUtils.freeTrialShow = AppUtils.freeTrialNew = false;
        AppUtils.fullScreenAdShowing = AppUtils.showAdsAfterOffPremiumPreview = AppUtils.premiumFreeTrialWeekEnable = false;
        AppUtils.onboardInterstitialAd = AppUtils.interstitialAd = AppUtils.openAppInterstitialAd = null;
        AppUtils.premiumDefaultSelected = "monthly";
        AppUtils.premiumShowMonthlyOrWeekly = "";
        AppUtils.shouldShowExitDialog = true;
        // purchaseFlow and purchaseDone are static, so they are cleared here for each test to read
        // fresh.
        PremiumActivity.purchaseFlow = PremiumActivity.purchaseDone = false;
    }

    /** openPremium opens the paywall the remote flags choose, telling it where the user came from. */
    @Test
    public void openPremiumOpensThePaywallTheRemoteFlagsChoose() {
        // A bare BaseActivity is enough to call openPremium and see which paywall it starts.
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        caller.openPremium("settings");
        assertStarted(caller, PremiumActivity.class, "settings");
        AppUtils.premiumNewBanner = true;
        caller.openPremium("library");
        assertStarted(caller, Premium3Activity.class, "library");
        // With premiumNewBanner still set, turning on premiumNewUi picks Premium2. So premiumNewUi
        // wins when both flags are on.
        AppUtils.premiumNewUi = true;
        caller.openPremium("onboard");
        assertStarted(caller, Premium2Activity.class, "onboard");
    }

    /**
     * Without a store each paywall shows the message it names; closing returns the result code
     * from click_save, goes to the free-trial offer (by the remote flags) or home from
     * onboarding, and back otherwise.
     */
    @Test
    public void eachPaywallLoadsThenClosesAlongItsCallersRoute() {
        for (Class<? extends Activity> paywall : PAYWALLS) {
            // Opening from "click_save" with no store gives the "cannot get package" toast.
            // Closing then finishes the paywall with PREMIUM_RESULT_CODE.
            Activity screen = open(paywall, "click_save");
            assertEquals(app.getString(R.string.cannot_get_package_premium), ShadowToast.getTextOfLatestToast());
            close(screen);
            assertTrue(screen.isFinishing());
            assertEquals(AppUtils.PREMIUM_RESULT_CODE, shadowOf(screen).getResultCode());

            // With free trials on, freeTrialNew picks the offer: false leads to FreeTrialActivity
            // and true to FreeTrial2Activity. The origin is passed along as "from".
            AppUtils.freeTrialShow = true;
            AppUtils.freeTrialNew = false;
            close(screen = open(paywall, "onboard"));
            assertStarted(screen, FreeTrialActivity.class, "onboard");
            AppUtils.freeTrialNew = true;
            close(screen = open(paywall, "home"));
            assertStarted(screen, FreeTrial2Activity.class, "home");
            assertTrue(screen.isFinishing());

            // With free trials off, closing a paywall opened from onboarding goes home.
            AppUtils.freeTrialShow = false;
            close(screen = open(paywall, "onboard"));
            assertStarted(screen, Home2Activity.class, "onboard");
            assertTrue(screen.isFinishing());

            // From any other origin, here "library", the paywall only finishes and starts nothing.
            close(screen = open(paywall, "library"));
            assertTrue(paywall.getSimpleName(), screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** Closing shows the interstitial the code names: the onboarding one, the general one, the paywall's own. */
    @Test
    public void closingShowsTheInterstitialTheCodeNames() {
        for (Class<? extends Activity> paywall : PAYWALLS) {
            // A one-element array lets the anonymous ad callback set the flag that the test then
            // reads.
            boolean[] shown = new boolean[1];
            // From onboarding, closing must show the onboarding interstitial.
            AppUtils.onboardInterstitialAd = loadedAd(shown);
            close(open(paywall, "onboard"));
            assertTrue(paywall.getSimpleName(), shown[0]);
        }
        for (Class<? extends Activity> paywall : Arrays.asList(Premium3Activity.class, NoelSaleActivity.class,
                DiscountActivity.class, FreeTrialActivity.class, FreeTrial2Activity.class, FreeTrialV2Activity.class)) {
            boolean[] shown = new boolean[1];
            // From "home_open_app", these screens show the general AppUtils.interstitialAd when
            // closed.
            AppUtils.interstitialAd = loadedAd(shown);
            close(open(paywall, "home_open_app"));
            assertTrue(paywall.getSimpleName(), shown[0]);
        }
        // With showAdsAfterOffPremiumPreview on, backing out of PremiumActivity from
        // "preview_click_pro" shows its own interstitial. fullScreenAdShowing is true at once and
        // false after idling, once the ad has closed.
        AppUtils.showAdsAfterOffPremiumPreview = true;
        open(PremiumActivity.class, "preview_click_pro").findViewById(R.id.imgBack).performClick();
        assertTrue(AppUtils.fullScreenAdShowing);
        idle();
        assertFalse("the paywall's own interstitial was shown and closed", AppUtils.fullScreenAdShowing);
    }

    /** Buying or restoring with no store to answer leaves the user free, on the offer. */
    @Test
    public void buyingWithNoStoreLeavesTheUserFree() {
        for (Class<? extends Activity> paywall : Arrays.asList(PremiumActivity.class, Premium2Activity.class,
                Premium3Activity.class, DiscountActivity.class, FreeTrialActivity.class, FreeTrialV2Activity.class)) {
            Activity screen = open(paywall, "home");
            // Buying with no store keeps the user on the screen.
            screen.findViewById(R.id.tvBuyPremium).performClick();
            idle();
            assertFalse(paywall.getSimpleName(), screen.isFinishing());
            // FreeTrialActivity is skipped for restore, and DiscountActivity's restore button has
            // its own id.
            if (paywall == FreeTrialActivity.class) continue;
            screen.findViewById(paywall == DiscountActivity.class ? R.id.btnRestore : R.id.tvPremiumRestore).performClick();
            idle();
            // A restore with nothing bought gives the "no active plan" toast and leaves the
            // session free.
            assertEquals(app.getString(R.string.you_have_not_active), ShadowToast.getTextOfLatestToast());
            assertNull(SessionManager.getInstance().getPremium());
        }
        Activity sale = open(NoelSaleActivity.class, "home_open_app");
        // The sale's claim button gets the same "cannot get package" toast as the paywalls, and no
        // purchase is recorded.
        sale.findViewById(R.id.claimItNow).performClick();
        assertEquals(app.getString(R.string.cannot_get_package_premium), ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.getInstance().getPremium());
        assertFalse(PremiumActivity.purchaseDone);
    }

    /** The links open the privacy policy and the terms in the browser. */
    @Test
    public void privacyAndTermsOpenInTheBrowser() {
        for (Class<? extends Activity> paywall : Arrays.asList(PremiumActivity.class, Premium2Activity.class,
                Premium3Activity.class, FreeTrial2Activity.class, FreeTrialV2Activity.class)) {
            Activity screen = open(paywall, "home");
            // Both links must start an implicit VIEW intent to an https URL.
            for (int link : new int[]{R.id.tvPolicy, R.id.tvTerms}) {
                screen.findViewById(link).performClick();
                Intent browser = shadowOf(screen).getNextStartedActivity();
                assertEquals(paywall.getSimpleName(), Intent.ACTION_VIEW, browser.getAction());
                assertTrue(browser.getDataString().startsWith("https://"));
            }
        }
    }

    /** A user the session holds as premium is not kept on a paywall: from onboarding it goes home. */
    @Test
    public void aPremiumUserSkipsThePaywall() {
        // Saves the premium that BillingManager builds for the third subscription id, so the
        // session holds a premium user.
        SessionManager.getInstance().savePremium(BillingManager.premiumOf(AppUtils.THIRD_SUBSCRIPTION_ID, null));
        for (Class<? extends Activity> paywall : PAYWALLS) {
            Activity screen = open(paywall, "onboard");
            assertTrue(paywall.getSimpleName(), screen.isFinishing());
            assertStarted(screen, Home2Activity.class, "onboard");
        }
        for (Class<? extends Activity> paywall : Arrays.asList(NoelSaleActivity.class, DiscountActivity.class)) {
            // The discount and the sale finish at once for a premium user.
            assertTrue(paywall.getSimpleName(), open(paywall, "home_open_app").isFinishing());
        }
        // The free-trial offer from "saved" finishes without starting anything.
        Activity offer = open(FreeTrialV2Activity.class, "saved");
        assertTrue(offer.isFinishing());
        assertNull(shadowOf(offer).getNextStartedActivity());
    }

    /** The free-trial offers: skipping from home, settings or the saved screen goes back, else home. */
    @Test
    public void freeTrialOffersGoHomeOrBack() {
        for (Class<? extends Activity> offer : Arrays.asList(
                FreeTrialActivity.class, FreeTrial2Activity.class, FreeTrialV2Activity.class)) {
            Activity screen = open(offer, "onboard");
            close(screen);
            assertStarted(screen, Home2Activity.class, "onboard");
            assertTrue(screen.isFinishing());
            // FreeTrialActivity is checked from "settings" and the other offers from "saved". From
            // either, closing only finishes.
            close(screen = open(offer, offer == FreeTrialActivity.class ? "settings" : "saved"));
            assertNull(offer.getSimpleName(), shadowOf(screen).getNextStartedActivity());
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The plans the store lists: the default plan the remote value names is selected and bought
     * through the billing client (which has no store, so the user stays free); yearly prices are
     * restated per month or week in cents; the lifetime product, which has no subscription offer,
     * is shown beside them.
     */
    @Test
    public void plansShowTheirPricesAndTheRemoteDefaultIsBought() throws Exception {
        // With "yearly" as the default, $29.99 a year is shown per month: 29.99 / 12 = 2.499,
        // which rounds to $2.50. The yearly tile gets the selected background.
        AppUtils.premiumDefaultSelected = "yearly";
        PremiumActivity premium = (PremiumActivity) withPlans(open(PremiumActivity.class, "home"));
        assertEquals("$2.50/month ($29.99/year)", premium.binding.tvPremiumYearlyPrice.getText().toString());
        assertEquals(R.drawable.bg_border_gradient_2, shadowOf(premium.binding.llPremiumYear.getBackground()).getCreatedFromResId());
        Premium2Activity premium2 = (Premium2Activity) withPlans(open(Premium2Activity.class, "home"));
        // Premium2's button text follows the default plan: the 3-day trial text for yearly here,
        // and continue_premium for monthly below.
        assertEquals(app.getString(R.string.start_my_3_day_free_trial), premium2.binding.tvBuyPremium.getText().toString());
        Premium3Activity premium3 = (Premium3Activity) withPlans(open(Premium3Activity.class, "home"));
        assertEquals(app.getString(R.string.premium_3_desc_year, "$29.99"), premium3.binding.descriptionText.getText().toString());
        assertEquals(app.getString(R.string.premium_3_lifetime_price, "$49.99"),
                premium3.binding.itemPremiumPackage.tvPremiumLifetimePrice.getText().toString());
        for (Activity screen : Arrays.asList(premium, premium2, premium3)) {
            // The flag is cleared before each screen, so it must be each buy click that sets it.
            // The screen stays open and the session stays free, since no store answers.
            PremiumActivity.purchaseFlow = false;
            screen.findViewById(R.id.tvBuyPremium).performClick();
            idle();
            assertTrue(screen.getClass().getSimpleName(), PremiumActivity.purchaseFlow && !screen.isFinishing());
            assertNull(SessionManager.getInstance().getPremium());
        }

        AppUtils.premiumDefaultSelected = "monthly";
        // Asking for weekly restates the yearly price per week: 29.99 / 52 = 0.5767, which rounds
        // to $0.58. The monthly tile is now the selected one.
        AppUtils.premiumShowMonthlyOrWeekly = "weekly";
        premium = (PremiumActivity) withPlans(open(PremiumActivity.class, "home"));
        assertEquals("$0.58/week ($29.99/year)", premium.binding.tvPremiumYearlyPrice.getText().toString());
        assertEquals(R.drawable.bg_border_gradient_2, shadowOf(premium.binding.llPremiumMonth.getBackground()).getCreatedFromResId());
        premium2 = (Premium2Activity) withPlans(open(Premium2Activity.class, "home"));
        assertEquals(app.getString(R.string.continue_premium), premium2.binding.tvBuyPremium.getText().toString());
        assertEquals("$29.99", premium2.binding.tvPremiumYearlyPrice.getText().toString());
        // With premiumFreeTrialWeekEnable on, Premium3's buy text becomes the start-trial text.
        AppUtils.premiumFreeTrialWeekEnable = true;
        premium3 = (Premium3Activity) withPlans(open(Premium3Activity.class, "home"));
        assertEquals(app.getString(R.string.premium_3_start_trial), premium3.binding.buyPremiumText.getText().toString());
    }

    /**
     * The discount's window fits its mm:ss clock: the offer opens with the whole time left on the
     * clock (not held at 99:59), the clock counts it down, and the offer closes as it reaches 00:00.
     */
    @Test
    public void theDiscountClockCountsTheWholeWindowDown() {
        // Removing the stored end makes isDiscountActive start a new window and store its end
        // under KEY_DISCOUNT_END_TIME, which is read back here.
        SessionManager.getInstance().remove("KEY_DISCOUNT_END_TIME");
        assertTrue(AppUtils.isDiscountActive());
        long end = SessionManager.getInstance().getLong("KEY_DISCOUNT_END_TIME");
        long left = end - System.currentTimeMillis();
        Activity screen = open(DiscountActivity.class, "home");
        long shown = clockSeconds(screen); // the whole time left, less the second the opening's idle may have ticked
        // The clock must show the whole time left, with a second's slack either way. For example,
        // with 600000 ms left at opening, 600 s shown passes and 700 fails.
        assertTrue(shown + " s shown, " + left + " ms left", (shown + 1) * 1000 >= end - System.currentTimeMillis() && shown * 1000 < left + 1000);
        // Ten seconds of looper time must lower the clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(clockSeconds(screen) < shown);
        // Idling for the whole window after those ten seconds takes the clock past its end, so it
        // reads 00:00 and the offer finishes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(left));
        assertEquals(0, clockSeconds(screen));
        assertTrue(screen.isFinishing());
        // The end time is removed again so no later test inherits an open discount.
        SessionManager.getInstance().remove("KEY_DISCOUNT_END_TIME");
    }

    /** Premium5: closing once offers the exit sheet; its "start for free" can't buy without a store. */
    @Test
    public void premium5OffersOnceMoreBeforeItCloses() {
        // Premium5 is opened with no "from" at all.
        Activity screen = open(Premium5Activity.class, null);
        screen.findViewById(R.id.btn_close).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // "Start for free" from the exit sheet gives the purchase-failed toast and leaves the user
        // free. "Not now" then closes the screen.
        offer.findViewById(R.id.btn_start_for_free).performClick();
        idle();
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.getInstance().getPremium());
        offer.findViewById(R.id.btn_not_now).performClick();
        assertTrue(screen.isFinishing());
    }

    private Activity open(Class<? extends Activity> screen, String from) {
        // Sets up the screen with the "from" extra, then idles so the billing client's answers
        // reach it before the test clicks.
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("from", from)).setup().get();
        idle();
        return activity;
    }

    private static void close(Activity screen) {
        // The seasonal sale closes with R.id.close, and every other screen here with imgBack.
        screen.findViewById(screen instanceof NoelSaleActivity ? R.id.close : R.id.imgBack).performClick();
        idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen, String extra) {
        // Removes the next started intent and checks its class and "from". If nothing was started,
        // the intent is null and the check fails with an exception.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(from.getClass().getSimpleName(), screen.getName(), started.getComponent().getClassName());
        assertEquals(extra, started.getStringExtra("from"));
    }

    /** The seconds the discount's mm:ss clock shows. */
    private static long clockSeconds(Activity screen) {
        // The four digits are joined into "mmss". For example, "0942" gives 9 * 60 + 42 = 582
        // seconds.
        StringBuilder digits = new StringBuilder();
        for (int id : new int[]{R.id.firstDigitMinute, R.id.secondDigitMinute, R.id.firstDigitSecond, R.id.secondDigitSecond}) {
            digits.append(((CountDownDigit) screen.findViewById(id)).getText());
        }
        return Long.parseLong(digits.substring(0, 2)) * 60 + Long.parseLong(digits.substring(2));
    }

    /** Runs the main loop until the store's answers (and the ads' callbacks) have arrived. */
    private static void idle() {
        // Six steps of 100 ms, 600 ms of looper time in all. Stepping lets tasks posted by earlier
        // tasks within that time run too.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** A stand-in interstitial, loaded, that records being shown. */
    private InterstitialAd loadedAd(boolean[] shown) {
        // The flag is cleared, so a later true can only come from an ad shown in this test.
        AppUtils.fullScreenAdShowing = false;
        InterstitialAd[] ad = new InterstitialAd[1];
        // Loads an interstitial with the unit id "test". The callback stores it in a one-element
        // array, and idling lets that callback arrive before the ad is used.
        InterstitialAd.load(app, "test", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad[0] = loaded;
            }
        });
        idle();
        // Records that the ad was shown, which the interstitial test reads through the shared
        // array.
        ad[0].setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        return ad[0];
    }

    /** The screen as the store would answer it: weekly 4.99 (3-day trial), monthly, yearly 29.99, lifetime 49.99. */
    @SuppressWarnings("unchecked")
    private static Activity withPlans(Activity screen) throws Exception {
        // Prices are in micros, so 29_990_000 is $29.99. The base product has a free three-day
        // phase before weekly billing, and the in-app product gets a one-time offer with no
        // billing period.
        List<ProductDetails> plans = new ArrayList<>(Arrays.asList(
                subscription(AppUtils.PREMIUM_PRODUCT_ID, "{" + phase(0, "Free", "P3D") + "}," + "{" + phase(4_990_000, "$4.99", "P1W") + "}"),
                subscription(AppUtils.FIRST_SUBSCRIPTION_ID, "{" + phase(4_990_000, "$4.99", "P1W") + "}"),
                subscription(AppUtils.SECOND_SUBSCRIPTION_ID, "{" + phase(9_990_000, "$9.99", "P1M") + "}"),
                subscription(AppUtils.THIRD_SUBSCRIPTION_ID, "{" + phase(29_990_000, "$29.99", "P1Y") + "}"),
                details("{\"productId\":\"" + AppUtils.IN_APP_PRODUCT_ID + "\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{"
                        + phase(49_990_000, "$49.99", null) + "}}")));
        // A ViewModelProvider on the screen's own store returns the same PremiumViewModel instance
        // the screen uses. Setting the list here therefore reaches the screen's observers, and the
        // idle delivers it.
        PremiumViewModel model = new ViewModelProvider((ViewModelStoreOwner) screen).get(PremiumViewModel.class);
        ((MutableLiveData<List<ProductDetails>>) model.getProductDetails()).setValue(plans);
        idle();
        return screen;
    }

    private static ProductDetails subscription(String id, String phases) throws Exception {
        // Wraps the given phases in one subscription offer with a base plan, an offer token and no
        // tags.
        return details("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"base\","
                + "\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":[" + phases + "]}]}");
    }

    private static String phase(long micros, String formatted, String period) {
        // With a null period, only the price fields are written, which is what the one-time in-app
        // offer needs.
        return "\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + formatted + "\""
                + (period == null ? "" : ",\"billingPeriod\":\"" + period + "\",\"recurrenceMode\":1,\"billingCycleCount\":0");
    }

    private static ProductDetails details(String json) throws Exception {
        // The constructor taking the JSON text is found by reflection, and setAccessible lets it
        // be called whatever its access.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json);
    }
}
