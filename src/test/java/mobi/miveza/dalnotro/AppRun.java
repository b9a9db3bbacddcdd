/*
 * Runs the app's start-up as a device would for Robolectric tests: the replacement server, the
 * process's initializers, then activities started one after another. `startServer` and `launch`
 * are the entry points. Both funnel into `start`, which builds an activity from an explicit
 * intent, and `settle`, which keeps turning the main looper and starting whatever screen the
 * current one asks for. All state is global to the test JVM: the system property naming the
 * server, the Robolectric main looper, and FileProvider's cached roots, which
 * `forgetFileProviderRoots` clears.
 */
package mobi.miveza.dalnotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * Runs the app under Robolectric as Android would: the replacement server the remote values point
 * at, the process lifecycle, the launcher activity, and the main loop followed from screen to
 * screen until the app settles. Used by AppLauncher and by the tests that start from the launcher.
 */
public final class AppRun {

    /** Starts the replacement server on a free port and points the app at it; stop it after. */
    public static AiServer startServer() throws Exception {
        // Port 0 lets the server take any free port. The property is set before `startProcess`, so
        // whatever the initializers read from it already names this server.
        AiServer server = AiServer.start(0);
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        startProcess();
        return server;
    }

    /** Runs what the app's process runs as it starts: androidx.startup's provider and its initializers. */
    public static void startProcess() {
        // The authority has to match the one the manifest declares for androidx.startup's
        // provider; this call is what runs the app's initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, "mobi.miveza.dalnotro.androidx-startup");
    }

    /** Launches the app's launcher activity and settles. */
    public static Activity launch() throws InterruptedException {
        // If the package has no launcher activity this intent is null, and `start` fails on it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return settle(start(launcher));
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    /**
     * Runs the main loop, following the screens the app opens, until none opens for 8 seconds
     * (the splash waits on real-time timers and on remote values fetched in the background).
     */
    public static Activity settle(Activity activity) throws InterruptedException {
        // With the default of 8000 ms, the app must open no new screen for 80 turns of 100 ms in a
        // row.
        return settle(activity, 8000);
    }

    public static Activity settle(Activity activity, long quietMillis) throws InterruptedException {
        // Counted in turns of the loop, not wall time: each turn sleeps 100 ms and moves the main
        // loop's clock 100 ms, so a busy machine slows the app's timers and the wait alike.
        for (long quiet = 0; quiet < quietMillis; quiet += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component, so it cannot become a Robolectric activity
            // here. It is only logged, and the quiet count keeps running.
            if (next != null && next.getComponent() == null) {
                System.out.println("  (hands on to another app: " + next + ")");
            } else if (next != null) {
                activity = start(next);
                // Each new screen restarts the quiet count, so a chain of screens that hand on
                // quickly is followed to its end; the current activity is what is returned.
                quiet = 0;
            }
        }
        return activity;
    }

    /**
     * FileProvider keeps the roots it first read for the whole JVM, but each test has its own data
     * folders: a test that shares files forgets them before and after, so that its roots are its own.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reaches a private static field by reflection, so it fails with NoSuchFieldException if
        // the FileProvider in use has no field of that name.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        // Clears under the map's own monitor, so it is not cleared in the middle of a lookup that
        // holds that lock.
        synchronized (roots.get(null)) {
            ((Map<?, ?>) roots.get(null)).clear();
        }
    }

    /**
     * The intent must name a component whose class is on the test classpath. A missing class
     * becomes IllegalStateException, and an intent with no component fails with a
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppRun() {
    }
}
