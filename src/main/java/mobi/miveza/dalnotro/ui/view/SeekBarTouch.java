/*
 * Filters touches on a seek bar so that only those near the thumb reach it, and none reach it
 * while touchLocked is set.
 */
package mobi.miveza.dalnotro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class SeekBarTouch extends SeekBar {

    public boolean touchLocked = false;

    public SeekBarTouch(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchLocked) return false;
        int thumbStart =getThumb().getBounds().left;
        int thumbEnd =getThumb().getBounds().right;
        int width=getThumb().getBounds().width();

        // Accepts an x within two thumb widths of the thumb: bounds 100 to 140 (width 40) accept
        // 20 to 220. Every event is checked, so a drag that leaves this band stops moving the
        // thumb.
        if (ev.getX()>=thumbStart-2*width && ev.getX()<=thumbEnd+2*width)
            return super.dispatchTouchEvent(ev);
        return false;
    }
}
