/*
 * Holds the single TextViewApp, content, inside a layout whose root is a LinearLayout. inflate
 * builds the view tree and passes its root to bind, which finds content by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

public final class ItemContentUpdateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewApp content;

    private ItemContentUpdateBinding(@NonNull LinearLayout rootView,
            @NonNull TextViewApp content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContentUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false makes inflate return the layout's own root,
        // which bind needs, while parent still supplies layout parameters. Attaching happens
        // separately below.
        View root = inflater.inflate(mobi.miveza.dalnotro.R.layout.item_content_update, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContentUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            TextViewApp content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout, or it throws
            // ClassCastException.
            return new ItemContentUpdateBinding((LinearLayout) rootView, content);
        }
        // Reached only through the break, so id holds R.id.content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
