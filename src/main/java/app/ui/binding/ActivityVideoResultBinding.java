/*
 * Binds the video result screen by gathering its header, status bar, crop video view, images,
 * texts and the download, premium and share containers into final fields. Callers use inflate, or
 * bind on a view they already hold, and both paths end in bind. bind looks up fifteen child views
 * in a fixed order and throws a NullPointerException naming the first absent one. A returned
 * binding therefore holds no null field, and its root is typed as a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.cropvideoview.CropVideoView;

public final class ActivityVideoResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnGenerator;

  @NonNull
  public final CropVideoView cropVideo;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageView;

  /**
   * Declared as AppCompatImageView, a narrower type than the plain ImageView field above, so the
   * lookup result must be of that type or a subclass.
   */
  @NonNull
  public final AppCompatImageView imageView9;

  /**
   * Despite its name this is a FrameLayout container, not an image view, so code that casts it or
   * sets an image on it must treat it as a frame.
   */
  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout llDownLoad;

  @NonNull
  public final LinearLayout llHomePremium;

  @NonNull
  public final LinearLayout llShareFacebook;

  @NonNull
  public final LinearLayout llShareInstagram;

  @NonNull
  public final LinearLayout llShareOther;

  @NonNull
  public final LinearLayout llShareTwitter;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp textView10;

  @NonNull
  public final TextViewApp textView6;

  /**
   * Takes the root and then the fifteen views in the same order bind finds them. Each argument is
   * stored as given, and none is checked again here.
   */
  private ActivityVideoResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnGenerator, @NonNull CropVideoView cropVideo,
      @NonNull RelativeLayout header, @NonNull ImageView imageView,
      @NonNull AppCompatImageView imageView9, @NonNull FrameLayout imgBack,
      @NonNull LinearLayout llDownLoad, @NonNull LinearLayout llHomePremium,
      @NonNull LinearLayout llShareFacebook, @NonNull LinearLayout llShareInstagram,
      @NonNull LinearLayout llShareOther, @NonNull LinearLayout llShareTwitter,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp textView10,
      @NonNull TextViewApp textView6) {
    this.rootView = rootView;
    this.btnGenerator = btnGenerator;
    this.cropVideo = cropVideo;
    this.header = header;
    this.imageView = imageView;
    this.imageView9 = imageView9;
    this.imgBack = imgBack;
    this.llDownLoad = llDownLoad;
    this.llHomePremium = llHomePremium;
    this.llShareFacebook = llShareFacebook;
    this.llShareInstagram = llShareInstagram;
    this.llShareOther = llShareOther;
    this.llShareTwitter = llShareTwitter;
    this.statusBar = statusBar;
    this.textView10 = textView10;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the returned root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view unattached, and the parent only supplies layout params.
    // Attaching is left to the branch below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_video_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoResultBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left early it still holds the id
    // that was not found.
    int id;
    // Each lookup searches only the root's descendants, and a null result breaks out at once, so
    // later ids are not tried. With cropVideo and statusBar both absent, only cropVideo is
    // reported.
    missingId: {
      id = R.id.btnGenerator;
      LinearLayout btnGenerator = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerator == null) {
        break missingId;
      }

      id = R.id.cropVideo;
      CropVideoView cropVideo = ViewBindings.findChildViewById(rootView, id);
      if (cropVideo == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView9;
      AppCompatImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llDownLoad;
      LinearLayout llDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (llDownLoad == null) {
        break missingId;
      }

      id = R.id.llHomePremium;
      LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
      if (llHomePremium == null) {
        break missingId;
      }

      id = R.id.llShareFacebook;
      LinearLayout llShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llShareFacebook == null) {
        break missingId;
      }

      id = R.id.llShareInstagram;
      LinearLayout llShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (llShareInstagram == null) {
        break missingId;
      }

      id = R.id.llShareOther;
      LinearLayout llShareOther = ViewBindings.findChildViewById(rootView, id);
      if (llShareOther == null) {
        break missingId;
      }

      id = R.id.llShareTwitter;
      LinearLayout llShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llShareTwitter == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextViewApp textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextViewApp textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding any other kind of view fails
      // here with a ClassCastException, but only after all fifteen lookups have succeeded.
      return new ActivityVideoResultBinding((LinearLayout) rootView, btnGenerator, cropVideo, header,
          imageView, imageView9, imgBack, llDownLoad, llHomePremium, llShareFacebook,
          llShareInstagram, llShareOther, llShareTwitter, statusBar, textView10, textView6);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
