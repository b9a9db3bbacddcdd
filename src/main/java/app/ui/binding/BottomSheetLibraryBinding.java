/*
 * Gives typed references to the views of the bottom_sheet_library layout, so callers need not look
 * each one up by id. Both inflate overloads build the view tree and pass its root to bind. bind
 * can also be used on a tree that was inflated elsewhere. bind looks up eleven required children
 * in a fixed order and builds the holder only once every one is found, so no public field is ever
 * null afterwards. The first missing child stops the lookups and is reported as a
 * NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class BottomSheetLibraryBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; it is the same object as container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCamera;

    /**
     * Not looked up by id: bind fills it by casting the root view itself, so it points at the same
     * ConstraintLayout as getRoot.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView imgLibraryExpand;

    @NonNull
    public final LinearLayout llCategoryContent;

    @NonNull
    public final LinearLayout llLibraryHeader;

    @NonNull
    public final LinearLayout llLibraryHeaderTitle;

    @NonNull
    public final LinearLayout llLoadingPhoto;

    @NonNull
    public final ProgressBar pgLoadMore;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvLibrary;

    @NonNull
    public final TextViewApp tvLibraryHeader;

    /**
     * Private, so bind is the only caller, and each argument has already passed its null check
     * there.
     */
    private BottomSheetLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCamera,
            @NonNull ConstraintLayout container, @NonNull ImageView imgLibraryExpand,
            @NonNull LinearLayout llCategoryContent, @NonNull LinearLayout llLibraryHeader,
            @NonNull LinearLayout llLibraryHeaderTitle, @NonNull LinearLayout llLoadingPhoto,
            @NonNull ProgressBar pgLoadMore, @NonNull ProgressBar progressBar2,
            @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvLibrary,
            @NonNull TextViewApp tvLibraryHeader) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.container = container;
        this.imgLibraryExpand = imgLibraryExpand;
        this.llCategoryContent = llCategoryContent;
        this.llLibraryHeader = llLibraryHeader;
        this.llLibraryHeaderTitle = llLibraryHeaderTitle;
        this.llLoadingPhoto = llLoadingPhoto;
        this.pgLoadMore = pgLoadMore;
        this.progressBar2 = progressBar2;
        this.rvCategory = rvCategory;
        this.rvLibrary = rvLibrary;
        this.tvLibraryHeader = tvLibraryHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and the returned
        // tree is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params for the
        // root from parent without adding it; the attach step is done separately below.
        View root = inflater.inflate(R.layout.bottom_sheet_library, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it here.
            parent.addView(root);
        }
        // bind runs after the attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static BottomSheetLibraryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each break leaves the block with id still holding the id that was not found. The lookups
        // run in this order, so if btnCamera and rvLibrary were both absent, only btnCamera would
        // be named.
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException instead of the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.btnCamera;
            // findChildViewById searches beneath rootView and returns null rather than throwing
            // when nothing there has this id.
            ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.imgLibraryExpand;
            ImageView imgLibraryExpand = ViewBindings.findChildViewById(rootView, id);
            if (imgLibraryExpand == null) {
                break missingId;
            }

            id = R.id.llCategoryContent;
            LinearLayout llCategoryContent = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryContent == null) {
                break missingId;
            }

            id = R.id.llLibraryHeader;
            LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeader == null) {
                break missingId;
            }

            id = R.id.llLibraryHeaderTitle;
            LinearLayout llLibraryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeaderTitle == null) {
                break missingId;
            }

            id = R.id.llLoadingPhoto;
            LinearLayout llLoadingPhoto = ViewBindings.findChildViewById(rootView, id);
            if (llLoadingPhoto == null) {
                break missingId;
            }

            id = R.id.pgLoadMore;
            ProgressBar pgLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (pgLoadMore == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.rvCategory;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rvLibrary;
            RecyclerView rvLibrary = ViewBindings.findChildViewById(rootView, id);
            if (rvLibrary == null) {
                break missingId;
            }

            id = R.id.tvLibraryHeader;
            TextViewApp tvLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvLibraryHeader == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views.
            return new BottomSheetLibraryBinding((ConstraintLayout) rootView, btnCamera, container,
                    imgLibraryExpand, llCategoryContent, llLibraryHeader, llLibraryHeaderTitle,
                    llLoadingPhoto, pgLoadMore, progressBar2, rvCategory, rvLibrary,
                    tvLibraryHeader);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
