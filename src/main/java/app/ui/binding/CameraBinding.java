/*
 * Wraps the activity_camera layout in typed references to eight required child views under a
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * checks each child in a fixed order and either builds a fully populated holder or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class CameraBinding implements ViewBinding {
    /**
     * Root ConstraintLayout of the layout, exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView btnCapture;

    @NonNull
    public final ImageView btnFlash;

    @NonNull
    public final ImageView btnSwitchCamera;

    @NonNull
    public final FrameLayout imgBack;

    @NonNull
    public final LinearLayout llLibraryHeader;

    @NonNull
    public final LinearLayout llLibraryHeaderTitle;

    @NonNull
    public final PreviewView scanView;

    @NonNull
    public final FrameLayout statusBar;

    /**
     * Called only from bind, after every view has been found, so no field can be null.
     */
    private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnCapture,
            @NonNull ImageView btnFlash, @NonNull ImageView btnSwitchCamera,
            @NonNull FrameLayout imgBack, @NonNull LinearLayout llLibraryHeader,
            @NonNull LinearLayout llLibraryHeaderTitle, @NonNull PreviewView scanView,
            @NonNull FrameLayout statusBar) {
        this.rootView = rootView;
        this.btnCapture = btnCapture;
        this.btnFlash = btnFlash;
        this.btnSwitchCamera = btnSwitchCamera;
        this.imgBack = imgBack;
        this.llLibraryHeader = llLibraryHeader;
        this.llLibraryHeaderTitle = llLibraryHeaderTitle;
        this.scanView = scanView;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree; with no parent, no parent-derived layout params are applied to
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the root explicitly keeps the layout params
        // derived from parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A break leaves id set to the view that was missing. The checks run from btnCapture to
        // statusBar, and that order decides which id is reported when several are absent.
        missingId: {
            id = R.id.btnCapture;
            // Returns null rather than throwing when no view below rootView carries this id.
            CardView btnCapture = ViewBindings.findChildViewById(rootView, id);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnFlash;
            ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
            if (btnFlash == null) {
                break missingId;
            }

            id = R.id.btnSwitchCamera;
            ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCamera == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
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

            id = R.id.scanView;
            PreviewView scanView = ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root of the wrong type raises
            // ClassCastException only when every child was found.
            return new CameraBinding((ConstraintLayout) rootView, btnCapture, btnFlash,
                    btnSwitchCamera, imgBack, llLibraryHeader, llLibraryHeaderTitle, scanView,
                    statusBar);
        }
        // Converts the failing id to its full resource name. The cause is a missing view, but the
        // exception thrown is a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
