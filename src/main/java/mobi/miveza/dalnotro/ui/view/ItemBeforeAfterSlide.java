/*
 * Wraps an inflated layout that holds a slide comparison view and a text container with a title
 * and a description, and passes pictures, animation calls and flags on to the slide view.
 * Attributes are read once at construction, and after that the slide view's move listener hides
 * the text container. On each attach, the text container is placed once, after layout, centred on
 * the slide view's width and resting on the height that the slide view reports. The activeShow
 * flag decides whether setVisibilityItemTextView can ever show the text.
 */
package mobi.miveza.dalnotro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.StyleableAttributes;
import app.ui.binding.ItemBeforeAfterSlideBinding;

import mobi.miveza.dalnotro.R;

public class ItemBeforeAfterSlide extends FrameLayout {
    private ItemBeforeAfterSlideBinding binding;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    /**
     * Starts false, so the text container stays hidden whatever visibility is asked for until this
     * is set.
     */
    private boolean activeShow =false;

    public ItemBeforeAfterSlide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        // Inflates with this frame as the parent and attaches at once, so the binding's views
        // exist before the listener is wired below.
        binding = ItemBeforeAfterSlideBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.SlideBeforeAfterView, 0, 0);
        try {
            leftDrawable = attributes.getDrawable(11);
            rightDrawable = attributes.getDrawable(12);
        } finally {
            attributes.recycle();
        }
       // Any drag of the slide view hides the caption text; see setVisibilityItemTextView.
       binding.slideView.setSlideBeforeAfterViewMoveListener(this::onSlideMoved);
    }

    private void onSlideMoved() {
        setVisibilityItemTextView(false);
    }

    public void stopSlideAnimation() {
        binding.slideView.stopAnimations();
    }

    /**
     * Plays the slide animation; the duration is in milliseconds.
     */
    public void playSlide(Integer duration, Boolean reverse) {
        playSlideWithCallback(duration, reverse, null);
    }

    public void playSlideWithCallback(Integer duration, Boolean reverse, SlideBeforeAfterView.MoveListener callback) {
        // A duration of zero or less starts nothing, so the callback never fires in that case.
        if(duration > 0) {
            binding.slideView.animateSlide(duration, reverse, callback);
        }
    }

    public void setLeftImage(Drawable leftImage, int level) {
        leftDrawable = leftImage;
        // The level is set before the drawable because setDrawableLeft prepares its bitmap with
        // the level already stored; level 3 gives 30 here and 31 on the right, so the two sides
        // never pass the same level to the loader.
        binding.slideView.setLevelLeft(level * 10);
        binding.slideView.setDrawableLeft(leftDrawable);
    }

    public void setRightImage(Drawable rightImage, int level) {
        rightDrawable = rightImage;
        // Multiples of ten plus one, kept apart from the left side's multiples of ten.
        binding.slideView.setLevelRight(level * 10 + 1);
        binding.slideView.setDrawableRight(rightDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes are zero before layout, so placement waits for the first global layout, and the
        // listener removes itself so it runs only once per attach.
        binding.textContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.textContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Centres horizontally: a slide width of 1080 and a container width of 400 give x
                // = 540 - 200 = 340.
                binding.textContainer.setX(binding.slideView.getWidthSlide() / 2f - binding.textContainer.getWidth() / 2f);
                // Puts the container's bottom edge at the slide view's intro y, which is the top
                // of its arrow picture.
                binding.textContainer.setY(binding.slideView.getYIntro() -  binding.textContainer.getHeight());
            }
        });
    }

    public void setActiveShow(boolean activeShow) {
        this.activeShow = activeShow;
    }

    public void setDesContent(String desContent) {
        binding.desText.setText(desContent);
    }


    public void setTitleContent(String titleContent) {
        binding.titleText.setText(titleContent);
    }

    public void setVisibilityItemTextView(boolean visibility) {
        // Without activeShow the container is hidden even when visibility is true.
        if (activeShow) {
            binding.textContainer.setVisibility(visibility? VISIBLE: GONE);
        } else {
            binding.textContainer.setVisibility(GONE);
        }
    }

    public void setStartAction(boolean startAction) {
        binding.slideView.setStartAction(startAction);
    }

    public void setLockVibrate(boolean setLockVibrate) {
        binding.slideView.setLockVibrate(setLockVibrate);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setSize(String size) {
        // Only "large" and "xlarge" change the title; any other value keeps the layout's own
        // styling.
        if (size.equals("large") || size.equals("xlarge")) {
            binding.titleText.setTextSize(size.equals("large") ? 24 : 32);
            binding.titleText.setGravity(Gravity.LEFT);
            // large gives 24 sp text and 12 dp padding, xlarge gives 32 sp and 20 dp; at a density
            // of 2, xlarge pads 40 px on three sides and 20 px below.
            float d = size.equals("large") ? 12 : 20;
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, getContext().getResources().getDisplayMetrics());
            binding.titleText.setPadding((int) dp, (int) dp, (int) dp, (int) (dp/2));
            if (size.equals("xlarge")) {
                binding.titleText.setBackground(getContext().getDrawable(R.drawable.bg_gradient_auto_slider));
            }
        }
    }
}
