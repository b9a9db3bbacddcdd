/*
 * Draws a before/after comparison split at a vertical slider. The left picture fills the view, the
 * right picture is clipped to the part right of the slider, and a line picture, optional arrow
 * paths, labels and an arrow picture are drawn around the slider x. That x changes on measure
 * (from the saved percent), on touch, through setDelimiterPosition and through animateSlide, and
 * every change redraws the view. Pictures come from the shared BitmapLoader, keyed by each side's
 * level and drawable. A reverse slide sweeps from right to left while zooming, then chains a
 * forward slide to the centre that ends with a callback and a vibration.
 */
package mobi.miveza.dalnotro.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.media.AppUtils;
import app.media.BitmapLoader;
import app.media.BitmapScaler;
import app.ads.StyleableAttributes;

import mobi.miveza.dalnotro.R;

public class SlideBeforeAfterView extends View {
    private SlideMode mode = SlideMode.ALL;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int handleColor;
    private int delimiterWidth;
    private int touchSlop;
    /**
     * Stays -1 until the first measure; onDraw draws the left picture only while this is above
     * zero.
     */
    private int sliderPosition = -1;
    private int height;
    private int width;
    /**
     * The slider's place as a percent of the width, and the only slider state that is saved and
     * restored; measuring turns it back into pixels.
     */
    private int percent = 50;
    private Paint paint;
    private int pathColor;
    private Path leftPath;
    private Path rightPath;
    private boolean drawBorder;
    private int arrowHeight;
    private int arrowMargin;
    private int arrowWidth;
    private int strokeWidth;
    private boolean filled;
    private CornerPathEffect cornerEffect;
    private String leftLabel;
    private String rightLabel;
    private int labelColor;
    private int labelPadding;
    private float textSize;
    private boolean touching = false;
    private final Rect textBounds = new Rect();
    private int rightLabelWidth;
    private int leftLabelWidth;
    private Bitmap arrowBitmap;
    private Bitmap lineBitmap;
    /**
     * Gates the line picture, the right picture and the arrow picture; the animation's start,
     * setActiveShow and setStartAction set it, and each attach clears it.
     */
    private boolean started;
    /**
     * Set only when a forward slide ends without being stopped; together with started, it shows
     * the arrow picture.
     */
    private boolean animationFinished;
    private MoveListener moveListener;
    private int canvasWidth;
    private int canvasHeight;
    private boolean vibrateLocked = false;
    public int leftLevel;
    public int rightLevel;

    public SlideBeforeAfterView(Context context) {
        this(context, null);
    }

    public SlideBeforeAfterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(attrs);
    }

    private Bitmap getBitmapLeft() {
        // Asks the shared loader on every call, so onDraw gets whatever bitmap the loader holds
        // for this level and drawable.
        return BitmapLoader.getInstance().getBitmap(leftLevel, leftDrawable);
    }

    private Bitmap getBitmapRight() {
        return BitmapLoader.getInstance().getBitmap(rightLevel, rightDrawable);
    }

    /**
     * Uses the system display metrics rather than this view's size, so this is the full screen
     * height.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public enum SlideMode {
        ALL,
        DELIMITER
    }

    public interface MoveListener {
        void onMove();
    }

    private void init() {
        setSaveEnabled(true);
        paint = new Paint();
        leftPath = new Path();
        rightPath = new Path();

        BitmapLoader.getInstance().initialize();

        // 16 dp converted to pixels, used as the label inset from the view's edges.
        labelPadding = BitmapLoader.getInstance().dpToPx(getContext(), 16);
    }

    private void readAttributes(AttributeSet attrs) {
        // A null attrs (a view built in code) reads every default below.
        {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttributes.SlideBeforeAfterView, 0, 0);
            int cornerRadius = 0;

            try {
                leftDrawable = attributes.getDrawable(11);
                rightDrawable = attributes.getDrawable(12);
                handleColor = attributes.getColor(8, Color.WHITE);
                delimiterWidth = attributes.getDimensionPixelSize(10, 3);
                touchSlop = attributes.getDimensionPixelSize(9, 20);
                pathColor = attributes.getColor(0, Color.WHITE);
                drawBorder = attributes.getBoolean(6, false);
                leftLabel = attributes.getString(13);
                rightLabel = attributes.getString(14);
                labelColor = attributes.getColor(15, Color.WHITE);
                textSize = attributes.getDimensionPixelSize(16, getContext().getResources().getDimensionPixelSize(R.dimen.text_header));
                strokeWidth = attributes.getDimensionPixelSize(5, 5);
                filled = attributes.getBoolean(2, true);
                cornerRadius = attributes.getDimensionPixelSize(1, cornerRadius);
                arrowHeight = attributes.getDimensionPixelSize(3, BitmapLoader.getInstance().dpToPx(getContext(), 12));
                arrowMargin = attributes.getDimensionPixelSize(4, BitmapLoader.getInstance().dpToPx(getContext(), 6));
                arrowWidth = attributes.getDimensionPixelSize(7, BitmapLoader.getInstance().dpToPx(getContext(), 8));
                // Any mode value other than 0 selects DELIMITER, where only touches near the
                // slider move it.
                int mode = attributes.getInteger(17, 0);

                if (mode == 0)
                    this.mode = SlideMode.ALL;
                else
                    this.mode = SlideMode.DELIMITER;
            } finally {
                attributes.recycle();
            }

            // getYIntro and the line drawing in onDraw need these bitmaps.
            arrowBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.cycle_arrow));
            lineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_line_ob);
            lineBitmap = BitmapScaler.resize(lineBitmap, lineBitmap.getWidth() * 3 / 4, getScreenHeight() * 5 / 6);

            cornerEffect = new CornerPathEffect(cornerRadius);
        }
    }

    private void onScaleUpdate(ValueAnimator animation) {
        // After stopAnimations, animators that are still running keep ticking but no longer change
        // the view.
        if (stopped) {
            return;
        }
        scale = (float) animation.getAnimatedValue();
        invalidate();
    }


    private void onSlideUpdate(boolean reverse, ValueAnimator animation) {
        if (stopped) {
            return;
        }
        setSliderPosition((float) (animation.getAnimatedValue()), reverse);

    }

    private void setSliderPosition(float animatedValue, boolean reverse) {
        if (reverse) {
            // Reverse values count down from the right edge: in a 1080 px view, an animated 300
            // puts the slider at 780.
            sliderPosition = (int) (width - animatedValue);
        } else {
            sliderPosition = (int) (animatedValue);
        }
        invalidate();
    }

    public int getWidthSlide() {
        return width;
    }

    public float getYIntro() {
        // Matches the top of the arrow picture drawn in onDraw: a height of 1000 and an arrow 60
        // px wide give 660.
        return ( (height * 3 / 5f) + arrowBitmap.getWidth());
    }

    public void stopAnimations() {
        stopped = true;
    }

    public void animateSlide(Integer duration, boolean reverse, MoveListener callback) {
        // Clearing both flags hides the line, the right picture and the arrow until the new
        // animator's start callback sets started again.
        animationFinished = false;
        started = false;
        // A reverse run covers the full width, from the right edge to the left, while a forward
        // run covers only half, so a forward slide ends at the centre.
        ValueAnimator animator = ValueAnimator.ofFloat(0, reverse ? width : width/2f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        // Jumps to the starting edge at once, so the first frame already shows the slider there.
        sliderPosition = reverse ? width : 0;
        animator.addUpdateListener(animation -> onSlideUpdate(reverse, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                started = true;
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // After stopAnimations the chain ends here, with no further slide, callback or
                // vibration.
                if (stopped) {
                    return;
                }

                if (reverse) {
                    // When the reverse leg is done, the zoom eases back to 1 over 1000 ms while a
                    // forward slide from the left edge to the centre runs with the same callback.
                    animateScale(1.05f, 1f, 1000);
                    animateSlide(1000, false, callback);
                } else {
                    // When the forward leg is done, the arrow picture is shown, then the caller is
                    // notified and a 200 ms vibration runs unless vibration is locked.
                    animationFinished = true;
                    if (callback != null) {
                        callback.onMove();
                    }
                    if (!vibrateLocked) {
                        AppUtils.vibrate(getContext(), 200);
                    }
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        if (reverse) {
            // The zoom to 1.05 lasts as long as the reverse sweep.
            animateScale(1f, 1.05f, duration);
        }

        animator.start();
    }

    /**
     * The zoom shared by both pictures, applied about each fit rectangle's centre; 1 means no
     * zoom.
     */
    float scale = 1;

    private void animateScale(float from, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onScaleUpdate);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach hides the animated parts again until a slide or a start flag brings them
        // back.
        animationFinished = false;
        started = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Once stopAnimations sets this, it stays set for the life of this view and silences every
     * scale and slide update and end handler.
     */
    private boolean stopped = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The pictures fit the view as it is now: the canvas may be a whole window's bitmap, and the
        // result screens resize the view to the photo after its first draw.
        canvasWidth = getWidth();
        canvasHeight = getHeight();

        paint.setAntiAlias(true);
        paint.setDither(true);


        // The left picture is drawn whole, with no clip; the right picture later covers whatever
        // lies right of the slider.
        if (sliderPosition > 0 && leftDrawable != null && getBitmapLeft() != null) {
            // A slider beyond the width is pulled back to the right edge.
            if (width - sliderPosition < 0) {
                sliderPosition = width;
            }

            if (getBitmapLeft() != null && !getBitmapLeft().isRecycled()) {
                leftMatrix.reset();
                Rect rectFit = BitmapLoader.getInstance().getFitRect(getBitmapLeft(), leftLevel, canvasWidth, canvasHeight);
                Rect orig = new Rect(0, 0, getBitmapLeft().getWidth(), getBitmapLeft().getHeight());
                // Maps the whole bitmap into the loader's fit rectangle, keeping its aspect ratio
                // and centring it, then zooms by scale about that rectangle's centre; a scale of
                // 1.05 grows the picture by 5% in each direction.
                leftMatrix.setRectToRect(new RectF(orig), new RectF(rectFit), Matrix.ScaleToFit.CENTER);
                Rect r = BitmapLoader.getInstance().getFitRect(getBitmapLeft(), leftLevel, canvasWidth, canvasHeight);
                leftMatrix.postScale(scale,scale, r.centerX(), r.centerY());
                // Filtering is on only while a scaled picture is drawn, and is turned off again
                // for the line, the arrow and the text.
                paint.setFilterBitmap(true);

                canvas.drawBitmap(getBitmapLeft(), leftMatrix, paint);

                paint.setFilterBitmap(false);
            }

        }

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);


        // The line picture is centred on the slider x and starts at the top of the view.
        if (started) {
            canvas.drawBitmap(lineBitmap, sliderPosition - lineBitmap.getWidth() / 2f, 0, paint);
        }

        // Drawn before the right picture, so only the part left of the later clip survives; the
        // second draw below repaints the rest.
        if (arrowBitmap != null && animationFinished  && started) {
            canvas.drawBitmap(arrowBitmap, sliderPosition - arrowBitmap.getWidth() / 2f, (height * 3 / 5f) + arrowBitmap.getWidth(), paint);
        }
        if (drawBorder && !touching) {
            // The paths are rebuilt on every frame because the slider may have moved since the
            // last one.
            buildArrowPaths();
            paint.setColor(pathColor);
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(cornerEffect);
            paint.setAntiAlias(true);
            canvas.drawPath(leftPath, paint);
            paint.setPathEffect(null);
        }

        // The left label is drawn only when it fits left of the slider with padding on both sides:
        // 32 px of padding and a 100 px label need the slider past 164 px.
        if (labelPadding * 2 + leftLabelWidth < sliderPosition) {
            if (leftLabel != null) {
                paint.setColor(labelColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(textSize);
                canvas.drawText(leftLabel, labelPadding, height - labelPadding, paint);
            }

        }

        // Needs started, so the right picture stays hidden until a slide starts or a start flag is
        // set; a slider below zero is brought back to the left edge.
        if (width - sliderPosition > 0 && rightDrawable != null && getBitmapRight() != null && started) {
            if (sliderPosition < 0) {
                sliderPosition = 0;
            }

            // This clip stays in force for the rest of the draw, so the right arrow path, the
            // right label and the second arrow picture are also kept right of the divider.
            canvas.clipRect(sliderPosition + (delimiterWidth / 2), 0, width, height);
            if (getBitmapRight() != null && !getBitmapRight().isRecycled()) {
                rightMatrix.reset();
                Rect rectFit = BitmapLoader.getInstance().getFitRect(getBitmapRight(), rightLevel, canvasWidth, canvasHeight);
                Rect orig = new Rect(0, 0, getBitmapRight().getWidth(), getBitmapRight().getHeight());
                rightMatrix.setRectToRect(new RectF(orig), new RectF(rectFit), Matrix.ScaleToFit.CENTER);
                Rect r = BitmapLoader.getInstance().getFitRect(getBitmapRight(), rightLevel, canvasWidth, canvasHeight);
                rightMatrix.postScale(scale,scale, r.centerX(), r.centerY());
                paint.setFilterBitmap(true);
                canvas.drawBitmap(getBitmapRight(), rightMatrix, paint);

                paint.setFilterBitmap(false);
            }
        }

        if (drawBorder && !touching) {
            paint.setColor(pathColor);
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(cornerEffect);
            paint.setAntiAlias(true);
            canvas.drawPath(rightPath, paint);
            paint.setPathEffect(null);
        }
        // Mirrors the left label rule, measured from the slider to the right edge.
        if (labelPadding * 2 + rightLabelWidth < width - sliderPosition) {
            if (rightLabel != null) {
                paint.setColor(labelColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(textSize);
                canvas.drawText(rightLabel, width - labelPadding - rightLabelWidth, height - labelPadding, paint);
            }
        }
        // Repaints the arrow picture over the right picture; when the clip above is in force, only
        // the arrow's right part is painted here, joining the left part drawn earlier.
        if (arrowBitmap != null && animationFinished  && started) {
            canvas.drawBitmap(arrowBitmap, sliderPosition - arrowBitmap.getWidth() / 2f, (height * 3 / 5f) + arrowBitmap.getWidth(), paint);
        }
    }
    /**
     * Reused on every draw and reset before each use.
     */
    Matrix leftMatrix = new Matrix();
    Matrix rightMatrix = new Matrix();

    /**
     * The two arrows either side of the slider, at mid height: the left one points left, the
     * right one points right.
     */
    private void buildArrowPaths() {
        float centerY = height / 2f;
        // The left tip sits arrowMargin plus arrowWidth away from the divider's edge: slider 540,
        // divider 3, margin 12 and width 16 give a tip at 510.5 and a base at 526.5.
        float leftTip = sliderPosition - delimiterWidth / 2f - arrowMargin - arrowWidth;
        leftPath.reset();
        leftPath.moveTo(leftTip, centerY);
        leftPath.lineTo(leftTip + arrowWidth, centerY - arrowHeight / 2f);
        leftPath.lineTo(leftTip + arrowWidth, centerY + arrowHeight / 2f);
        leftPath.close();
        float rightTip = sliderPosition + delimiterWidth / 2f + arrowMargin + arrowWidth;
        rightPath.reset();
        rightPath.moveTo(rightTip, centerY);
        rightPath.lineTo(rightTip - arrowWidth, centerY - arrowHeight / 2f);
        rightPath.lineTo(rightTip - arrowWidth, centerY + arrowHeight / 2f);
        rightPath.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the spec mode, and reports them back
        // unchanged.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Every measure moves the slider back to the stored percent: 50 in a 1080 px view gives
        // 540.
        sliderPosition = (percent * width) / 100;

        if (leftDrawable != null) {
            // The loader prepares each picture for the new size before the next draw fetches it.
            BitmapLoader.getInstance().prepareBitmap(leftDrawable, leftLevel, width, height);
        }
        if (rightDrawable != null) {
            BitmapLoader.getInstance().prepareBitmap(rightDrawable, rightLevel, width, height);
        }

        // Label widths are measured here with the drawing text size, for the fit checks in onDraw.
        paint.setTextSize(textSize);
        if (rightLabel != null) {
            paint.getTextBounds(rightLabel, 0, rightLabel.length(), textBounds);
            rightLabelWidth = textBounds.width();
        }
        if (leftLabel != null) {
            paint.getTextBounds(leftLabel, 0, leftLabel.length(), textBounds);
            leftLabelWidth = textBounds.width();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restores only the percent; the slider in pixels follows at the next measure.
            percent = bundle.getInt("value");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state so that onRestoreInstanceState can unwrap it under the same
        // key.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("value", percent);
        return bundle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float position = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == SlideMode.DELIMITER) {
                    // In DELIMITER mode, a press farther than touchSlop from the slider gets the
                    // default handling: with the slider at 540 and a slop of 20, a press at 600 is
                    // passed on and a press at 550 grabs the slider.
                    if (position > sliderPosition + touchSlop || position < sliderPosition - touchSlop) {
                        return super.onTouchEvent(event);
                    } else {
                        // Keeps the parent from taking the drag, then falls through to the move
                        // case, so the press itself moves the slider.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // The raw first-pointer x is stored without clamping; onDraw pulls it back into
                // the view, and updatePercent clamps the saved percent.
                sliderPosition = (int) position;
                invalidate();

                // Percent is kept in step with the slider for saved state.
                updatePercent();
                // Notifies the listener once the slider has moved, so it reads the new position.
                if (moveListener != null) {
                    moveListener.onMove();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                // Lets the parent intercept again once the gesture ends or is cancelled; clearing
                // touching brings the arrow paths back at the next draw.
                getParent().requestDisallowInterceptTouchEvent(false);
                sliderPosition = (int) position;
                invalidate();
                updatePercent();
                return true;
            default:
                // Any other action, such as an extra pointer going down, also moves the slider to
                // the first pointer's x.
                sliderPosition = (int) position;
                invalidate();
                updatePercent();
                return true;
        }
    }

    private void updatePercent() {
        // Before the first measure the width is zero and the percent stays as it is.
        if (width > 0) {
            // Integer division, then clamping: 270 in a 1080 px view gives 25, and -30 gives -2,
            // which is clamped to 0.
            percent = Math.max(0, Math.min(100, sliderPosition * 100 / width));
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, and the drawable is stretched to fill
        // it.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setActiveShow(boolean value) {
        // Shares the started flag with setStartAction, so either call shows or hides the line and
        // the right picture.
        this.started = value;
    }
    /**
     * Takes a percent of the width and moves the slider there (before the first measure, the
     * measure places it).
     */
    public void setDelimiterPosition(int value) {
        percent = value;
        sliderPosition = (percent * width) / 100;
        invalidate();
    }

    /** The slider's x in pixels. */
    public int getSliderPosition() {
        return sliderPosition;
    }

    public void setDrawableLeft(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        // Prepares with the level and size stored now, so setLevelLeft has to come first for the
        // prepared bitmap to use the new level.
        BitmapLoader.getInstance().prepareBitmap(this.leftDrawable, leftLevel, width, height);
        invalidate();
    }

    public void setDrawableRight(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        BitmapLoader.getInstance().prepareBitmap(this.rightDrawable, rightLevel, width, height);

        invalidate();
    }

    public void setLevelLeft(int leftLevel) {
        // Only stored here; it takes effect when a drawable is next set or the view is measured.
        this.leftLevel = leftLevel;
    }

    public void setLevelRight(int rightLevel) {
        // Only stored here, like the left level.
        this.rightLevel = rightLevel;
    }

    public void setLockVibrate(boolean value) {
        this.vibrateLocked = value;
    }

    public void setSlideBeforeAfterViewMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setStartAction(boolean value) {
        started = value;
    }
}
