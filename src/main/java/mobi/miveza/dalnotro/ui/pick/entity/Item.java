/*
 * Item values are built from one MediaStore cursor row by valueOf, which tolerates missing or null
 * columns by turning them into null strings or zero numbers. The constructor derives the content
 * uri from the MIME type, so photos and videos point at different MediaStore tables. Equality
 * rests on id plus content uri, which lets a LinkedHashSet of chosen items drop duplicates. Items
 * are also parcelled, writing and reading their fields in one fixed order.
 */
package mobi.miveza.dalnotro.ui.pick.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

/**
 * One photo (or video) of the MediaStore as the gallery picker shows it: its id, MIME type,
 * content uri, size, duration and file path.
 */
public class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final Uri contentUri;
    public final long size;
    /** In milliseconds; 0 for a photo. */
    public final long duration;
    /** The file path MediaStore gives (its DATA column); null when it gives none. */
    private final String path;

    public Item(long id, String mimeType, long size, long duration, String path) {
        this.id = id;
        this.mimeType = mimeType;
        // For example, id 42 with "video/mp4" gives the video table's uri ending in /42, while
        // "image/jpeg", or a null MIME type, gives the images table's uri.
        this.contentUri = ContentUris.withAppendedId(isVideo(mimeType)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        this.size = size;
        this.duration = duration;
        this.path = path;
    }

    /** The item at the cursor's row of a MediaStore query (columns _id, mime_type, _size, duration, _data). */
    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                string(cursor, MediaStore.MediaColumns.MIME_TYPE),
                number(cursor, MediaStore.MediaColumns.SIZE),
                number(cursor, MediaStore.MediaColumns.DURATION),
                string(cursor, MediaStore.MediaColumns.DATA));
    }

    /**
     * getColumnIndex returns -1 for a column the query did not project, which becomes null here
     * rather than an exception.
     */
    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // An absent column or a stored null both give 0. AlbumCollection.queryItems projects no
        // DURATION column, so items from it always have duration 0.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static boolean isVideo(String mimeType) {
        // Any MIME type beginning with "video" counts, such as "video/mp4"; a null type counts as
        // a photo.
        return mimeType != null && mimeType.startsWith("video");
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return isVideo(mimeType);
    }

    /** The file path, or the content uri (as a string) when MediaStore gives no path. */
    public String getPath() {
        return path != null ? path : contentUri.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Hashes only the content uri. That stays consistent with equals, because two items that
        // are equal share the same uri.
        return o instanceof Item && ((Item) o).id == id && ((Item) o).contentUri.equals(contentUri);
    }

    @Override
    public int hashCode() {
        return contentUri.hashCode();
    }

    /**
     * The content uri is read back as written, not rebuilt from the MIME type. The order must
     * match writeToParcel: id, type, uri, size, duration, path.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        contentUri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        duration = in.readLong();
        path = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(contentUri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
    }
}
