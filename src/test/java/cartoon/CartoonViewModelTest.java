/*
 * Runs CartoonViewModel against a local AiServer. It asks for a face mask, renders the same photo
 * in two styles and compares them pixel by pixel, then checks a failing and a cancelled request.
 * The server is started once and kept in a static field. setUp points ImageApiClient's shared base
 * URL and key at it, and tearDown clears both after the class. Results reach the LiveData
 * asynchronously, so each wait sleeps and idles the main looper until the watched value changes.
 */
package cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.imagegen.network.ImageApiClient;
import mobi.miveza.dalnotro.model.CartoonAI;

/** CartoonViewModel against the replacement server: the face mask (get_mask), then the style (generate), and its failures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartoonViewModelTest {
    private static AiServer server;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server; the static field keeps it running for the rest of
        // the class.
        if (server == null) server = AiServer.start(0);
        ImageApiClient.Companion.setBaseUrl(server.baseUrl());
        ImageApiClient.Companion.setApiKey("local");
    }

    @AfterClass
    public static void tearDown() {
        // The client's address and key are shared static settings, so they are cleared before the
        // server stops and later classes do not inherit them.
        ImageApiClient.Companion.setBaseUrl(null);
        ImageApiClient.Companion.setApiKey(null);
        server.stop();
    }

    @Test
    public void faceMaskThenStyledPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The sample photo is fetched from the server itself, so the test needs no resource file.
        try (InputStream in = new URL(server.baseUrl() + "sample.jpg").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        CartoonViewModel vm = new CartoonViewModel(app);
        // A sentinel rather than null, because the mask may arrive as null. Waiting for a change
        // away from "unset" and then asserting non-null tells "no face found" apart from "no
        // answer yet".
        final String[] mask = {"unset"};
        vm.getMaskUri().observeForever(m -> mask[0] = m);
        vm.findFaceMask(photo.getPath());
        await(() -> !"unset".equals(mask[0]));
        assertNotNull(mask[0]);
        // Empty observers keep these LiveData active for the rest of the test, while their values
        // are read with getValue().
        vm.getErrorCode().observeForever(c -> {});
        vm.getImageResponse().observeForever(r -> {});
        BufferedImage before = ImageIO.read(photo), anime = generate(vm, photo.getPath(), mask[0], "anime");
        // urlBefore must be the local input path handed to processImage.
        assertEquals(photo.getPath(), vm.getImageResponse().getValue().getUrlBefore());
        BufferedImage sketch = generate(vm, photo.getPath(), mask[0], "sketch");
        // a visible restyle, one of its own for each style
        assertTrue(difference(before, anime) > 8 && difference(before, sketch) > 8 && difference(anime, sketch) > 8);
    }

    /** A photo the server can't read fails (99, no result); a cancelled request posts nothing. */
    @Test
    public void failedAndCancelledRequests() throws Exception {
        File notAPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        Files.writeString(notAPhoto.toPath(), "not a picture");
        CartoonViewModel vm = new CartoonViewModel(RuntimeEnvironment.getApplication());
        vm.getErrorCode().observeForever(c -> {});
        vm.getImageResponse().observeForever(r -> {});
        vm.processImage(notAPhoto.getPath(), null, style("anime"), 1, null);
        // An error code is posted on success too (0 in generate), so a non-null value marks the
        // end of the request.
        await(() -> vm.getErrorCode().getValue() != null);
        assertEquals(Integer.valueOf(CartoonViewModel.FAILED), vm.getErrorCode().getValue());
        assertNull(vm.getImageResponse().getValue());

        // The first request left FAILED in the error code. The null asserted below therefore means
        // the new request or cancel cleared it, and nothing was posted after the cancel.
        vm.processImage(notAPhoto.getPath(), null, style("anime"), 1, null);
        vm.cancel();
        // 1.5 s of real time gives a late answer the chance to arrive before the looper is drained
        // and checked.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(vm.getErrorCode().getValue());
        // Loading must end as FALSE, not stay true or null, after a cancel.
        assertEquals(Boolean.FALSE, vm.loadingState.getValue());
    }

    /**
     * Runs one style and expects error code 0 as success. It then downloads the rendered picture
     * from the URL the view model reports, so the server has to serve it.
     */
    private static BufferedImage generate(CartoonViewModel vm, String photo, String mask, String style) throws Exception {
        vm.processImage(photo, mask, style(style), 1, "female");
        await(() -> vm.getErrorCode().getValue() != null);
        assertEquals(Integer.valueOf(0), vm.getErrorCode().getValue());
        return ImageIO.read(new URL(vm.getImageResponse().getValue().getUrl()));
    }

    private static CartoonAI style(String name) {
        // Gson fills only name and prompt; for "anime" the JSON is {"name":"anime","prompt":"anime
        // portrait"}.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"prompt\":\"" + name + " portrait\"}", CartoonAI.class);
    }

    /** The mean difference of two same-sized pictures' channels, 0..255. */
    private static double difference(BufferedImage a, BufferedImage b) {
        // Equal pixel counts keep the mean's divisor the same for both images.
        assertEquals(a.getWidth() * a.getHeight(), b.getWidth() * b.getHeight());
        double sum = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                for (int s = 0; s < 24; s += 8) sum += Math.abs((a.getRGB(x, y) >> s & 255) - (b.getRGB(x, y) >> s & 255));
        // Divides by three channels times the pixel count, so identical pictures give 0 and black
        // against white gives 255.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 100 ms, about 30 s. It gives up silently, leaving the caller's next
        // assertion to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
