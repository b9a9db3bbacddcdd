/*
 * Builds its children in code: a SlideBeforeAfterView filling the frame, an image handle placed
 * over the split, and a flip-back button in the corner. Each load call increments loadGeneration
 * and captures the new value, so Glide results for a superseded call are dropped and only the
 * latest call places the handle or runs its callback. Every instance takes two unique BitmapLoader
 * levels for its left and right images and releases them on detach. The handle is repositioned
 * when the slide view reports a move, after layout, and when loads finish.
 */
package mobi.miveza.dalnotro.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.media.BitmapLoader;
import mobi.miveza.dalnotro.R;

/**
 * Before/after compare of a result: the before image on the left of a draggable split, the after
 * image on the right (a SlideBeforeAfterView), a handle on the split (the seek slider), and a
 * flip-back button that shows the whole before image while held. The images are URLs, file
 * paths or content URIs, loaded with Glide.
 */
public class ImageBeforeAfterSlider extends FrameLayout {

    /** BitmapLoader levels of these sliders, apart from ItemBeforeAfterSlide's (level * 10). */
    private static int nextLevel = 1_000_000;

    private final SlideBeforeAfterView slideView;
    private final ImageView seekSlider;
    private final ImageView flipBack;
    /**
     * Unique to each instance, so releasing them on detach frees only this slider's bitmaps.
     */
    private final int leftLevel;
    private final int rightLevel;
    /**
     * Counts load calls; a callback whose captured value differs belongs to an earlier call.
     */
    private int loadGeneration;
    /** The loading dialog of the latest load; null when the latest load has none. */
    private Dialog latestDialog;
    /**
     * Whether the current pair has an after image; it decides whether the split and the handle
     * show.
     */
    private boolean hasAfter;

    public ImageBeforeAfterSlider(Context context) {
        this(context, null);
    }

    public ImageBeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Locking on the class ensures two instances never get the same pair. Each takes two
        // consecutive values: the first gets 1000000 and 1000001, the second 1000002 and 1000003.
        synchronized (ImageBeforeAfterSlider.class) {
            leftLevel = nextLevel++;
            rightLevel = nextLevel++;
        }
        slideView = new SlideBeforeAfterView(context);
        slideView.setLevelLeft(leftLevel);
        slideView.setLevelRight(rightLevel);
        slideView.setActiveShow(true);
        // The move callback keeps the handle on the split while it is dragged.
        slideView.setSlideBeforeAfterViewMoveListener(this::placeSeekSlider);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        seekSlider = new ImageView(context);
        seekSlider.setImageResource(R.drawable.cycle_arrow);
        // Stays hidden until placeSeekSlider finds an after image and a measured width.
        seekSlider.setVisibility(INVISIBLE);
        addView(seekSlider, new LayoutParams(dp(36), dp(36)));

        flipBack = new ImageView(context);
        flipBack.setImageResource(R.drawable.ic_flip_back);
        flipBack.setContentDescription(context.getString(R.string.slider_flip_back));
        // A 40 dp button in the bottom-end corner with a 12 dp margin on every side.
        LayoutParams flipParams = new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END);
        flipParams.setMargins(dp(12), dp(12), dp(12), dp(12));
        flipBack.setOnTouchListener(this::onFlipBackTouch);
        addView(flipBack, flipParams);
    }

    private int dp(int value) {
        // For example, 36 dp at density 2.75 is 99 px after rounding.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** "large" (and "xlarge") give a bigger handle; anything else the normal one. */
    public void setSize(String size) {
        // Only the handle's size changes; the new layout params trigger a layout, and onLayout
        // centres it on the split again.
        int handle = "large".equals(size) || "xlarge".equals(size) ? dp(48) : dp(36);
        LayoutParams params = (LayoutParams) seekSlider.getLayoutParams();
        params.width = handle;
        params.height = handle;
        seekSlider.setLayoutParams(params);
    }

    /** The handle on the split; it follows the split and sits at mid height. */
    public View getSeekSlider() {
        return seekSlider;
    }

    public void setFlipBackVisibility(boolean visible) {
        flipBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Loads before and after (a URL, path or URI; a null after shows the before image alone) into
     * the slider, split in the middle, at width x height (the view's size when null). The loading
     * dialog (the app's AdHelper), if any, shows until both are in; onLoaded, if any, runs then.
     * The type is the feature shown; it does not change the loading.
     */
    public void loadImages(String before, String after, @Nullable Dialog loadingDialog,
                           @Nullable Runnable onLoaded, String type, Integer width, Integer height) {
        // Each call starts clean: it takes a new generation, drops the old after image so it
        // cannot show beside the new before image, and resets the split to 50.
        int generation = ++loadGeneration;
        latestDialog = loadingDialog;
        hasAfter = after != null;
        slideView.setDrawableRight(null);
        slideView.setActiveShow(hasAfter);
        slideView.setDelimiterPosition(50);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // A one-element array holds the count of outstanding loads because a lambda cannot change
        // a local: 2 with an after image, else 1. Every path through load ends in a call to
        // oneDone, whether the load succeeds, fails or is stale.
        int[] pending = {hasAfter ? 2 : 1};
        Runnable oneDone = () -> {
            if (--pending[0] > 0) {
                return;
            }
            // A stale load leaves the dialog to the latest load when that load shows it too.
            if (loadingDialog != null && (generation == loadGeneration || loadingDialog != latestDialog)) {
                loadingDialog.dismiss();
            }
            // Stale calls stop here; only the latest load places the handle and runs onLoaded.
            if (generation != loadGeneration) {
                return;
            }
            placeSeekSlider();
            if (onLoaded != null) {
                onLoaded.run();
            }
        };
        load(before, width, height, generation, true, oneDone);
        if (hasAfter) {
            load(after, width, height, generation, false, oneDone);
        } else {
            // With no after image, nothing needs to finish before the handle is hidden.
            placeSeekSlider();
        }
    }

    /** Swaps in another before/after pair, keeping where the split is. */
    public void setImageUrls(String before, String after) {
        int generation = ++loadGeneration;
        // No dialog belongs to this load, so a pending loadImages dialog is dismissed when its own
        // load finishes.
        latestDialog = null;
        hasAfter = after != null;
        // With a new after image, the old one stays on screen until it is replaced; without one,
        // it is cleared now.
        if (!hasAfter) {
            slideView.setDrawableRight(null);
        }
        slideView.setActiveShow(hasAfter);
        // No counting here: the handle is placed after each image arrives, as long as this is
        // still the latest call.
        Runnable done = () -> {
            if (generation == loadGeneration) {
                placeSeekSlider();
            }
        };
        // Null sizes mean the view's current size is used.
        load(before, null, null, generation, true, done);
        if (hasAfter) {
            load(after, null, null, generation, false, done);
        }
    }

    private void load(String model, Integer width, Integer height, int generation, boolean left, Runnable done) {
        // Falls back to the view's size, with a minimum of 1, so the override never gets a zero
        // dimension.
        int targetWidth = width != null && width > 0 ? width : Math.max(getWidth(), 1);
        int targetHeight = height != null && height > 0 ? height : Math.max(getHeight(), 1);
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A result for a superseded call is not shown but is still counted, so that call's
                // dialog handling runs.
                if (generation != loadGeneration) {
                    done.run();
                    return;
                }
                if (left) {
                    slideView.setDrawableLeft(resource);
                } else {
                    slideView.setDrawableRight(resource);
                }
                done.run();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure still counts as done, so the dialog is dismissed even when an image
                // does not load.
                done.run();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        try {
            RequestBuilder<Drawable> request = Glide.with(this).load(model);
            // The size is overridden only when a real size is known; before layout, with no
            // explicit size, the target's default size applies.
            if (getWidth() > 0 || (width != null && width > 0)) {
                request = request.override(targetWidth, targetHeight).fitCenter();
            }
            request.into(target);
        } catch (IllegalArgumentException e) {
            // The activity is already destroyed: nothing to show the images in.
            done.run();
        }
    }

    private void placeSeekSlider() {
        // Hidden when there is no split to mark or the slide view has not been laid out yet.
        if (!hasAfter || slideView.getWidth() == 0) {
            seekSlider.setVisibility(INVISIBLE);
            return;
        }
        seekSlider.setVisibility(VISIBLE);
        // Centred on the split position: a split at 540 px with a 99 px handle gives x = 490.5.
        seekSlider.setX(slideView.getSliderPosition() - seekSlider.getWidth() / 2f);
        seekSlider.setY((slideView.getHeight() - seekSlider.getHeight()) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeSeekSlider();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bitmaps freed on detaching are rendered again on the next measure.
        slideView.requestLayout();
        // The slide view hides its split on attaching (after this runs), for its demo animation;
        // here the split shows as soon as there is an after image.
        post(() -> {
            slideView.setActiveShow(hasAfter);
            slideView.invalidate();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases only this instance's levels, leaving other sliders' bitmaps alone.
        BitmapLoader.getInstance().release(leftLevel);
        BitmapLoader.getInstance().release(rightLevel);
        super.onDetachedFromWindow();
    }

    /** While held, the after image and the split are hidden, showing the before image whole. */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onFlipBackTouch(View view, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so UP and CANCEL arrive here too.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                slideView.setActiveShow(false);
                seekSlider.setVisibility(INVISIBLE);
                slideView.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The split comes back only if there is an after image, and the handle is placed
                // again at the current split.
                slideView.setActiveShow(hasAfter);
                placeSeekSlider();
                slideView.invalidate();
                return true;
            default:
                // Moves are consumed as well, so the gesture never passes to the views below.
                return true;
        }
    }
}
