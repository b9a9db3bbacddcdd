package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.media.AppUtils;
import mobi.miveza.dalnotro.model.Premium;
import session.SessionManager;

/**
 * The app-open ad on return to the foreground. The process lifecycle (ProcessLifecycleOwner, a
 * process-wide singleton) is moved by hand, as its start-up provider does not run per test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenManagerTest {

    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    private AppOpenManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        AppUtils.fullScreenAdShowing = false;
        process.setCurrentState(Lifecycle.State.CREATED);
        manager = new AppOpenManager(app);
        // The launch: a screen comes up, the process to the foreground; the ad loads for next time.
        Robolectric.buildActivity(Activity.class).setup();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        process.removeObserver(manager);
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

    @Test
    public void returningToTheForegroundShowsTheAppOpenAdThenReleasesTheScreen() {
        assertTrue(returnToForeground());
        assertFalse(AppUtils.fullScreenAdShowing);
    }

    @Test
    public void aPremiumUserGetsNoAppOpenAd() {
        SessionManager.getInstance().savePremium(new Premium());
        assertFalse(returnToForeground());
    }
}
