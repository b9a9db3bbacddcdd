package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that does not scroll by itself: it sits inside a scrolling parent.
 */
public class NoneRecyclerView extends RecyclerView {

    public NoneRecyclerView(Context context) {
        super(context);
    }

    public NoneRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
