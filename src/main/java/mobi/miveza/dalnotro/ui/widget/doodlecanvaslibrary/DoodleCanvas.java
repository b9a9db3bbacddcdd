/*
 * Keeps finger strokes as paths in an ordered list that onDraw and getMaskBitmap both paint
 * through drawStrokes, so the screen and the mask always hold the same strokes. onTouchEvent makes
 * one stroke per gesture and lists it as soon as the finger goes down, so it draws live while it
 * grows. Undo and redo move strokes between two lists used as stacks, and starting a new stroke
 * empties the redo stack. One Paint is shared: its colour is set per pass and its width per
 * stroke.
 */
package mobi.miveza.dalnotro.ui.widget.doodlecanvaslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas laid over a photo that the user paints a mask on with a finger. The strokes show in a
 * translucent colour; getMaskBitmap gives them back as a mask (white strokes on black). Strokes
 * can be undone and redone, and the brush size changed between strokes.
 */
public class DoodleCanvas extends View {

    /** One finger stroke and the brush size it was drawn with. */
    private static final class Stroke {
        final Path path = new Path();
        /**
         * Kept per stroke so a later setBrushSize only affects strokes drawn after it.
         */
        final float size;

        Stroke(float size) {
            this.size = size;
        }
    }

    /**
     * Painted in list order; the last entry is the newest stroke and the one undo takes.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The last undone stroke sits at the end, so redo restores strokes in reverse order of
     * undoing.
     */
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke the finger is drawing, already in strokes; null between gestures and after clear,
     * which stops MOVE and UP from extending it.
     */
    private Stroke current;
    private float brushSize;
    /**
     * Its alpha of 128 becomes the layer's opacity in onDraw, about half.
     */
    private int brushColor = Color.argb(128, 255, 64, 64);
    private boolean drawingEnabled = true;

    public DoodleCanvas(Context context) {
        this(context, null);
    }

    public DoodleCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30 dp in pixels, e.g. 60 px on a screen of density 2.0.
        brushSize = 30 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Width of the next strokes, in pixels. */
    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public float getBrushSize() {
        return brushSize;
    }

    /** Colour the strokes show in on screen (not in the mask). */
    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
        // Redraws because every stroke, old ones too, takes the current colour.
        invalidate();
    }

    /** While disabled, touches pass through and nothing is painted. */
    public void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /** True while nothing is painted. */
    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /** Removes every stroke (undone ones too). */
    public void clear() {
        strokes.clear();
        undone.clear();
        // Stops a gesture in course from extending a stroke that is no longer listed.
        current = null;
        invalidate();
    }

    /** The mask at the view's size: white where painted, black elsewhere; null before layout. */
    public Bitmap getMaskBitmap() {
        return getMaskBitmap(getWidth(), getHeight());
    }

    /**
     * The mask scaled to width x height (e.g. the photo's own size): white where painted, black
     * elsewhere; null when either size, or the view's, is zero.
     */
    public Bitmap getMaskBitmap(int width, int height) {
        // A zero view size would make the scale below a division by zero.
        if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        // Maps view coordinates to the mask's: a 540x720 view and a 1080x1440 mask scale by 2,
        // which doubles stroke widths too.
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        // Anti-aliasing leaves grey pixels along stroke edges, so the mask is not strictly
        // two-valued.
        drawStrokes(canvas, Color.WHITE);
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn on a layer so overlapping translucent strokes keep one even colour.
        int layer = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), Color.alpha(brushColor));
        // Forcing alpha to 255 leaves all translucency to the layer: overlaps are opaque inside
        // it, then the whole layer shows at the brush colour's alpha.
        drawStrokes(canvas, brushColor | 0xFF000000);
        canvas.restoreToCount(layer);
    }

    private void drawStrokes(Canvas canvas, int color) {
        paint.setColor(color);
        for (Stroke stroke : strokes) {
            paint.setStrokeWidth(stroke.size);
            canvas.drawPath(stroke.path, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag over while painting.
                getParent().requestDisallowInterceptTouchEvent(true);
                current = new Stroke(brushSize);
                current.path.moveTo(x, y);
                // A tap alone paints a dot.
                current.path.lineTo(x + 0.1f, y);
                // Listed now so the stroke shows while it is being drawn.
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                }
                // Hands touch interception back to the parent for later gestures.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        // Returning true on DOWN is what brings the gesture's MOVE and UP events here.
        return true;
    }
}
