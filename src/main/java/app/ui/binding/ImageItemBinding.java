/*
 * Binds the item_choose_multiple_photos layout, whose root is a SquareLayout, to typed fields for
 * an image view and a FrameLayout. Only the three-argument inflate is offered, so callers always
 * pass a parent and an attach flag. bind checks the two child ids in order and otherwise throws
 * with the resource name of the one not found. The root is stored twice, as the private root and
 * as the public contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.square.SquareLayout;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final AppCompatImageView imgItemPhotoLibrary;

  @NonNull
  public final FrameLayout itemDelete;

  @NonNull
  public final SquareLayout contentLayout;

  private ImageItemBinding(@NonNull SquareLayout rootView,
      @NonNull AppCompatImageView imgItemPhotoLibrary, @NonNull FrameLayout itemDelete,
      @NonNull SquareLayout contentLayout) {
    this.rootView = rootView;
    this.imgItemPhotoLibrary = imgItemPhotoLibrary;
    this.itemDelete = itemDelete;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the SquareLayout itself; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_choose_multiple_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgItemPhotoLibrary;
      AppCompatImageView imgItemPhotoLibrary = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgItemPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.itemDelete;
      FrameLayout itemDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      // The root view itself is also exposed as the content layout
      SquareLayout contentLayout = (SquareLayout) rootView;

      // Both arguments are the same object, so getRoot() and contentLayout are identical by
      // reference. The cast above throws ClassCastException if the root is not a SquareLayout.
      return new ImageItemBinding(contentLayout, imgItemPhotoLibrary, itemDelete,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
