/*
 * Binds a layout whose root is a FrameLayout holding a single ZoomImageView and exposes that view
 * as a typed field. inflate builds the layout and passes its root to bind; a caller holding an
 * already inflated root can call bind directly. Either path ends in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ZoomImageView;

public final class ImageZoomPreviewBinding implements ViewBinding {
   @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomImageView zoomImage;

  private ImageZoomPreviewBinding(@NonNull FrameLayout rootView, @NonNull ZoomImageView zoomImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_zoom_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageZoomPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id holding the identifier of the view that was not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.imageZoom;
      ZoomImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      return new ImageZoomPreviewBinding((FrameLayout) rootView, zoomImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
