/*
 * requestPhotos, called on the main thread, replaces AppUtils.allCategories with a new list and
 * queues readPhotos on a single daemon thread. readPhotos walks one MediaStore cursor. It turns
 * each row into a PhotoLibrary with toPhoto, adds it to the all category and to the album that
 * albumOf finds or creates, and posts copies of the all list as it goes. decodeFile is a separate
 * static helper for callers that decode a photo's file.
 */
package viewmodel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.AppUtils;
import mobi.miveza.dalnotro.model.PhotoCategory;
import mobi.miveza.dalnotro.model.PhotoLibrary;

/**
 * The library screens' photos: reads the MediaStore's images, newest first, into
 * AppUtils.allCategories ("All photos" first, then one PhotoCategory per album, in the order the
 * albums are met) on a background thread, a page at a time. After each page the photos of "All
 * photos" are posted to getPhotos(); getCanLoadMore() (and AppUtils.hasMorePhotos) stays true
 * until the last page is read.
 */
public class LibraryViewModel extends ViewModel {
    /** The name of the category holding every photo. */
    public static final String ALL_PHOTOS = "All photos";
    /** Photos read between two posts of getPhotos(). */
    static final int PAGE_SIZE = 60;
    private static final String TAG = "LibraryViewModel";
    /**
     * Column order matters: toPhoto reads the id, path, album, width and height at positions 0 to
     * 4.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
    };

    private final MutableLiveData<List<PhotoLibrary>> photos = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canLoadMore = new MutableLiveData<>(false);
    /**
     * With a single thread, a second requestPhotos queues its read behind the first one instead of
     * running alongside it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "library-photos");
        thread.setDaemon(true);
        return thread;
    });

    public LiveData<List<PhotoLibrary>> getPhotos() {
        return photos;
    }

    /** True while photos are still being read (never null). */
    public LiveData<Boolean> getCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Starts reading the MediaStore's photos into fresh categories; AppUtils.allCategories holds
     * them (filling) from this call on. The storage permission must be granted.
     */
    public void requestPhotos(Activity activity) {
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        CopyOnWriteArrayList<PhotoCategory> categories = new CopyOnWriteArrayList<>();
        PhotoCategory all = new PhotoCategory(ALL_PHOTOS, new CopyOnWriteArrayList<>());
        categories.add(all);
        AppUtils.allCategories = categories;
        AppUtils.hasMorePhotos = true;
        // setValue works only on the main thread, so requestPhotos must be called from that
        // thread.
        canLoadMore.setValue(true);
        executor.execute(() -> readPhotos(resolver, categories, all));
    }

    private void readPhotos(ContentResolver resolver, List<PhotoCategory> categories, PhotoCategory all) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The try block closes the cursor. A null cursor skips the loop and ends with an empty
        // list posted.
        try (Cursor cursor = resolver.query(collection, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            int read = 0;
            while (cursor != null && cursor.moveToNext()) {
                PhotoLibrary photo = toPhoto(cursor, collection);
                all.getPhotos().add(photo);
                albumOf(categories, photo.getCategory()).getPhotos().add(photo);
                // With 150 photos, copies of 60 and then 120 photos are posted here, and the full
                // 150 are posted after the loop.
                if (++read % PAGE_SIZE == 0) {
                    photos.postValue(new ArrayList<>(all.getPhotos()));
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read the photos", e);
        }
        // Reached after success and after failure alike, so canLoadMore always turns false when a
        // read ends.
        AppUtils.hasMorePhotos = false;
        canLoadMore.postValue(false);
        photos.postValue(new ArrayList<>(all.getPhotos()));
    }

    private static PhotoLibrary toPhoto(Cursor cursor, Uri collection) {
        String uri = ContentUris.withAppendedId(collection, cursor.getLong(0)).toString();
        String path = cursor.getString(1);
        // A photo with no album name goes into the Others category.
        String album = cursor.isNull(2) ? "Others" : cursor.getString(2);
        // Without a file path, the name is the last segment of the content URI, which is the row
        // id.
        String name = path != null ? new File(path).getName() : Uri.parse(uri).getLastPathSegment();
        PhotoLibrary photo = new PhotoLibrary(name, path, uri, null, album);
        photo.setThumbUri(uri);
        photo.setWidth(cursor.getInt(3));
        photo.setHeight(cursor.getInt(4));
        return photo;
    }

    private static PhotoCategory albumOf(List<PhotoCategory> categories, String name) {
        // Starts at 1 to skip All photos at index 0, so an album named All photos gets its own
        // category. The search runs through all the albums for every photo.
        for (int i = 1; i < categories.size(); i++) {
            if (categories.get(i).getName().equals(name)) {
                return categories.get(i);
            }
        }
        PhotoCategory album = new PhotoCategory(name, new CopyOnWriteArrayList<>());
        categories.add(album);
        return album;
    }

    /**
     * BitmapFactory.decodeFile through a stream (decodeFile's own file access fails under
     * Robolectric on Java 17); null when the file can't be read or decoded.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onCleared() {
        // shutdown lets a read already in progress finish; its daemon thread does not keep the
        // process alive.
        executor.shutdown();
    }
}
