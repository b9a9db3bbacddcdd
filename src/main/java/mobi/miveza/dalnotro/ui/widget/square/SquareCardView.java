/*
 * Changes only measurement; all else is CardView's.
 */
package mobi.miveza.dalnotro.ui.widget.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A CardView whose height always equals its width.
 */
public class SquareCardView extends CardView {

    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height with the same mode and
        // size, e.g. an exact 120 dp width gives 120 dp height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
