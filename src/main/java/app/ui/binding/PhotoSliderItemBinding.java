/*
 * Wraps item_photo_slider, whose whole layout is one SquareRoundedImageView. The binding therefore
 * has no child fields, and getRoot() returns that image view; inflate builds the view and bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.square.SquareRoundedImageView;

public final class PhotoSliderItemBinding implements ViewBinding {
  @NonNull
  private final SquareRoundedImageView rootView;

  private PhotoSliderItemBinding(@NonNull SquareRoundedImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareRoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSliderItemBinding bind(@NonNull View rootView) {
    // Guards null here because there are no child lookups; a cast of null succeeds in Java, so
    // without this check a null root would be stored and getRoot() would return null despite
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a SquareRoundedImageView.
    return new PhotoSliderItemBinding((SquareRoundedImageView) rootView);
  }
}
