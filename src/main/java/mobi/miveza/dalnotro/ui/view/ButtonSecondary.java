/*
 * Follows the gradient button's pattern for a secondary style, with a PRO badge toggle instead of
 * an icon. Loading hides the title as INVISIBLE rather than GONE, so the button keeps its laid-out
 * size while the spinner shows.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ButtonSecondaryBinding;

/**
 * The app's secondary button: a title, an optional subtitle, an optional PRO badge and a loading
 * state.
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

    public void setTitle(String title) {
        binding.titleText.setText(title);
    }

    /** A null or empty subtitle hides the subtitle line. */
    public void setSubTitle(String subTitle) {
        binding.subtitleText.setText(subTitle);
        binding.subtitleText.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /** Title, subtitle and whether the PRO badge shows, at once. */
    public void setContentAndVisibility(String title, String subTitle, boolean proVisible) {
        setTitle(title);
        setSubTitle(subTitle);
        // setLoading never touches the badge, so it stays as set here through loading.
        binding.proText.setVisibility(proVisible ? VISIBLE : GONE);
    }

    /**
     * While loading, a spinner replaces the texts and the button takes no clicks. A non-empty
     * title is shown as the button's title.
     */
    public void setLoading(boolean loading, String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        binding.loadingBar.setVisibility(loading ? VISIBLE : GONE);
        binding.titleText.setVisibility(loading ? INVISIBLE : VISIBLE);
        if (loading) {
            // The subtitle is hidden without clearing its text, so it can be restored afterwards.
            binding.subtitleText.setVisibility(GONE);
        } else {
            // Brings the subtitle line back only when its kept text is non-empty.
            setSubTitle(binding.subtitleText.getText().toString());
        }
        // Disabling this view stops its click listener from firing while loading.
        setEnabled(!loading);
    }
}
