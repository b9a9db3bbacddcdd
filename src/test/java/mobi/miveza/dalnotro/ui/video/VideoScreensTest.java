package mobi.miveza.dalnotro.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import app.imagegen.network.ApiClient;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoAI;
import session.SessionManager;

/**
 * The AI video screens (issue 13). They stand on BaseActivity, which enters the build with the
 * paywalls; until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoScreensTest {
    private static final String SCREENS = "mobi.miveza.dalnotro.ui.video.";
    private AiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        assumeTrue("the video screens are not in the build yet", screen("loading.LoadingGenVideoActivity") != null);
        server = AiServer.start(0);
        ApiClient.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        SessionManager.getInstance().saveVideoRequests(new ArrayList<>());
    }

    @After
    public void tearDown() {
        ApiClient.baseUrl = null;
        if (server != null) server.stop();
    }

    /** A picked video goes to the server; done opens the result, which shares the restyled video. */
    @Test
    public void loadingScreenSendsTheVideoAndOpensTheResult() throws Exception {
        VideoAI style = new Gson().fromJson("{\"style\":\"oil\",\"token\":\"local\",\"prompt\":\"oil\",\"model\":\"v2v\"}", VideoAI.class);
        Intent start = new Intent(app, screen("loading.LoadingGenVideoActivity")).putExtra(VideoAI.class.getName(), style);
        Activity loading = Robolectric.buildActivity(screen("loading.LoadingGenVideoActivity"), start).setup().get();
        ShadowActivity shadow = shadowOf(loading);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(download("style/oil.mp4"))));
        await(loading::isFinishing);
        Intent shown = shadow.getNextStartedActivity();
        assertEquals(SCREENS + "result.VideoResultActivity", shown.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(screen("result.VideoResultActivity"), shown).setup().get();
        assertNotNull(result.findViewById(R.id.cropVideo));
        while (shadow.getNextStartedActivity() != null) ;
        result.findViewById(R.id.llShareOther).performClick();
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://mobi.miveza.dalnotro.provider/"));
    }

    /** The recent videos show each state; a done one opens the result. */
    @Test
    public void recentVideosShowTheirStates() throws Exception {
        List<GetVideoRequest> stored = new ArrayList<>();
        stored.add(request(1, "job1", true));
        stored.add(request(2, "", false));
        stored.add(request(3, "job3", false));
        SessionManager.getInstance().saveVideoRequests(stored);

        Activity recent = Robolectric.buildActivity(screen("recently.RecentlyCreateVideoActivity")).setup().get();
        RecyclerView list = recent.findViewById(R.id.rvLastCreate);
        assertEquals("Ready!", state(list, 0));
        assertEquals("Server busy", state(list, 1));
        assertEquals("Creating", state(list, 2));

        row(list, 0).performClick();
        assertEquals(SCREENS + "result.VideoResultActivity", shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(SCREENS + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static GetVideoRequest request(long id, String name, boolean created) {
        GetVideoRequest request = new GetVideoRequest(name);
        request.id = id;
        request.isCreated = created;
        request.videoUrl = created ? "http://127.0.0.1/out/" + name + ".mp4" : null;
        return request;
    }

    private static String state(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.result)).getText().toString();
    }

    /** The row at position, scrolled into a 1000 px square list. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private File download(String path) throws Exception {
        File file = new File(app.getCacheDir(), "picked.mp4");
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
