package mobi.miveza.dalnotro.ui.widget.doodlecanvaslibrary;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * A canvas the user paints a mask on.
 */
public class DoodleCanvas extends View {

    public DoodleCanvas(Context context) {
        super(context);
    }

    public DoodleCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
