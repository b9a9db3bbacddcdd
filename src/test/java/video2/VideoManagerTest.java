/*
 * Integration tests that send videos through VideoManager to a local AiServer and check what comes
 * back. One server is started lazily and shared by all tests, and ApiClient.baseUrl points at it.
 * Each test starts from an empty stored request list and calls uploadVideo or resumePending. It
 * then pumps the Robolectric main looper through await until the stored request reaches the wanted
 * state. Finally it checks the downloaded result and the texts that a freshly bound
 * VideoListAdapter row shows.
 */
package video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import app.imagegen.network.ApiClient;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoAI;
import session.SessionManager;
import video.VideoListAdapter;

/** AI video jobs against the replacement server, which restyles with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoManagerTest {
    /**
     * Static so later tests reuse the server started by the first setUp; it is stopped once, in
     * stopServer.
     */
    private static AiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The port argument is 0, so the address is always read back through baseUrl() and never
        // assumed.
        if (server == null) server = AiServer.start(0);
        // Must be set before any VideoManager call so that its requests reach the local server;
        // tearDown resets it to null.
        ApiClient.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        // Clears the stored requests so stored(...) and row(0) see only this test's requests, and
        // the request it sends is the first in the list.
        SessionManager.getInstance().saveVideoRequests(new ArrayList<>());
    }

    @After
    public void tearDown() {
        // Drops VideoManager's subscriptions after each test, the same step pendingRequestResumes
        // uses to stop polling.
        VideoManager.getInstance().disposables.clear();
        ApiClient.baseUrl = null;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A video sent to the server comes back restyled and the list shows it done. */
    @Test
    public void videoSentComesBackRestyledAndListedDone() throws Exception {
        // The input video is fetched from the server itself, so no video file has to ship with the
        // tests.
        File input = download(server.baseUrl() + "style/vintage.mp4", "input.mp4");
        GetVideoRequest sent = VideoManager.getInstance().uploadVideo(style("sketch"), input.getPath());
        // await returns the first stored request, which is the one just sent because setUp emptied
        // the list.
        GetVideoRequest done = await(() -> stored(sent.id).isCreated);

        byte[] result = Files.readAllBytes(download(done.videoUrl, "result.mp4").toPath());
        // In an MP4 file, bytes 4 to 7 hold the type of the first box, "ftyp", so the result is at
        // least shaped like an MP4.
        assertEquals("ftyp", new String(result, 4, 4));
        // A byte-for-byte copy of the input would fail here, so the server must have changed the
        // video.
        assertFalse(Arrays.equals(Files.readAllBytes(input.toPath()), result));
        assertEquals(Arrays.asList("Ready!", "Tap to download."), row(0));
    }

    /** A request the server fails shows as failed. */
    @Test
    public void failedRequestShowsFailed() throws Exception {
        // The name ends in .mp4 but the content is plain text, so the server cannot process it.
        File notAVideo = new File(app.getCacheDir(), "note.mp4");
        Files.write(notAVideo.toPath(), "not a video".getBytes());
        GetVideoRequest sent = VideoManager.getInstance().uploadVideo(style("anime"), notAVideo.getPath());
        // Done means the upload has ended and the stored request still has an empty video_name.
        // stored() throws if the request is missing, so uploadVideo must have stored it by the
        // first check.
        await(() -> !VideoManager.getInstance().isUploading(sent) && stored(sent.id).video_name.isEmpty());

        assertFalse(stored(sent.id).isCreated);
        assertEquals(Arrays.asList("Server busy", "Please try again!"), row(0));
    }

    /** A request left pending by an earlier run resumes; one that never got a name is dropped. */
    @Test
    public void pendingRequestResumes() throws Exception {
        File input = download(server.baseUrl() + "style/neon.mp4", "input.mp4");
        GetVideoRequest sent = VideoManager.getInstance().uploadVideo(style("pixel"), input.getPath());
        // Waits only until the upload ends, not until the result is ready, so the job is still
        // unfinished when the polls are dropped.
        await(() -> !VideoManager.getInstance().isUploading(sent));
        // The process ends as the server starts on it: its polls stop; a stale entry without a name stays behind.
        VideoManager.getInstance().disposables.clear();
        // Checks that the polls were dropped before completion, so only resumePending can finish
        // the job.
        assertFalse(stored(sent.id).isCreated);
        // An entry with an empty name and id 1 is appended after the sent request, so await's
        // get(0) still returns the sent one.
        GetVideoRequest stale = new GetVideoRequest("");
        stale.id = 1;
        List<GetVideoRequest> stored = SessionManager.getInstance().getVideoRequests();
        stored.add(stale);
        SessionManager.getInstance().saveVideoRequests(stored);

        VideoManager.getInstance().resumePending();
        GetVideoRequest done = await(() -> stored(sent.id).isCreated);

        assertTrue(done.videoUrl.startsWith(server.baseUrl() + "out/"));
        // One entry left means resumePending removed the nameless entry and kept the finished one.
        assertEquals(1, SessionManager.getInstance().getVideoRequests().size());
    }

    private static VideoAI style(String style) {
        // The style is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes. For example, style("sketch") parses
        // {"style":"sketch","token":"local","prompt":"sketch","model":"v2v"}.
        return new Gson().fromJson("{\"style\":\"" + style + "\",\"token\":\"local\",\"prompt\":\"" + style
                + "\",\"model\":\"v2v\"}", VideoAI.class);
    }

    /**
     * Reads the list from SessionManager on every call, so repeated checks inside await see each
     * new save. A missing id throws AssertionError and fails the test at once.
     */
    private GetVideoRequest stored(long id) {
        for (GetVideoRequest request : SessionManager.getInstance().getVideoRequests()) {
            if (request.id == id) return request;
        }
        throw new AssertionError("request " + id + " not stored");
    }

    /** Runs the main looper until condition holds (3 min at most: ffmpeg on a busy machine); answers the first stored request. */
    private GetVideoRequest await(BooleanSupplier condition) throws InterruptedException {
        // 180_000 ms is the three-minute limit; checked once per round of idle plus a 50 ms sleep.
        long end = System.currentTimeMillis() + 180_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks posted to the main looper, which Robolectric otherwise leaves queued.
            // The sleep gives the server and background work time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle so that tasks posted by the step that met the condition also run before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Always the first stored request, whichever request the condition checked; an empty list
        // throws here.
        return SessionManager.getInstance().getVideoRequests().get(0);
    }

    private File download(String url, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (InputStream in = new URL(url).openStream()) {
            // REPLACE_EXISTING because tests reuse names such as input.mp4 in the same cache
            // directory.
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The texts (state, hint) of a row of the video list, bound from the stored requests. */
    private List<String> row(int position) {
        // Wrapped in AppTheme so the row layout the adapter inflates gets the app's theme.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(app, R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(app));
        VideoListAdapter adapter = new VideoListAdapter(list.getContext());
        list.setAdapter(adapter);
        // Binds the list as stored at this moment; later saves are not seen by this adapter.
        adapter.setVideos(SessionManager.getInstance().getVideoRequests());
        // Creates and binds the holder directly, with view type 0 and a throwaway parent, so no
        // layout pass or attached window is needed.
        VideoListAdapter.VideoViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, position);
        // Order is the result text, then the contentResult text, matching the expected lists, e.g.
        // "Ready!", "Tap to download.".
        return Arrays.asList(((TextView) holder.itemView.findViewById(R.id.result)).getText().toString(),
                ((TextView) holder.itemView.findViewById(R.id.contentResult)).getText().toString());
    }
}
