/*
 * Binds the layout of an already built view, a ConstraintLayout, to typed fields for its three
 * linear layouts, a preview view and a relative layout. There is no inflate method, so callers
 * pass a view they inflated themselves to bind. bind checks five ids in order, treats the root as
 * container, and builds the holder only when all five are found. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

/**
 * The private constructor is called only from bind, after all five lookups succeed.
 */
public final class ShowCaseResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout bottomFake;
    @NonNull
    public final LinearLayout itemBottom;
    /**
     * Declared as plain View, so any view class under the llPreview id satisfies the lookup.
     */
    @NonNull
    public final View llPreview;
    /**
     * The same object as the root view, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LinearLayout showCaseResult;
    @NonNull
    public final RelativeLayout viewAdd;

    private ShowCaseResultBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomFake,
            @NonNull LinearLayout itemBottom, @NonNull View llPreview, @NonNull ConstraintLayout container,
            @NonNull LinearLayout showCaseResult, @NonNull RelativeLayout viewAdd) {
        this.rootView = rootView;
        this.bottomFake = bottomFake;
        this.itemBottom = itemBottom;
        this.llPreview = llPreview;
        this.container = container;
        this.showCaseResult = showCaseResult;
        this.viewAdd = viewAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowCaseResultBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Each break leaves this block with id holding the id that was just checked. If itemBottom
        // is missing, for example, the message names R.id.itemBottom and later ids are never
        // checked.
        missingId: {
            id = R.id.bottomFake;
            LinearLayout bottomFake = ViewBindings.findChildViewById(rootView, id);
            if (bottomFake == null) {
                break missingId;
            }

            id = R.id.itemBottom;
            LinearLayout itemBottom = ViewBindings.findChildViewById(rootView, id);
            if (itemBottom == null) {
                break missingId;
            }

            id = R.id.llPreview;
            View llPreview = ViewBindings.findChildViewById(rootView, id);
            if (llPreview == null) {
                break missingId;
            }

            // This cast comes after three lookups, so a root of the wrong type fails here with
            // ClassCastException, not with the missing-view exception.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.showCaseResult;
            LinearLayout showCaseResult = ViewBindings.findChildViewById(rootView, id);
            if (showCaseResult == null) {
                break missingId;
            }

            id = R.id.viewAdd;
            RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewAdd == null) {
                break missingId;
            }

            return new ShowCaseResultBinding((ConstraintLayout) rootView, bottomFake, itemBottom, llPreview, container,
                    showCaseResult, viewAdd);
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
