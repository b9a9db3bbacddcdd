/*
 * Binds the crop-image screen's view tree, inflated from activity_crop_image or passed in, to
 * typed fields. One of those fields is a nested BottomCropBinding for an included sub-layout. The
 * inflate overloads create the tree without attaching it, optionally add it to the parent, then
 * hand it to bind. bind resolves each required child by ID in a fixed order and throws naming the
 * first one that is missing. The root must be a LinearLayoutCompat and is cast only after every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aiphoto.cropimage.view.ImageCropView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Binding of the included bottom-crop sub-layout, built from the view found under
   * R.id.bottomCrop rather than held as a plain view reference.
   */
  @NonNull
  public final BottomCropBinding bottomCrop;

  @NonNull
  public final LinearLayout btnGender;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageCropView imageCropView;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final AppCompatImageView imgGender;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvGender;

  private CropImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomCropBinding bottomCrop, @NonNull LinearLayout btnGender,
      @NonNull RelativeLayout header, @NonNull ImageCropView imageCropView,
      @NonNull FrameLayout imgBack, @NonNull AppCompatImageView imgGender,
      @NonNull ProgressBar loading, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp tvGender) {
    this.rootView = rootView;
    this.bottomCrop = bottomCrop;
    this.btnGender = btnGender;
    this.header = header;
    this.imageCropView = imageCropView;
    this.imgBack = imgBack;
    this.imgGender = imgGender;
    this.loading = loading;
    this.statusBar = statusBar;
    this.tvGender = tvGender;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned view is the layout's own
    // root; attachment, when requested, is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null when attachToParent is true, or
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottomCrop;
      // Found as a plain View because it is the root of an included layout; its own children are
      // checked by BottomCropBinding.bind next.
      View bottomCrop = ViewBindings.findChildViewById(rootView, id);
      if (bottomCrop == null) {
        break missingId;
      }
      // The nested bind runs before btnGender and the later lookups, so any failure inside
      // BottomCropBinding.bind surfaces before the outer children are checked.
      BottomCropBinding bindingBottomCrop = BottomCropBinding.bind(bottomCrop);

      id = R.id.btnGender;
      LinearLayout btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageCropView;
      ImageCropView imageCropView = ViewBindings.findChildViewById(rootView, id);
      if (imageCropView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgGender;
      AppCompatImageView imgGender = ViewBindings.findChildViewById(rootView, id);
      if (imgGender == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextViewApp tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      return new CropImageBinding((LinearLayoutCompat) rootView, bindingBottomCrop, btnGender,
          header, imageCropView, imgBack, imgGender, loading, statusBar, tvGender);
    }
    // Reached only through a break, so id is the first missing ID. For example, a tree lacking
    // both loading and statusBar reports loading, because loading is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
