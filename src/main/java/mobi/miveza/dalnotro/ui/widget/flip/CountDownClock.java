package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A count-down clock of minutes and seconds.
 */
public class CountDownClock extends LinearLayout {

    public CountDownClock(Context context) {
        super(context);
    }

    public CountDownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
