package com.razzaghimahdi78.dotsloading.linear;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * Stand-in for the dots-loading library's LoadingScaly (not served): a row of loading dots.
 */
public class LoadingScaly extends LinearLayout {

    public LoadingScaly(Context context) {
        super(context);
    }

    public LoadingScaly(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
