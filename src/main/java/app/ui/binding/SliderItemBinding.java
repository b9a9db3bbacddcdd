/*
 * Binds the item_welcome_video layout, rooted in a ConstraintLayout, to a holder for that root and
 * four child views: a shadow container, an ItemBeforeAfterSlide view, a nested ConstraintLayout
 * and a VideoView. Only the three-argument inflate is offered. It ends in bind, which throws on
 * the first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;

public final class SliderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flShadowContainer;

  /**
   * slideView is found by the id ibasView and flShadowContainer by fl_shadow_container, so these
   * field names do not match their layout ids. Search the layout by id, not by field name.
   */
  @NonNull
  public final ItemBeforeAfterSlide slideView;

  @NonNull
  public final ConstraintLayout itemSliderPreview;

  @NonNull
  public final VideoView video;

  private SliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flShadowContainer, @NonNull ItemBeforeAfterSlide slideView,
      @NonNull ConstraintLayout itemSliderPreview, @NonNull VideoView video) {
    this.rootView = rootView;
    this.flShadowContainer = flShadowContainer;
    this.slideView = slideView;
    this.itemSliderPreview = itemSliderPreview;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_welcome_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.fl_shadow_container;
      LinearLayout flShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flShadowContainer == null) {
        break missingId;
      }

      id = R.id.ibasView;
      ItemBeforeAfterSlide slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      // A child ConstraintLayout found by id, distinct from the root even though both have the
      // same type.
      id = R.id.itemSliderPreview;
      ConstraintLayout itemSliderPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemSliderPreview == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new SliderItemBinding((ConstraintLayout) rootView, flShadowContainer, slideView,
          itemSliderPreview, video);
    }
    // id holds the id of the lookup that failed, and the message carries its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
