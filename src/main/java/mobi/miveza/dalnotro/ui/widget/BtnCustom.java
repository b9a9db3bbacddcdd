package mobi.miveza.dalnotro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A button with an image and a text that can be selected.
 */
public class BtnCustom extends LinearLayout {

    public BtnCustom(Context context) {
        super(context);
    }

    public BtnCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
