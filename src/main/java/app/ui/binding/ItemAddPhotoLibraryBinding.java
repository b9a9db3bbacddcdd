/*
 * Binds the item_add_photo_library layout to typed, non-null fields, so callers reach its views
 * without repeated id lookups. inflate builds the view tree and hands its root to bind. Callers
 * that already hold a root can call bind directly. bind finds each required child by id in a fixed
 * order and passes them, with the root cast to FrameLayout, to the private constructor. If any
 * child is missing, no instance is made and a NullPointerException names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.square.SquareCardView;

/**
 * View Binding cho item_add_photo_library.xml
 */
public final class ItemAddPhotoLibraryBinding implements ViewBinding {
    /**
     * The item's top-level view, kept private and handed out through getRoot. bind casts whatever
     * root it receives to FrameLayout, so the layout's top element must be one or the cast throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final SquareCardView cvItemPhotoLibrary;
    @NonNull
    public final CardView cvItemPhotoLibrary2;
    @NonNull
    public final TextViewApp demo;
    @NonNull
    public final FrameLayout flOverlay;
    @NonNull
    public final AppCompatImageView imgItemPhotoLibrary;
    @NonNull
    public final LinearLayout itemAddPhoto;
    @NonNull
    public final AppCompatImageView ivQuestion;
    @NonNull
    public final LinearLayout linearBottom;
    @NonNull
    public final RelativeLayout rlItemPhotoLibrary;
    /**
     * Refers to the same FrameLayout object as rootView, which gives callers public field access
     * to the root alongside the other views.
     */
    @NonNull
    public final FrameLayout frameRoot;
    @NonNull
    public final TextViewApp tvSelectNumber;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private ItemAddPhotoLibraryBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView btnClose,
            @NonNull SquareCardView cvItemPhotoLibrary,
            @NonNull CardView cvItemPhotoLibrary2,
            @NonNull TextViewApp demo,
            @NonNull FrameLayout flOverlay,
            @NonNull AppCompatImageView imgItemPhotoLibrary,
            @NonNull LinearLayout itemAddPhoto,
            @NonNull AppCompatImageView ivQuestion,
            @NonNull LinearLayout linearBottom,
            @NonNull RelativeLayout rlItemPhotoLibrary,
            @NonNull FrameLayout frameRoot,
            @NonNull TextViewApp tvSelectNumber) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cvItemPhotoLibrary = cvItemPhotoLibrary;
        this.cvItemPhotoLibrary2 = cvItemPhotoLibrary2;
        this.demo = demo;
        this.flOverlay = flOverlay;
        this.imgItemPhotoLibrary = imgItemPhotoLibrary;
        this.itemAddPhoto = itemAddPhoto;
        this.ivQuestion = ivQuestion;
        this.linearBottom = linearBottom;
        this.rlItemPhotoLibrary = rlItemPhotoLibrary;
        this.frameRoot = frameRoot;
        this.tvSelectNumber = tvSelectNumber;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, so bind always gets the item's
     * own root rather than the parent, while a non-null parent still supplies layout params. With
     * attachToParent true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static ItemAddPhotoLibraryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_photo_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, so after any break out of missingId the variable
     * still holds the id that failed. Views are searched in declaration order: if btnClose is
     * found but cvItemPhotoLibrary is not, the remaining lookups are skipped and the error names
     * cvItemPhotoLibrary. A found view of the wrong class fails with ClassCastException on
     * assignment instead.
     */
    @NonNull
    public static ItemAddPhotoLibraryBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = R.id.btnClose;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.cvItemPhotoLibrary;
            SquareCardView cvItemPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
            if (cvItemPhotoLibrary == null) {
                break missingId;
            }

            id = R.id.cvItemPhotoLibrary2;
            CardView cvItemPhotoLibrary2 = ViewBindings.findChildViewById(rootView, id);
            if (cvItemPhotoLibrary2 == null) {
                break missingId;
            }

            id = R.id.demo;
            TextViewApp demo = ViewBindings.findChildViewById(rootView, id);
            if (demo == null) {
                break missingId;
            }

            id = R.id.flOverlay;
            FrameLayout flOverlay = ViewBindings.findChildViewById(rootView, id);
            if (flOverlay == null) {
                break missingId;
            }

            id = R.id.imgItemPhotoLibrary;
            AppCompatImageView imgItemPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
            if (imgItemPhotoLibrary == null) {
                break missingId;
            }

            id = R.id.itemAddPhoto;
            LinearLayout itemAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (itemAddPhoto == null) {
                break missingId;
            }

            id = R.id.ivQuestion;
            AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestion == null) {
                break missingId;
            }

            id = R.id.linear_bottom;
            LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearBottom == null) {
                break missingId;
            }

            id = R.id.rlItemPhotoLibrary;
            RelativeLayout rlItemPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
            if (rlItemPhotoLibrary == null) {
                break missingId;
            }

            // The root is taken by a cast rather than a child lookup, because findChildViewById
            // searches below the root and would not match the root itself.
            FrameLayout frameRoot = (FrameLayout) rootView;

            id = R.id.tvSelectNumber;
            TextViewApp tvSelectNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectNumber == null) {
                break missingId;
            }

            return new ItemAddPhotoLibraryBinding((FrameLayout) rootView, btnClose, cvItemPhotoLibrary, cvItemPhotoLibrary2,
                    demo, flOverlay, imgItemPhotoLibrary, itemAddPhoto, ivQuestion, linearBottom,
                    rlItemPhotoLibrary, frameRoot, tvSelectNumber);
        }
        // Reached only through a break, so id is the first missing view's id; getResourceName
        // turns it into the readable resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
