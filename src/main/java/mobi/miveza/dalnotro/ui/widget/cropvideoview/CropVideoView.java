package mobi.miveza.dalnotro.ui.widget.cropvideoview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Plays a video cropped to fill the view.
 */
public class CropVideoView extends FrameLayout {

    public CropVideoView(Context context) {
        super(context);
    }

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
