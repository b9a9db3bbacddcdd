/*
 * Binds an already-inflated view with a LinearLayout root that must contain a NoneRecyclerView
 * with id recyclerView; bind is the only factory.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.NoneRecyclerView;

public final class RecyclerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NoneRecyclerView recyclerView;

    private RecyclerViewBinding(@NonNull LinearLayout rootView,
            @NonNull NoneRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        String missingId;
        // The single child is looked up directly by id, so no labeled block or running id variable
        // is needed.
        NoneRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            missingId = rootView.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting the root fails with a ClassCastException if it is not a LinearLayout.
        return new RecyclerViewBinding((LinearLayout) rootView, recyclerView);
    }
}
