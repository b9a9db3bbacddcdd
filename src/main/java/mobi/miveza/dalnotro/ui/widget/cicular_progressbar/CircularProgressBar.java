package mobi.miveza.dalnotro.ui.widget.cicular_progressbar;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * A circular progress ring.
 */
public class CircularProgressBar extends View {

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
