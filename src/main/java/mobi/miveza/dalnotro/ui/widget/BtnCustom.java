package mobi.miveza.dalnotro.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.StyleableAttributes;
import mobi.miveza.dalnotro.R;

/**
 * A button with an image and a text that can be selected (e.g. one choice of a group): a
 * selected button is outlined and its text coloured in the app's primary colour.
 */
public class BtnCustom extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();

    public BtnCustom(Context context) {
        this(context, null);
    }

    public BtnCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        background.setCornerRadius(8 * density);
        setBackground(background);

        imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        imageParams.setMarginEnd((int) (6 * density));
        addView(imageView, imageParams);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.BtnCustom, 0, 0);
        try {
            setImage(a.getDrawable(StyleableAttributes.BtnCustom_image));
            setText(a.getString(StyleableAttributes.BtnCustom_text));
            setSelected(a.getBoolean(StyleableAttributes.BtnCustom_isSelected, false));
        } finally {
            a.recycle();
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** A null image hides the image. */
    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
        imageView.setVisibility(image == null ? GONE : VISIBLE);
    }

    public void setImageResource(int resId) {
        setImage(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The super constructor may call this before the children exist.
        if (textView == null) {
            return;
        }
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        float density = getResources().getDisplayMetrics().density;
        background.setColor(Color.WHITE);
        background.setStroke((int) ((selected ? 2 : 1) * density), selected ? primary : Color.LTGRAY);
        textView.setTextColor(selected ? primary : Color.DKGRAY);
    }
}
