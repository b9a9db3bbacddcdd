/*
 * Binds the item_photo_upload layout, a FrameLayout root, to a container field and two image
 * views. inflate builds the view and calls bind. bind casts the root into container, looks up the
 * avatar image and then the close image, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class PhotoUploadItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root itself, the same object as rootView, so changes made through container affect
   * getRoot().
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgClose;

  private PhotoUploadItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imgAvatar, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.container = container;
    this.imgAvatar = imgAvatar;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because it is added through
    // parent.addView after inflation.
    View root = inflater.inflate(R.layout.item_photo_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoUploadItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    missingId: {
      // Cast before the lookups, so a non-FrameLayout root throws ClassCastException before any
      // missing child is reported.
      FrameLayout container = (FrameLayout) rootView;

      // Field names differ from layout ids: imgAvatar comes from imgPhotoUploadAvatar and imgClose
      // from imgPhotoUploadClose, so a rename in the layout must be mirrored here, not in the
      // field names.
      id = R.id.imgPhotoUploadAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgPhotoUploadClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      return new PhotoUploadItemBinding((FrameLayout) rootView, container, imgAvatar, imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
