/*
 * The constructor's settings run after super has read the XML attributes, so they override any set
 * in layouts.
 */
package mobi.miveza.dalnotro.ui.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the count-down clock's digits: the text centred without font padding, so the
 * upper and lower halves of a digit (two such views, each cut by its half's frame) meet exactly.
 */
public class AlignedTextView extends AppCompatTextView {

    public AlignedTextView(Context context) {
        this(context, null);
    }

    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without font padding the text box runs from ascent to descent, so centring puts each
        // digit on the same middle line.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }
}
