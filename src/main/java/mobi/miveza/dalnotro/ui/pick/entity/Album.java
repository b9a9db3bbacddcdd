/*
 * Album values come from a cursor row through valueOf, which reads the four column names declared
 * here; AlbumCollection builds its cursor with exactly these columns. An Album can also travel
 * between screens as a Parcelable. The bucket id "-1" marks the album of every photo, and both
 * isAll and getDisplayName key off that id. For that album, getDisplayName shows a string resource
 * in place of the stored name.
 */
package mobi.miveza.dalnotro.ui.pick.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import mobi.miveza.dalnotro.R;

/**
 * One album (MediaStore bucket) of the gallery picker, or the "All photos" album: its bucket id,
 * cover, name and number of photos. A row of AlbumCollection's cursor.
 */
public class Album implements Parcelable {
    /** The bucket id of the album that holds every photo. */
    public static final String ALBUM_ID_ALL = "-1";
    /**
     * valueOf looks every one of these names up with getColumnIndexOrThrow, so a cursor lacking
     * any of them makes valueOf throw.
     */
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_COVER = "uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    /**
     * Not final, so that addCaptureCount can raise it after the album is built.
     */
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        // The cover may be null, as in the "All photos" row when no photo was read; coverUri then
        // stays null instead of failing in Uri.parse.
        String cover = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COVER));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                cover == null ? null : Uri.parse(cover),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    /** Counts the camera as one more entry of the "All photos" album, as the picker library does. */
    public void addCaptureCount() {
        count++;
    }

    public String getDisplayName(Context context) {
        // The "All photos" row stores its id in the name column, so the readable name always comes
        // from the string resource here.
        return isAll() ? context.getString(R.string.album_name_all) : displayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /**
     * Reads in the same order writeToParcel writes: id, cover, name, count; changing one side
     * alone would misread every later field.
     */
    protected Album(Parcel in) {
        id = in.readString();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        displayName = in.readString();
        count = in.readLong();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }
}
