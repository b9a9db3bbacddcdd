package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Stand-in for Google's native-ad TemplateView (a sample module, not a published artifact): shows a native ad.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
