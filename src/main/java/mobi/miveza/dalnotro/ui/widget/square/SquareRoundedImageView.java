/*
 * Changes only measurement; rounding and drawing stay RoundedImageView's.
 */
package mobi.miveza.dalnotro.ui.widget.square;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A RoundedImageView whose height always equals its width.
 */
public class SquareRoundedImageView extends RoundedImageView {

    public SquareRoundedImageView(Context context) {
        super(context);
    }

    public SquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height with the same mode and
        // size, e.g. an exact 120 dp width gives 120 dp height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
