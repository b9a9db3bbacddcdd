package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * Save bar of the result screens: saves the shown result into the gallery.
 */
public class ViewAIToolSave extends LinearLayout {

    public ViewAIToolSave(Context context) {
        super(context);
    }

    public ViewAIToolSave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
