package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the count-down clock's digits.
 */
public class AlignedTextView extends AppCompatTextView {

    public AlignedTextView(Context context) {
        super(context);
    }

    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
