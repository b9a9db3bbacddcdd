/*
 * Binds the views of one item_last_creations_history layout, rooted in a CardView, to typed fields
 * for two text views, a frame, an image and a loading indicator. The single inflate method takes a
 * parent, so callers supply the group that resolves the root's layout params. bind checks five ids
 * in order, builds the holder when all are present, and otherwise throws a NullPointerException
 * with the first absent id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.razzaghimahdi78.dotsloading.linear.LoadingScaly;

import mobi.miveza.dalnotro.R;

/**
 * Only bind calls the private constructor, so every instance has all five children found.
 */
public final class ItemLastCreationsHistoryBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextViewApp contentResult;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LoadingScaly loading;
    @NonNull
    public final TextViewApp result;

    private ItemLastCreationsHistoryBinding(@NonNull CardView rootView, @NonNull TextViewApp contentResult,
            @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull LoadingScaly loading,
            @NonNull TextViewApp result) {
        this.rootView = rootView;
        this.contentResult = contentResult;
        this.frame = frame;
        this.image = image;
        this.loading = loading;
        this.result = result;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLastCreationsHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the CardView root is returned. Attaching is left to
        // attachToParent, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.item_last_creations_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLastCreationsHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A failed check breaks to the code after this block with id still set to the id that
        // failed. If image is absent, for example, the message names R.id.image and loading and
        // result are not checked.
        missingId: {
            id = R.id.contentResult;
            TextViewApp contentResult = ViewBindings.findChildViewById(rootView, id);
            if (contentResult == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.loading;
            // The declared LoadingScaly type fixes the cast on this assignment, so the layout must
            // use that exact class or a subclass for this id.
            LoadingScaly loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.result;
            TextViewApp result = ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CardView, which getRoot then returns with
            // that type.
            return new ItemLastCreationsHistoryBinding((CardView) rootView, contentResult, frame, image, loading,
                    result);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
