/*
 * Drives the app from its launcher intent under Robolectric and checks where each launch lands. On
 * a first launch it goes to onboarding or the language screen; after onboarding it goes to the
 * paywall or home; on later launches it goes home after the splash ad; and a shared image goes to
 * the editor. One server runs for the whole class and reads a temp config file, which serve
 * rewrites from the base file in setUp and again inside tests. setUp also resets the session store
 * and static flags so each launch starts as a fresh install. launch and untilScreen follow each
 * started intent through nextScreen and AppRun.start until the wanted screen class is open, while
 * a logging handler collects the splash screen's messages so ad callbacks can be asserted.
 */
package mobi.miveza.dalnotro.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import aiserver.AiServer;
import app.media.AlarmViewRefresher;
import app.media.AppUtils;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.language.LanguageActivity;
import mobi.miveza.dalnotro.ui.welcome.WelcomeActivity;
import session.SessionManager;

/**
 * The program's start and launch routing, language choice and onboarding, run
 * from the launcher under Robolectric against the replacement server, whose remote values each test
 * sets in the config file the server reads on every fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Holds the default remote values, read relative to the working directory on every serve call
     * and never written.
     */
    private static final Path BASE_CONFIG = Paths.get("stubs", "server", "remote_config.json");
    /**
     * The temp file the server reads, created once per class and overwritten by each serve call,
     * so a test's replacements last only until the next setUp.
     */
    private static Path config;
    /**
     * Static because one server serves every test in the class; its port is chosen at start.
     */
    private static AiServer server;
    /**
     * Messages the splash logger printed during this test; tests clear it between launches so a
     * check sees only the latest launch's callbacks.
     */
    private final List<String> splashLog = new ArrayList<>();
    /**
     * Keeps only the message text, not its level or parameters, so assertions match on the plain
     * message string.
     */
    private final Handler logHandler = new Handler() {
        @Override public void publish(LogRecord record) { splashLog.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reports the one actually bound.
        config = Files.createTempFile("remote_config", ".json");
        server = AiServer.start(0, config);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        // Deleted after the server stops, so no fetch is still reading it.
        Files.deleteIfExists(config);
    }

    @Before
    public void setUp() throws Exception {
        // With no pairs, serve writes the base values back, undoing any replacements an earlier
        // test made.
        serve();
        // The server's address goes through a system property, because its port is only known once
        // it has started.
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        AppRun.startProcess();
        // Runs after startProcess, so the session store is reopened on the application this test
        // uses.
        freshSession(RuntimeEnvironment.getApplication());
        // Cleared before each test, as the tests also do each time they change the served config
        // before another launch.
        AlarmViewRefresher.fetched = false;
        AppUtils.showOnboard = null;
        // Removed in tearDown; otherwise every test's handler would stay on the shared logger and
        // keep filling lists of finished tests.
        Logger.getLogger(SplashActivity.class.getName()).addHandler(logHandler);
    }

    @After
    public void tearDown() {
        Logger.getLogger(SplashActivity.class.getName()).removeHandler(logHandler);
    }

    /** The app's session store of this test's application (the store keeps the first one it opened). */
    public static void freshSession(Application app) throws Exception {
        // Clears the private static instance by reflection so that init opens a new store rather
        // than returning the old one; tests also call this mid-test to make the next launch look
        // like a first one.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SessionManager.init(app);
    }

    /** Serves remote_config.json with the given "key", "json value" pairs replaced. */
    private static void serve(String... keyValues) throws Exception {
        // The base file is re-read on every call, so replacements never accumulate across calls.
        String values = Files.readString(BASE_CONFIG);
        // Arguments must come in key, value pairs; an odd count makes keyValues[i + 1] throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Replaces only the first "key": entry, from the colon to the next comma or line end,
            // so a value must be one-line JSON without commas; a key the base file lacks is left
            // out silently, and "$" or "\" in a value is read as a replacement directive. E.g.
            // serve("show_onboard", "\"hide\"") turns "show_onboard": <old> into "show_onboard":
            // "hide".
            values = values.replaceFirst("\"" + keyValues[i] + "\": [^,\\n]*", "\"" + keyValues[i] + "\": " + keyValues[i + 1]);
        }
        Files.writeString(config, values);
    }

    @Test
    public void firstLaunchOpensOnboardingOrLanguageAsTheRemoteValueSays() throws Exception {
        // With the base values, a first launch ends on the welcome slides.
        Activity first = launch(WelcomeActivity.class);
        assertNotNull(first.findViewById(R.id.imgSliderWelcome));

        // The session and flag reset make the next launch another first launch, now with
        // onboarding hidden, and launch fails unless it reaches the language screen.
        freshSession(RuntimeEnvironment.getApplication());
        AlarmViewRefresher.fetched = false;
        serve("show_onboard", "\"hide\"");
        launch(LanguageActivity.class);
    }

    @Test
    public void languageChoiceIsStoredAppliedAndLeadsOnOrBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Locale.setDefault(Locale.ITALIAN); // a device language not listed: nothing is chosen yet
            // as Splash opens it on a first launch without onboarding
            Activity language = AppRun.start(new Intent(app, LanguageActivity.class).putExtra("deeplink_uri", (String) null));
            // Choosing before any row is picked only shows a toast and leaves the screen open.
            language.findViewById(R.id.btnChooseLanguage).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.please_choose_language), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            pick(language, "Français");
            language.findViewById(R.id.btnChooseLanguage).performClick();
            // From a first launch the choice opens home marked as coming from onboarding, finishes
            // this screen and counts the launch.
            Intent home = shadowOf(language).getNextStartedActivity();
            assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
            assertEquals("onboard", home.getStringExtra("from"));
            assertTrue(language.isFinishing());
            assertEquals(1, SessionManager.getInstance().getLaunchCount());
            // The choice is applied both as the app's locale list and to the application's
            // resources, so strings read through app resolve in French.
            assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
            assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("Amélioration IA", app.getString(R.string.label_ai_enhancer));

            // from the settings: the choice is applied and the screen returns to its caller
            Activity again = AppRun.start(new Intent(app, LanguageActivity.class).putExtra("from", "settings"));
            // Reopened from the settings, the list marks the stored language as selected.
            assertTrue(isSelected(again, "Français"));
            pick(again, "Deutsch");
            again.findViewById(R.id.btnChooseLanguage).performClick();
            assertTrue(again.isFinishing());
            // From the settings nothing new is started; the screen only finishes, handing back to
            // its caller.
            assertNull(shadowOf(again).getNextStartedActivity());
            assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // the next launch, from the launcher, keeps it; English brings English back
            assertEquals("KI-Verbesserung", ((TextView) launch(Home2Activity.class).findViewById(R.id.tvResultHeader)).getText().toString());
            again = AppRun.start(new Intent(app, LanguageActivity.class).putExtra("from", "settings"));
            pick(again, "English");
            again.findViewById(R.id.btnChooseLanguage).performClick();
            assertEquals("AI Enhancer", ((TextView) launch(Home2Activity.class).findViewById(R.id.tvResultHeader)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests start in English with no app
            // locale set.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
            LanguageActivity.applyLanguage(app, "en-US");
        }
    }

    /**
     * Searches only the list's attached child views, so the language must be laid out on screen;
     * otherwise it throws an AssertionError naming it.
     */
    private static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rvLanguage);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvItemLanguageName);
            if (label != null && name.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Idles the main looper so the work the click posts runs before the caller goes on.
     */
    private static void pick(Activity screen, String name) {
        row(screen, name).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean isSelected(Activity screen, String name) {
        android.widget.ImageView radio = row(screen, name).findViewById(R.id.rbItemLanguage);
        // Compares the resource id the radio drawable was created from, as Robolectric records it,
        // with the checked drawable.
        return shadowOf(radio.getDrawable()).getCreatedFromResId() == R.drawable.ic_radio_checked;
    }

    @Test
    public void onboardingEndsOnThePaywallForAFreeUserAndHomeForAPremiumOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A static flag that stays set for both walks below.
        AppUtils.premiumNewUi = true;
        Activity screen = walkOnboarding(AppRun.start(new Intent(app, WelcomeActivity.class)));
        // The paywall is compared by class name as a string.
        assertEquals("mobi.miveza.dalnotro.ui.premium.Premium2Activity", screen.getClass().getName());
        assertEquals("onboard", screen.getIntent().getStringExtra("from"));
        // Finishing onboarding counts the first launch.
        assertEquals(1, SessionManager.getInstance().getLaunchCount());

        // Saving any Premium object marks the user as premium, so the same walk now ends on home.
        SessionManager.getInstance().savePremium(new Premium());
        screen = walkOnboarding(AppRun.start(new Intent(app, WelcomeActivity.class)));
        assertEquals(Home2Activity.class, screen.getClass());
        assertEquals("onboard", screen.getIntent().getStringExtra("from"));
    }

    /** Taps next through the four slides; returns the screen the last one opens. */
    private static Activity walkOnboarding(Activity welcome) throws Exception {
        // The button reads let_start on the first slide, then next on slides two to four, and the
        // fourth tap leaves onboarding.
        View next = welcome.findViewById(R.id.btnWelcomeNext);
        assertEquals(welcome.getString(R.string.let_start), ((TextView) next).getText().toString());
        for (int page = 0; page < 4; page++) {
            // Real time must pass between taps; without the wait the next tap would be dropped.
            Thread.sleep(1100); // one tap a second (ClickDebouncer)
            next.performClick();
            // Moves the looper clock one second ahead so the work and delays posted by the tap
            // run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (page < 3) assertEquals(welcome.getString(R.string.next), ((TextView) next).getText().toString());
        }
        assertTrue(welcome.isFinishing());
        // Starts the screen the last slide launched, so callers can check its class and extras.
        return AppRun.start(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesHomeAfterTheSplashAdTheRemoteValuesChoose() throws Exception {
        SessionManager.getInstance().save(); // a launch went past the splash before
        Premium premium = new Premium();
        SessionManager.getInstance().savePremium(premium);
        // A premium user goes from the splash to home with no full-screen ad, so nothing dismisses
        // one.
        Activity home = launch(Home2Activity.class);
        assertEquals("splash", home.getIntent().getStringExtra("from"));
        assertFalse(splashLog.toString(), splashLog.toString().contains("onAdDismissed"));

        // Without premium the splash shows an ad, and its dismissal is logged before home opens.
        SessionManager.getInstance().savePremium(null);
        launch(Home2Activity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(splashLog.toString(), splashLog.toString().contains("onAdDismissedFullScreenContent1"));

        splashLog.clear();
        // A different remote ad choice takes another path, whose log line has a space and a number
        // after the callback name.
        serve("splash_open_ads", "\"inter_view\"");
        AlarmViewRefresher.fetched = false;
        launch(Home2Activity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(splashLog.toString(), splashLog.toString().matches(".*onAdDismissedFullScreenContent \\d+.*"));
    }

    @Test
    public void aSharedImageGoesHomeAndOpensInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().save();
        // A 64 × 48 PNG in the files dir stands in for the shared image, so its size can be
        // checked on the copy.
        File photo = new File(app.getFilesDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(photo), "image/png");
        // Both a SEND with EXTRA_STREAM and a VIEW with data must reach home carrying the image's
        // URI as deeplink_uri.
        for (Intent shared : new Intent[]{send, view}) {
            // setClass changes the shared intent itself and routes it explicitly to the splash
            // screen.
            Activity home = untilScreen(AppRun.start(shared.setClass(app, SplashActivity.class)), Home2Activity.class);
            assertEquals(Uri.fromFile(photo).toString(), home.getIntent().getStringExtra("deeplink_uri"));
            Intent editor = nextScreen(home);
            assertEquals("enhance", editor.getStringExtra("feature"));
            // The editor receives a copy in the cache dir, not the original file; decoding only
            // the bounds checks that the copy keeps the 64 × 48 size.
            String copy = ((List<mobi.miveza.dalnotro.ui.library.v2.model.ImageModel>) editor.getSerializableExtra("images")).get(0).getUri();
            assertTrue(copy, copy.startsWith("file://" + app.getCacheDir().getAbsolutePath() + "/Aiphoto_Temp_"));
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new java.io.FileInputStream(Uri.parse(copy).getPath()), null, size);
            assertEquals(64, size.outWidth);
            assertEquals(48, size.outHeight);
        }
    }

    /** Runs the main loop until the screen opens another of the app's screens; returns its intent. */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        // Polls up to 300 times, sleeping 50 ms and moving the looper 50 ms each round, so it
        // gives up after about 15 s of wall time.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents with no component, such as a permission request, are skipped and polling
            // continues.
            if (next != null && next.getComponent() != null) return next; // not the permission request
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " opened nothing");
    }

    /** Starts the launcher and follows the screens it opens until one of the given class is open. */
    private static Activity launch(Class<? extends Activity> wanted) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the package's launch intent, as the launcher would.
        return untilScreen(AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), wanted);
    }

    /** Follows the screens opened until one of the given class is open. */
    private static Activity untilScreen(Activity screen, Class<? extends Activity> wanted) throws InterruptedException {
        // Follows at most five screens, then asserts the exact class, so a subclass of wanted that
        // matched isInstance still fails.
        for (int i = 0; i < 5 && !wanted.isInstance(screen); i++) screen = AppRun.start(nextScreen(screen));
        assertEquals(wanted, screen.getClass());
        return screen;
    }
}
