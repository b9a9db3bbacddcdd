/*
 * Exercises the result screens, the tool screen, the saved screen and history under Robolectric
 * against a local AI server. processed() uploads generated grey photos through Retrofit and polls
 * until each job finishes, building the same response list the screens receive as the images
 * extra. screen() and toolScreen() build the launch intents. Tests click through, let
 * AppRun.settle run until the next activity appears, and check the started intents, the dialogs
 * shown and that saved files reach the media store. The server and remote config are set up once
 * per class; every test resets premium, file-provider roots and the consent and push flags.
 */
package mobi.miveza.dalnotro.ui.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.dialog.RateDialog;
import app.imagegen.network.AiphotoApi;
import app.media.AlarmViewRefresher;
import consent.ConsentManager;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetImageRequest;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.freetrial.FreeTrialV2Activity;
import mobi.miveza.dalnotro.ui.history.HistoryActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.image.ImageZoomPreviewActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.removeobj.RemoveObjActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import session.SessionManager;

/**
 * The result screens and their save, each opened with the extras ProcessingActivity
 * sends: the replacement server's responses for the test's photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    /**
     * Shared by every test and by the static processed(), which needs its base URL.
     */
    private static AiServer server;

    @Before
    public void setUp() throws Exception {
        // The first test starts the server and fetches remote config; later tests only call
        // AppRun.startProcess.
        if (server == null) {
            server = AppRun.startServer();
            AlarmViewRefresher.fetchRemoteConfig(RuntimeEnvironment.getApplication());
            // Polls up to 200 times, each sleeping 20 ms and advancing the looper 100 ms, until
            // the config fetch reports done.
            for (int i = 0; i < 200 && !AlarmViewRefresher.fetched; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(AlarmViewRefresher.fetched);
        } else {
            AppRun.startProcess();
        }
        // Every test starts as a free user unless it sets premium itself.
        SessionManager.getInstance().savePremium(null);
    }

    /**
     * Runs both before and after each test, so no test sees roots left by another.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        AppRun.forgetFileProviderRoots();
    }

    @After
    public void forgetAnswers() {
        // Both flags are stored in the session and would carry over, so the tests that set them
        // are undone here.
        SessionManager.getInstance().putBoolean(ConsentManager.KEY_CONSENT_REQUIRED, false);
        SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Premium: the compare shows both images; x3 re-processes the photo at 3x, and that version is saved. */
    @Test
    public void resultScreenUpscalesX3AndSavesThatVersion() throws Exception {
        SessionManager.getInstance().savePremium(new Premium());
        // settle lets the screen load its images for up to 1000 ms before the slider is checked.
        Activity result = AppRun.settle(AppRun.start(screen(ResultActivity.class, "enhance", processed("enhance", 1))), 1000);
        assertEquals(View.VISIBLE, ((ImageBeforeAfterSlider) result.findViewById(R.id.ibasPreview)).getSeekSlider().getVisibility());

        // Premium: x3 sends the photo back to the server, and the screen waits for the new
        // version.
        result.findViewById(R.id.btnVersion3).performClick();
        AppRun.settle(result, 1500);
        result.findViewById(R.id.btnSave).performClick();
        ResultItem saved = savedItems(AppRun.settle(result, 1000)).get(0);
        // The test photos are 64 wide, so the x3 version saved is 192 wide.
        assertEquals(64 * 3, (int) saved.getSize().getWidth());
        assertInGallery(saved.getUrlSave());
    }

    /** Tools: object removal opens at once; the others open the editor for premium, the unlock sheet for free users. */
    @Test
    public void resultScreenToolsOpenTheEditorOrTheUnlockSheet() throws Exception {
        // Free user, no premium set.
        Activity result = AppRun.start(screen(ResultActivity.class, "dehaze", processed("dehaze", 1)));
        // Object removal starts without any premium check.
        result.findViewById(R.id.cvRemoveObj).performClick();
        Intent removeObj = shadowOf(result).getNextStartedActivity();
        assertEquals(RemoveObjActivity.class.getName(), removeObj.getComponent().getClassName());
        // The removal screen gets the server's output URL, under the out/ path.
        assertTrue(removeObj.getStringExtra("image_uri").startsWith(server.baseUrl() + "out/"));

        // For a free user, another tool starts nothing and shows the unlock sheet instead.
        result.findViewById(R.id.cvColorize).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        // Choosing the ad in the sheet opens the editor for that tool and closes the result
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
        Intent editor = shadowOf(result).getNextStartedActivity();
        assertEquals("colorize", editor.getStringExtra("feature"));
        assertTrue(result.isFinishing());
    }

    /**
     * Free, two photos: x3 opens the paywall; the first save pushes the paywall once, later ones
     * offer the rewarded ad or the paywall; after the ad both photos are saved; the saved screen
     * offers the free trial.
     */
    @Test
    public void freeUserSavesEveryResultAfterTheRewardedAd() throws Exception {
        Activity result = AppRun.settle(AppRun.start(screen(ResultActivity.class, "enhance", processed("enhance", 2))), 500);
        result.findViewById(R.id.btnVersion3).performClick();
        // Free x3 goes to a screen in a premium package: the paywall.
        assertTrue(next(result).contains(".premium."));
        result.findViewById(R.id.btnSave).performClick();
        // The first save pushes the paywall, marked as coming from click_save.
        assertEquals("click_save", shadowOf(result).getNextStartedActivity().getStringExtra("from"));

        // Later saves show the sheet; its pro item opens the paywall.
        result.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemPro).performClick();
        assertTrue(next(result).contains(".premium."));

        result.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
        // The ad choice saves, and settle ends on the saved screen.
        Activity saved = AppRun.settle(result, 1000);
        List<ResultItem> items = savedItems(saved);
        // Both photos are saved, not just the one shown.
        assertEquals(2, items.size());
        for (ResultItem item : items) assertInGallery(item.getUrlSave());
        saved.findViewById(R.id.premium).performClick();
        Intent trial = shadowOf(saved).getNextStartedActivity();
        assertEquals(FreeTrialV2Activity.class.getName(), trial.getComponent().getClassName());
        assertEquals("saved", trial.getStringExtra("from"));
    }

    /** Several results: a strip of them; the chosen one goes to another tool and to the tool screen; feedback opens. */
    @Test
    @SuppressWarnings("unchecked")
    public void resultV2ShowsEachResultAndHandsTheChosenOneOn() throws Exception {
        ArrayList<AiphotoResponse> images = processed("descratch", 3);
        Activity result = AppRun.settle(AppRun.start(screen(ResultV2Activity.class, "descratch", images)), 500);
        RecyclerView strip = result.findViewById(R.id.rvFaces);
        assertEquals(3, strip.getAdapter().getItemCount());
        // Chooses the second result; the intents below must carry index 1, not the first.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();

        result.findViewById(R.id.imgFeedback).performClick();
        // Consumes the feedback launch so the next getNextStartedActivity sees the tool's intent.
        assertEquals(FeedbackActivity.class.getName(), next(result));
        result.findViewById(R.id.cvBrighten).performClick();
        Intent editor = shadowOf(result).getNextStartedActivity();
        assertEquals("brighten", editor.getStringExtra("feature"));
        assertEquals(images.get(1).getImages().get(0).getUrl(), ((List<ImageModel>) editor.getSerializableExtra("images")).get(0).getUri());
        // The tool screen gets the chosen result as after and its uploaded photo as before.
        result.findViewById(R.id.itemResultSaveChange).performClick();
        Intent tool = shadowOf(result).getNextStartedActivity();
        assertEquals(ResultToolActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(images.get(1).getImages().get(0).getUrl(), tool.getStringExtra("image_after"));
        assertEquals(images.get(1).getImages().get(0).getUrlBefore(), tool.getStringExtra("image_before"));
    }

    /** Premium saves every result at once: the saved screen gets all of them, each in the gallery; zoom pages through them. */
    @Test
    public void resultV2SavesEveryResultForAPremiumUser() throws Exception {
        SessionManager.getInstance().savePremium(new Premium());
        // Premium with two results: one click saves both.
        Activity result = AppRun.settle(AppRun.start(screen(ResultV2Activity.class, "brighten", processed("brighten", 2))), 500);
        result.findViewById(R.id.btnSave).performClick();
        Activity savedScreen = AppRun.settle(result, 1000);
        List<ResultItem> saved = savedItems(savedScreen);
        assertEquals(2, saved.size());
        for (ResultItem item : saved) assertInGallery(item.getUrlSave());
        savedScreen.findViewById(R.id.zoomImage).performClick();
        // Starts the zoom screen from the intent the saved screen sent.
        Activity zoom = AppRun.start(shadowOf(savedScreen).getNextStartedActivity());
        assertEquals(ImageZoomPreviewActivity.class, zoom.getClass());
        // The pager holds both saved results.
        assertEquals(2, ((ViewPager2) zoom.findViewById(R.id.vpZoomPreview)).getAdapter().getItemCount());
    }

    /** Colorize's second version: premium re-processes and shows it, free users get the paywall. */
    @Test
    public void colorizeVersionSwitch() throws Exception {
        Activity free = AppRun.settle(AppRun.start(screen(ResultV2Activity.class, "colorize", processed("colorize", 1))), 500);
        // Colorize shows the version switch even for a free user.
        assertEquals(View.VISIBLE, free.findViewById(R.id.flVersions).getVisibility());
        free.findViewById(R.id.btnVersion3).performClick();
        // Free: the second version opens a screen in a premium package.
        assertTrue(shadowOf(free).getNextStartedActivity().getComponent().getClassName().contains(".premium."));

        SessionManager.getInstance().savePremium(new Premium());
        ArrayList<AiphotoResponse> images = processed("colorize", 1);
        Activity premium = AppRun.settle(AppRun.start(screen(ResultV2Activity.class, "colorize", images)), 500);
        // Premium: the second version is processed and becomes the current result.
        premium.findViewById(R.id.btnVersion3).performClick();
        AppRun.settle(premium, 1500);
        premium.findViewById(R.id.itemResultSaveChange).performClick();
        String second = shadowOf(premium).getNextStartedActivity().getStringExtra("image_after");
        assertTrue(second.startsWith(server.baseUrl() + "out/"));
        // The pixel at (40,10) of the first and second versions differs, so the tool screen got a
        // new image.
        assertNotEquals(ImageIO.read(new URL(images.get(0).getImages().get(0).getUrl())).getRGB(40, 10), ImageIO.read(new URL(second)).getRGB(40, 10));
    }

    /** Retouch: "generate" retouches the current result again (premium at once, free after the sheet and ad). */
    @Test
    public void beautyPlusGeneratesAnotherRetouchOfTheCurrentResult() throws Exception {
        ArrayList<AiphotoResponse> images = processed("retouch", 1);
        // Starts with the single retouch result.
        Activity result = AppRun.settle(AppRun.start(screen(ResultBeautyPlusActivity.class, "retouch", images)), 500);
        RecyclerView list = result.findViewById(R.id.rvResult);
        assertEquals(1, list.getAdapter().getItemCount());
        result.findViewById(R.id.btnGenerate).performClick();
        // Free: generate shows the sheet, and the ad choice triggers another retouch.
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
        AppRun.settle(result, 1500);
        // The new retouch is appended, so the list grows from 1 to 2.
        assertEquals(2, list.getAdapter().getItemCount());

        SessionManager.getInstance().savePremium(new Premium());
        // A new premium screen from the same responses; generate now runs with no sheet.
        result = AppRun.settle(AppRun.start(screen(ResultBeautyPlusActivity.class, "retouch", images)), 500);
        result.findViewById(R.id.btnGenerate).performClick();
        AppRun.settle(result, 1500);
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.rvResult)).getAdapter().getItemCount());

        result.findViewById(R.id.itemResultSaveChange).performClick();
        Intent tool = shadowOf(result).getNextStartedActivity();
        // The tool screen's before image is a server output, the current result, rather than the
        // uploaded photo.
        assertTrue(tool.getStringExtra("image_before").startsWith(server.baseUrl() + "out/"));
        // The after image is the new retouch, not the first result.
        assertNotEquals(images.get(0).getImages().get(0).getUrl(), tool.getStringExtra("image_after"));
    }

    /** The tool screen: holding the photo shows the original; tools open the editor; save writes the result to the gallery. */
    @Test
    public void toolScreenShowsTheOriginalWhileHeldAndSaves() throws Exception {
        SessionManager.getInstance().savePremium(new Premium());
        Activity tool = AppRun.start(toolScreen(processed("enhance", 1).get(0)));
        View flip = tool.findViewById(R.id.imgFlipback);
        // Holding down hides the result so the original shows, and releasing brings it back.
        flip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, tool.findViewById(R.id.imgAfter).getVisibility());
        flip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, tool.findViewById(R.id.imgAfter).getVisibility());
        // A tool starts the editor with its feature even for this screen.
        tool.findViewById(R.id.cvDehaze).performClick();
        assertEquals("dehaze", shadowOf(tool).getNextStartedActivity().getStringExtra("feature"));

        // savedScreen runs a separate premium save through a new tool screen.
        assertInGallery(savedScreen().getIntent().getStringExtra("image_uri"));
    }

    /** Sharing hands a readable copy of the saved picture to the named app (when installed) or to any app. */
    @Test
    public void savedScreenSharesTheSavedPicture() throws Exception {
        Activity saved = savedScreen();
        String path = saved.getIntent().getStringExtra("image_uri");
        saved.findViewById(R.id.llShareFacebook).performClick();
        // The named app is missing, so the screen shows the not-installed toast and starts
        // nothing.
        assertEquals("Facebook " + saved.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        // Installs a package with that name in the shadow package manager, so the next tap shares
        // to it.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(saved.getPackageManager()).installPackage(facebook);
        saved.findViewById(R.id.llShareFacebook).performClick();
        // The share is aimed at that package.
        assertEquals("com.facebook.katana", shared(saved, path).getPackage());
        saved.findViewById(R.id.llShareOther).performClick();
        // The other-app share has no package, so any app can take it.
        assertNull(shared(saved, path).getPackage());
    }

    /** Unsatisfied leads to feedback, satisfied to the rating; a tool takes the saved picture; home goes to the home screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void savedScreenLeadsToFeedbackRatingToolsAndHome() throws Exception {
        Activity saved = savedScreen();
        // A tool takes the saved file as its image.
        saved.findViewById(R.id.cvColorize).performClick();
        Intent editor = shadowOf(saved).getNextStartedActivity();
        assertEquals("colorize", editor.getStringExtra("feature"));
        assertEquals(saved.getIntent().getStringExtra("image_uri"), ((List<ImageModel>) editor.getSerializableExtra("images")).get(0).getUri());
        saved.findViewById(R.id.btnUnsatisfied).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(saved));
        saved.findViewById(R.id.btnSatisfied).performClick();
        // Satisfied shows the rating dialog and hides the feedback row.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals(View.GONE, saved.findViewById(R.id.llFeedback).getVisibility());
        saved.findViewById(R.id.imgHome).performClick();
        // Home opens the home screen and finishes the saved screen.
        assertEquals(Home2Activity.class.getName(), next(saved));
        assertTrue(saved.isFinishing());
    }

    /** History lists the saved creations newest first; one opens the saved screen as from history. */
    @Test
    public void historyOpensTheNewestCreation() throws Exception {
        Intent history = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        // With no saves yet, history shows its empty state.
        assertEquals(View.VISIBLE, AppRun.start(history).findViewById(R.id.llNoContent).getVisibility());
        savedScreen();
        // Two saves; the second is the newest.
        String newest = savedScreen().getIntent().getStringExtra("image_uri");

        Activity list = AppRun.start(history);
        RecyclerView creations = list.findViewById(R.id.rvHistory);
        assertEquals(2, creations.getAdapter().getItemCount());
        // Position 0 is the newest creation.
        creations.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity saved = AppRun.start(shadowOf(list).getNextStartedActivity());
        assertEquals(newest, saved.getIntent().getStringExtra("image_uri"));
        // Opened from history, the feedback row is hidden.
        assertEquals(View.GONE, saved.findViewById(R.id.llFeedback).getVisibility());
        saved.findViewById(R.id.imgHome).performClick();
        // Home from a history-opened saved screen only finishes it and starts nothing.
        assertNull(shadowOf(saved).getNextStartedActivity());
        assertTrue(saved.isFinishing());
    }

    /** A save the gallery refuses is reported, and the screen neither waits on forever nor opens an earlier save. */
    @Test
    public void aRefusedSaveNeitherHangsNorOpensAnEarlierSave() throws Exception {
        SessionManager.getInstance().savePremium(new Premium());
        AiphotoResponse response = processed("enhance", 1).get(0);
        Activity first = AppRun.start(toolScreen(response));
        first.findViewById(R.id.btnSave).performClick();
        // The first save succeeds and sets the static saved URI.
        AppRun.settle(first, 1000);
        assertNotNull(ViewAIToolSave.savedImageUri);

        // From here every media-store insert returns null.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        Activity second = AppRun.start(toolScreen(response));
        second.findViewById(R.id.btnSave).performClick();
        // settle returning the same activity means no SavedActivity opened, even though the static
        // URI still holds the first save.
        assertEquals(second, AppRun.settle(second, 1500));
        assertEquals(second.getString(R.string.aitool_save_failed), ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        // No dialog is left showing.
        assertTrue(latest == null || !latest.isShowing());
    }

    /** A free user who refused ads and picks the ad on saving gets the picture saved without one, on each result screen. */
    @Test
    public void watchAdSavesWithoutAnAdWhereConsentRefusesAds() throws Exception {
        // Consent required: the ad choice must save without showing an ad.
        SessionManager.getInstance().putBoolean(ConsentManager.KEY_CONSENT_REQUIRED, true);
        // With this flag set, the first save shows the sheet, where the free-user test without it
        // gets the paywall.
        SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
        ArrayList<AiphotoResponse> images = processed("enhance", 1);
        // Checks all four screens that offer saving, with the same responses.
        for (Intent screen : List.of(screen(ResultActivity.class, "enhance", images), screen(ResultV2Activity.class, "enhance", images),
                screen(ResultBeautyPlusActivity.class, "retouch", images), toolScreen(images.get(0)))) {
            Activity result = AppRun.settle(AppRun.start(screen), 500);
            result.findViewById(R.id.btnSave).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
            // The ad choice ends on the saved screen for each of them.
            assertEquals(SavedActivity.class, AppRun.settle(result, 2000).getClass());
        }
    }

    /** After a refused save, picking the ad again shows a fresh ad and then saves. */
    @Test
    public void watchAdAgainAfterARefusedSaveSaves() throws Exception {
        SessionManager.getInstance().putBoolean("KEY_PUSH_PREMIUM_CLICK_SAVE", true);
        Activity result = AppRun.settle(AppRun.start(screen(ResultActivity.class, "dehaze", processed("dehaze", 1))), 500);
        // The first ad attempt saves into a store that refuses the insert.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        result.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
        // The refused save leaves the result screen open.
        assertEquals(result, AppRun.settle(result, 2000));
        // Puts back Robolectric's own media provider, so the second attempt can insert.
        Robolectric.setupContentProvider(org.robolectric.fakes.FakeMediaProvider.class, MediaStore.AUTHORITY);
        result.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemAds).performClick();
        // The second ad choice shows an ad again and reaches the saved screen.
        assertEquals(SavedActivity.class, AppRun.settle(result, 2000).getClass());
    }

    /** A media store that refuses every insert, as a full or locked gallery does. */
    public static class RefusingMediaStore extends picker.GalleryPickerTest.FakeMediaStore {
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Null from insert is what the screens must treat as a refused save.
            return null;
        }
    }

    // ---- helpers ----

    private static Intent screen(Class<? extends Activity> activity, String feature, ArrayList<AiphotoResponse> images) {
        // The responses go as an ArrayList, which is Serializable, under images.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("feature", feature).putExtra("images", images);
    }

    /** What ResultV2Activity sends the tool screen for one result. */
    private static Intent toolScreen(AiphotoResponse response) {
        // image_before is the local photo path processed() stored; the size comes from the
        // server's response.
        return new Intent(RuntimeEnvironment.getApplication(), ResultToolActivity.class).putExtra("feature", "enhance")
                .putExtra("image_before", response.getImages().get(0).getUrlBefore())
                .putExtra("image_after", response.getImages().get(0).getUrl())
                .putExtra("image_width", response.getImages().get(0).getSize().getWidth())
                .putExtra("image_height", response.getImages().get(0).getSize().getHeight());
    }

    /** A premium user's save on the tool screen: the saved screen it opens. */
    private static Activity savedScreen() throws Exception {
        // Premium so the save needs no sheet or ad.
        SessionManager.getInstance().savePremium(new Premium());
        Activity tool = AppRun.start(toolScreen(processed("enhance", 1).get(0)));
        tool.findViewById(R.id.btnSave).performClick();
        Activity saved = AppRun.settle(tool, 1000);
        // Fails the calling test if the save did not reach the saved screen.
        assertEquals(SavedActivity.class, saved.getClass());
        return saved;
    }

    /** The screen the activity opened. */
    private static String next(Activity activity) {
        // Takes the intent off the queue, so each call sees the next launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The share the chooser carries: the saved picture, readable by the app it goes to. */
    private static Intent shared(Activity screen, String path) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share is wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share must grant read access, or the receiving app could not open the stream.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads through the share's content URI and requires the same bytes as the saved file.
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
        return share;
    }

    @SuppressWarnings("unchecked")
    private static List<ResultItem> savedItems(Activity screen) {
        // Fails unless settle ended on the saved screen.
        assertEquals(SavedActivity.class, screen.getClass());
        return (List<ResultItem>) screen.getIntent().getSerializableExtra("images");
    }

    /** What ProcessingActivity hands on: the server's finished responses for count grey test photos (64x48). */
    static ArrayList<AiphotoResponse> processed(String type, int count) throws Exception {
        // A Retrofit client of the app's own API interface, pointed at the local server.
        AiphotoApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AiphotoApi.class);
        ArrayList<AiphotoResponse> responses = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is a new temp file, so the path stays valid for the screens to read.
            File photo = File.createTempFile("photo" + i, ".png");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // Grey pixels: the value (x*4 + 30*i) & 255 is copied into R, G and B by *0x010101;
            // for example, x=10 and i=1 give 70, so the pixel is 0x464646. Photos differ by 30 per
            // index.
            for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, ((x * 4 + 30 * i) & 255) * 0x010101);
            ImageIO.write(image, "png", photo);
            GetImageRequest poll = new GetImageRequest();
            // Uploads the photo with the feature type, passing 2 as the last argument for colorize
            // and 1 otherwise, and keeps the returned image list as the poll request.
            poll.setImages(api.processImageNoAuth(MultipartBody.Part.createFormData("file", photo.getName(),
                            RequestBody.create(MediaType.parse("image/png"), photo)), null, null, null,
                    RequestBody.create(MediaType.parse("text/plain"), type), null, null, type.equals("colorize") ? 2 : 1).execute().body().getImages());
            AiphotoResponse done;
            // Polls every 50 ms while the response code is 2; there is no limit, so a job that
            // stays at code 2 hangs the test.
            do {
                Thread.sleep(50);
                done = api.getImages(poll).execute().body();
            } while (done.getCode() == 2);
            // Sets the local photo as the before image, as the screens expect from
            // ProcessingActivity.
            done.getImages().get(0).setUrlBefore(photo.getPath());
            responses.add(done);
        }
        return responses;
    }

    /** The path is a picture the gallery holds under Pictures/Aiphoto. */
    static void assertInGallery(String path) {
        assertNotNull(path);
        // The file must exist and be non-empty; length() returns 0 for a missing file.
        assertTrue(path, new File(path).length() > 0);
        // Looks up the gallery row whose DATA column equals the path.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            assertTrue(c.moveToFirst());
            // The relative path is compared with any trailing slash removed.
            assertEquals("Pictures/Aiphoto", c.getString(0).replaceAll("/$", ""));
        }
    }
}
