/*
 * Adds nothing to TextViewApp. Both constructors pass straight through, so it differs from
 * TextViewApp only in its class.
 */
package com.mobi.miveza.dalnotro.fonttext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view for bottom bars and footers.
 */
public class BottomTextView extends TextViewApp {

    public BottomTextView(Context context) {
        super(context);
    }

    public BottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
