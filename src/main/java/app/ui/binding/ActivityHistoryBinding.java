/*
 * Wraps the views of the activity_history layout so callers reach each child through a typed field
 * instead of repeated id lookups. Both inflate overloads end in bind, which resolves nine required
 * children under the root. It then either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Every field is set once in the private constructor, so a
 * binding can only be obtained from bind and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ActivityHistoryBinding implements ViewBinding {
    /**
     * Top-level view of the layout, exposed only through getRoot. bind casts the root to
     * ConstraintLayout, so a root of any other type fails with a ClassCastException before any
     * binding is built.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public child fields are non-null by construction, because the constructor runs only
     * after all nine lookups in bind have returned a view.
     */
    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final TextViewApp btnGetstarted;

    @NonNull
    public final FrameLayout imgBack;

    @NonNull
    public final LinearLayout llHistoryHeader;

    @NonNull
    public final LinearLayout llNoContent;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextViewApp tvAllPhoto;

    @NonNull
    public final TextViewApp tvResultHeader;

    /**
     * Private, so every instance comes from bind, whose arguments were all found in the same view
     * tree.
     */
    private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull TextViewApp btnGetstarted,
            @NonNull FrameLayout imgBack, @NonNull LinearLayout llHistoryHeader,
            @NonNull LinearLayout llNoContent, @NonNull RecyclerView rvHistory,
            @NonNull FrameLayout statusBar, @NonNull TextViewApp tvAllPhoto,
            @NonNull TextViewApp tvResultHeader) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnGetstarted = btnGetstarted;
        this.imgBack = imgBack;
        this.llHistoryHeader = llHistoryHeader;
        this.llNoContent = llNoContent;
        this.rvHistory = rvHistory;
        this.statusBar = statusBar;
        this.tvAllPhoto = tvAllPhoto;
        this.tvResultHeader = tvResultHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-generated layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because with true the inflater returns the parent rather
        // than the inflated root. The parent is still passed so the root receives layout params
        // generated by it.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Any failed lookup breaks out of this labeled block past the return, so control reaches
        // the throw only on failure. id always holds the id of the lookup last tried, which is the
        // one reported.
        missingId: {
            id = R.id.adViewContainer;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, and yields null when nothing matches.
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.btnGetstarted;
            TextViewApp btnGetstarted = ViewBindings.findChildViewById(rootView, id);
            if (btnGetstarted == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.llHistoryHeader;
            LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHistoryHeader == null) {
                break missingId;
            }

            id = R.id.llNoContent;
            LinearLayout llNoContent = ViewBindings.findChildViewById(rootView, id);
            if (llNoContent == null) {
                break missingId;
            }

            id = R.id.rvHistory;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvAllPhoto;
            TextViewApp tvAllPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAllPhoto == null) {
                break missingId;
            }

            id = R.id.tvResultHeader;
            TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvResultHeader == null) {
                break missingId;
            }

            return new ActivityHistoryBinding((ConstraintLayout) rootView, adViewContainer,
                    btnGetstarted, imgBack, llHistoryHeader, llNoContent, rvHistory, statusBar,
                    tvAllPhoto, tvResultHeader);
        }
        // Only the first missing view in lookup order is reported. For example, if llNoContent and
        // rvHistory were both absent, the break happens with id still R.id.llNoContent, and the
        // message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
