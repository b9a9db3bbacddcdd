package com.aiphoto.cropimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ImageCropView (com.aiphoto.cropimage, no public artifact): shows a photo fitted in
 * the view with a crop frame over it. The frame keeps the aspect ratio set (or the photo's own),
 * moves by dragging and grows or shrinks by pinching, always inside the photo;
 * getCroppedImage returns the part of the photo inside it.
 */
public class ImageCropView extends AppCompatImageView {

    /** Longest side a photo is decoded at. */
    private static final int MAX_SIDE = 2048;
    /** Smallest crop side, in photo pixels. */
    private static final float MIN_SIDE = 32;

    private final RectF crop = new RectF();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleCrop(detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Shows the photo in the file, upright as its EXIF orientation says. */
    public void setImageFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int degrees = 0;
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = new FileInputStream(path)) {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            }
            Bitmap decoded;
            try (InputStream in = new FileInputStream(path)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded != null && degrees != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
            }
            setImageBitmap(decoded);
        } catch (IOException e) {
            setImageBitmap(null);
        }
    }

    /** Shows the photo the uri (file or content) points to. */
    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            setImageFilePath(uri.getPath());
            return;
        }
        Bitmap decoded = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException ignored) {
                // unreadable: show nothing
            }
        }
        setImageBitmap(decoded);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetCrop();
    }

    /** Fixes the frame's width to height ratio (e.g. 16, 9) and fits the largest such frame. */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetCrop();
    }

    /** The part of the photo inside the frame, or null without a photo. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) return null;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_SIDE) sample *= 2;
        return sample;
    }

    /** The largest frame of the ratio, centred in the photo. */
    private void resetCrop() {
        if (bitmap == null) {
            crop.setEmpty();
        } else {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float ratio = aspectX > 0 && aspectY > 0 ? aspectX / (float) aspectY : w / h;
            float cw = Math.min(w, h * ratio);
            float ch = cw / ratio;
            crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        invalidate();
    }

    private void scaleCrop(float factor) {
        if (bitmap == null || crop.isEmpty()) return;
        float ratio = crop.width() / crop.height();
        float cw = crop.width() * factor;
        cw = Math.min(cw, Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio));
        cw = Math.max(cw, MIN_SIDE * Math.max(1f, ratio));
        float ch = cw / ratio;
        float cx = crop.centerX();
        float cy = crop.centerY();
        crop.set(cx - cw / 2, cy - ch / 2, cx + cw / 2, cy + ch / 2);
        keepInside();
        invalidate();
    }

    private void keepInside() {
        float dx = crop.left < 0 ? -crop.left : Math.min(0, bitmap.getWidth() - crop.right);
        float dy = crop.top < 0 ? -crop.top : Math.min(0, bitmap.getHeight() - crop.bottom);
        crop.offset(dx, dy);
    }

    /** Photo pixels to view pixels. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float[] values = new float[9];
                    toView().getValues(values);
                    float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
                    crop.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    keepInside();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || crop.isEmpty()) return;
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frameRect = new RectF(crop);
        Matrix matrix = toView();
        matrix.mapRect(image);
        matrix.mapRect(frameRect);
        canvas.drawRect(image.left, image.top, image.right, frameRect.top, shade);
        canvas.drawRect(image.left, frameRect.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, frameRect.top, frameRect.left, frameRect.bottom, shade);
        canvas.drawRect(frameRect.right, frameRect.top, image.right, frameRect.bottom, shade);
        canvas.drawRect(frameRect, frame);
    }
}
