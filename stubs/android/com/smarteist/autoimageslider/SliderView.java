package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for AutoImageSlider's SliderView (com.smarteist:autoimageslider is not served): a pager
 * of slides over a ViewPager it owns, with a row of dots for the current page. All pages stay
 * created while the slider lives. The page listener is told each page change (settled false), and
 * once, when the slider first shows its adapter's page (settled true).
 */
public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter<?> adapter;
    private OnSliderPageListener pageListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
                if (pageListener != null) pageListener.onSliderPageChanged(position, 0f, false);
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        keepAllPages();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                keepAllPages();
                invalidate();
            }
        });
        pager.setAdapter(adapter);
        // Runs once the slider is attached and laid out, so after a listener set right after this.
        post(() -> {
            if (pageListener != null) pageListener.onSliderPageChanged(getCurrentPagePosition(), 0f, true);
        });
    }

    private void keepAllPages() {
        pager.setOffscreenPageLimit(Math.max(1, adapter.getCount() - 1));
    }

    /** The stand-in's dots jump between pages whatever the animation. */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        this.pageListener = listener;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public ViewPager getSliderPager() {
        return pager;
    }

    /** Moves to the next page, from the last back to the first. */
    public void slideToNextPosition() {
        if (adapter == null || adapter.getCount() == 0) return;
        int next = pager.getCurrentItem() + 1;
        pager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < count; i++) {
            // The dot colors are fixed here, white for the current page and half-white for the
            // rest, where the library sets its indicator colors through its own setters and
            // attributes.
            dotPaint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }

    /** Told which page the slider shows. */
    public interface OnSliderPageListener {

        /**
         * @param settled true only for the first page shown after the adapter is set; false for
         *                each later page change
         */
        void onSliderPageChanged(int position, float positionOffset, boolean settled);
    }
}
