package cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import app.imagegen.network.ImageApiClient;
import mobi.miveza.dalnotro.model.CartoonAI;

/** CartoonViewModel against the replacement server: the face mask (get_mask), then the style (generate). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartoonViewModelTest {
    private AiServer server;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        ImageApiClient.Companion.setBaseUrl(server.baseUrl());
        ImageApiClient.Companion.setApiKey("local");
    }

    @After
    public void tearDown() {
        ImageApiClient.Companion.setBaseUrl(null);
        ImageApiClient.Companion.setApiKey(null);
        server.stop();
    }

    @Test
    public void faceMaskThenStyledPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (InputStream in = new URL(server.baseUrl() + "sample.jpg").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        CartoonViewModel vm = new CartoonViewModel(app);
        final String[] mask = {"unset"};
        vm.getMaskUri().observeForever(m -> mask[0] = m);
        vm.findFaceMask(photo.getPath());
        await(() -> !"unset".equals(mask[0]));
        assertNotNull(mask[0]);
        CartoonAI style = new Gson().fromJson("{\"name\":\"anime\",\"prompt\":\"anime portrait\"}", CartoonAI.class);
        vm.getErrorCode().observeForever(c -> {});
        vm.getImageResponse().observeForever(r -> {});
        vm.processImage(photo.getPath(), mask[0], style, 1, "female");
        await(() -> vm.getErrorCode().getValue() != null);
        assertEquals(Integer.valueOf(0), vm.getErrorCode().getValue());
        assertNotNull(vm.getImageResponse().getValue().getUrl());
        assertEquals(photo.getPath(), vm.getImageResponse().getValue().getUrlBefore());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
