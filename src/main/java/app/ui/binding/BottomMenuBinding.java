/*
 * Binds an already inflated view tree rooted in a LinearLayout to typed fields: five LinearLayout
 * children, five AppCompatImageView children and five BottomTextView children. No inflate method
 * is offered here, so the caller must supply a root that already contains these ids and pass it to
 * bind. bind searches the fifteen ids in a fixed order and takes the root itself as container. It
 * builds the binding only when every lookup has succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.BottomTextView;

import mobi.miveza.dalnotro.R;

public final class BottomMenuBinding implements ViewBinding {
  /**
   * Holds the same object as the container field, because bind fills both from one cast of the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMenuAIFilter;

  @NonNull
  public final LinearLayout btnMenuAIHeadshot;

  @NonNull
  public final LinearLayout btnMenuAIVideo;

  @NonNull
  public final LinearLayout btnMenuHistory;

  @NonNull
  public final LinearLayout btnMenuHome;

  @NonNull
  public final AppCompatImageView imgMenuAIAvatar;

  @NonNull
  public final AppCompatImageView imgMenuAIHeadshot;

  @NonNull
  public final AppCompatImageView imgMenuAIVideo;

  @NonNull
  public final AppCompatImageView imgMenuHistory;

  @NonNull
  public final AppCompatImageView imgMenuHome;

  /**
   * container is the root view itself, not a child, so it and getRoot() return the same
   * LinearLayout, and changes made through either one affect that single view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BottomTextView tvAIHeadshot;

  @NonNull
  public final BottomTextView tvMenuAIAvatar;

  @NonNull
  public final BottomTextView tvMenuAIVideo;

  @NonNull
  public final BottomTextView tvMenuHistory;

  @NonNull
  public final BottomTextView tvMenuHome;

  /**
   * Receives the root twice, as rootView and as container, because bind passes the same cast root
   * for both parameters.
   */
  private BottomMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnMenuAIFilter,
      @NonNull LinearLayout btnMenuAIHeadshot, @NonNull LinearLayout btnMenuAIVideo,
      @NonNull LinearLayout btnMenuHistory, @NonNull LinearLayout btnMenuHome,
      @NonNull AppCompatImageView imgMenuAIAvatar, @NonNull AppCompatImageView imgMenuAIHeadshot,
      @NonNull AppCompatImageView imgMenuAIVideo, @NonNull AppCompatImageView imgMenuHistory,
      @NonNull AppCompatImageView imgMenuHome, @NonNull LinearLayout container,
      @NonNull BottomTextView tvAIHeadshot, @NonNull BottomTextView tvMenuAIAvatar,
      @NonNull BottomTextView tvMenuAIVideo, @NonNull BottomTextView tvMenuHistory,
      @NonNull BottomTextView tvMenuHome) {
    this.rootView = rootView;
    this.btnMenuAIFilter = btnMenuAIFilter;
    this.btnMenuAIHeadshot = btnMenuAIHeadshot;
    this.btnMenuAIVideo = btnMenuAIVideo;
    this.btnMenuHistory = btnMenuHistory;
    this.btnMenuHome = btnMenuHome;
    this.imgMenuAIAvatar = imgMenuAIAvatar;
    this.imgMenuAIHeadshot = imgMenuAIHeadshot;
    this.imgMenuAIVideo = imgMenuAIVideo;
    this.imgMenuHistory = imgMenuHistory;
    this.imgMenuHome = imgMenuHome;
    this.container = container;
    this.tvAIHeadshot = tvAIHeadshot;
    this.tvMenuAIAvatar = tvMenuAIAvatar;
    this.tvMenuAIVideo = tvMenuAIVideo;
    this.tvMenuHistory = tvMenuHistory;
    this.tvMenuHome = tvMenuHome;
  }

  /**
   * Returns the view that was passed to bind, the same object as container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to create the binding. rootView must be a LinearLayout with all fifteen
   * ids somewhere beneath it, since ViewBindings.findChildViewById searches its descendants.
   */
  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run through the five row layouts, then the five icons, then the five labels. The
    // first absent id in that order is reported, and the rest are not searched. For example, with
    // every row and icon present but tvMenuAIVideo missing, the block exits right after
    // tvAIHeadshot and tvMenuAIAvatar were found, with id equal to R.id.tvMenuAIVideo.
    missingId: {
      id = R.id.btnMenuAIFilter;
      LinearLayout btnMenuAIFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAIFilter == null) {
        break missingId;
      }

      id = R.id.btnMenuAIHeadshot;
      LinearLayout btnMenuAIHeadshot = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAIHeadshot == null) {
        break missingId;
      }

      id = R.id.btnMenuAIVideo;
      LinearLayout btnMenuAIVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAIVideo == null) {
        break missingId;
      }

      id = R.id.btnMenuHistory;
      LinearLayout btnMenuHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuHistory == null) {
        break missingId;
      }

      id = R.id.btnMenuHome;
      LinearLayout btnMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuHome == null) {
        break missingId;
      }

      id = R.id.imgMenuAIAvatar;
      AppCompatImageView imgMenuAIAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuAIAvatar == null) {
        break missingId;
      }

      id = R.id.imgMenuAIHeadshot;
      AppCompatImageView imgMenuAIHeadshot = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuAIHeadshot == null) {
        break missingId;
      }

      id = R.id.imgMenuAIVideo;
      AppCompatImageView imgMenuAIVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuAIVideo == null) {
        break missingId;
      }

      id = R.id.imgMenuHistory;
      AppCompatImageView imgMenuHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuHistory == null) {
        break missingId;
      }

      id = R.id.imgMenuHome;
      AppCompatImageView imgMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuHome == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root that is not a LinearLayout therefore
      // throws ClassCastException before any of the five labels is searched, even if one of them
      // is also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvAIHeadshot;
      BottomTextView tvAIHeadshot = ViewBindings.findChildViewById(rootView, id);
      if (tvAIHeadshot == null) {
        break missingId;
      }

      id = R.id.tvMenuAIAvatar;
      BottomTextView tvMenuAIAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAIAvatar == null) {
        break missingId;
      }

      id = R.id.tvMenuAIVideo;
      BottomTextView tvMenuAIVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAIVideo == null) {
        break missingId;
      }

      id = R.id.tvMenuHistory;
      BottomTextView tvMenuHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuHistory == null) {
        break missingId;
      }

      id = R.id.tvMenuHome;
      BottomTextView tvMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuHome == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so every field of the new binding
      // is set.
      return new BottomMenuBinding((LinearLayout) rootView, btnMenuAIFilter, btnMenuAIHeadshot,
          btnMenuAIVideo, btnMenuHistory, btnMenuHome, imgMenuAIAvatar, imgMenuAIHeadshot,
          imgMenuAIVideo, imgMenuHistory, imgMenuHome, container, tvAIHeadshot, tvMenuAIAvatar,
          tvMenuAIVideo, tvMenuHistory, tvMenuHome);
    }
    // getResourceName gives the package:type/entry form, so a missing label shows in the message
    // ending with :id/tvMenuHome, for example. The exception means no partial binding is ever
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
