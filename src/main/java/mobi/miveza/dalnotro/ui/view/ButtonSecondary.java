package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ButtonSecondaryBinding;

/**
 * The app's secondary button: a title, an optional subtitle and a loading state.
 */
public class ButtonSecondary extends FrameLayout {

    private final ButtonSecondaryBinding binding;

    public ButtonSecondary(Context context) {
        this(context, null);
    }

    public ButtonSecondary(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ButtonSecondaryBinding.inflateWithParent(LayoutInflater.from(context), this, true);
    }
}
