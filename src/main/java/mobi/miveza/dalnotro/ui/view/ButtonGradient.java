package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ButtonGradientBinding;

/**
 * The app's main call-to-action button: a title, an optional subtitle and icon, and a loading
 * state.
 */
public class ButtonGradient extends FrameLayout {

    private final ButtonGradientBinding binding;

    public ButtonGradient(Context context) {
        this(context, null);
    }

    public ButtonGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ButtonGradientBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
