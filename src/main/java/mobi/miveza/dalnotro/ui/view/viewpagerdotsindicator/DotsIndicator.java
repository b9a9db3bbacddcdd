package mobi.miveza.dalnotro.ui.view.viewpagerdotsindicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ads.StyleableAttributes;
import mobi.miveza.dalnotro.R;

/**
 * A row of page dots; the current page's dot is highlighted (wider, in the selected colour) and
 * the highlight follows the pager's scroll. In progress mode every dot up to the current page is
 * coloured.
 */
public class DotsIndicator extends LinearLayout {

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int dotsColor;
    private int selectedDotColor;
    private float dotsSize;
    private float dotsSpacing;
    private float dotsCornerRadius;
    private float dotsWidthFactor;
    private float dotsElevation;
    private boolean progressMode;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.DotsIndicator, 0, 0);
        try {
            dotsColor = a.getColor(StyleableAttributes.DotsIndicator_dotsColor, Color.parseColor("#D0D0D0"));
            selectedDotColor = a.getColor(StyleableAttributes.DotsIndicator_selectedDotColor,
                    ContextCompat.getColor(context, R.color.colorPrimary));
            dotsSize = a.getDimension(StyleableAttributes.DotsIndicator_dotsSize, 8 * density);
            dotsSpacing = a.getDimension(StyleableAttributes.DotsIndicator_dotsSpacing, 4 * density);
            dotsCornerRadius = a.getDimension(StyleableAttributes.DotsIndicator_dotsCornerRadius, dotsSize / 2);
            dotsWidthFactor = Math.max(1f, a.getFloat(StyleableAttributes.DotsIndicator_dotsWidthFactor, 2.5f));
            dotsElevation = a.getDimension(StyleableAttributes.DotsIndicator_dotsElevation, 0);
            progressMode = a.getBoolean(StyleableAttributes.DotsIndicator_progressMode, false);
        } finally {
            a.recycle();
        }
    }

    /** Shows count dots, the first one selected. */
    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dotsCornerRadius);
            dot.setBackground(background);
            dot.setElevation(dotsElevation);
            LayoutParams params = new LayoutParams((int) dotsSize, (int) dotsSize);
            params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
            addView(dot, params);
        }
        updateIndicator(0, 0);
    }

    /**
     * Moves the highlight to position, positionOffset (0..1) of the way towards the next page:
     * the arguments of ViewPager's onPageScrolled.
     */
    public void updateIndicator(int position, float positionOffset) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            float selection;
            if (i == position) {
                selection = 1 - positionOffset;
            } else if (i == position + 1) {
                selection = positionOffset;
            } else {
                selection = 0;
            }
            View dot = getChildAt(i);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.width = (int) (dotsSize + dotsSize * (dotsWidthFactor - 1) * selection);
            dot.setLayoutParams(params);
            float colour = progressMode && i <= position ? 1 : selection;
            ((GradientDrawable) dot.getBackground())
                    .setColor((int) argbEvaluator.evaluate(colour, dotsColor, selectedDotColor));
        }
    }
}
