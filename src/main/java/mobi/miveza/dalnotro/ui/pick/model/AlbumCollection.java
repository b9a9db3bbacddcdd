/*
 * The album list is built on one shared background thread and posted back to the main thread,
 * where it reaches AlbumCallbacks only if onDestroy has not yet cleared the callbacks. queryAlbums
 * makes a single pass over the photos, newest first, grouping them by bucket into an in-memory
 * MatrixCursor whose columns match Album's. Both the album pass and queryItems go through query,
 * which filters by the current SelectionSpec's MIME types and skips empty files. currentSelection
 * is the chosen album's position, kept across recreation through the saved-state bundle.
 */
package mobi.miveza.dalnotro.ui.pick.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.miveza.dalnotro.ui.pick.entity.Album;
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec;

/**
 * Loads the gallery picker's albums from the MediaStore, off the main thread: a cursor of
 * {@link Album} rows, "All photos" first, then each bucket newest first, with its newest photo
 * as cover. Also queries the photos of one album ({@link #queryItems}).
 */
public class AlbumCollection {
    private static final String TAG = "AlbumCollection";
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";
    /** One (daemon) thread for every MediaStore query of the picker. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "picker-mediastore");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Results are posted here so that the callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        // Keeps only the application context, so the background query never holds on to the
        // activity.
        this.context = activity.getApplicationContext();
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    /** Albums that arrive after this are dropped. */
    public void onDestroy() {
        if (callbacks != null) callbacks.onAlbumReset();
        callbacks = null;
    }

    public void loadAlbums() {
        // Captured before queuing, so the task uses the context that was current when loadAlbums
        // was called.
        Context appContext = context;
        EXECUTOR.execute(() -> {
            Cursor albums = queryAlbums(appContext);
            mainHandler.post(() -> {
                // Checked on the main thread when the result arrives; after onDestroy has set
                // callbacks to null, the cursor is not delivered.
                if (callbacks != null) callbacks.onAlbumLoad(albums);
            });
        });
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    private static Cursor queryAlbums(Context context) {
        // The _id column is only a row position: 0 for "All photos", then 1, 2, … for the buckets
        // in the order they were first met. Album.valueOf does not read it.
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COVER, Album.COLUMN_COUNT});
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        // Rows come newest first, so the first photo seen in each bucket becomes that bucket's
        // cover, and the very first photo becomes the cover of "All photos".
        try (Cursor cursor = query(context.getContentResolver(), new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Always built under the images table, matching the table that query reads.
                String cover = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)).toString();
                if (allCover == null) allCover = cover;
                total++;
                String bucket = cursor.getString(1);
                Object[] row = buckets.get(bucket);
                if (row == null) {
                    // Row layout is [position, bucket id, bucket name, cover, count]. For example,
                    // photos A (bucket X), B (bucket Y), C (bucket X) give X = [1, X, name, A, 2]
                    // and Y = [2, Y, name, B, 1], and "All photos" gets cover A with total 3.
                    buckets.put(bucket, new Object[]{buckets.size() + 1, bucket, cursor.getString(2), cover, 1});
                } else {
                    row[4] = (Integer) row[4] + 1;
                }
            }
        } catch (RuntimeException e) {
            // Buckets gathered before the failure are still returned. If nothing was read, only
            // the "All photos" row remains, with a null cover and a count of 0.
            Log.w(TAG, "MediaStore albums not readable", e);
        }
        // Added first so that "All photos" is row 0. Its name column holds the id, because
        // Album.getDisplayName replaces that name with a string resource.
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, allCover, total});
        for (Object[] row : buckets.values()) albums.addRow(row);
        return albums;
    }

    /** The photos of the album with this bucket id (every photo for the "All photos" album), newest first. */
    public static Cursor queryItems(Context context, String bucketId) {
        // The projection has no DURATION column, so Item.valueOf gives these items a duration of
        // 0.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        if (Album.ALBUM_ID_ALL.equals(bucketId)) {
            return query(context.getContentResolver(), projection, null, null);
        }
        return query(context.getContentResolver(), projection, MediaStore.MediaColumns.BUCKET_ID + "=?", bucketId);
    }

    /** Images of the pick's MIME types (all images when it names none) that are not empty. */
    private static Cursor query(ContentResolver resolver, String[] projection, String where, String arg) {
        // The spec is read when the query runs on the executor thread, so a pick must have set up
        // its instance before it loads albums.
        Set<String> mimeTypes = SelectionSpec.getInstance().getMimeTypes();
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0");
        List<String> args = new ArrayList<>();
        // For example, MIME types {image/jpeg, image/png} with bucket "7" give "_size>0 AND
        // mime_type IN (?,?) AND bucket_id=?" with args [image/jpeg, image/png, 7].
        if (!mimeTypes.isEmpty()) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
            for (String mimeType : mimeTypes) {
                selection.append(args.isEmpty() ? "?" : ",?");
                args.add(mimeType);
            }
            selection.append(")");
        }
        if (where != null) {
            selection.append(" AND ").append(where);
            // The bucket argument is added after the MIME arguments, matching the order of the
            // placeholders in the selection.
            args.add(arg);
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return resolver.query(uri, projection, selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }
}
