/*
 * These tests drive the photo library screens under Robolectric against FakeMediaStore, an
 * in-memory content provider registered under the MediaStore authority. setUp seeds the provider
 * with two small JPEGs in the albums "Camera" and "Shots". Each test grants or withholds the
 * storage permissions and starts a screen with a feature extra. It then polls until the grid has
 * laid out enough cells, taps cells or buttons, and checks the class and extras of the next
 * started activity. setUp resets the static AppUtils and SessionManager state first, because that
 * state would otherwise carry over from one test to the next.
 */
package library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupWindow;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.crop.CropImageActivity;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;
import mobi.miveza.dalnotro.ui.library.v2.LibraryVer2Activity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import session.SessionManager;

/**
 * The library screens (LibraryActivity, LibraryVer2Activity, Library2Activity, the crop
 * screen) over a fake MediaStore, and the storage permission refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryScreensTest {
    /**
     * The SQLite table mirrors the MediaStore columns the screens read. insert returns the content
     * URI with the new row id appended, and openFile maps that id back to the stored _data path,
     * so each row's URI can be opened as a real file.
     */
    public static class FakeMediaStore extends ContentProvider {
        private SQLiteDatabase db;
        @Override public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts empty.
            // setUp registers a fresh provider before every test.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, width INTEGER, height INTEGER)");
            return true;
        }
        /** When set, reading stops after the first page (60 photos) until the test opens it. */
        static volatile java.util.concurrent.CountDownLatch gate;
        /**
         * The URI is ignored and the projection, selection, arguments and order go straight to the
         * images table. moveToNext blocks only when the cursor sits on index 59, so a reader gets
         * rows 0 to 59 (60 rows) and then waits on the gate.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            return new android.database.CursorWrapper(db.query("images", p, s, a, null, null, order)) {
                @Override public boolean moveToNext() {
                    try { if (gate != null && getPosition() == 59) gate.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
                    return super.moveToNext();
                }
            };
        }
        /**
         * db.insert returns the new row id, so the first insert yields the URI ending in /1.
         * Columns missing from the values, such as mime_type, _size and bucket_id, stay null.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, db.insert("images", null, values)); }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The id comes from the last path segment. An unknown id throws FileNotFoundException, and
         * a found file is always opened read-only whatever mode is asked for.
         */
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try (Cursor c = db.query("images", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) throw new java.io.FileNotFoundException(uri.toString());
                return android.os.ParcelFileDescriptor.open(new File(c.getString(0)), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
    Application app;
    /**
     * Writes a solid-colour w×h bitmap as a quality-90 JPEG into the cache directory, overwriting
     * any file of the same name.
     */
    File jpg(String name, int w, int h) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }
    /**
     * width and height are always stored as 40×30, whatever the file's real size. That is why the
     * removeobj test expects an image_width of 40.
     */
    void put(File f, String bucket, long added) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.MediaColumns.DATE_ADDED, added);
        v.put("width", 40); v.put("height", 30);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }
    @Before public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        SessionManager.getInstance().savePremium(null); // the session outlives a test
        // Tests share one JVM, so these static fields keep values from earlier tests.
        // deniedPermissionAsks relies on allCategories starting as null to prove nothing was read.
        AppUtils.allCategories = null;
        AppUtils.libraryNewEnable = false;
        AppUtils.aiAvatarCropEnable = false;
        AppUtils.selectedLibraries.clear();
        AppUtils.libraryDemos = new java.util.ArrayList<>();
        // The provider must be registered before the first put, since put inserts through the
        // content resolver under this authority.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // date_added 1 and 2 make b.jpg the newer of the two seeded photos.
        put(jpg("a.jpg", 40, 30), "Camera", 1);
        put(jpg("b.jpg", 40, 30), "Shots", 2);
    }
    /**
     * Polls up to 100 times at 20 ms intervals, about 2 s, idling the main looper so posted load
     * results arrive. It forces a 1080×1920 layout because the window is never drawn, and a
     * RecyclerView only creates child cells during layout. It returns the last grid even when it
     * holds fewer than n cells, so callers assert the count themselves.
     */
    RecyclerView waitGrid(Activity a, int id, int n) throws Exception {
        RecyclerView rv = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20); ShadowLooper.idleMainLooper();
            rv = a.findViewById(id);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            if (rv.getChildCount() >= n) break;
        }
        return rv;
    }
    /**
     * colorize runs in single-pick mode: every tap sends just that photo to the preview.
     */
    @Test public void libraryPicksOneForPreview() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "colorize");
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
        RecyclerView rv = waitGrid(c.get(), R.id.rvLibrary, 2);
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.preview.PreviewActivity", next.getComponent().getClassName());
        List<ImageModel> images = (List<ImageModel>) next.getSerializableExtra("images");
        assertEquals(1, images.size());
        // AppUtils.selectedImages holds the same single photo that went into the extra.
        assertEquals(1, AppUtils.selectedImages.size());
        assertTrue(images.get(0).getUri().startsWith("content://"));
        // tap again later: still one
        c.pause().resume();
        // The test waits over a second before tapping again, as every test in this class does
        // between taps.
        Thread.sleep(1100);
        rv = waitGrid(c.get(), R.id.rvLibrary, 2);
        // Tapping the other photo still yields a list of one, so an earlier pick is replaced
        // rather than added to.
        rv.getChildAt(1).performClick();
        next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(1, ((List<?>) next.getSerializableExtra("images")).size());
        // or a photo taken with the camera
        c.get().findViewById(R.id.btnCamera).performClick();
        // The camera button starts CameraActivity for a result. The test then answers it with code
        // 100 and an image_uri extra pointing at a freshly written file.
        org.robolectric.shadows.ShadowActivity.IntentForResult cam = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(mobi.miveza.dalnotro.ui.camera.CameraActivity.class.getName(), cam.intent.getComponent().getClassName());
        String shot = Uri.fromFile(jpg("shot.jpg", 40, 30)).toString();
        shadowOf(c.get()).receiveResult(cam.intent, 100, new Intent().putExtra("image_uri", shot));
        next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(shot, ((List<ImageModel>) next.getSerializableExtra("images")).get(0).getUri());
    }
    /**
     * With removeobj, a tap goes straight to the editor instead of the preview.
     */
    @Test public void libraryLoadsMoreSwitchesAlbumsAndSendsRemoveObjToTheEditor() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        File a = new File(app.getCacheDir(), "a.jpg");
        // These 59 rows reuse a.jpg's file with dates 3 to 61. The table then holds 61 rows: 60 in
        // Camera and 1 in Shots.
        for (int i = 3; i <= 61; i++) put(a, "Camera", i);
        // The latch is set before the screen starts, so the first read stops after 60 rows.
        FakeMediaStore.gate = new java.util.concurrent.CountDownLatch(1);
        // The finally block counts the latch down even when an assertion fails. Without that, the
        // blocked reader would never finish and the static gate would leak into later tests.
        try {
            Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "removeobj");
            ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
            RecyclerView rv = waitGrid(c.get(), R.id.rvLibrary, 1);
            // 60 of the 61 rows arrive; the one still behind the gate is missing.
            assertEquals(60, rv.getAdapter().getItemCount());
            // the end of the grid reached while the rest is read: the load-more spinner, then every photo
            rv.scrollToPosition(59);
            // Once the grid can no longer scroll down, the fling hits its end while the reader is
            // still blocked. That end is what should bring up the load-more spinner.
            rv = waitGrid(c.get(), R.id.rvLibrary, 1);
            assertFalse(rv.canScrollVertically(1));
            rv.fling(0, 5000);
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.pgLoadMore).getVisibility());
            // Releasing the latch lets the reader finish. The loop then waits up to about 2 s for
            // the 61st photo.
            FakeMediaStore.gate.countDown();
            for (int i = 0; i < 100 && rv.getAdapter().getItemCount() < 61; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
            assertEquals(61, rv.getAdapter().getItemCount());
            assertEquals(View.GONE, c.get().findViewById(R.id.pgLoadMore).getVisibility());
            // the albums: "All photos" first, then as met (newest first); one picked shows its photos
            c.get().findViewById(R.id.llLibraryHeaderTitle).performClick();
            // The album list is polled with the same helper and needs its three rows laid out.
            RecyclerView albums = waitGrid(c.get(), R.id.rvCategory, 3);
            assertEquals(List.of("All photos", "Camera", "Shots"), AppUtils.allCategories.stream().map(x -> x.getName()).collect(java.util.stream.Collectors.toList()));
            // Child 2 is "Shots", after "All photos" and "Camera".
            albums.getChildAt(2).performClick();
            assertEquals("Shots", ((android.widget.TextView) c.get().findViewById(R.id.tvLibraryHeader)).getText().toString());
            assertEquals(View.GONE, c.get().findViewById(R.id.llCategoryContent).getVisibility());
            rv = waitGrid(c.get(), R.id.rvLibrary, 1);
            // Shots holds only b.jpg, so the filtered grid has one item.
            assertEquals(1, rv.getAdapter().getItemCount());
            // removeobj: the tapped photo goes to the editor
            rv.getChildAt(0).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("mobi.miveza.dalnotro.ui.removeobj.RemoveObjActivity", next.getComponent().getClassName());
            // The editor receives the first photo of the Shots album, with the width 40 that put
            // stored.
            assertEquals(AppUtils.allCategories.get(2).getPhotos().get(0).getUri(), next.getStringExtra("image_uri"));
            assertEquals(40, next.getIntExtra("image_width", 0));
        } finally {
            // Counting down a latch already at zero does nothing, so this is harmless after a
            // normal run.
            FakeMediaStore.gate.countDown();
            FakeMediaStore.gate = null;
        }
    }
    /**
     * enhance allows several photos to be picked; sending more than one needs premium.
     */
    @Test public void severalPhotosNeedPremiumAndLargeOnesAreShrunk() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        File big = jpg("big.jpg", 300, 200);
        // Appending 5,100,000 zero bytes pushes the file past 5 MB, while it still starts with the
        // 300×200 JPEG.
        try (FileOutputStream o = new FileOutputStream(big, true)) { o.write(new byte[5_100_000]); }
        // Its date_added of 3 is newer than both seeded photos. The test expects it as the first
        // picked image.
        put(big, "Camera", 3);
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "enhance");
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
        RecyclerView rv = waitGrid(c.get(), R.id.rvLibrary, 3);
        // In multiple mode, taps only add to the selection: no activity starts, and the counter
        // shows picked over AppUtils.maxSelectCount.
        c.get().findViewById(R.id.flMultiple).performClick();
        rv.getChildAt(0).performClick();
        Thread.sleep(1001);
        waitGrid(c.get(), R.id.rvLibrary, 3).getChildAt(1).performClick();
        assertTrue(((android.widget.TextView) c.get().findViewById(R.id.tvMultipleImport)).getText().toString().endsWith(" 2/" + AppUtils.maxSelectCount));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // a free user is sent to the paywall
        c.get().findViewById(R.id.btnProcessMultiple).performClick();
        assertTrue(shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName().startsWith("mobi.miveza.dalnotro.ui.premium."));
        // premium: both go to the preview, the large one as a smaller copy in the cache
        SessionManager.getInstance().savePremium(new mobi.miveza.dalnotro.model.Premium());
        // Premium is saved, then the screen is paused and resumed before the second try. The two
        // picks survive this, since both reach the preview.
        c.pause().resume();
        c.get().findViewById(R.id.btnProcessMultiple).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.preview.PreviewActivity", next.getComponent().getClassName());
        assertEquals(2, AppUtils.selectedImages.size());
        ImageModel shrunk = AppUtils.selectedImages.get(0);
        File copy = new File(Uri.parse(shrunk.getUri()).getPath());
        assertEquals(app.getCacheDir(), copy.getParentFile());
        assertTrue(copy.length() < 1_000_000);
        assertTrue(shrunk.getWidth() < 300 && shrunk.getWidth() > 0);
        assertTrue(AppUtils.selectedImages.get(1).getUri().startsWith("content://"));
    }
    /**
     * With aiAvatarCropEnable on, the cartoon feature routes a picked photo through the crop
     * screen. The style extra is carried along the whole way.
     */
    @Test public void libraryCartoonGoesToAvatarOrCrop() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        AppUtils.aiAvatarCropEnable = true;
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "cartoon").putExtra("style", "anime");
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
        RecyclerView rv = waitGrid(c.get(), R.id.rvLibrary, 2);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("anime", next.getStringExtra("style"));
        // crop it
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, next).setup();
        crop.get().findViewById(R.id.ratio169btn).performClick();
        // After the 16:9 ratio is chosen, done writes the cropped image to a file. That file's URI
        // goes to AIAvatarPreviewActivity, and the crop screen finishes.
        crop.get().findViewById(R.id.btn_done).performClick();
        Intent av = shadowOf(crop.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.aiavatar.AIAvatarPreviewActivity", av.getComponent().getClassName());
        assertTrue(new File(Uri.parse(av.getStringExtra("image_uri")).getPath()).exists());
        assertEquals("anime", av.getStringExtra("style"));
        assertTrue(crop.get().isFinishing());
    }
    /**
     * With libraryNewEnable on, LibraryActivity forwards to LibraryVer2Activity during setup and
     * passes the AIAvatar extra on.
     */
    @Test public void forwardsToVer2AndVer2Processes() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        AppUtils.libraryNewEnable = true;
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "enhance").putExtra("AIAvatar", "x1");
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LibraryVer2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("x1", next.getStringExtra("AIAvatar"));
        ActivityController<LibraryVer2Activity> v2 = Robolectric.buildActivity(LibraryVer2Activity.class, next).setup();
        v2.get().findViewById(R.id.viewPager).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        v2.get().findViewById(R.id.viewPager).layout(0,0,1080,1500);
        RecyclerView rv = null;
        // ViewPager2 adds its pages during layout, so the whole decor view is laid out on each
        // pass before the grid is looked up.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20); ShadowLooper.idleMainLooper();
            View root = v2.get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            rv = root.findViewById(R.id.rvLibrary);
            if (rv != null && rv.getChildCount() >= 2) break;
        }
        assertNotNull(rv);
        assertEquals(2, rv.getChildCount());
        // A single tap in the version-2 screen goes to ProcessingActivity with one image.
        rv.getChildAt(1).performClick();
        Intent p = shadowOf(v2.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.processing.ProcessingActivity", p.getComponent().getClassName());
        assertEquals(1, ((List<?>) p.getSerializableExtra("images")).size());
    }
    /** The shown grid of LibraryVer2Activity's tab pages holding n photos. */
    RecyclerView ver2Grid(Activity a, int n) throws Exception {
        // Several tab pages can hold a grid with the id rvLibrary, so findViewById could return
        // the wrong one. The helper instead walks the touchable cells to their parent grid. It
        // accepts a grid only if it is shown and both its adapter count and its laid-out child
        // count equal n, and it gives up after about 2 s.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20); ShadowLooper.idleMainLooper();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            for (View v : root.getTouchables()) {
                if (v.getParent() instanceof RecyclerView && ((View) v.getParent()).getId() == R.id.rvLibrary) {
                    RecyclerView rv = (RecyclerView) v.getParent();
                    if (rv.getAdapter().getItemCount() == n && rv.getChildCount() == n && rv.isShown()) return rv;
                }
            }
        }
        throw new AssertionError("no grid of " + n);
    }
    @Test public void ver2SeveralPhotosNeedPremiumAndSamplesGoOnWithTheirResult() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        // One sample is built from JSON. It carries both an original URI and a processed one in
        // uriDemoAfter.
        AppUtils.libraryDemos = new com.google.gson.Gson().fromJson("[{\"uri\":\"file:///before.jpg\",\"uriDemoAfter\":\"file:///after.jpg\",\"width\":40,\"height\":30}]",
                new com.google.gson.reflect.TypeToken<List<mobi.miveza.dalnotro.model.DemoLibraryModel>>() {}.getType());
        Intent in = new Intent(app, LibraryVer2Activity.class).putExtra("feature", "enhance");
        ActivityController<LibraryVer2Activity> v2 = Robolectric.buildActivity(LibraryVer2Activity.class, in).setup();
        assertEquals(View.VISIBLE, v2.get().findViewById(R.id.tabLayout).getVisibility());
        // several photos: a free user is sent to the paywall, a premium one processes them together
        v2.get().findViewById(R.id.flMultiple).performClick();
        // The device photos page is the grid holding the two seeded photos.
        ver2Grid(v2.get(), 2).getChildAt(0).performClick();
        Thread.sleep(1001);
        ver2Grid(v2.get(), 2).getChildAt(1).performClick();
        v2.get().findViewById(R.id.btnProcessMultiple).performClick();
        assertTrue(shadowOf(v2.get()).getNextStartedActivity().getComponent().getClassName().startsWith("mobi.miveza.dalnotro.ui.premium."));
        SessionManager.getInstance().savePremium(new mobi.miveza.dalnotro.model.Premium());
        // Once premium is saved, the same button sends both picks to ProcessingActivity. Here the
        // screen is not paused or resumed first.
        v2.get().findViewById(R.id.btnProcessMultiple).performClick();
        Intent p = shadowOf(v2.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.processing.ProcessingActivity", p.getComponent().getClassName());
        assertEquals(2, ((List<?>) p.getSerializableExtra("images")).size());
        // the samples tab: a sample goes on with its processed version
        v2.get().findViewById(R.id.tvCancelMultiple).performClick();
        ((androidx.viewpager2.widget.ViewPager2) v2.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Multi-select is cancelled so the next tap acts alone. Then the screen switches, without
        // animation, to page 1, whose grid holds the single sample.
        Thread.sleep(1001);
        ver2Grid(v2.get(), 1).getChildAt(0).performClick();
        p = shadowOf(v2.get()).getNextStartedActivity();
        ImageModel sample = ((List<ImageModel>) p.getSerializableExtra("images")).get(0);
        // The sample reaches ProcessingActivity with its original uri and its processed
        // uriDemoAfter.
        assertEquals("file:///after.jpg", sample.getUriDemoAfter());
        assertEquals("file:///before.jpg", sample.getUri());
    }
    /**
     * Tooltips show one after another: closing the album tooltip brings up the camera one.
     */
    @Test public void tooltipsChain() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "enhance").putExtra("AIAvatar", "x1");
        // visible() attaches the window, which popup windows need before they can show.
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup().visible();
        Thread.sleep(50);
        // Idling 400 ms of looper time runs the delayed posts that show the first tooltip.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the album tooltip (with an AIAvatar id), then, once it is closed, the camera tooltip
        PopupWindow albums = shadowOf(app).getLatestPopupWindow();
        assertTrue(albums.isShowing());
        albums.dismiss();
        ShadowLooper.idleMainLooper();
        PopupWindow camera = shadowOf(app).getLatestPopupWindow();
        assertNotSame(albums, camera);
        assertTrue(camera.isShowing());
        // Showing the camera tooltip records "tooltip_camera" in the session as shown.
        assertTrue(SessionManager.getInstance().isTooltipShown("tooltip_camera"));
    }

    /**
     * Library2Activity shows its grid inside a dialog, so the dialog window's decor view is what
     * gets laid out and searched.
     */
    @Test public void library2GoesToCartoonPreview() throws Exception {
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        Intent in = new Intent(app, mobi.miveza.dalnotro.ui.library.Library2Activity.class).putExtra("style", "anime");
        ActivityController<mobi.miveza.dalnotro.ui.library.Library2Activity> c = Robolectric.buildActivity(mobi.miveza.dalnotro.ui.library.Library2Activity.class, in).setup();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView rv = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20); ShadowLooper.idleMainLooper();
            View root = d.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            rv = root.findViewById(R.id.rvLibrary);
            if (rv.getChildCount() >= 2) break;
        }
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.cartoon.CartoonPreviewActivity", next.getComponent().getClassName());
        assertEquals("anime", next.getStringExtra("style"));
    }
    @Test public void deniedPermissionAsks() throws Exception {
        // With this flag off, setup is expected to ask for the storage permissions directly.
        AppUtils.requestPermissionShowPopup = false;
        Intent in = new Intent(app, LibraryActivity.class).putExtra("feature", "colorize");
        ActivityController<LibraryActivity> c = Robolectric.buildActivity(LibraryActivity.class, in).setup();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertArrayEquals(AppUtils.storagePermissions, asked.requestedPermissions);
        // denied: nothing is read, asked again; denied for good: the sheet leads to the settings
        for (String p : AppUtils.storagePermissions) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // Still denied, with rationale allowed, means the user may be asked again. Setting the
        // rationale to false while still denied means denied for good, and the next resume shows
        // the sheet leading to the settings.
        c.pause().resume();
        for (String p : AppUtils.storagePermissions) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        c.pause().resume();
        // allCategories is still null, so no photos were read while access was refused.
        assertNull(AppUtils.allCategories);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tvGoSetting).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        // allowed there: the photos are listed on return
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        // Once the permissions are granted, resuming loads the grid with both seeded photos.
        c.pause().resume();
        assertEquals(2, waitGrid(c.get(), R.id.rvLibrary, 2).getChildCount());
    }
}
