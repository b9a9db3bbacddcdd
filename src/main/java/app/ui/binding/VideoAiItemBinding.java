/*
 * Gives typed access to the views of the item_video_ai layout. inflate builds the layout and
 * passes its FrameLayout root to bind, which checks six children by id in order and builds the
 * binding. The root appears twice, as rootLayout behind getRoot and as the public rootContainer
 * field, and both hold the same object. Only the three-argument inflate exists, so callers always
 * name a parent or pass null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.cropvideoview.CropVideoView;

public final class VideoAiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextViewApp nameText;

  @NonNull
  public final ImageView proImage;

  /**
   * Same object as getRoot's result, not a separate child view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RoundedImageView thumbImage;

  @NonNull
  public final CropVideoView videoView;

  private VideoAiItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout flName,
      @NonNull AppCompatImageView imageView, @NonNull TextViewApp nameText,
      @NonNull ImageView proImage, @NonNull FrameLayout rootContainer,
      @NonNull RoundedImageView thumbImage, @NonNull CropVideoView videoView) {
    this.rootLayout = rootLayout;
    this.flName = flName;
    this.imageView = imageView;
    this.nameText = nameText;
    this.proImage = proImage;
    this.rootContainer = rootContainer;
    this.thumbImage = thumbImage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoAiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it while attaching stays manual;
    // callers passing attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_video_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAiItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, R.id.flName);
      if (flName == null) {
        break missingId;
      }

      // The ids image, name, pro, thumb and video feed the fields imageView, nameText, proImage,
      // thumbImage and videoView.
      id = R.id.image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewApp nameText = ViewBindings.findChildViewById(rootView, R.id.name);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView proImage = ViewBindings.findChildViewById(rootView, R.id.pro);
      if (proImage == null) {
        break missingId;
      }

      // Uses the root itself instead of a lookup, so id is not updated here. The cast runs before
      // thumb and video are searched, so a non-FrameLayout root throws ClassCastException even if
      // those children are absent.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.thumb;
      RoundedImageView thumbImage = ViewBindings.findChildViewById(rootView, R.id.thumb);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.video;
      CropVideoView videoView = ViewBindings.findChildViewById(rootView, R.id.video);
      if (videoView == null) {
        break missingId;
      }

      return new VideoAiItemBinding((FrameLayout) rootView, flName, imageView, nameText, proImage,
          rootContainer, thumbImage, videoView);
    }
    // id holds the last lookup attempted, which is the one that failed; for a missing thumb the
    // message names the thumb id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
