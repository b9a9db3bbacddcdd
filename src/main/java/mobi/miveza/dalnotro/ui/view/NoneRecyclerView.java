/*
 * Changes RecyclerView in two ways, with nested scrolling off from construction and an unbounded
 * AT_MOST height in onMeasure. Together these let an outer scroll container lay out every row.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that does not scroll by itself: it sits inside a scrolling parent, so it takes
 * the height of all its items and leaves the scrolling to the parent.
 */
public class NoneRecyclerView extends RecyclerView {

    public NoneRecyclerView(Context context) {
        this(context, null);
    }

    public NoneRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scroll gestures on the list are not passed to the parent as nested scrolls.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // As tall as its content, whatever height the scrolling parent offers.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
