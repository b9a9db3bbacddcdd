/*
 * Binds the views of the bottom_sheet_rate layout to typed fields, so callers can reach the rate
 * button, the star row and five star images without looking them up. Both inflate overloads build
 * the layout and pass its root to bind. bind looks up each required child in a fixed order and
 * creates the holder only when every child is found. The first child that is absent ends the
 * search and raises a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;

/**
 * Instances come only from bind, because the constructor is private, and each field is set once
 * there.
 */
public final class BottomSheetRateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ButtonGradient btnRate;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout llStar;
    @NonNull
    public final ImageView rateStar1;
    @NonNull
    public final ImageView rateStar2;
    @NonNull
    public final ImageView rateStar3;
    @NonNull
    public final ImageView rateStar4;
    @NonNull
    public final ImageView rateStar5;

    private BottomSheetRateBinding(@NonNull FrameLayout rootView, @NonNull ButtonGradient btnRate,
            @NonNull FrameLayout container, @NonNull LinearLayout llStar, @NonNull ImageView rateStar1,
            @NonNull ImageView rateStar2, @NonNull ImageView rateStar3, @NonNull ImageView rateStar4,
            @NonNull ImageView rateStar5) {
        this.rootView = rootView;
        this.btnRate = btnRate;
        this.container = container;
        this.llStar = llStar;
        this.rateStar1 = rateStar1;
        this.rateStar2 = rateStar2;
        this.rateStar3 = rateStar3;
        this.rateStar4 = rateStar4;
        this.rateStar5 = rateStar5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetRateBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout params from the XML are not resolved against any
        // parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes attachToRoot false, so the inflater returns the layout's own
        // root rather than the parent; a given parent still supplies layout params. Attaching is
        // done by hand below, so a non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetRateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the id just
        // tried. For example, if btnRate is found but llStar is not, id is R.id.llStar and the
        // message below names llStar. Only the first missing view in this lookup order is
        // reported.
        missingId: {
            id = R.id.btnRate;
            // findChildViewById searches the root's descendants and returns null when none has
            // this id.
            ButtonGradient btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }

            // This is a plain cast, not a lookup. A root that is not a FrameLayout throws
            // ClassCastException here instead of the missing-view exception.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.llStar;
            LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
            if (llStar == null) {
                break missingId;
            }

            id = R.id.rateStar1;
            ImageView rateStar1 = ViewBindings.findChildViewById(rootView, id);
            if (rateStar1 == null) {
                break missingId;
            }

            id = R.id.rateStar2;
            ImageView rateStar2 = ViewBindings.findChildViewById(rootView, id);
            if (rateStar2 == null) {
                break missingId;
            }

            id = R.id.rateStar3;
            ImageView rateStar3 = ViewBindings.findChildViewById(rootView, id);
            if (rateStar3 == null) {
                break missingId;
            }

            id = R.id.rateStar4;
            ImageView rateStar4 = ViewBindings.findChildViewById(rootView, id);
            if (rateStar4 == null) {
                break missingId;
            }

            id = R.id.rateStar5;
            ImageView rateStar5 = ViewBindings.findChildViewById(rootView, id);
            if (rateStar5 == null) {
                break missingId;
            }

            return new BottomSheetRateBinding((FrameLayout) rootView, btnRate, container, llStar, rateStar1, rateStar2,
                    rateStar3, rateStar4, rateStar5);
        }
        // getResourceName returns the full package:type/entry form of the id, so the message names
        // the view exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
