/*
 * Runs the app under Robolectric against the server that AppRun starts. It pages the onboarding
 * with its next button at most five times, then presses back at most three times, printing each
 * screen reached. A second AppRun.launch shows what a later launch opens, and the finally block
 * always stops the server. describe prints the activity's class name followed by the texts of its
 * visible TextViews.
 */
package mobi.miveza.dalnotro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aiserver.AiServer;

/**
 * Starts the app as Android does, under Robolectric (see AppRun): a first launch, the user paging
 * through the onboarding and closing the offers it leads to, then a later launch; prints each
 * screen reached and its first texts. Not part of the test suite (its name matches no Surefire
 * pattern):
 *   mvn -q -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AiServer server = AppRun.startServer();
        try {
            Activity screen = AppRun.launch();
            System.out.println("first launch: " + describe(screen));
            // The loop stops once the next button is gone or after five presses, so a screen that
            // keeps the button cannot loop forever.
            for (int i = 0; i < 5 && screen.findViewById(R.id.btnWelcomeNext) != null; i++) {
                screen.findViewById(R.id.btnWelcomeNext).performClick();
                screen = AppRun.settle(screen);
            }
            System.out.println("after the onboarding: " + describe(screen));
            for (int i = 0; i < 3 && screen.findViewById(R.id.imgBack) != null; i++) {
                screen.findViewById(R.id.imgBack).performClick();
                screen = AppRun.settle(screen);
                System.out.println("after its close button: " + describe(screen));
            }
            System.out.println("later launch: " + describe(AppRun.launch()));
        } finally {
            server.stop();
        }
    }

    private static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    private static void dump(View v, StringBuilder out) {
        // The recursion skips hidden views and their subtrees. It stops adding text once the
        // output passes 600 characters, so only the first texts of a screen appear.
        if (v.getVisibility() != View.VISIBLE || out.length() > 600) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
