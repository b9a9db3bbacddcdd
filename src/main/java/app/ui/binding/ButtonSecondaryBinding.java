/*
 * Gives typed, non-null access to the views of the button_secondary layout: a FrameLayout root
 * holding a progress bar and three text views. inflateWithParent inflates that layout and passes
 * its root to bind. bind looks up each child by id in a fixed order. It either returns a holder
 * with all four children or throws an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ButtonSecondaryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextViewApp subtitleText;
    @NonNull
    public final TextViewApp titleText;
    @NonNull
    public final TextViewApp proText;

    private ButtonSecondaryBinding(
            @NonNull FrameLayout root,
            @NonNull ProgressBar loadingBar,
            @NonNull TextViewApp subtitleText,
            @NonNull TextViewApp titleText,
            @NonNull TextViewApp proText
    ) {
        this.root = root;
        this.loadingBar = loadingBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.proText = proText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonSecondaryBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the layout's own root, which is the
        // view bind needs. A given parent still supplies the layout params. When attachToParent is
        // true, parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.button_secondary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonSecondaryBinding bind(@NonNull View view) {
        // id of the view currently looked up; reported when it is missing
        int id;
        // Each failed lookup breaks out of this block with id still set to the id just tried. The
        // break skips the return below and lands on the throw.
        missing_id: {
            id = R.id.pbButtonSecondaryLoading;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (loadingBar == null)
                break missing_id;

            id = R.id.tvButtonSecondarySubTilte;
            TextViewApp subtitleText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (subtitleText == null)
                break missing_id;

            id = R.id.tvButtonSecondaryTitle;
            TextViewApp titleText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (titleText == null)
                break missing_id;

            id = R.id.tvPro;
            TextViewApp proText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (proText == null)
                break missing_id;

            // The cast needs the passed view to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ButtonSecondaryBinding((FrameLayout) view, loadingBar, subtitleText, titleText, proText);
        }
        // This line is reached only through a break, so id holds the first failed lookup. For
        // example, if only tvPro is absent, id is R.id.tvPro and the message ends with its full
        // package:type/entry resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
