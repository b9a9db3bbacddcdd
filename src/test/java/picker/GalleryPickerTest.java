/*
 * Checks that opening the gallery through RxImagePicker starts Library3Activity, that it lists
 * rows from a fake MediaStore, and that picking emits exactly one PickRequest and then completes.
 * Each test registers FakeMediaStore, inserts rows with putPhoto, and subscribes a TestObserver on
 * a plain host FragmentActivity. It then builds the picker from the intent the host recorded and
 * polls until the grid has cells. The second test also covers multiple selection and the camera
 * button. AppUtils static fields such as libraryNewEnable and selectedImages are shared with the
 * app and keep their values between tests.
 */
package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qingmei2.rximagepicker.core.RxImagePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.media.AppUtils;
import io.reactivex.observers.TestObserver;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.pick.Library3Activity;
import pickeroptions.PickerBuilder;
import session.SessionManager;

/**
 * The gallery picker: Home2Activity's call opens Library3Activity, which
 * lists the MediaStore's photos; one tap picks one, delivered through RxImagePicker's Observable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPickerTest {

    /** The MediaStore's images table, as far as the picker reads it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * In-memory database that exists only after onCreate, so query and insert work only once
         * Robolectric.setupContentProvider has created the provider.
         */
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path gives an in-memory database, so rows live only as long as this provider
            // instance and nothing is written to disk.
            db = SQLiteDatabase.create(null);
            // The column names are the values of the MediaStore.MediaColumns constants that
            // putPhoto fills: DATA is _data, SIZE is _size, and so on. If a value named a column
            // missing here, SQLite would reject that insert.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }
        /**
         * The URI is ignored, so every MediaStore URI reads the one images table. Projection,
         * selection, arguments and sort order pass straight to SQLite, so the caller's ORDER BY
         * decides the grid order.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            return db.query("images", p, s, a, null, null, order);
        }
        /**
         * Appends the new row id to the given URI; on a fresh table the third insert returns the
         * images URI ending in /3. If the insert fails, SQLite's -1 is appended instead.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }
        /**
         * Stubs: no MIME type is reported, and delete and update touch no rows and return 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Inserts one JPEG row through the application's resolver, which reaches FakeMediaStore once
     * it is registered under MediaStore.AUTHORITY. The bucket id is the bucket name's hashCode as
     * text, so equal names share a bucket; added becomes date_added.
     */
    private static Uri putPhoto(String name, String bucket, long added) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/" + bucket + "/" + name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, 1000);
        values.put(MediaStore.MediaColumns.BUCKET_ID, bucket.hashCode() + "");
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.MediaColumns.DATE_ADDED, added);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void picksOnePhotoOfTheMediaStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        // Grants every permission in AppUtils.storagePermissions to the application before any
        // screen is built.
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        // Registration must come before putPhoto, otherwise the resolver has no provider for this
        // authority.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The date_added values 1, 3 and 2 sort newest first as b, c, a, so c, whose URI alone is
        // kept, lands in the middle cell.
        putPhoto("a.jpg", "Camera", 1);
        putPhoto("b.jpg", "Screenshots", 3);
        Uri middle = putPhoto("c.jpg", "Camera", 2);

        // The host activity records started activities on its shadow instead of running them, so
        // the picker is built by hand below.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("feature", "colorize");
        // test() subscribes at once, so a pick delivered later is captured. setMaxCount(1) asks
        // for a single photo.
        TestObserver<PickRequest> picks = RxImagePicker.create(PickerActivity.class)
                .openGallery(home, new PickerBuilder(PickerOptions.DEFAULT.get(), false)
                        .setCameraEnabled(true).setExtras(extras).setMaxCount(1).setSpanCount(3).build())
                .test();

        // Pops the intent the gallery call recorded. Building the picker from this same intent
        // gives it the options and extras set above.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Library3Activity.class.getName(), started.getComponent().getClassName());
        ActivityController<Library3Activity> picker = Robolectric.buildActivity(Library3Activity.class, started).setup();
        RecyclerView grid = null;
        // Up to 100 rounds of a 20 ms sleep plus main-looper idling, about 2 s in all. The sleep
        // gives other threads time, and idling runs whatever they posted to the main thread.
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() < 3); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            grid = findGrid(picker.get().findViewById(R.id.container));
        }
        // If the loop ran out, grid is still null or short and the test fails here.
        assertEquals(3, grid.getChildCount());
        // The header names all photos rather than the Camera or Screenshots bucket, since both
        // buckets are listed.
        assertEquals("All photos", ((TextView) picker.get().findViewById(R.id.tvLibraryHeader)).getText().toString());

        // newest first: b, c, a; the second cell is c
        grid.getChildAt(1).findViewById(R.id.media_thumbnail).performClick();
        // Runs whatever the click posted, so the pick reaches the observer before the checks.
        ShadowLooper.idleMainLooper();

        // Exactly one value followed by completion, so the stream ends after a single pick.
        picks.assertValueCount(1).assertComplete();
        assertEquals(middle, picks.values().get(0).getUri());
        // A default of true that reads false shows the flag was stored as false for a single pick;
        // the multiple case below reads true.
        assertFalse(picks.values().get(0).getBoolean("EXTRA_OPTIONAL_MIME_TYPE", true));
        assertTrue(picker.get().isFinishing());
    }

    @Test
    public void severalPhotosForEnhanceOrOneFromTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        // A static flag that stays set for any later test in the same process.
        AppUtils.libraryNewEnable = false;
        shadowOf(app).grantPermissions(AppUtils.storagePermissions);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The date_added values 1 and 2 give the order b, a, so cell 0 is b and cell 1 is a.
        Uri a = putPhoto("a.jpg", "Camera", 1);
        Uri b = putPhoto("b.jpg", "Camera", 2);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("feature", "enhance");
        TestObserver<PickRequest> picks = RxImagePicker.create(PickerActivity.class)
                .openGallery(home, new PickerBuilder(PickerOptions.DEFAULT.get(), false).setMultiple(false)
                        .setCameraEnabled(true).setExtras(extras).setMaxCount(1).setSpanCount(3).build())
                .test();
        ActivityController<Library3Activity> picker = Robolectric.buildActivity(Library3Activity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView grid = null;
        // Same polling as the first test, waiting for two cells this time.
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() < 2); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            grid = findGrid(picker.get().findViewById(R.id.container));
        }
        // multiple (enhance only): two taps pick both, in order; done hands them on together
        picker.get().findViewById(R.id.flMultiple).performClick();
        grid.getChildAt(0).findViewById(R.id.media_thumbnail).performClick();
        grid.getChildAt(1).findViewById(R.id.media_thumbnail).performClick();
        picks.assertNoValues();
        // The counter shows the selected count over AppUtils.maxSelectCount, not over the
        // setMaxCount(1) passed to the builder.
        assertTrue(((TextView) picker.get().findViewById(R.id.tvMultipleImport)).getText().toString().endsWith(" 2/" + AppUtils.maxSelectCount));
        // The process button hands the whole selection on as one PickRequest.
        picker.get().findViewById(R.id.btnProcessMultiple).performClick();
        ShadowLooper.idleMainLooper();
        picks.assertValueCount(1).assertComplete();
        assertTrue(picks.values().get(0).getBoolean("EXTRA_OPTIONAL_MIME_TYPE", false));
        // The picked items travel as a DataImage parcelable keyed by that class's name.
        java.util.List<mobi.miveza.dalnotro.ui.pick.entity.Item> items = ((mobi.miveza.dalnotro.ui.pick.entity.DataImage)
                picks.values().get(0).getParcelable(mobi.miveza.dalnotro.ui.pick.entity.DataImage.class.getName())).items;
        // The items come out in tap order: b from cell 0, then a from cell 1.
        assertEquals(java.util.List.of(b, a), java.util.List.of(items.get(0).getContentUri(), items.get(1).getContentUri()));

        // the camera: its photo goes straight on to the preview
        picker = Robolectric.buildActivity(Library3Activity.class, new Intent(app, Library3Activity.class)).setup();
        picker.get().findViewById(R.id.btnCamera).performClick();
        // The camera is started for a result, so its shadow entry carries the intent to answer.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals("mobi.miveza.dalnotro.ui.camera.CameraActivity", camera.intent.getComponent().getClassName());
        // Delivers result code 100 with an image_uri extra, as if the camera had returned a shot.
        shadowOf(picker.get()).receiveResult(camera.intent, 100, new Intent().putExtra("image_uri", "file:///shot.jpg"));
        Intent preview = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.preview.PreviewActivity", preview.getComponent().getClassName());
        // The shot is placed first in the shared AppUtils.selectedImages list handed to the
        // preview.
        assertEquals("file:///shot.jpg", AppUtils.selectedImages.get(0).getUri());
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found in child order, or null. Unlike ProcessingFlowTest.grid, it also accepts an empty
     * list.
     */
    private static RecyclerView findGrid(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findGrid(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
