/*
 * Robolectric tests that drive the app's photo-processing screens against a local AI server, then
 * check both which result screen opens and that each returned image really shows its type's
 * effect. The static server is started by the first setUp and reused; later tests restart only the
 * app process, then fetch remote config and clear premium so each starts as a free user. A seeded
 * 160x120 photo is written to the cache, wrapped as ImageModels, and handed to a screen through
 * both AppUtils.selectedImages and the intent. The next and errorDialog helpers poll by advancing
 * the main looper, and the measuring helpers compare the downloaded output with a freshly drawn
 * copy of the input. Error tests swap ApiClient.enhanceApis for dead or empty-answering servers
 * and restore the saved list afterwards.
 */
package processing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import aiserver.AiServer;
import app.dialog.ErrorDialog;
import app.imagegen.network.ApiClient;
import app.media.AlarmViewRefresher;
import app.media.AppUtils;
import app.nativeads.NativeAdHelper;
import library.LibraryScreensTest;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.EnhanceApi;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.blurbg.BlurBgActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;
import mobi.miveza.dalnotro.ui.processing.ProcessingActivity;
import mobi.miveza.dalnotro.ui.result.ResultActivity;
import mobi.miveza.dalnotro.ui.result.ResultBeautyPlusActivity;
import mobi.miveza.dalnotro.ui.result.ResultV2Activity;
import session.SessionManager;

/**
 * Photos sent to the AI server (the replacement server) and their results opened, from
 * home (PreviewActivity, ProcessingActivity), for every processing type; the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessingFlowTest {
    /**
     * Shared by every test in the class and stopped only in stopServer, so it outlives each test's
     * application.
     */
    private static AiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the first test starts the server; later tests keep it and just bring up a fresh app
        // process for the new application.
        if (server == null) server = AppRun.startServer();
        else AppRun.startProcess();
        AlarmViewRefresher.fetched = false;
        AlarmViewRefresher.fetchRemoteConfig(app);
        // Up to 200 idle rounds (about 4 s of real sleep, 60 s of looper time); the assertion
        // below fails the test if the config never arrives.
        for (int i = 0; i < 200 && !AlarmViewRefresher.fetched; i++) idle();
        assertTrue(AlarmViewRefresher.fetched);
        // Clears premium so every test begins as a free user; tests that need premium set it
        // themselves.
        SessionManager.getInstance().savePremium(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The test's photo: a skin-toned, grainy subject on a grey gradient, a thin light scratch. */
    static BufferedImage photo() {
        // The fixed Random(1) seed makes every call draw identical pixels, which assertResults
        // relies on when it measures a new photo() against the server's output.
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int y = 0; y < 120; y++)
            for (int x = 0; x < 160; x++) {
                // Grey background ramp in integer maths: row 0 gives 45, row 60 gives 45 +
                // 3000/120 = 70, row 119 gives 45 + 5950/120 = 94.
                int g = 45 + 50 * y / 120, r = g, b = g;
                // Ellipse centred at (80, 65) with radii 35 by 30; pixels inside form the
                // skin-toned subject.
                if (Math.pow((x - 80) / 35.0, 2) + Math.pow((y - 65) / 30.0, 2) < 1) {
                    // nextInt(17) - 8 spreads each channel by -8..8 around (200, 150, 120), giving
                    // the grain that the retouch check expects to be smoothed.
                    r = 200 + noise.nextInt(17) - 8; g = 150 + noise.nextInt(17) - 8; b = 120 + noise.nextInt(17) - 8;
                } else if (y == 15 && x >= 20 && x < 140) {
                    r = g = b = 230;
                }
                // Packs the channels as 0xRRGGBB; TYPE_INT_RGB ignores any alpha.
                img.setRGB(x, y, r << 16 | g << 8 | b);
            }
        return img;
    }

    File photoFile(String name) throws Exception {
        // Always written as PNG, whatever extension the name carries.
        File f = new File(app.getCacheDir(), name);
        ImageIO.write(photo(), "png", f);
        return f;
    }

    static ArrayList<ImageModel> images(File... files) {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (File f : files) {
            ImageModel m = new ImageModel();
            m.setUri("file://" + f.getAbsolutePath());
            m.setPhotoUri(m.getUri());
            m.setWidth(160);
            m.setHeight(120);
            list.add(m);
        }
        return list;
    }

    /** The screen LibraryVer2Activity / AppUtils.openEditor opens with picked photos. */
    Intent screen(Class<? extends Activity> screen, String feature, ArrayList<ImageModel> images) {
        // A copy goes into the static selection; the cancel case expects the screen to empty it.
        AppUtils.selectedImages = new ArrayList<>(images);
        return new Intent(app, screen).putExtra("feature", feature).putExtra("images", new ArrayList<>(images))
                .putExtra("process_and_delete", false);
    }

    static void idle() throws InterruptedException {
        Thread.sleep(20);
        // Sleeping 20 ms lets background threads run, then the main looper is advanced by 300 ms
        // of simulated time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The next screen the activity opens, waiting up to 30 s (null if none). */
    static Intent next(Activity a) throws InterruptedException {
        // 1500 rounds of 20 ms sleep give the 30 s limit; getNextStartedActivity removes what it
        // returns, so an intent with no component is dropped and polling goes on.
        for (int i = 0; i < 1500; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            idle();
        }
        return null;
    }

    /** The screen's error dialog, waiting up to 10 s (null if none shows). */
    static DialogFragment errorDialog(FragmentActivity processing) throws InterruptedException {
        DialogFragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            idle();
            // The error dialog is found only by the tag equal to ErrorDialog's class name.
            error = (DialogFragment) processing.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
        }
        return error;
    }

    @SuppressWarnings("unchecked")
    static List<AiphotoResponse> results(Intent result) {
        // The result screen receives its responses as a serializable list under "images".
        return (List<AiphotoResponse>) result.getSerializableExtra("images");
    }

    static BufferedImage download(ImageResponse image) throws Exception {
        return ImageIO.read(new URL(image.getUrl()));
    }

    static float lum(int p) {
        // Luma with 0.299/0.587/0.114 weights: white (255,255,255) gives 255, the skin tone
        // (200,150,120) gives about 161.
        return 0.299f * (p >> 16 & 255) + 0.587f * (p >> 8 & 255) + 0.114f * (p & 255);
    }

    /** Mean and standard deviation of the brightness over a box. */
    static double[] stats(BufferedImage img, int x0, int y0, int x1, int y1) {
        double sum = 0, sq = 0;
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) {
                float l = lum(img.getRGB(x, y));
                sum += l; sq += l * l; n++;
            }
        // Population deviation from E[l²] − mean²; an empty box leaves n = 0 and both values come
        // out as NaN.
        return new double[]{sum / n, Math.sqrt(sq / n - (sum / n) * (sum / n))};
    }

    static double saturation(BufferedImage img) {
        double s = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                // Chroma as max minus min channel: grey pixels add 0, the skin tone (200,150,120)
                // adds 80.
                s += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
            }
        return s / (img.getWidth() * img.getHeight());
    }

    /** What each type does to the photo, checked on the result the server sent back. */
    static void assertDoneAsTheTypeSays(String type, BufferedImage in, BufferedImage out) {
        String why = type + " result";
        if (type.equals("enhance")) {
            // Enhance is judged only by size, 160x120 becoming 320x240; the return skips the other
            // checks.
            assertEquals(why, 2 * in.getWidth(), out.getWidth());
            assertEquals(why, 2 * in.getHeight(), out.getHeight());
            return;
        }
        assertEquals(why, in.getWidth(), out.getWidth());
        switch (type) {
            // Colorize must raise the mean chroma by more than 10.
            case "colorize": assertTrue(why, saturation(out) > saturation(in) + 10); break;
            case "descratch":
                // The input scratch row averages near 230; the output's same row must land within
                // 20 of input row 14, whose background is 45 + 700/120 = 50, so about 30 to 70.
                assertTrue(why, stats(in, 30, 15, 130, 16)[0] > 200);
                assertEquals(why, stats(in, 30, 14, 130, 15)[0], stats(out, 30, 15, 130, 16)[0], 20);
                break;
            // Brighten must lift the mean luma of the whole frame by over 10.
            case "brighten": assertTrue(why, stats(out, 0, 0, 160, 120)[0] > stats(in, 0, 0, 160, 120)[0] + 10); break;
            // Dehaze must raise the frame's contrast, its luma deviation, by more than 20 percent.
            case "dehaze": assertTrue(why, stats(out, 0, 0, 160, 120)[1] > 1.2 * stats(in, 0, 0, 160, 120)[1]); break;
            // The 20x20 box at the subject's centre lies inside the ellipse, so retouch must more
            // than halve the grain's deviation there.
            case "retouch": assertTrue(why, stats(out, 70, 55, 90, 75)[1] < 0.5 * stats(in, 70, 55, 90, 75)[1]); break;
            default: // blurbg, removebg: the subject cut out over transparency
                // The top bits after >>> 24 are alpha: both corners, outside the ellipse, must be
                // fully transparent and the centre (80, 65) fully opaque.
                assertEquals(why, 0, out.getRGB(2, 2) >>> 24);
                assertEquals(why, 0, out.getRGB(157, 117) >>> 24);
                assertEquals(why, 255, out.getRGB(80, 65) >>> 24);
        }
    }

    /** The result screen's extras: one computed response per photo, its input as "before". */
    static void assertResults(Intent result, String feature, List<ImageModel> sent) throws Exception {
        assertEquals(feature, result.getStringExtra("feature"));
        List<AiphotoResponse> responses = results(result);
        // Exactly one response per photo sent.
        assertEquals(sent.size(), responses.size());
        List<String> befores = new ArrayList<>();
        for (AiphotoResponse r : responses) {
            // A response counts as computed only with code 0.
            assertEquals(0, (int) r.getCode());
            ImageResponse image = r.getImages().get(0);
            befores.add(image.getUrlBefore());
            BufferedImage out = download(image);
            // The size the server reports must match the width of the image it actually serves.
            assertEquals(out.getWidth(), image.getSize().getWidth());
            assertDoneAsTheTypeSays(feature, photo(), out);
        }
        // Each photo sent must appear as some response's "before" URL; order is not checked.
        for (ImageModel m : sent) assertTrue(befores.contains(m.getUri()));
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Forces an exact 1080x1920 layout so RecyclerViews create their child views; otherwise
        // getChildAt finds nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The innermost list with items under a view (the photo grid). */
    static RecyclerView grid(View view) {
        // Depth-first with children searched before the view itself, so the innermost populated
        // list wins over any enclosing one.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        // A RecyclerView that has no children yet counts as not found.
        return view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0 ? (RecyclerView) view : null;
    }

    /** The first photo cell of the screen's grid, once the photos are listed. */
    static View firstCell(Activity a, int grid) throws InterruptedException {
        // Lays out and searches up to 200 times (one idle each) before giving up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            layout(a);
            RecyclerView rv = grid(a.findViewById(grid));
            if (rv != null) return rv.getChildAt(0);
            idle();
        }
        throw new AssertionError("no photos listed on " + a);
    }

    @Test
    public void photosPickedOnHomeReachTheirResults() throws Exception {
        // Cleared so the library reloads its categories from the MediaStore inserted below.
        AppUtils.allCategories = null; // a new process: the library reads the MediaStore
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        // The fake MediaStore from LibraryScreensTest serves the one image row inserted next.
        Robolectric.setupContentProvider(LibraryScreensTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, photoFile("home.png").getAbsolutePath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        v.put(MediaStore.MediaColumns.SIZE, 1000);
        v.put(MediaStore.MediaColumns.BUCKET_ID, "1");
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        v.put(MediaStore.MediaColumns.DATE_ADDED, 1);
        // Plain "width"/"height" column names, set so the library sees a 160x120 image.
        v.put("width", 160); v.put("height", 120);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

        // home as the splash opens it (the launch itself is the launch tests' job)
        Activity home = AppRun.start(new Intent(app, Home2Activity.class).putExtra("from", "splash"));

        // enhance: the gallery picker, then the preview; a free user watches the ad
        home.findViewById(R.id.clEnhance).performClick();
        // Home's click leaves a picker intent; the picker is started by hand because Robolectric
        // does not start it.
        Activity picker = AppRun.start(next(home));
        firstCell(picker, R.id.container).findViewById(R.id.media_thumbnail).performClick();
        Intent previewIntent = next(home);
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // Copied before the preview starts so the results can be matched to what the picker put in
        // the intent.
        List<ImageModel> picked = new ArrayList<>((List<ImageModel>) previewIntent.getSerializableExtra("images"));
        Activity preview = AppRun.start(previewIntent);
        // Which watch-ad button exists depends on AppUtils.actionButtonNew.
        preview.findViewById(AppUtils.actionButtonNew ? R.id.btnWatchAd2 : R.id.btnWatchAd).performClick();
        Intent result = next(preview);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertResults(result, "enhance", picked);

        // several photos picked for enhance: a free user is sent to the paywall
        home.findViewById(R.id.clEnhance).performClick();
        picker = AppRun.start(next(home));
        // Switches the picker to multiple selection, after which btnProcessMultiple sends the
        // batch on.
        picker.findViewById(R.id.flMultiple).performClick();
        firstCell(picker, R.id.container).findViewById(R.id.media_thumbnail).performClick();
        picker.findViewById(R.id.btnProcessMultiple).performClick();
        assertTrue(next(home).getComponent().getClassName().startsWith("mobi.miveza.dalnotro.ui.premium."));

        // colorize from the tool strip: the library (the newer one, as the server's values say)
        layout(home);
        // The layout just above gives the tool strip its children; the second one leads to the
        // colorize flow asserted below.
        RecyclerView tools = home.findViewById(R.id.rvToolEnhance);
        tools.getChildAt(1).performClick();
        Activity library = AppRun.start(next(home));
        // The first library screen forwards to a second one, which holds the photo grid in
        // R.id.viewPager.
        Activity library2 = AppRun.start(next(library));
        firstCell(library2, R.id.viewPager).performClick();
        Intent processingIntent = next(library2);
        assertEquals(ProcessingActivity.class.getName(), processingIntent.getComponent().getClassName());
        // The picked images come from the processing intent itself, to compare with the results.
        picked = new ArrayList<>((List<ImageModel>) processingIntent.getSerializableExtra("images"));
        result = next(AppRun.start(processingIntent));
        assertEquals(ResultV2Activity.class.getName(), result.getComponent().getClassName());
        assertResults(result, "colorize", picked);
    }

    @Test
    public void everyTypeReachesItsResultScreen() throws Exception {
        // a second enhance server of another kind: the least busy checked one is chosen
        EnhanceApi other = new EnhanceApi();
        other.setApi("http://127.0.0.1:9/");
        other.setType("other");
        // The extra server goes first in the list, on port 9 with another type; the loop below
        // still expects each type to reach its result through the test server.
        ApiClient.enhanceApis.add(0, other);
        // Each pair is a feature and the result screen it must open.
        String[][] screens = {{"enhance", ResultActivity.class.getName()}, {"colorize", ResultV2Activity.class.getName()},
                {"descratch", ResultV2Activity.class.getName()}, {"brighten", ResultV2Activity.class.getName()},
                {"dehaze", ResultV2Activity.class.getName()}, {"retouch", ResultBeautyPlusActivity.class.getName()},
                {"blurbg", BlurBgActivity.class.getName()}, {"removebg", ResultV2Activity.class.getName()}};
        for (String[] s : screens) {
            ArrayList<ImageModel> sent = images(photoFile(s[0] + ".png"));
            // Built directly with setup() rather than AppRun.start.
            Activity processing = Robolectric.buildActivity(ProcessingActivity.class, screen(ProcessingActivity.class, s[0], sent)).setup().get();
            NativeAdHelper.INSTANCE.preload(processing);
            // A wake lock must be held while the job runs.
            assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
            Intent result = next(processing);
            // The feature name is the failure message, so a mismatch names the type.
            assertEquals(s[0], s[1], result.getComponent().getClassName());
            assertResults(result, s[0], sent);
        }
    }

    @Test
    public void multiImageEnhanceCompletes() throws Exception {
        // Premium lets the preview's pro button send all three photos without an ad.
        SessionManager.getInstance().savePremium(new Premium());
        ArrayList<ImageModel> sent = images(photoFile("a.png"), photoFile("b.png"), photoFile("c.png"));
        Activity preview = AppRun.start(screen(PreviewActivity.class, "enhance", sent));
        preview.findViewById(R.id.btnProcessPro).performClick();
        Intent result = next(preview);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertResults(result, "enhance", sent);

        // more than five: the processing screen says so and closes, its progress stopped
        File a = photoFile("a.png");
        // Six copies of one file, one more than the five allowed.
        Activity processing = AppRun.start(screen(ProcessingActivity.class, "enhance", images(a, a, a, a, a, a)));
        for (int i = 0; i < 20 && !processing.isFinishing(); i++) idle();
        assertTrue(processing.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("exceeded"));
        // The loading text must still be the initial label, showing the progress never advanced.
        assertEquals(app.getString(R.string.label_ai_enhancing), ((TextView) processing.findViewById(R.id.tvLoading)).getText().toString());
    }

    @Test
    public void serverErrorAndUnreachableServerTakeTheErrorPath() throws Exception {
        // a photo the server can't read: the preview says it failed and stays
        SessionManager.getInstance().savePremium(new Premium());
        File junk = new File(app.getCacheDir(), "junk.jpg");
        // Text bytes under a .jpg name give the server an unreadable image.
        java.nio.file.Files.write(junk.toPath(), "not a photo".getBytes());
        Activity preview = AppRun.start(screen(PreviewActivity.class, "colorize", images(junk)));
        preview.findViewById(R.id.btnProcessPro).performClick();
        // Polls up to 100 rounds until any toast appears.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) idle();
        assertEquals(app.getString(R.string.process_image_failed), ShadowToast.getTextOfLatestToast());
        // No fragment may remain under the PreviewActivity tag once the failure is shown.
        assertNull(((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag(PreviewActivity.class.getName()));
        assertNull(shadowOf(preview).getNextStartedActivity());

        // no server answers: the processing screen offers to try again or cancel
        SessionManager.getInstance().savePremium(null);
        // Saved so the working servers can be restored after each failing case.
        List<EnhanceApi> served = ApiClient.enhanceApis;
        EnhanceApi down = new EnhanceApi();
        down.setApi("http://127.0.0.1:9/");
        down.setType("miveza");
        // The only server left is the dead one, so the job must fail.
        ApiClient.enhanceApis = new ArrayList<>(List.of(down));
        ArrayList<ImageModel> sent = images(photoFile("p.png"));
        FragmentActivity processing = (FragmentActivity) AppRun.start(screen(ProcessingActivity.class, "colorize", sent));
        DialogFragment error = errorDialog(processing);
        assertNotNull(error);
        TextView progress = processing.findViewById(R.id.tvLoading);
        String shown = progress.getText().toString();
        // Two idles advance 600 ms of looper time; the text must not change meanwhile.
        idle(); idle();
        assertEquals("the progress stops behind the error", shown, progress.getText().toString());
        // Restored before "try again", so the retry reaches the working server and yields real
        // results.
        ApiClient.enhanceApis = served;
        error.getDialog().findViewById(R.id.tvTryAgain).performClick();
        Intent result = next(processing);
        assertEquals(ResultV2Activity.class.getName(), result.getComponent().getClassName());
        assertResults(result, "colorize", sent);

        // a sample of the library needs no server: its processed version is its result
        ArrayList<ImageModel> sample = images(photoFile("before.png"));
        sample.get(0).setUriDemoAfter("file://" + photoFile("after.png").getAbsolutePath());
        // Only the dead server is listed, so a result can come only from the sample's processed
        // file.
        ApiClient.enhanceApis = new ArrayList<>(List.of(down));
        result = next(AppRun.start(screen(ProcessingActivity.class, "enhance", sample)));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result URL must be the sample's processed file, unchanged.
        assertEquals(sample.get(0).getUriDemoAfter(), results(result).get(0).getImages().get(0).getUrl());

        // cancel after an error: the screen closes, the selection is dropped
        ApiClient.enhanceApis = new ArrayList<>(List.of(down));
        processing = (FragmentActivity) AppRun.start(screen(ProcessingActivity.class, "colorize", images(photoFile("q.png"))));
        error = errorDialog(processing);
        error.getDialog().findViewById(R.id.tvOk).performClick();
        // Restored only after the click, so the cancel happens while the dead server is listed.
        ApiClient.enhanceApis = served;
        assertTrue(processing.isFinishing());
        assertTrue(AppUtils.selectedImages.isEmpty());

        // a server that reports success with no result: the same error, not an endless wait
        HttpServer blank = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Drains the request, then replies 200 with code 0 and an empty images array.
        blank.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            byte[] body = "{\"code\":0,\"images\":[]}".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        blank.start();
        EnhanceApi noResult = new EnhanceApi();
        noResult.setApi("http://127.0.0.1:" + blank.getAddress().getPort() + "/");
        noResult.setType("miveza");
        ApiClient.enhanceApis = new ArrayList<>(List.of(noResult));
        processing = (FragmentActivity) AppRun.start(screen(ProcessingActivity.class, "colorize", images(photoFile("s.png"))));
        error = errorDialog(processing);
        ApiClient.enhanceApis = served;
        // stop(0) closes the server without waiting for exchanges to finish.
        blank.stop(0);
        assertNotNull(error);

        // cancelled before the job starts (within its first second): nothing is sent, no ad shows
        processing = (FragmentActivity) AppRun.start(screen(ProcessingActivity.class, "colorize", images(photoFile("r.png"))));
        NativeAdHelper.INSTANCE.preload(processing);
        // Back is pressed right after start, before the job's first second has passed.
        processing.findViewById(R.id.imgBack).performClick();
        // Ten idles advance 3 s of looper time, long enough for a job or ad to have started had
        // the cancel failed.
        for (int i = 0; i < 10; i++) idle();
        // A reward ad still held shows it was never shown or consumed.
        assertNotNull("the reward ad is still unshown", NativeAdHelper.INSTANCE.getRewardAd());
        assertNull(processing.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()));
    }
}
