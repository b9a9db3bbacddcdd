/*
 * Keeps one process-wide cache of rendered bitmaps keyed by an int level, guarded by the
 * instance's own lock. A view calls prepareBitmap with its size to render or rescale a drawable.
 * It then calls getBitmap with the same level and drawable to fetch the result, and getFitRect to
 * place it on its canvas. release drops an entry. Entries are matched by drawable identity, so
 * passing a different Drawable object for a level makes getBitmap return null until prepareBitmap
 * runs again.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap cache of the before/after slide views: each drawable is rendered once into a bitmap that
 * fits the view, and kept under a level (a key its view chooses, unique per image side).
 */
public final class BitmapLoader {

    /**
     * Set only by getInstance, under the class lock.
     */
    private static BitmapLoader instance;

    /**
     * Maps a level to its entry; null until initialize runs, which getInstance does before handing
     * out the instance.
     */
    private Map<Integer, Entry> entries;

    /** The drawable a level was rendered from, and the bitmap it gave. */
    private static final class Entry {
        final Drawable drawable;
        final Bitmap bitmap;

        Entry(Drawable drawable, Bitmap bitmap) {
            this.drawable = drawable;
            this.bitmap = bitmap;
        }
    }

    private BitmapLoader() {
    }

    /**
     * Builds the instance and its map together under the class lock, so no caller of this method
     * sees an instance whose map is still null.
     */
    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
            instance.initialize();
        }
        return instance;
    }

    /** Creates the cache on the first call; later calls keep it. */
    public synchronized void initialize() {
        if (entries == null) {
            entries = new HashMap<>();
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounded: at density 2.75, 10 dp gives
     * round(27.5) = 28 px.
     */
    public int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The bitmap stored under level, if it was rendered from this drawable; null otherwise.
     */
    public synchronized Bitmap getBitmap(int level, Drawable drawable) {
        Entry entry = entries.get(level);
        // Reference equality, not equals: the cached bitmap is returned only for the very Drawable
        // object it was rendered from.
        return entry != null && drawable != null && entry.drawable == drawable ? entry.bitmap : null;
    }

    /**
     * Renders drawable into a bitmap that fits width x height (keeping its aspect ratio) and stores
     * it under level. Before the view is measured (a size of zero) the drawable's own size is used.
     */
    public synchronized void prepareBitmap(Drawable drawable, int level, int width, int height) {
        if (drawable == null) {
            return;
        }
        int sourceWidth = drawable.getIntrinsicWidth();
        int sourceHeight = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain colour, falls back to the requested
        // box.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            sourceWidth = width;
            sourceHeight = height;
        }
        // Neither the drawable nor the box has a size, so there is nothing to render.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return;
        }
        int targetWidth = sourceWidth;
        int targetHeight = sourceHeight;
        // Example: a 4000 x 3000 source in a 1080 x 1920 box scales by min(0.27, 0.64) = 0.27,
        // giving 1080 x 810.
        if (width > 0 && height > 0) {
            Rect fit = fit(sourceWidth, sourceHeight, width, height);
            targetWidth = Math.max(1, fit.width());
            targetHeight = Math.max(1, fit.height());
        }
        Entry entry = entries.get(level);
        // Skips the work when the same drawable was already rendered at this exact size.
        if (entry != null && entry.drawable == drawable && entry.bitmap.getWidth() == targetWidth
                && entry.bitmap.getHeight() == targetHeight) {
            return;
        }
        Bitmap bitmap;
        // A bitmap-backed drawable is rescaled directly; any other drawable is drawn onto a fresh
        // ARGB bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = BitmapScaler.resize(((BitmapDrawable) drawable).getBitmap(), targetWidth, targetHeight);
        } else {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable's bounds are saved and put back afterwards, so drawing it here leaves
            // its layout bounds as they were.
            Rect bounds = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, targetWidth, targetHeight);
            drawable.draw(canvas);
            drawable.setBounds(bounds);
        }
        // Replaces any older entry under this level, whatever drawable it came from.
        entries.put(level, new Entry(drawable, bitmap));
    }

    /** Forgets the bitmap stored under level. */
    public synchronized void release(int level) {
        entries.remove(level);
    }

    /**
     * Where the bitmap is drawn on a canvasWidth x canvasHeight canvas: scaled to fit inside it,
     * keeping its aspect ratio, and centred. The level is the key the bitmap is stored under.
     */
    public Rect getFitRect(Bitmap bitmap, int level, int canvasWidth, int canvasHeight) {
        return fit(bitmap.getWidth(), bitmap.getHeight(), canvasWidth, canvasHeight);
    }

    /**
     * Scales by the smaller of the two box-to-source ratios so both sides fit, then centres.
     * Integer halving leaves any odd pixel on the right or bottom. Example: 100 x 50 in a 300 x
     * 300 box gives scale 3, 300 x 150, top 75. prepareBitmap calls it only with positive sizes.
     */
    private static Rect fit(int width, int height, int boxWidth, int boxHeight) {
        float scale = Math.min(boxWidth / (float) width, boxHeight / (float) height);
        int fitWidth = Math.round(width * scale);
        int fitHeight = Math.round(height * scale);
        int left = (boxWidth - fitWidth) / 2;
        int top = (boxHeight - fitHeight) / 2;
        return new Rect(left, top, left + fitWidth, top + fitHeight);
    }
}
