/*
 * Robolectric tests of the ads in the running app: the home banner, the app-open ad on returning
 * to the app, consent, the reward ad before a result, and premium users. Each test starts the
 * local AiServer, clears the premium, marks onboarding done and resets the full-screen flags. It
 * then removes app-open managers that earlier apps left on the shared process lifecycle.
 * returnToForeground() fakes leaving and coming back, and reports whether a full-screen ad
 * appeared meanwhile.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.control.model.RewardedAdHolder;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.media.AppUtils;
import app.nativeads.NativeAdHelper;
import consent.ConsentManager;
import mobi.miveza.dalnotro.AiPhotoApplication;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.processing.ProcessingActivity;
import mobi.miveza.dalnotro.ui.result.ResultV2Activity;
import mobi.miveza.dalnotro.ui.splash.SplashActivity;
import session.SessionManager;

/**
 * The ads of the running app through the ad stand-ins, from a later launch. Leaving the
 * app and coming back moves the process lifecycle (ProcessLifecycleOwner) by hand: under
 * Robolectric a finished screen is never stopped, so the app would never seem to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInTheAppTest {
    /**
     * The process lifecycle is a LifecycleRegistry, so the tests can push ON_STOP and ON_START
     * into it themselves.
     */
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    private AiServer server;
    private AiServer consentServer;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The session keeps the store of the first app made in this JVM: a premium bought by a test before stays
        SessionManager.getInstance().savePremium(null);
        SessionManager.getInstance().completeOnboarding();
        // A new process: no full-screen ad on screen (the splash leaves its flag set when it goes home without one)
        SplashActivity.adShowing = false;
        AppUtils.fullScreenAdShowing = false;
        // Otherwise managers from earlier apps would react to the same return and could show ads
        // of their own.
        keepOnlyThisAppsAdManager();
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().savePremium(null);
        server.stop();
        if (consentServer != null) consentServer.stop();
        // The consent test leaves consent marked as required, and later tests must not be asked
        // for it.
        SessionManager.getInstance().putBoolean(ConsentManager.KEY_CONSENT_REQUIRED, false);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A free user: the home banner; the app-open ad on return to home, its revenue sent to AppsFlyer; none on return to the splash. */
    @Test
    public void aFreeUserGetsTheHomeBannerAndTheAppOpenAdOnReturnToHomeButNotToTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent, which opens the splash.
        Activity splash = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Returning while the splash is in front shows no app-open ad.
        assertFalse(returnToForeground());

        Home2Activity home = (Home2Activity) AppRun.settle(splash);
        ViewGroup banner = home.findViewById(R.id.bannerTop);
        assertEquals(View.VISIBLE, home.getBinding().adViewContainer.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Cleared so the search below finds only the revenue log of this return.
        ShadowLog.clear();
        assertTrue(returnToForeground());
        // The whole drain has run by now, so the ad was shown and already closed again.
        assertFalse(AppUtils.fullScreenAdShowing);
        String unit = app.getString(R.string.resum_app_open_ad_unit_id);
        // Looks for a log line that starts with "ad revenue" and names both this ad unit and
        // APP_OPEN.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(log ->
                log.msg.startsWith("ad revenue") && log.msg.contains("ad_unit=" + unit) && log.msg.contains("ad_type=APP_OPEN")));

        // the next ad is loaded, but a return to the feedback screen gets none
        AppRun.start(new Intent(app, FeedbackActivity.class));
        assertFalse(returnToForeground());
    }

    /** Where remote values ask for consent, a user who declines it gets no banner and no app-open ad. */
    @Test
    public void aUserWhoDeclinesTheAskedConsentGetsNoAds() throws Exception {
        Path asking = Files.createTempFile("remote_config", ".json");
        // Only the consent flag is turned on, in a temp copy of the stub config.
        Files.writeString(asking, Files.readString(Paths.get("stubs/server/remote_config.json"))
                .replace("\"admob_gdpr_enable\": false", "\"admob_gdpr_enable\": true"));
        consentServer = AiServer.start(0, asking);
        System.setProperty(AiServer.PROPERTY, consentServer.baseUrl());
        Home2Activity home = (Home2Activity) AppRun.launch();
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.consent_title), shadowOf(asked).getTitle().toString());
        // The negative button declines consent.
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.settle(home, 500);

        assertEquals(View.GONE, home.getBinding().adViewContainer.getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.bannerTop)).getChildCount());
        assertFalse(returnToForeground());
        // A second return is checked too, so the missing ad is not just a load that had not yet
        // finished.
        assertFalse(returnToForeground());
    }

    /** A free user's processing shows the reward ad preloaded for it, through the ads wrapper's facade; the result opens once it is closed. */
    @Test
    public void aFreeUsersProcessingShowsThePreloadedRewardAdThenTheResult() throws Exception {
        Home2Activity home = (Home2Activity) AppRun.launch();
        // Cleared so the ad checked below is the one this preload loads.
        NativeAdHelper.INSTANCE.setRewardAd(null);
        NativeAdHelper.INSTANCE.preload(home);
        AppRun.settle(home, 200);
        RewardedAdHolder ad = NativeAdHelper.INSTANCE.getRewardAd();
        assertTrue(ad.isReady());

        File photo = new File(app().getCacheDir(), "photo.png");
        // A plain 160×120 PNG in the cache dir serves as the photo to process.
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageModel image = new ImageModel();
        image.setUri("file://" + photo.getAbsolutePath());
        image.setPhotoUri(image.getUri());
        AppUtils.selectedImages = new ArrayList<>(Collections.singletonList(image));
        Activity processing = AppRun.start(new Intent(app(), ProcessingActivity.class).putExtra("feature", "colorize")
                .putExtra("images", new ArrayList<>(AppUtils.selectedImages)).putExtra("process_and_delete", false));
        // Right after start the ad is still ready; it is shown only once the main looper runs.
        assertTrue(ad.isReady());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // shown and closed (a failure to show would leave the full-screen flag set), used up
        assertFalse(ad.isReady());
        assertNull(NativeAdHelper.INSTANCE.getRewardAd());
        assertFalse(AppUtils.fullScreenAdShowing);
        Intent next = null;
        // Up to 3000 rounds of a 20 ms pause plus 100 ms of looper time, waiting for processing to
        // open its next screen.
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(processing).getNextStartedActivity();
        }
        assertEquals(ResultV2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPremiumUserGetsNoAds() throws Exception {
        SessionManager.getInstance().savePremium(new Premium());
        Home2Activity home = (Home2Activity) AppRun.launch();
        assertEquals(View.GONE, home.getBinding().adViewContainer.getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.bannerTop)).getChildCount());
        assertFalse(returnToForeground());
    }

    /** Leaves the app and comes back; true if a full-screen ad was on screen meanwhile. */
    private boolean returnToForeground() {
        // Stop and then start, the order in which a leave and a return reach the process
        // lifecycle.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        boolean adShown = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time and the flag is read after each one, so an ad that opens and
        // closes within the drain is still caught; reading only at the end would miss it.
        while (!looper.isIdle()) {
            looper.runOneTask();
            adShown |= AppUtils.fullScreenAdShowing;
        }
        return adShown;
    }

    /** Each app the tests before made in this JVM left its app-open ad manager on the one process lifecycle. */
    @SuppressWarnings("unchecked")
    private void keepOnlyThisAppsAdManager() throws Exception {
        // Reads the registry's private observer map by reflection, because the registry has no way
        // to list its observers.
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> observer : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(process)) {
            // Only the current app's own manager, AiPhotoApplication.appHelper, is kept.
            if (observer.getKey() instanceof AppOpenManager && observer.getKey() != AiPhotoApplication.appHelper) {
                stale.add(observer.getKey());
            }
        }
        // The stale observers are removed after the loop, so the map is not changed while it is
        // being iterated.
        stale.forEach(process::removeObserver);
    }
}
