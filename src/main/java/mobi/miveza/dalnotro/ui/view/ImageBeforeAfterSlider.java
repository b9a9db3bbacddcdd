package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Before/after compare of a result: the before image on the left of a draggable split, the after image on the right.
 */
public class ImageBeforeAfterSlider extends FrameLayout {

    public ImageBeforeAfterSlider(Context context) {
        super(context);
    }

    public ImageBeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
