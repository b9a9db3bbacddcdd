/*
 * Adds no behaviour of its own: both constructors pass straight to ZoomImageView, so fitting, zoom
 * and drag all come from that class.
 */
package mobi.miveza.dalnotro.ui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import mobi.miveza.dalnotro.ui.view.ZoomImageView;

/**
 * An image view for a photo preview: the photo fits the view and can be zoomed (pinch, double
 * tap) and dragged, as ZoomImageView does.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
