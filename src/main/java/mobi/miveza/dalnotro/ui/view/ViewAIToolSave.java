/*
 * Lets result screens save an image and then poll static fields instead of waiting on a callback.
 * saveImage clears savedImageUri, picks a source and hands its bytes to ImageDownloader, whose
 * callback updates the item, the history store and the static fields. Sources are chosen in this
 * order: a configured capture view, drawn to a bitmap on the main thread and compressed to PNG off
 * it; an http(s) URL, downloaded by ImageDownloader; or else a content URI or file path read on a
 * new thread. setup must run first to set the size, feature and capture view.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import app.imagegen.network.ImageDownloader;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.ui.history.HistoryStore;

/**
 * Save bar of the result screens: saves the shown result into the gallery (Pictures/Aiphoto,
 * through {@link ImageDownloader}) and publishes the saved file in {@link #savedImageUri}. Its
 * "more tools" button and its "Save" button only call the listener; the screens decide.
 */
public class ViewAIToolSave extends LinearLayout {

    /**
     * The file of the last finished save; null from the start of a save until it is written, so
     * a screen that polls it after calling saveImage never sees an earlier save's file.
     */
    public static volatile String savedImageUri;

    /** A save failed since the last one started with none running: the polling screens stop waiting. */
    public static volatile boolean saveFailed;
    /**
     * Counts saves in flight across all instances; saveFailed is reset only when a save starts
     * while this is zero.
     */
    private static final AtomicInteger running = new AtomicInteger();

    public interface OnClickViewListener {
        void onExpand();

        void onSave();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnClickViewListener listener;
    private String imageUri;
    /**
     * The size recorded in history when the item has none; taken from the captured bitmap when
     * either value is not positive.
     */
    private int width, height;
    private String feature;
    private View captureView;
    private String eventPrefix;

    public ViewAIToolSave(Context context) {
        super(context);
        initView(context);
    }

    public ViewAIToolSave(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.layout_aitool_save, this);
        findViewById(R.id.btnAiToolExpand).setOnClickListener(v -> {
            logEvent("_tool_expand");
            if (listener != null) listener.onExpand();
        });
        findViewById(R.id.btnAiToolSave).setOnClickListener(v -> {
            logEvent("_save_click");
            if (listener != null) listener.onSave();
        });
    }

    public void setOnClickViewListener(OnClickViewListener listener) {
        this.listener = listener;
    }

    /**
     * What the next save writes: the picture at imageUri (http(s), a path, file:// or content://)
     * or, when captureView is set, what that view draws. eventPrefix names the analytics events
     * (null: none).
     */
    public void setup(String imageUri, int width, int height, String feature, View captureView, String eventPrefix) {
        this.imageUri = imageUri;
        this.width = width;
        this.height = height;
        this.feature = feature;
        this.captureView = captureView;
        this.eventPrefix = eventPrefix;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Saves item's result (item null: the configured picture) into the gallery, from any thread.
     * On success the item's saved URL, the history and then savedImageUri are set; a failure is
     * shown as a toast. suffix is added to the file name.
     */
    public void saveImage(ResultItem item, String suffix) {
        // Cleared first, so pollers waiting for this save see null until it finishes.
        savedImageUri = null;
        // For example, save A starts (0 to 1, flag cleared) and fails (flag set, 1 to 0), then
        // save B starts at 0 and clears the flag. If B had started while A was still running, A's
        // failure would stay flagged.
        if (running.getAndIncrement() == 0) saveFailed = false;
        logEvent("_save_" + feature);
        ImageDownloader.DownloadCallback callback = new ImageDownloader.DownloadCallback() {
            @Override
            public void onDownloaded(String filePath, String fileName) {
                // The item's own size takes priority over the configured one.
                int w = item != null && item.getSize() != null ? item.getSize().getWidth() : width;
                int h = item != null && item.getSize() != null ? item.getSize().getHeight() : height;
                if (item != null) item.setUrlSave(filePath);
                HistoryStore.add(getContext(), filePath, w, h);
                // Set after the item and the history have been updated, so a poller that sees it
                // finds both done.
                savedImageUri = filePath;
                running.decrementAndGet();
            }

            @Override
            public void onError(String errorMessage) {
                AppUtils.showToast(getContext(), getContext().getString(R.string.aitool_save_failed));
                saveFailed = true;
                running.decrementAndGet();
            }
        };
        if (captureView != null) {
            // The view is drawn on the main thread, so the capture is posted there even when
            // saveImage runs on another thread; saveBitmap then compresses on a new thread.
            mainHandler.post(() -> saveBitmap(capture(captureView), suffix, callback));
            return;
        }
        // An item's after URL takes the place of the configured imageUri.
        String source = item != null ? item.getUrlAfter() : imageUri;
        if (source == null) {
            // Uses the failure callback, so running and saveFailed stay consistent.
            callback.onError("nothing to save");
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            ImageDownloader.download(getContext(), source, suffix, callback);
        } else {
            new Thread(() -> {
                try {
                    InputStream in = source.startsWith("content://")
                            ? getContext().getContentResolver().openInputStream(Uri.parse(source))
                            : new FileInputStream(source.replace("file://", ""));
                    // The format is guessed from the source text: "png" anywhere in it, ignoring
                    // case, means PNG, so "photo.PNG" gives png and anything else jpg.
                    ImageDownloader.save(getContext(), in, source.toLowerCase().contains("png") ? "png" : "jpg", suffix, callback);
                } catch (Exception e) {
                    // Open errors, such as a missing file or a denied URI, reach the same failure
                    // callback.
                    callback.onError(e.getMessage());
                }
            }).start();
        }
    }

    private static Bitmap capture(View view) {
        // At least 1x1, because createBitmap rejects a zero size for a view that has not been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap, String suffix, ImageDownloader.DownloadCallback callback) {
        new Thread(() -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // Sizes missing from setup are taken from the capture before the callback writes them
            // into history.
            if (width <= 0 || height <= 0) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            ImageDownloader.save(getContext(), new ByteArrayInputStream(bytes.toByteArray()), "png", suffix, callback);
        }).start();
    }

    private void logEvent(String name) {
        // Without a prefix, no analytics events are logged.
        if (eventPrefix != null) {
            FirebaseAnalytics.getInstance(getContext()).logEvent(eventPrefix + name, new Bundle());
        }
    }
}
