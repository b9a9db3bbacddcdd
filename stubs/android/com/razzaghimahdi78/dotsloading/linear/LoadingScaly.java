package com.razzaghimahdi78.dotsloading.linear;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the dots-loading library's LoadingScaly (Android-Loading-Dots, not served): a row of
 * three dots that grow and shrink in turn while the view is shown.
 */
public class LoadingScaly extends LinearLayout {

    private static final int DOTS = 3;
    private static final long DURATION_MS = 400;

    private final ObjectAnimator[] animators = new ObjectAnimator[DOTS];

    public LoadingScaly(Context context) {
        this(context, null);
    }

    public LoadingScaly(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Library attributes for the dots' color, size, count or duration are not read here: the
        // dots are always three gray 8dp circles.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DOTS; i++) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.GRAY);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
            animators[i] = ObjectAnimator.ofPropertyValuesHolder(dot,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0.4f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.4f));
            animators[i].setDuration(DURATION_MS);
            animators[i].setStartDelay(i * DURATION_MS / DOTS);
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
            animators[i].setRepeatMode(ValueAnimator.REVERSE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animate(isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        animate(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isAttachedToWindow()) animate(isShown());
    }

    private void animate(boolean run) {
        for (ObjectAnimator animator : animators) {
            if (animator == null) continue;
            if (run && !animator.isStarted()) animator.start();
            if (!run) animator.cancel();
        }
    }
}
