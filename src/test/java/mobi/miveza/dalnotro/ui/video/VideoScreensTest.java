/*
 * Runs the AI video feature end to end under Robolectric. It covers the home tab's style list, the
 * loading screen that uploads a picked video, the result screen's save and share, resuming a
 * pending request at start, and the recent list's status rows. Each test starts its own server
 * through AppRun, points ApiClient at it and empties the stored video requests, and tearDown
 * clears the base URL and stops the server. Network calls and processing finish outside the main
 * looper, so await polls a condition while idling the main looper, and row forces a layout so a
 * RecyclerView row exists before it is read or clicked.
 */
package mobi.miveza.dalnotro.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import app.imagegen.network.ApiClient;
import app.ui.binding.HomeFragmentBinding;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoAI;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.video.loading.LoadingGenVideoActivity;
import mobi.miveza.dalnotro.ui.video.recently.RecentlyCreateVideoActivity;
import mobi.miveza.dalnotro.ui.video.result.VideoResultActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import session.SessionManager;

/** The AI video screens in the running app, against the replacement server (ffmpeg). */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * A new server per test, stopped in tearDown.
     */
    private AiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // A static field, cleared in tearDown so later tests do not reach a stopped server.
        ApiClient.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Starts from an empty request list so rows stored by earlier tests do not appear.
        SessionManager.getInstance().saveVideoRequests(new ArrayList<>());
    }

    @After
    public void tearDown() {
        ApiClient.baseUrl = null;
        server.stop();
    }

    /** From the start: the tab shows the remote banners and the first category's styles; a style asks for the media and opens the generator. */
    @Test
    public void aiVideoTabListsTheRemoteStylesAndAStyleOpensTheGenerator() throws Exception {
        // Completing onboarding first makes launch land on home; the cast fails otherwise.
        SessionManager.getInstance().completeOnboarding();
        Home2Activity home = (Home2Activity) AppRun.launch();
        home.getBinding().bottomBar.btnMenuAIVideo.performClick();
        idle();
        HomeFragmentBinding tab = home.getBinding().itemAIVideo;
        // The banner count comes from the server's remote data.
        assertEquals(3, tab.videoSliderBanner.getAdapter().getItemCount());
        // category "popular": anime, neon, vintage (popular,art), pixel
        List<String> names = new ArrayList<>();
        // Each name is read through row, which lays out that position first.
        for (int i = 0; i < tab.rvAIVideo.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(tab.rvAIVideo, i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(Arrays.asList("Anime", "Neon", "Vintage film", "Pixel"), names);

        // Position 2 is "Vintage film", whose style is "vintage".
        row(tab.rvAIVideo, 2).performClick();
        // The permission request comes from the activity settle returns; Robolectric shows no
        // dialog, so the test grants in the shadow application and delivers the result by hand.
        Activity dexter = AppRun.settle(home, 1000);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_MEDIA_VIDEO));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle();
        // The generator is started from home and carries the chosen style as a VideoAI extra.
        Intent generator = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadingGenVideoActivity.class.getName(), generator.getComponent().getClassName());
        assertEquals("vintage", ((VideoAI) generator.getSerializableExtra(VideoAI.class.getName())).getStyle());
    }

    /** A picked video goes to the server; done opens the result, which saves the mp4 to Movies/Aiphoto and shares it. */
    @Test
    public void loadingScreenSendsTheVideoAndTheResultIsSavedAndShared() throws Exception {
        // Builds the style as the server would send it, with token "local".
        VideoAI style = new Gson().fromJson("{\"style\":\"oil\",\"token\":\"local\",\"prompt\":\"oil\",\"model\":\"v2v\"}", VideoAI.class);
        Activity loading = Robolectric.buildActivity(LoadingGenVideoActivity.class,
                new Intent(app, LoadingGenVideoActivity.class).putExtra(VideoAI.class.getName(), style)).setup().get();
        ShadowActivity shadow = shadowOf(loading);
        // On setup the loading screen first asks for a video with GET_CONTENT.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Returns the downloaded file as the picked result, which starts the upload.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(download("style/oil.mp4"))));
        // The screen finishes once the server's job is done, within await's deadline.
        await(loading::isFinishing);
        Intent shown = shadow.getNextStartedActivity();
        assertEquals(VideoResultActivity.class.getName(), shown.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(VideoResultActivity.class, shown).setup().get();
        assertNotNull(result.findViewById(R.id.cropVideo));
        result.findViewById(R.id.llDownLoad).performClick();
        await(() -> app.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first insert the app made through its content resolver, which is the saved
        // video.
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("video/mp4", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Movies/Aiphoto", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        while (shadow.getNextStartedActivity() != null) ;
        result.findViewById(R.id.llShareOther).performClick();
        // Share opens a chooser that wraps the send intent in EXTRA_INTENT.
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // The video is shared through the app's provider authority, not as a file URI.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://mobi.miveza.dalnotro.provider/"));
    }

    /** A video an earlier run left pending resumes when the app starts; the tab's strip and the recent list show it done, and it plays. */
    @Test
    public void aPendingVideoResumesAtTheNextStartAndPlaysFromTheRecentList() throws Exception {
        // Creates a real job on the server directly, as an earlier run would have, and keeps only
        // the returned video name.
        File input = download("style/neon.mp4");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "input.mp4", RequestBody.create(MediaType.parse("video/*"), input));
        GetVideoRequest pending = new GetVideoRequest(ApiClient.getService("ai_video").processVideo("Bearer local",
                null, file, text("sketch"), text("sketch"), text("v2v"), text("aiphoto")).execute().body().video_name);
        pending.id = 1;
        pending.token = "local";
        pending.pathVideoLocal = input.getPath();
        // Stored as the only pending request before the app starts, so launch finds it.
        SessionManager.getInstance().saveVideoRequests(new ArrayList<>(Arrays.asList(pending)));
        SessionManager.getInstance().completeOnboarding();

        Home2Activity home = (Home2Activity) AppRun.launch();
        home.getBinding().bottomBar.btnMenuAIVideo.performClick();
        HomeFragmentBinding tab = home.getBinding().itemAIVideo;
        // Waits until the app, having resumed the job, marks the stored request created.
        await(() -> SessionManager.getInstance().getVideoRequests().get(0).isCreated);
        assertEquals(View.VISIBLE, tab.llAIDeforum.getVisibility());
        // The tab's strip becomes visible and its row shows the done state.
        assertEquals("Ready!", ((TextView) row(tab.rvDeforum, 0).findViewById(R.id.result)).getText());

        row(tab.rvDeforum, 0).performClick();
        Activity recent = Robolectric.buildActivity(RecentlyCreateVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = recent.findViewById(R.id.rvLastCreate);
        assertEquals("Ready!", ((TextView) row(list, 0).findViewById(R.id.result)).getText());
        row(list, 0).performClick();
        Intent play = shadowOf(recent).getNextStartedActivity();
        assertEquals(VideoResultActivity.class.getName(), play.getComponent().getClassName());
        // The played video is served from the server's out/ path.
        assertTrue(((GetVideoRequest) play.getSerializableExtra(GetVideoRequest.class.getName())).videoUrl.startsWith(server.baseUrl() + "out/"));
    }

    /** The recent list tells a failed request from one being created. */
    @Test
    public void recentVideosShowFailedAndCreating() {
        // A request with an empty name counts as failed and shows "Server busy"; one with a name
        // that is not yet created shows "Creating".
        GetVideoRequest failed = new GetVideoRequest("");
        failed.id = 2;
        GetVideoRequest creating = new GetVideoRequest("job3");
        creating.id = 3;
        SessionManager.getInstance().saveVideoRequests(new ArrayList<>(Arrays.asList(failed, creating)));

        Activity recent = Robolectric.buildActivity(RecentlyCreateVideoActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.rvLastCreate);
        assertEquals("Server busy", ((TextView) row(list, 0).findViewById(R.id.result)).getText());
        assertEquals("Creating", ((TextView) row(list, 1).findViewById(R.id.result)).getText());
        // Tapping a failed row opens nothing and only shows the failed toast.
        row(list, 0).performClick();
        assertEquals(app.getString(R.string.video_failed), ShadowToast.getTextOfLatestToast());
    }

    private static RequestBody text(String value) {
        // Wraps a plain string as a text/plain form part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The row at position, scrolled into a 1000 px square list. */
    private static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out at exactly 1000 × 1000 so the holder for position is
        // attached; a position still off screen has no holder and the call throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private File download(String path) throws Exception {
        // Always the same cache file, so each download replaces the previous one.
        File file = new File(app.getCacheDir(), "picked.mp4");
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Real-time deadline of 180 s; each round idles the main looper, then sleeps 50 ms, and
        // fails with "timed out" once the deadline passes.
        long end = System.currentTimeMillis() + 180_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }
}
