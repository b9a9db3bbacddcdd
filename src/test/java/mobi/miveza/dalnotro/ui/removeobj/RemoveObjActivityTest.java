/*
 * Drives RemoveObjActivity under Robolectric against a local AI server, which is registered as the
 * only object-removal endpoint. setUp writes a fresh 240x180 PNG for each test. Each test opens
 * the screen either directly with extras or by clicking the first thumbnail in LibraryActivity
 * over a fake media store. It then starts a removal and waits through await, which sleeps and
 * advances the main looper. The returned picture is compared pixel by pixel with the in-memory
 * original outside the removed area. tearDown clears the static saved URI and the premium flag, so
 * each test starts as a free user with no earlier save.
 */
package mobi.miveza.dalnotro.ui.removeobj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.dialog.SaveChooserDialog;
import app.imagegen.network.ApiClient;
import app.media.AppUtils;
import library.LibraryScreensTest;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.EnhanceApi;
import mobi.miveza.dalnotro.model.MaskRemove;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import session.SessionManager;
import viewmodel.RemoveObjViewModel;

/**
 * Remove object, opened from the library as home's tool opens it, or with the extras
 * the library sends (AppUtils.openEditor's), on a photo with a red disc and a blue block on a shaded background; the server is the
 * one remote config's removeobj_api names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveObjActivityTest {
    /**
     * Static so one server serves every test in the class; setUp starts it lazily and stopServer
     * stops it.
     */
    private static AiServer server;
    /**
     * The file the screen is given; the second test renames it away and back to make the removal
     * fail.
     */
    private File photo;
    /**
     * The same pixels kept in memory, so assertChangedOnlyInside can compare without re-reading
     * the file.
     */
    private BufferedImage original;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server; stopServer nulls it, so a later run of the class
        // starts a new one.
        if (server == null) server = AppRun.startServer();
        SessionManager.init(RuntimeEnvironment.getApplication());
        EnhanceApi api = new EnhanceApi();
        api.setApi(server.baseUrl());
        api.setToken("local");
        // Replacing the list with this single entry sends every removal request to the local
        // server with a fixed token.
        ApiClient.removeObjectApis = new CopyOnWriteArrayList<>(List.of(api));
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "objects.png");
        original = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 240; x++) {
                // Points strictly within radius 35 of (70,90): the centre gives 0 < 1225 and is
                // in, (105,90) gives 1225 and is out.
                boolean disc = (x - 70) * (x - 70) + (y - 90) * (y - 90) < 35 * 35;
                // A 40x60 rectangle, x 165..204 and y 60..119, which does not touch the disc.
                boolean block = x >= 165 && x < 205 && y >= 60 && y < 120;
                // Background gradient: shifts bind tighter than |, so red runs from 170 at x=0 to
                // 199 at x=239, green from 180 to 202 at y=179, and blue stays 200.
                original.setRGB(x, y, disc ? 0xdc2020 : block ? 0x2030d0 : (170 + x / 8) << 16 | (180 + y / 8) << 8 | 200);
            }
        // PNG is lossless, so the file holds exactly the pixels kept in original.
        ImageIO.write(original, "png", photo);
    }

    @After
    public void tearDown() {
        // The saved URI is static, so without this a later test could see this test's save.
        ViewAIToolSave.savedImageUri = null;
        // Null premium puts the next test back on the free-user path.
        SessionManager.getInstance().savePremium(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    private Activity open() {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), RemoveObjActivity.class).putExtra("feature", "removeobj")
                .putExtra("image_uri", "file://" + photo.getPath()).putExtra("image_width", 240).putExtra("image_height", 180));
    }

    /** The library as home's "remove object" tool opens it, over a media store holding the photo. */
    private Activity openFromLibrary() {
        // Installs the fake provider under the media-store authority, so the library's query sees
        // the row inserted below.
        Robolectric.setupContentProvider(LibraryScreensTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        ContentValues photoRow = new ContentValues();
        photoRow.put(MediaStore.MediaColumns.DATA, photo.getPath());
        photoRow.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        photoRow.put("width", 240);
        photoRow.put("height", 180);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoRow);
        // Granting storage permissions up front lets the library list photos without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.storagePermissions);
        Activity library = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class).putExtra("feature", "removeobj"));
        RecyclerView grid = library.findViewById(R.id.rvLibrary);
        // The grid binds asynchronously; clicking before a child exists would find nothing.
        await(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(library).getNextStartedActivity();
        assertTrue(next.getStringExtra("image_uri").startsWith("content://"));
        return AppRun.start(next);
    }

    @Test
    public void aPickedObjectIsRemovedThenComparedUndoneTakenToAnotherToolAndARefusedSaveEndsTheWait() throws Exception {
        Activity screen = openFromLibrary();
        // ViewModelProvider on the same owner returns the instance the activity already uses, so
        // its LiveData reflects the screen.
        RemoveObjViewModel model = new ViewModelProvider((ComponentActivity) screen).get(RemoveObjViewModel.class);
        RecyclerView list = screen.findViewById(R.id.rvResult);
        // The server finds the disc and the block, and the list shows one row per mask.
        await(() -> list.getChildCount() == 2);
        assertEquals(screen.getString(R.string.removeobj_found, 2), text(screen, R.id.tvAllRemoveSizeMask));
        // The test takes mask 0 as the disc and reads its boxes as x1, y1, x2, y2.
        MaskRemove disc = model.getMasks().getValue().get(0);
        list.getChildAt(0).performClick();
        // Picking a row adds exactly one overlay to the mask container.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.rootMaskObject)).getChildCount());
        screen.findViewById(R.id.tvRemoveObject).performClick();
        String result = awaitResult(screen, model);

        // The result is an HTTP URL served by the local server.
        BufferedImage removed = ImageIO.read(new URL(result));
        assertChangedOnlyInside(removed, disc.boxes.get(0).intValue(), disc.boxes.get(1).intValue(),
                disc.boxes.get(2).intValue(), disc.boxes.get(3).intValue());
        int centre = removed.getRGB(70, 90);
        // The disc's green channel is low, while the background near (70,90) has green about
        // 180+11=191, so above 150 means the disc was filled.
        assertTrue(Integer.toHexString(centre), (centre >> 8 & 255) > 150); // the disc is filled with the background

        View original = screen.findViewById(R.id.imgOriginal);
        // Holding flipback shows the original and releasing it hides it again; touch sends the raw
        // events because a click would not give the hold.
        touch(screen.findViewById(R.id.imgFlipback), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, original.getVisibility());
        touch(screen.findViewById(R.id.imgFlipback), MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.INVISIBLE, original.getVisibility());
        screen.findViewById(R.id.imgUndo).performClick();
        // Undo brings back the unremoved picture, so there is nothing to save and save is
        // disabled; redo restores the result and re-enables it.
        assertFalse(screen.findViewById(R.id.btnSave).isEnabled());
        screen.findViewById(R.id.imgRedo).performClick();
        assertTrue(screen.findViewById(R.id.btnSave).isEnabled());

        screen.findViewById(R.id.cvEnhance).performClick();
        // The next tool receives the removal result's URL as its image, not the original photo.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("enhance", next.getStringExtra("feature"));
        assertEquals(result, ((List<ImageModel>) next.getSerializableExtra("images")).get(0).getUri());
        // the gallery refuses the save (the library's media store takes no pictures): the wait ends
        SessionManager.getInstance().savePremium(new Premium());
        screen.findViewById(R.id.btnSave).performClick();
        await(() -> screen.getString(R.string.removeobj_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.removeobj_save_failed), ShadowToast.getTextOfLatestToast());
        // A refused save must not open SavedActivity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.imgBack).performClick(); // not saved: asks
        // Choosing discard in the unsaved-changes dialog closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.discard).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaintedAreaIsRemovedAfterAFailedTryAndSaved() throws Exception {
        Activity screen = open();
        RemoveObjViewModel model = new ViewModelProvider((ComponentActivity) screen).get(RemoveObjViewModel.class);
        // With nothing picked or painted, removal only shows a hint toast.
        screen.findViewById(R.id.tvRemoveObject).performClick();
        assertEquals(screen.getString(R.string.removeobj_pick_first), ShadowToast.getTextOfLatestToast());

        // paint down the middle of the blue block
        screen.findViewById(R.id.itemToolManual).performClick();
        // The canvas is laid out asynchronously, so its width is awaited before touches are
        // scaled.
        View canvas = screen.findViewById(R.id.canvasDraw);
        await(() -> canvas.getWidth() > 0);
        // Maps photo pixels to canvas pixels; for example, a 480-pixel-wide canvas gives scale 2,
        // so photo point (185,65) is touched at (370,130).
        float scale = canvas.getWidth() / 240f;
        // A vertical stroke at x=185, the block's middle column, from y=65 to y=115.
        touch(canvas, MotionEvent.ACTION_DOWN, 185 * scale, 65 * scale);
        touch(canvas, MotionEvent.ACTION_MOVE, 185 * scale, 90 * scale);
        touch(canvas, MotionEvent.ACTION_UP, 185 * scale, 115 * scale);

        // the photo can't be read: the removal fails, the strokes stay for another try
        File away = new File(photo.getPath() + ".away");
        assertTrue(photo.renameTo(away));
        screen.findViewById(R.id.ivDone).performClick();
        // Waits for any status, then idles so the failure toast is posted before it is read.
        await(() -> model.getStatus().getValue() != null);
        ShadowLooper.idleMainLooper();
        // 99 is the status the model is left with on this failure; awaitResult also stops waiting
        // on it.
        assertEquals(99, (int) model.getStatus().getValue());
        assertEquals(screen.getString(R.string.removeobj_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(away.renameTo(photo));
        // The retry reuses the strokes that survived the failure.
        screen.findViewById(R.id.itemTick).performClick();
        BufferedImage removed = ImageIO.read(new URL(awaitResult(screen, model)));
        // Brush radius in photo pixels plus 2: dpToPx(22) is the stroke width on the canvas,
        // /scale converts it to photo pixels and /2 gives the radius. For example, 22 and scale 2
        // give round(5.5)=6, so brush is 8.
        int brush = Math.round(AppUtils.dpToPx(22) / scale / 2) + 2;
        // The stroke's bounding box in photo pixels: x 185±brush, y from 65-brush to 115+brush.
        assertChangedOnlyInside(removed, 185 - brush, 65 - brush, 185 + brush, 115 + brush);
        assertNotEquals(original.getRGB(185, 90), removed.getRGB(185, 90));

        screen.findViewById(R.id.imgBack).performClick();
        // Back with an unsaved result asks first; cancel keeps the screen open.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(screen.isFinishing());

        // a free user saves through the sheet (rewarded ad): the result is what lands in the gallery
        screen.findViewById(R.id.btnSave).performClick();
        ((SaveChooserDialog) ShadowDialog.getLatestDialog()).getWatchAdButton().performClick();
        // savedPath waits for SavedActivity and returns the file it was given.
        BufferedImage saved = ImageIO.read(new File(savedPath(screen)));
        // The saved file matches the result at the painted point and at the untouched disc centre.
        assertEquals(removed.getRGB(185, 90), saved.getRGB(185, 90));
        assertEquals(removed.getRGB(70, 90), saved.getRGB(70, 90));
        // premium: saved at once; then back leaves without asking
        SessionManager.getInstance().savePremium(new Premium());
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(new File(savedPath(screen)).isFile());
        // After a save, back finishes at once with no dialog.
        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Waits for the removal's result to be the picture shown; its URL. */
    private static String awaitResult(Activity screen, RemoveObjViewModel model) {
        // The wait ends on success (save enabled) or on failure (status 99). The next line then
        // demands status 0, so a failed removal fails the test here instead of timing out.
        await(() -> screen.findViewById(R.id.btnSave).isEnabled() || Integer.valueOf(99).equals(model.getStatus().getValue()));
        assertEquals(0, (int) model.getStatus().getValue());
        // The first image of the model's result is the picture shown.
        return model.getResult().getValue().getImages().get(0).getUrl();
    }

    /** The picture equals the photo outside x1..x2, y1..y2 (grown by the server's few pixels). */
    private void assertChangedOnlyInside(BufferedImage picture, int x1, int y1, int x2, int y2) {
        // Only the width is asserted; a shorter picture makes getRGB throw in the loop.
        assertEquals(240, picture.getWidth());
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 240; x++) {
                // Skips the box plus a 4-pixel margin on each side, since the server may change a
                // few pixels beyond the mask.
                if (x >= x1 - 4 && x <= x2 + 4 && y >= y1 - 4 && y <= y2 + 4) continue;
                int a = original.getRGB(x, y), b = picture.getRGB(x, y);
                // Checks blue, green and red in turn, tolerating a difference of up to 2 in each
                // 8-bit channel.
                for (int shift = 0; shift < 24; shift += 8)
                    assertTrue(x + "," + y, Math.abs((a >> shift & 255) - (b >> shift & 255)) <= 2);
            }
    }

    /** Waits for the screen to open SavedActivity; the saved file it was given. */
    private static String savedPath(Activity screen) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Takes the intent off the queue, so later getNextStartedActivity calls see only newer
        // launches.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("image_uri");
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0, event time now, meta state 0; an ACTION_MOVE between down and up is needed
        // for the canvas to draw a line.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Polls up to 400 times, each sleeping 50 ms and advancing the main looper 50 ms, so about 20
     * s at most.
     */
    private static void await(BooleanSupplier done) {
        // Returns silently when time runs out, leaving the caller's next assertion to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so the test fails instead of polling on.
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
