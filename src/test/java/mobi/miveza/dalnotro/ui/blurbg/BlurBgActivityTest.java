/*
 * Tests the blur background screen on a synthetic photo: a red disc in the middle of a 240 by 180
 * image, on stripes whose red swings with x. The photo is sent once to the local server, and its
 * blurbg cut-out is reused by every test. `open` starts the screen the way the processing screens
 * do and waits until both layers show. `ripple` measures how much the stripes still swing, which
 * tells a blurred background from a clear one. Saves are followed through the SavedActivity intent
 * they start. Static flags changed by a test are reset after it.
 */
package mobi.miveza.dalnotro.ui.blurbg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.dialog.SaveChooserDialog;
import app.imagegen.network.AiphotoApi;
import app.imagegen.network.ApiClient;
import app.media.AppUtils;
import library.LibraryScreensTest;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.removeobj.RemoveObjActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import session.SessionManager;
import viewmodel.ServerRequests;

/**
 * Blur background, opened as the processing screens open it: the server's blurbg
 * cut-out of the test's photo (a red disc on a striped background), the photo as urlBefore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRenderScript.class)
public class BlurBgActivityTest {
    /**
     * Shared by all tests in the class: started on first use in `setUp` and stopped once in
     * `stopServer`.
     */
    private static AiServer server;
    /**
     * The server's reply is fetched only once per class. Only its urlBefore is updated afterwards,
     * to point at the current test's photo.
     */
    private static AiphotoResponse cutout;
    private File photo;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = AppRun.startServer();
        SessionManager.init(RuntimeEnvironment.getApplication());
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 240; x++) {
                // The disc is centred at (120, 90) with radius 45, so it spans rows 45 to 135.
                // Rows near the top, such as 2 and 10, are background only.
                boolean disc = (x - 120) * (x - 120) + (y - 90) * (y - 90) < 45 * 45;
                // Background red is 120 + 25·sin(x·π/8): a 16-pixel period ranging about 95 to
                // 145, a swing of about 50. Green and blue stay fixed.
                img.setRGB(x, y, disc ? 0xdc2020 : (120 + (int) (25 * Math.sin(x * Math.PI / 8))) << 16 | 0x8ca0);
            }
        ImageIO.write(img, "png", photo);
        if (cutout == null) {
            ApiClient.baseUrl = server.baseUrl();
            AiphotoApi api = ApiClient.getService("blurbg");
            cutout = ServerRequests.await(api, api.processImageNoAuth(ServerRequests.filePart(RuntimeEnvironment.getApplication(),
                    photo.getPath(), "file"), null, null, null, ServerRequests.text("blurbg"), null, 2, 1), () -> false);
        }
        // The photo is written anew for each test while the cut-out is reused, so urlBefore is set
        // to this test's copy.
        cutout.getImages().get(0).setUrlBefore(photo.getPath());
    }

    @After
    public void tearDown() {
        // Resets statics that single tests change, so the next test starts on AdMob, with no
        // earlier saved image and as a free user.
        AppUtils.adNetwork = AppUtils.NETWORK_ADMOB;
        ViewAIToolSave.savedImageUri = null;
        SessionManager.getInstance().savePremium(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
        cutout = null;
    }

    /**
     * Waits for both layers to hold bitmaps. The background is needed because the ripple checks
     * read it; the subject is needed because the saved picture is drawn from it.
     */
    private Activity open() {
        List<AiphotoResponse> images = new ArrayList<>();
        images.add(cutout);
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), BlurBgActivity.class)
                .putExtra("feature", "blurbg").putExtra("images", (Serializable) images).putExtra("process_and_delete", false));
        await(() -> shown(screen, R.id.imgBlurBackground) != null && shown(screen, R.id.imgBlurObject) != null);
        return screen;
    }

    @Test
    public void blurFollowsTheSeekBarAndTheSavedPictureIsTheSubjectOverTheBlur() throws Exception {
        Activity screen = open();
        Bitmap blur10 = shown(screen, R.id.imgBlurBackground);
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // The screen starts at blur 10 out of a maximum of 25.
        assertEquals(10, seekBar.getProgress());
        assertEquals(25, seekBar.getMax());
        assertTrue(blurred(screen));
        seekBar.setProgress(25);
        // Setting progress from code does not call onStopTrackingTouch, so the listener is called
        // by hand, as when a finger lifts.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Compared by identity: a new Bitmap object in the view means the background was blurred
        // again.
        await(() -> shown(screen, R.id.imgBlurBackground) != null && shown(screen, R.id.imgBlurBackground) != blur10);
        Bitmap blur25 = shown(screen, R.id.imgBlurBackground);
        assertTrue(blur25 != null && !blur10.sameAs(blur25));

        // held: the background unblurred; let go: blurred again
        View flip = screen.findViewById(R.id.imgFlipback);
        flip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A clear background swings about 50 in red, so above 40 means unblurred; `blurred` needs
        // under 20.
        await(() -> ripple(shown(screen, R.id.imgBlurBackground)) > 40);
        assertTrue(ripple(shown(screen, R.id.imgBlurBackground)) > 40);
        flip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> blurred(screen));
        assertTrue(blurred(screen));

        // a free user saves through the sheet, watching the rewarded ad
        screen.findViewById(R.id.btnAiToolSave).performClick();
        ((SaveChooserDialog) ShadowDialog.getLatestDialog()).getWatchAdButton().performClick();
        BufferedImage saved = ImageIO.read(new File(savedPath(screen)));
        int centre = saved.getRGB(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre pixel must be the disc's strong red, with red above 200 and green below 60,
        // so the subject is drawn over the blur, not blurred with it.
        assertTrue(Integer.toHexString(centre), (centre >> 16 & 255) > 200 && (centre >> 8 & 255) < 60);
        int lo = 255, hi = 0;
        // Row 10 is above the disc. If the stripes had survived the save, red along it would swing
        // about 50.
        for (int x = 2; x < saved.getWidth() - 2; x++) { // the scaled-up blur's edge column may blend with clear
            int red = saved.getRGB(x, 10) >> 16 & 255;
            lo = Math.min(lo, red);
            hi = Math.max(hi, red);
        }
        assertTrue("stripes " + lo + ".." + hi, hi - lo < 20);
    }

    @Test
    public void everySaveOpensItsOwnPicture() throws Exception {
        // the rewarded ad fails to load (MAX, not set up on this host): saved without it
        AppUtils.adNetwork = "applovin";
        // With the ad network set to applovin, the watch-ad button still has to end in a save.
        Activity screen = open();
        screen.findViewById(R.id.btnAiToolSave).performClick();
        ((SaveChooserDialog) ShadowDialog.getLatestDialog()).getWatchAdButton().performClick();
        String first = savedPath(screen);
        assertTrue(new File(first).isFile());

        // premium: the save button saves at once; back offers Save; neither shows an earlier save
        SessionManager.getInstance().savePremium(new Premium());
        screen = open();
        screen.findViewById(R.id.btnAiToolSave).performClick();
        // A premium user gets no chooser sheet; the last dialog is still the free user's one, now
        // closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String second = savedPath(screen);
        // Each save must produce a new file, not reopen the earlier one.
        assertNotEquals(first, second);
        screen = open();
        screen.findViewById(R.id.imgBack).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For premium, the back sheet offers both leaving and saving.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvStillExit).getVisibility());
        sheet.findViewById(R.id.tvSave).performClick();
        String third = savedPath(screen);
        assertNotEquals(second, third);
        assertTrue(new File(third).isFile());
    }

    @Test
    public void backAsksGoProOpensThePaywallMoreToolsTakeThePictureARefusedSaveEndsTheWait() {
        Activity screen = open();
        screen.findViewById(R.id.btnAiToolSave).performClick();
        ((SaveChooserDialog) ShadowDialog.getLatestDialog()).getPrimaryButton().performClick();
        Intent paywall = shadowOf(screen).getNextStartedActivity();
        assertTrue(paywall.getComponent().getClassName().startsWith("mobi.miveza.dalnotro.ui.premium.Premium"));
        assertEquals("blurbg", paywall.getStringExtra("from"));

        ((BlurBgActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A free user gets no Save in the back sheet, only the option to leave.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvSave).getVisibility());
        sheet.findViewById(R.id.tvStillExit).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.findViewById(R.id.btnAiToolExpand).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewAiToolExpand).getVisibility());
        // The current tool's card is hidden in the expanded tools list.
        assertEquals(View.GONE, screen.findViewById(R.id.cvBlurBg).getVisibility());
        screen.findViewById(R.id.cvRemoveObj).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemoveObjActivity.class.getName(), next.getComponent().getClassName());
        // The next tool gets the cut-out's image URL together with the photo's width of 240.
        assertEquals(cutout.getImages().get(0).getUrl(), next.getStringExtra("image_uri"));
        assertEquals(240, next.getIntExtra("image_width", 0));

        // the gallery refuses the save (a media store that takes no pictures): the wait ends, the screen stays
        Robolectric.setupContentProvider(LibraryScreensTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        SessionManager.getInstance().savePremium(new Premium());
        Activity refused = open();
        refused.findViewById(R.id.btnAiToolSave).performClick();
        // Waits on the static failure flag and on the progress dialog closing, so neither the
        // toast nor the missing SavedActivity is checked too early.
        await(() -> ViewAIToolSave.saveFailed && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(refused.getString(R.string.aitool_save_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(refused.isFinishing());
    }

    /** Waits for the screen to open SavedActivity; the saved file it was given. */
    private static String savedPath(Activity screen) {
        // `peek` leaves the intent queued and `get` then takes it off, so the next call sees only
        // a later save.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("image_uri");
    }

    private static Bitmap shown(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        // Returns null until the view holds a BitmapDrawable, for example while a placeholder or
        // nothing is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The background is shown, its stripes smoothed away. */
    private static boolean blurred(Activity screen) {
        int ripple = ripple(shown(screen, R.id.imgBlurBackground));
        // -1 means no bitmap yet, so a screen with nothing shown never counts as blurred.
        return ripple >= 0 && ripple < 20;
    }

    /** How far the red of the background's stripes swings along a row near the top. */
    private static int ripple(Bitmap bitmap) {
        if (bitmap == null) return -1;
        int lo = 255, hi = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Row 2 lies above the disc, so only the stripes contribute. The clear photo gives
            // about 50 here, and a good blur gives under 20.
            int red = bitmap.getPixel(x, 2) >> 16 & 255;
            lo = Math.min(lo, red);
            hi = Math.max(hi, red);
        }
        return hi - lo;
    }

    private static void await(BooleanSupplier done) {
        // At most 300 turns of 50 ms, about 15 seconds. The looper's clock moves the same 50 ms
        // each turn. On timeout it returns quietly, and the caller's assertion reports the
        // failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
