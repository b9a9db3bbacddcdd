/*
 * Both constructors only call AppCompatTextView's, so it behaves exactly like the AppCompat text
 * view. There is no constructor taking a default style attribute.
 */
package com.mobi.miveza.dalnotro.fonttext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: a plain TextView in the app's text style.
 */
public class TextViewApp extends AppCompatTextView {

    public TextViewApp(Context context) {
        super(context);
    }

    public TextViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
