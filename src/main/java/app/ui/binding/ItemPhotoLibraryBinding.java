/*
 * Gives typed access to the views of the item_photo_library layout, whose root is a FrameLayout.
 * Only the three-argument inflate is offered, so callers always state the parent and whether to
 * attach. bind checks eleven child ids in turn and builds the instance only when all are present;
 * otherwise it throws an exception naming the first missing id. The root is exposed twice, through
 * getRoot() and through rootLayout.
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

public final class ItemPhotoLibraryBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; the same object is also stored in rootLayout.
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
  public final LinearLayout itemCamera;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final RelativeLayout rlItemPhotoLibrary;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextViewApp tvSelectNumber;

  private ItemPhotoLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull SquareCardView cvItemPhotoLibrary,
      @NonNull CardView cvItemPhotoLibrary2, @NonNull TextViewApp demo,
      @NonNull FrameLayout flOverlay, @NonNull AppCompatImageView imgItemPhotoLibrary,
      @NonNull LinearLayout itemCamera, @NonNull AppCompatImageView ivQuestion,
      @NonNull LinearLayout linearBottom, @NonNull RelativeLayout rlItemPhotoLibrary,
      @NonNull FrameLayout rootLayout, @NonNull TextViewApp tvSelectNumber) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cvItemPhotoLibrary = cvItemPhotoLibrary;
    this.cvItemPhotoLibrary2 = cvItemPhotoLibrary2;
    this.demo = demo;
    this.flOverlay = flOverlay;
    this.imgItemPhotoLibrary = imgItemPhotoLibrary;
    this.itemCamera = itemCamera;
    this.ivQuestion = ivQuestion;
    this.linearBottom = linearBottom;
    this.rlItemPhotoLibrary = rlItemPhotoLibrary;
    this.rootLayout = rootLayout;
    this.tvSelectNumber = tvSelectNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the container with attachToParent false gives the root layout params for that
   * container while leaving insertion to the caller; parent may be null only when attachToParent
   * is false.
   */
  @NonNull
  public static ItemPhotoLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so bind always receives the item's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_photo_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoLibraryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks to the error path below; a complete pass returns from inside the
    // block.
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

      id = R.id.itemCamera;
      LinearLayout itemCamera = ViewBindings.findChildViewById(rootView, id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      // The field is linearBottom but the id is linear_bottom, so renaming the id in the layout
      // means changing this lookup.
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

      // No null check is needed because this is the argument itself. id is still
      // R.id.rlItemPhotoLibrary here, but the next step overwrites it before any further break, so
      // error reporting stays correct.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvSelectNumber;
      TextViewApp tvSelectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumber == null) {
        break missingId;
      }

      // The root is cast a second time here. A root that is not a FrameLayout would already have
      // thrown ClassCastException at the rootLayout cast, before tvSelectNumber was looked up.
      return new ItemPhotoLibraryBinding((FrameLayout) rootView, btnClose, cvItemPhotoLibrary,
          cvItemPhotoLibrary2, demo, flOverlay, imgItemPhotoLibrary, itemCamera, ivQuestion,
          linearBottom, rlItemPhotoLibrary, rootLayout, tvSelectNumber);
    }
    // For example, a missing linear_bottom leaves id at R.id.linear_bottom, and the message ends
    // with id/linear_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
