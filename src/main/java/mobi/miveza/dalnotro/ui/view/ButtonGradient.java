/*
 * A FrameLayout that inflates its own layout and offers setters for the title, subtitle and icon
 * plus a loading mode. Visibility follows the content: an empty subtitle or an icon id of zero or
 * less hides that view. setLoading swaps the texts for a progress bar and disables the view, and
 * ending it restores the subtitle line from the text the view still holds.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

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
        // Attaching to this view puts the inflated content directly inside the FrameLayout.
        binding = ButtonGradientBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(String title) {
        binding.tvButtonGradientTitle.setText(title);
    }

    /** A null or empty subtitle hides the subtitle line. */
    public void setSubTitle(String subTitle) {
        binding.tvButtonGradientSubTilte.setText(subTitle);
        binding.tvButtonGradientSubTilte.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /** A resource id of zero or less (the callers pass -1) hides the icon. */
    public void setIcon(@DrawableRes int icon) {
        if (icon > 0) {
            binding.imgButtonGradientIcon.setImageResource(icon);
            binding.imgButtonGradientIcon.setVisibility(VISIBLE);
        } else {
            binding.imgButtonGradientIcon.setVisibility(GONE);
        }
    }

    /** Title, subtitle and icon at once. */
    public void setContent(String title, String subTitle, @DrawableRes int icon) {
        setTitle(title);
        setSubTitle(subTitle);
        setIcon(icon);
    }

    /**
     * While loading, a spinner replaces the texts and the button takes no clicks. A non-empty
     * title is shown as the button's title.
     */
    public void setLoading(boolean loading, String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The spinner and the title swap places; the title uses GONE, so the button can change
        // size while loading.
        binding.pbButtonGradientLoading.setVisibility(loading ? VISIBLE : GONE);
        binding.tvButtonGradientTitle.setVisibility(loading ? GONE : VISIBLE);
        if (loading) {
            binding.tvButtonGradientSubTilte.setVisibility(GONE);
        } else {
            // The subtitle text is kept while hidden, so applying it again brings the line back
            // only when it is non-empty.
            setSubTitle(binding.tvButtonGradientSubTilte.getText().toString());
        }
        // Disabling this view stops its click listener from firing; its children keep their own
        // enabled state.
        setEnabled(!loading);
    }
}
