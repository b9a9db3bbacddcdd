/*
 * Drives the home activity in Robolectric through its bottom-bar tabs, the multi-photo picker's
 * paywall, the settings entries, the feedback screen, the rating sheet, the update and exit
 * dialogs, and the push to the paywall after onboarding. One AiServer is started for the whole
 * class on a free port. Before each test its URL goes into a system property, and the process,
 * session and the static AppUtils prompt flags are reset, so no permission, premium or update
 * prompt appears unless a test asks for it. Screens are opened through AppRun.start with a "from"
 * extra. Navigation is checked by idling the main looper and then taking the next started
 * activity's intent from the Robolectric shadow.
 */
package mobi.miveza.dalnotro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;
import app.dialog.ConfirmDialog;
import app.dialog.RateDialog;
import app.dialog.RatePrefs;
import app.dialog.UpdateDialog;
import app.media.AppUtils;
import library.LibraryScreensTest;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.VersionModel;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.splash.LaunchTest;
import session.SessionManager;

/**
 * The home hub, settings, feedback and rating, from the home screen as the splash opens
 * it (the launch itself is LaunchTest's), against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static AiServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. baseUrl() then reports the address the tests
        // hand to the app.
        server = AiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Set first in setUp, before the process and session are started, so anything that reads
        // AiServer.PROPERTY while starting sees this run's server.
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppRun.startProcess();
        LaunchTest.freshSession(app);
        SessionManager.getInstance().setNotificationRequested(true); // no permission prompt in the way
        // These AppUtils flags are static, so their values would otherwise carry over from one
        // test to the next in the same JVM. Both premium pushes are turned off so home starts no
        // paywall on its own. hasUpdatePrompted is set to true so the update sheet stays hidden;
        // the back/update test turns it back off.
        AppUtils.premiumPushAfterOnboard = false;
        AppUtils.premiumPushAfterOpenApp = false;
        AppUtils.hasUpdatePrompted = true;
        // The roots are forgotten both before and after each test, so a test starts with no
        // provider roots left by an earlier one.
        AppRun.forgetFileProviderRoots();
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        AppRun.forgetFileProviderRoots();
    }

    /**
     * Opens Home2Activity as a caller would. "splash" is the normal entry, while "onboard" lets
     * the post-onboarding paywall push run.
     */
    private Activity home(String from) {
        return AppRun.start(new Intent(app, Home2Activity.class).putExtra("from", from));
    }

    /**
     * Idles first so that work posted by a click runs before the intent is read.
     * getNextStartedActivity removes the intent it returns, so successive calls walk through the
     * started activities in order and give null once none are left.
     */
    private static Intent next(Activity screen) {
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Needs an intent with an explicit component. An implicit ACTION_VIEW intent has none, so the
     * browser and store intents are checked by action and data instead.
     */
    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theBottomBarSwitchesTabsEachShowingItsContent() {
        Activity home = home("splash");
        // Each pair holds a bottom-bar button and the one content view it must leave visible. The
        // history button leads to itemProfile, the settings page. Home comes last, so the loop
        // ends back on the home content.
        int[][] tabs = {{R.id.btnMenuAIFilter, R.id.itemAIFilter}, {R.id.btnMenuAIHeadshot, R.id.itemAIHeadshot},
                {R.id.btnMenuAIVideo, R.id.itemAIVideo}, {R.id.btnMenuHistory, R.id.itemProfile}, {R.id.btnMenuHome, R.id.svHome}};
        int[] contents = {R.id.svHome, R.id.itemAIFilter, R.id.itemAIHeadshot, R.id.itemAIVideo, R.id.itemProfile};
        for (int[] tab : tabs) {
            home.findViewById(tab[0]).performClick();
            ShadowLooper.idleMainLooper();
            // For every tab, every content view is checked: only the paired one may be VISIBLE.
            // The message names both resources, so a failure shows which tab and which view.
            for (int content : contents) {
                assertEquals(home.getResources().getResourceEntryName(tab[0]) + " / " + home.getResources().getResourceEntryName(content),
                        content == tab[1], home.findViewById(content).getVisibility() == View.VISIBLE);
            }
        }
        // the enhancer's content: its tools
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rvToolEnhance)).getAdapter().getItemCount());
    }

    @Test
    public void severalPhotosPickedWithoutPremiumOpenThePaywall() throws Exception {
        // Without the storage permissions the picker has nothing it may read, and the grid would
        // stay empty.
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        // Registers LibraryScreensTest.FakeMediaStore under the MediaStore authority, so the
        // inserts below and the picker's queries both reach it.
        Robolectric.setupContentProvider(LibraryScreensTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        // Two PNG rows in the same bucket, which is the least the multiple-selection flow needs to
        // process "several" photos.
        for (String name : new String[]{"a.png", "b.png"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, photo(name).getAbsolutePath());
            v.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            v.put(MediaStore.MediaColumns.SIZE, 1000);
            v.put(MediaStore.MediaColumns.BUCKET_ID, "1");
            v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
            v.put(MediaStore.MediaColumns.DATE_ADDED, 1);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        Activity home = home("splash");
        home.findViewById(R.id.clEnhance).performClick();
        // The enhancer card only records an intent. AppRun.start launches the picker from it so
        // its views can be clicked.
        Activity picker = AppRun.start(next(home));
        picker.findViewById(R.id.flMultiple).performClick();
        RecyclerView grid = null;
        // Polls up to 200 times with a 20 ms sleep, about 4 s in all, until the grid exists and
        // has at least two children. The sleep gives work outside the main looper time to finish,
        // and idling delivers its results. The grid is searched again on each round because it may
        // be added to the container later.
        for (int i = 0; i < 200 && (grid == null || grid.getChildCount() < 2); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            grid = grid(picker.findViewById(R.id.container));
        }
        // Selects both photos and then submits. For a free user this must open the paywall instead
        // of processing.
        grid.getChildAt(0).findViewById(R.id.media_thumbnail).performClick();
        grid.getChildAt(1).findViewById(R.id.media_thumbnail).performClick();
        picker.findViewById(R.id.btnProcessMultiple).performClick();
        Intent paywall = next(home);
        // The prefix check accepts whichever paywall class (Premium, Premium2 or Premium3) the
        // remote flags choose. The message shows the class actually started.
        assertTrue(screenOf(paywall), screenOf(paywall).startsWith("mobi.miveza.dalnotro.ui.premium.Premium"));
        assertEquals("library", paywall.getStringExtra("from"));
    }

    /**
     * A depth-first search that returns the first RecyclerView found under the view, or null if
     * there is none.
     */
    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private File photo(String name) throws Exception {
        // A new 40x30 PNG in the cache dir. A file with the same name is overwritten, so tests may
        // reuse names.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theSettingsTabLeadsToEachOfItsPlacesAndShowsThePlanOfAPremiumUser() throws Exception {
        Activity home = home("splash");
        home.findViewById(R.id.btnMenuHistory).performClick();
        // The history button opens the settings page, which the header's text confirms.
        assertEquals(app.getString(R.string.action_settings), ((TextView) home.findViewById(R.id.tvResultHeader)).getText().toString());
        // The version shown must contain the package's own versionName, read from the package
        // manager.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(((TextView) home.findViewById(R.id.tvVersionCode)).getText().toString().contains(version));

        // Each entry is clicked and its intent taken at once with next(home). Because each call
        // removes the intent it returns, the order of clicks matches the order of intents.
        home.findViewById(R.id.llSettingFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), screenOf(next(home)));
        home.findViewById(R.id.llSettingPolicy).performClick();
        Intent privacy = next(home);
        home.findViewById(R.id.llSettingTerms).performClick();
        Intent terms = next(home);
        // Privacy and terms are implicit VIEW intents, so they are told apart by the words in
        // their URLs.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().contains("privacy"));
        assertTrue(terms.getDataString().contains("terms"));
        home.findViewById(R.id.btnGoPremium).performClick();
        assertEquals("settings", next(home).getStringExtra("from"));
        home.findViewById(R.id.llSettingLanguage).performClick();
        Intent language = next(home);
        assertEquals("mobi.miveza.dalnotro.ui.language.LanguageActivity", screenOf(language));
        assertEquals("settings", language.getStringExtra("from"));
        home.findViewById(R.id.llSettingHistory).performClick();
        assertEquals("mobi.miveza.dalnotro.ui.history.HistoryActivity", screenOf(next(home)));
        home.findViewById(R.id.llSettingRate).performClick();
        // Rating from settings opens the RateDialog in place instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);

        // Saves a plan with a name and reopens home. The checks below are made on the new
        // instance, whose settings must hide the upgrade button and show the plan's name and its
        // start.
        Premium plan = new Premium();
        plan.setName("Yearly Pro");
        SessionManager.getInstance().savePremium(plan);
        home = home("splash");
        home.findViewById(R.id.btnMenuHistory).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.btnGoPremium).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.tvSettingPremiumDesc1)).getText().toString().contains("Yearly Pro"));
        assertTrue(((TextView) home.findViewById(R.id.tvSettingPremiumDesc2)).getText().toString().startsWith(app.getString(R.string.started)));
    }

    @Test
    public void feedbackChecksItsFieldsSendsItsPhotosAndThanksOnce() throws Exception {
        // setup() runs create, start and resume. The controller is kept so the return from the
        // mail app can be played later with pause and resume.
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity feedback = controller.get();
        // Sending with nothing chosen gives the toast that asks for the kind of issue.
        feedback.findViewById(R.id.btnSent).performClick();
        assertEquals(app.getString(R.string.what_issues_are_you_experiencing_which_the_results), ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.feedbackBugs).performClick();
        feedback.findViewById(R.id.feedbackStar3).performClick();
        ((EditText) feedback.findViewById(R.id.feedbackContent)).setText("blurry");
        feedback.findViewById(R.id.btnSent).performClick();
        assertEquals(app.getString(R.string.please_enter_least_8_characters), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedbackContent)).setText("The faces come out blurry");

        // Each round clicks add, takes the pick-for-result intent it started, and answers
        // RESULT_OK with a file URI of a new PNG (p0 to p3).
        for (int i = 0; i < 4; i++) {
            feedback.findViewById(R.id.feedbackAddPhoto).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
            shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("p" + i + ".png"))));
        }
        // After the fourth photo the add button is hidden, so four is the most a report can carry.
        assertEquals(View.GONE, feedback.findViewById(R.id.feedbackAddPhoto).getVisibility());

        feedback.findViewById(R.id.btnSent).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        // One mail intent carries all four photos. Their file URIs come back under the app's
        // ".provider" authority. The subject is built from the chosen category and the star count.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> photos = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(4, photos.size());
        for (Uri uri : photos) assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).matches("Feedback: Bugs/3 stars"));
        assertEquals("The faces come out blurry", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        controller.pause().resume(); // back from the mail app: thanks, once
        Dialog thanks = ShadowDialog.getLatestDialog();
        // The first resume after sending shows the RatePrefs thank-you.
        assertTrue(thanks instanceof RatePrefs && thanks.isShowing());
        controller.pause().resume();
        // A second pause and resume must not raise another dialog, so the latest dialog is still
        // the same instance.
        assertSame(thanks, ShadowDialog.getLatestDialog());
        // Dismissing the thank-you finishes the feedback screen.
        thanks.findViewById(R.id.btnThanks).performClick();
        assertTrue(feedback.isFinishing());

        // five stars: the store page instead of the mail
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        again.findViewById(R.id.feedbackStar5).performClick();
        // Choosing five stars hides the send button and offers rating instead. Rating opens the
        // store page for this package.
        assertEquals(View.GONE, again.findViewById(R.id.btnSent).getVisibility());
        again.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRatingSheetSendsFiveStarsToTheStoreOthersToFeedbackAtMostOnceADay() {
        // Coming from "result" with show_rate set raises the RateDialog as home opens.
        Activity home = AppRun.start(new Intent(app, Home2Activity.class).putExtra("from", "result").putExtra("show_rate", true));
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Showing the sheet records today, so shouldShowRate turns false at once.
        assertFalse("shown today: not again today", AppUtils.shouldShowRate());
        // Five stars then rate leads to the store page for this package.
        rate.findViewById(R.id.rateStar5).performClick();
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next(home).getDataString());

        home.findViewById(R.id.btnMenuHistory).performClick();
        home.findViewById(R.id.llSettingRate).performClick();
        rate = (RateDialog) ShadowDialog.getLatestDialog();
        // Fewer than five stars, here two, leads to the feedback screen instead of the store.
        rate.findViewById(R.id.rateStar2).performClick();
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals(FeedbackActivity.class.getName(), screenOf(next(home)));

        SessionManager.getInstance().setDaysInYear(0); // the day stored is another day
        // With the stored day changed, the once-a-day rule allows the sheet again.
        assertTrue(AppUtils.shouldShowRate());
    }

    @Test
    public void backAsksToExitAndANewerVersionLeadsToTheStore() {
        // Re-enables the update prompt that setUp turned off. The session then holds a
        // VersionModel that reports an update.
        AppUtils.hasUpdatePrompted = false;
        VersionModel newer = new VersionModel();
        newer.setUpdateVersion(true);
        SessionManager.getInstance().setVersionModel(newer);
        Activity home = home("splash");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        // Accepting the update opens the store page and finishes home.
        update.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next(home).getDataString());
        assertTrue("the app closes for the update", home.isFinishing());

        home = home("splash"); // once per process: no update sheet now
        // The same dialog is still the latest, which proves the second home raised no new update
        // sheet.
        assertSame(update, ShadowDialog.getLatestDialog());
        // Back raises a ConfirmDialog and leaves home running. Only its confirm button finishes
        // it.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ConfirmDialog && exit.isShowing());
        assertFalse(home.isFinishing());
        exit.findViewById(R.id.confirmButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterOnboardingTheFreeUserIsPushedToThePaywallTheRemoteValuesName() {
        // premiumNewUi is static, so its value is saved here and restored in finally, even if an
        // assertion fails.
        AppUtils.premiumPushAfterOnboard = true;
        boolean newUi = AppUtils.premiumNewUi;
        try {
            for (boolean premiumNewUi : new boolean[]{true, false}) {
                AppUtils.premiumNewUi = premiumNewUi;
                Activity home = home("onboard");
                // Runs the main-looper tasks that fall due within the next second. This covers the
                // push to the paywall.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // premiumNewUi true picks Premium2Activity, and false picks Premium3Activity.
                assertEquals(premiumNewUi ? "mobi.miveza.dalnotro.ui.premium.Premium2Activity" : "mobi.miveza.dalnotro.ui.premium.Premium3Activity",
                        screenOf(next(home)));
            }
            // Once the session holds a Premium, the same onboarding start opens nothing.
            SessionManager.getInstance().savePremium(new Premium());
            Activity home = home("onboard");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(next(home));
        } finally {
            AppUtils.premiumNewUi = newUi;
        }
    }
}
