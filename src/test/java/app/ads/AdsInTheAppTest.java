package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import aiserver.AiServer;
import app.media.AppUtils;
import mobi.miveza.dalnotro.AiPhotoApplication;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.splash.SplashActivity;
import session.SessionManager;

/**
 * The ads of the running app (issue 14) through the ad stand-ins, from a later launch. Leaving the
 * app and coming back moves the process lifecycle (ProcessLifecycleOwner) by hand: under
 * Robolectric a finished screen is never stopped, so the app would never seem to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInTheAppTest {
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    private AiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The session keeps the store of the first app made in this JVM: a premium bought by a test before stays
        SessionManager.getInstance().savePremium(null);
        SessionManager.getInstance().completeOnboarding();
        // A new process: no full-screen ad on screen (the splash leaves its flag set when it goes home without one)
        SplashActivity.adShowing = false;
        AppUtils.fullScreenAdShowing = false;
        keepOnlyThisAppsAdManager();
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().savePremium(null);
        server.stop();
    }

    /** A free user: the home banner; the app-open ad on return to home, its revenue sent to AppsFlyer; none on return to the splash. */
    @Test
    public void aFreeUserGetsTheHomeBannerAndTheAppOpenAdOnReturnToHomeButNotToTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(returnToForeground());

        Home2Activity home = (Home2Activity) AppRun.settle(splash);
        ViewGroup banner = home.findViewById(R.id.bannerTop);
        assertEquals(View.VISIBLE, home.getBinding().adViewContainer.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ShadowLog.clear();
        assertTrue(returnToForeground());
        assertFalse(AppUtils.fullScreenAdShowing);
        String unit = app.getString(R.string.resum_app_open_ad_unit_id);
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(log ->
                log.msg.startsWith("ad revenue") && log.msg.contains("ad_unit=" + unit) && log.msg.contains("ad_type=APP_OPEN")));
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
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        boolean adShown = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            adShown |= AppUtils.fullScreenAdShowing;
        }
        return adShown;
    }

    /** Each app the tests before made in this JVM left its app-open ad manager on the one process lifecycle. */
    @SuppressWarnings("unchecked")
    private void keepOnlyThisAppsAdManager() throws Exception {
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> observer : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(process)) {
            if (observer.getKey() instanceof AppOpenManager && observer.getKey() != AiPhotoApplication.appHelper) {
                stale.add(observer.getKey());
            }
        }
        stale.forEach(process::removeObserver);
    }
}
