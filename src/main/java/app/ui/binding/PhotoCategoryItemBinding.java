/*
 * Binds item_photo_category. bind looks up a CardView, an ImageView and two TextViewApp children
 * under a LinearLayout root and builds the holder only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. inflate produces the root and hands it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class PhotoCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvItemPhotoLibrary;

  @NonNull
  public final ImageView imgCategoryAvatar;

  @NonNull
  public final TextViewApp tvCategoryName;

  @NonNull
  public final TextViewApp tvCategoryNumber;

  /**
   * Private, and bind is its only caller, so every field is non-null once an instance exists.
   */
  private PhotoCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvItemPhotoLibrary, @NonNull ImageView imgCategoryAvatar,
      @NonNull TextViewApp tvCategoryName, @NonNull TextViewApp tvCategoryNumber) {
    this.rootView = rootView;
    this.cvItemPhotoLibrary = cvItemPhotoLibrary;
    this.imgCategoryAvatar = imgCategoryAvatar;
    this.tvCategoryName = tvCategoryName;
    this.tvCategoryNumber = tvCategoryNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item's own root; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_photo_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, and a null result breaks out with id naming that view. For
    // example, if tvCategoryName is missing, the break happens there and tvCategoryNumber is never
    // searched.
    missingId: {
      id = R.id.cvItemPhotoLibrary;
      CardView cvItemPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (cvItemPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.imgCategoryAvatar;
      ImageView imgCategoryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryAvatar == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextViewApp tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvCategoryNumber;
      TextViewApp tvCategoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new PhotoCategoryItemBinding((LinearLayout) rootView, cvItemPhotoLibrary,
          imgCategoryAvatar, tvCategoryName, tvCategoryNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
