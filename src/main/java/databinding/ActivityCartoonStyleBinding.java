/*
 * Binds activity_cartoon_style to four required views. inflate builds the layout and hands its
 * root to bind, which looks up each id in turn under the root. bind either returns a binding with
 * every field non-null or throws naming the first id it could not find. The constructor is
 * private, so these two factories are the only way in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

/**
 * Binds activity_cartoon_style (CartoonStyleActivity): the style grid, the back button, the
 * upgrade banner and the banner-ad slot.
 */
public final class ActivityCartoonStyleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final FrameLayout imgBack;
    @NonNull
    public final LinearLayout llHomePremium;
    @NonNull
    public final RecyclerView rvCartoonStyle;

    /**
     * Private, so a binding always comes from bind, where every view has already been checked.
     */
    private ActivityCartoonStyleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull FrameLayout imgBack, @NonNull LinearLayout llHomePremium, @NonNull RecyclerView rvCartoonStyle) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.imgBack = imgBack;
        this.llHomePremium = llHomePremium;
        this.rvCartoonStyle = rvCartoonStyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartoonStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes in the XML are not turned into
        // LayoutParams, and the view is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_cartoon_style, null, false));
    }

    @NonNull
    public static ActivityCartoonStyleBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails the exception below names
        // that view.
        int id;
        // A missing view breaks out of this labelled block straight to the throw. Only when all
        // four views are found does the return inside run.
        missingId: {
            id = R.id.adViewContainer;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) break missingId;
            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) break missingId;
            id = R.id.llHomePremium;
            LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
            if (llHomePremium == null) break missingId;
            id = R.id.rvCartoonStyle;
            RecyclerView rvCartoonStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvCartoonStyle == null) break missingId;
            // The cast assumes the layout's root is a ConstraintLayout; any other root fails here
            // with ClassCastException.
            return new ActivityCartoonStyleBinding((ConstraintLayout) rootView, adViewContainer, imgBack,
                    llHomePremium, rvCartoonStyle);
        }
        // getResourceName gives the full name of the missing id, in the form package:id/name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
