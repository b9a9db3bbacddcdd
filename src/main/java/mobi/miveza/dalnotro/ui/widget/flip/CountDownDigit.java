package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * One flip digit of the count-down clock.
 */
public class CountDownDigit extends FrameLayout {

    public CountDownDigit(Context context) {
        super(context);
    }

    public CountDownDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
