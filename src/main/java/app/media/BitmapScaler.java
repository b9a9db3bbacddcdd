/*
 * Static bitmap helpers. resize hands back a filtered copy at the requested size, or the bitmap
 * itself when no scaling is needed. loadDemoPhotos builds PhotoLibrary entries for the bundled
 * demo drawables, reading each picture's pixel size without decoding its pixels.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.PhotoLibrary;

/**
 * Scales bitmaps to a given size; also lists the bundled demo photos.
 */
public final class BitmapScaler {

    private BitmapScaler() {
    }

    /**
     * Returns the bitmap scaled (filtered) to width x height; a size of zero or less, or the
     * bitmap's own size, returns the bitmap itself.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Because the same object can come back, callers can't assume they own a new bitmap.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bundled demo photos, in the library's "Demo" album (drawable resources). */
    private static final int[] DEMO_PHOTOS = {R.drawable.demo_photo_01, R.drawable.demo_photo_02,
            R.drawable.demo_photo_03, R.drawable.demo_photo_04};

    /**
     * The bundled demo photos as library entries: android.resource uris, the drawable as icon and
     * the picture's size (AiPhotoApplication stores them as the session's photo libraries).
     */
    public static List<PhotoLibrary> loadDemoPhotos(Context context) {
        List<PhotoLibrary> photos = new ArrayList<>();
        for (int i = 0; i < DEMO_PHOTOS.length; i++) {
            String uri = "android.resource://" + context.getPackageName() + "/" + DEMO_PHOTOS[i];
            // Ids run from demo_1 to demo_4, one-based, in the array's order.
            PhotoLibrary photo = new PhotoLibrary("demo_" + (i + 1), null, uri, null, "Demo");
            photo.setThumbUri(uri);
            photo.setIcon(DEMO_PHOTOS[i]);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; a
            // failed decode leaves them negative, and the max below clamps that to zero.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), DEMO_PHOTOS[i], options);
            photo.setWidth(Math.max(options.outWidth, 0));
            photo.setHeight(Math.max(options.outHeight, 0));
            photos.add(photo);
        }
        return photos;
    }
}
