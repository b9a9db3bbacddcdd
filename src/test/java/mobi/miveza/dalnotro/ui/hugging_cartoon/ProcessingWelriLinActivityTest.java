/*
 * Runs the hugging wait screen under Robolectric with native graphics, against an AiServer that
 * the first setUp starts lazily and the class stops at the end. Inputs and output pass through
 * WelriLinData's static fields. setUp writes two PNGs made with AWT ImageIO into the cache dir and
 * points both HTTP clients at the server. Each test opens the screen through open(), which first
 * subscribes its own list to ResultEventBus's ProcessingResultEvent. It then advances the paused
 * clock with await() until the images show, a dialog appears or the screen finishes. The last test
 * checks on its own that AppUtils.getFileFromUri makes byte-exact copies when several are made
 * back to back.
 */
package mobi.miveza.dalnotro.ui.hugging_cartoon;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.imagegen.network.ApiClient;
import app.imagegen.network.ImageApiClient;
import app.media.AppUtils;
import event.ResultEventBus;
import events.ProcessingResultEvent;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import session.SessionManager;
import welrilin.WelriLinData;

/**
 * AI hugging's wait screen, started as its caller would: the two photos in
 * WelriLinData, the "from_result" extra; the request goes to the replacement server (cartoon_api).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessingWelriLinActivityTest {
    /**
     * Started once by the first setUp and cleared in stopServer, so the null check in setUp starts
     * a new one for the next class run.
     */
    private static AiServer server;
    /**
     * Written again in every setUp. A test may rename second, so each test starts from fresh
     * files.
     */
    private File first, second;

    @Before
    public void setUp() throws Exception {
        // setUp is an instance method and runs before every test, so the null check keeps this to
        // a single start per class.
        if (server == null) server = AppRun.startServer();
        SessionManager.init(RuntimeEnvironment.getApplication());
        // The images shake without end; frames come only as the test moves the clock (Robolectric's
        // own vsync moves it at each frame, so an endless animation never lets the loop go idle).
        ShadowChoreographer.setPaused(true);
        // Both clients are pointed at the server: the Kotlin client through its companion and
        // ApiClient through its static field.
        ImageApiClient.Companion.setBaseUrl(server.baseUrl());
        ApiClient.baseUrl = server.baseUrl();
        first = photo("one.png", 0xd04040);
        second = photo("two.png", 0x4060d0);
        WelriLinData.urlImage1 = first.getPath();
        WelriLinData.urlImage2 = "file://" + second.getPath();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Draws a 120x160 RGB image with a diamond of the given colour on a fixed background. A pixel
     * is coloured when |x-60|+|y-70| < 40. For example, (60,70) gives 0 and is coloured, while
     * (0,0) gives 130 and is background.
     */
    private static File photo(String name, int colour) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++)
            for (int x = 0; x < 120; x++) img.setRGB(x, y, Math.abs(x - 60) + Math.abs(y - 70) < 40 ? colour : 0xe8e0d0);
        ImageIO.write(img, "png", file);
        return file;
    }

    /**
     * The bus is observed with the process-wide owner, which outlives each test. Removing that
     * owner's earlier observer first means events reach only the list of the current test.
     */
    private static Activity open(boolean fromResult, List<ProcessingResultEvent> events) {
        ResultEventBus.getInstance().removeObserver(ProcessLifecycleOwner.get());
        ResultEventBus.getInstance().observe(ProcessLifecycleOwner.get(), ProcessingResultEvent.class, events::add);
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ProcessingWelriLinActivity.class)
                .putExtra("from_result", fromResult));
    }

    @Test
    public void theHuggingOfBothPhotosIsMadeAndTheScreenCloses() throws Exception {
        List<ProcessingResultEvent> events = new ArrayList<>();
        Activity screen = open(true, events);
        // Both image views must hold a drawable before the tests wait for the work to finish.
        await(() -> shows(screen, R.id.img_1) && shows(screen, R.id.img_2));
        assertTrue(shows(screen, R.id.img_1) && shows(screen, R.id.img_2));
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Exactly one event is posted, and the result URL is set.
        assertEquals(List.of(new ProcessingResultEvent(true, false, true)), events);
        // urlResult must be a full URL, scheme included, since it is opened with java.net.URL.
        BufferedImage hug = ImageIO.read(new URL(WelriLinData.urlResult));
        assertTrue(hug.getWidth() + "x" + hug.getHeight(), hug.getWidth() > hug.getHeight()); // the two side by side
    }

    @Test
    public void aFailureOffersTryAgainWhichSucceedsOrOkWhichCloses() throws Exception {
        // Moving the second photo away makes the request fail, so the error dialog appears and
        // urlResult stays null.
        File away = new File(second.getPath() + ".away");
        assertTrue(second.renameTo(away));
        List<ProcessingResultEvent> events = new ArrayList<>();
        Activity screen = open(false, events);
        ((ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed(); // waits: back does not leave
        assertFalse(screen.isFinishing());
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNull(WelriLinData.urlResult);
        assertEquals(List.of(new ProcessingResultEvent(false, false, false)), events);

        // The photo is put back before "try again", so the retry on the same screen succeeds and
        // closes both the dialog and the screen.
        assertTrue(away.renameTo(second));
        error.findViewById(R.id.tvTryAgain).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNotNull(WelriLinData.urlResult);
        assertFalse(error.isShowing());

        // With no second photo the screen fails again. The wait is for a dialog other than the
        // earlier one, and its OK closes the screen.
        WelriLinData.urlImage2 = null;
        screen = open(false, events);
        await(() -> ShadowDialog.getLatestDialog() != error);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryPhotosCopiedAtOnceKeepTheirOwnBytes() throws Exception {
        // The three photos are all copied before any is compared. A later copy that wrote over an
        // earlier one's file would therefore show up as a byte mismatch.
        List<File> photos = List.of(first, second, photo("three.png", 0x40d060)), copies = new ArrayList<>();
        for (File photo : photos) { // as a multiple pick, or hugging's two photos, copies them: one right after the other
            // Each content URI ends in the file's name and is served by the shadow resolver from a
            // stream over that file. Each stream is registered once, for one read.
            Uri uri = Uri.parse("content://media/external/images/media/" + photo.getName());
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
            copies.add(AppUtils.getFileFromUri(RuntimeEnvironment.getApplication(), uri.toString()));
        }
        for (int i = 0; i < photos.size(); i++) {
            assertArrayEquals(photos.get(i).getName(), Files.readAllBytes(photos.get(i).toPath()), Files.readAllBytes(copies.get(i).toPath()));
        }
    }

    /**
     * True once an image has been set on the view. The id must name an ImageView, or the cast
     * fails.
     */
    private static boolean shows(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable() != null;
    }

    /**
     * Up to 400 rounds of a 50 ms sleep followed by 50 ms of main-looper time, about 20 s in all.
     * It returns quietly on timeout, so callers assert the condition again afterwards.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // BooleanSupplier-based waiting cannot throw a checked exception, so an interrupt
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
