/*
 * Binds activity_main to its root and the one required view, the bottom navigation bar. The
 * inflate overloads build the layout and pass its root to bind, which looks up nav_view under the
 * root and throws if it is absent. The constructor is private, so every instance comes through
 * bind with navView checked as non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mobi.miveza.dalnotro.R;

/**
 * Binding of activity_main, MainActivity's bottom-navigation host (the code names this binding
 * SliderAdapter): a ConstraintLayout root with the bottom bar navView above which the
 * nav_host_fragment_activity_main fragment shows the destinations.
 */
public final class SliderAdapter implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView navView;

    private SliderAdapter(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView navView) {
        this.rootView = rootView;
        this.navView = navView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderAdapter inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached view with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderAdapter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached. Attaching is done by hand below, so that root
        // stays the layout's own root rather than the parent that inflate would return when
        // attaching.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SliderAdapter bind(@NonNull View rootView) {
        // Only nav_view is looked up; the fragment host named in the class comment has no field.
        int id = R.id.nav_view;
        BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
        if (navView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's root is a ConstraintLayout; any other root fails here with
        // ClassCastException.
        return new SliderAdapter((ConstraintLayout) rootView, navView);
    }
}
