package mobi.miveza.dalnotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import aiserver.AiServer;

/**
 * Starts the app as Android does, under Robolectric: the replacement server (stubs/server) that
 * stands for the AI server and Remote Config, then the Application and the launcher activity,
 * whose main loop runs until the app settles; prints the screen reached. It starts twice: a first
 * launch and a later one. Not part of the test suite (its name matches no Surefire pattern):
 *   mvn -q -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AiServer server = AiServer.start(0);
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        try {
            Robolectric.setupContentProvider(InitializationProvider.class,
                    "mobi.miveza.dalnotro.androidx-startup");
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity first = settle(Robolectric.buildActivity(classOf(launcher), launcher).setup().get());
            System.out.println("first launch: " + describe(first));
            // the user pages through the onboarding to its end, then closes the offers it leads to
            Activity screen = first;
            for (int i = 0; i < 5 && screen.findViewById(R.id.btnWelcomeNext) != null; i++) {
                screen.findViewById(R.id.btnWelcomeNext).performClick();
                screen = settle(screen);
            }
            System.out.println("after the onboarding: " + describe(screen));
            for (int i = 0; i < 3 && screen.findViewById(R.id.imgBack) != null; i++) {
                screen.findViewById(R.id.imgBack).performClick();
                screen = settle(screen);
                System.out.println("after its close button: " + describe(screen));
            }
            Activity later = settle(Robolectric.buildActivity(classOf(launcher), launcher).setup().get());
            System.out.println("later launch: " + describe(later));
        } finally {
            server.stop();
        }
    }

    /** Runs the main loop, following the screens the app opens, until none opens for a while. */
    private static Activity settle(Activity activity) throws InterruptedException {
        // the splash waits on real-time timers and on the remote values fetched in the background
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 8000) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("  (hands on to another app: " + next + ")");
            } else if (next != null) {
                activity = Robolectric.buildActivity(classOf(next), next).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        return activity;
    }

    private static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ", screen);
        return screen.toString();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (out.length() > 600) return;   // the screen's first texts are enough to tell it
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('\n').append(indent).append('"').append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent, out);
        }
    }
}
