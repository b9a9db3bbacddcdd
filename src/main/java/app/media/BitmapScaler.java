package app.media;

import android.graphics.Bitmap;

/**
 * Scales bitmaps to a given size.
 */
public final class BitmapScaler {

    private BitmapScaler() {
    }

    /**
     * Returns the bitmap scaled (filtered) to width x height; a size of zero or less, or the
     * bitmap's own size, returns the bitmap itself.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
