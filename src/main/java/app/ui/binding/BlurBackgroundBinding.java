/*
 * Wraps the views of the activity_blur_bg layout in typed final fields so callers reach each child
 * without repeated lookups. Both inflate overloads end in bind. A caller can also hand an already
 * inflated root straight to bind. bind resolves all seventeen child ids in a fixed order and
 * builds the binding only when every one is found; the first absent id stops the search and is
 * reported by its resource name. The fields are assigned once in the private constructor and never
 * change, so one instance stays tied to one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

/**
 * Keeps the root ConstraintLayout private and exposes it only through getRoot(); every child is a
 * public final field that bind has already checked to be present.
 */
public final class BlurBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final ImageView imgBlurBackground;

  @NonNull
  public final ImageView imgBlurObject;

  @NonNull
  public final ImageView imgFlipback;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvLoadingAds;

  @NonNull
  public final TextViewApp tvResultHeader;

  @NonNull
  public final ViewAiToolExpand viewAiToolExpand;

  @NonNull
  public final ViewAIToolSave viewAiToolSave;

  @NonNull
  public final LinearLayout viewBlurTool;

  @NonNull
  public final FrameLayout viewCapture;

  /**
   * Arguments must follow this parameter order exactly. Five parameters are FrameLayout and five
   * are ImageView, so swapping two of the same type still compiles but wires the wrong view into a
   * field.
   */
  private BlurBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout flFakeNavigation,
      @NonNull ImageView imageView6, @NonNull FrameLayout imgBack,
      @NonNull ImageView imgBlurBackground, @NonNull ImageView imgBlurObject,
      @NonNull ImageView imgFlipback, @NonNull ImageView imgShare, @NonNull LinearLayout linearLayout,
      @NonNull SeekBar seekBar, @NonNull FrameLayout statusBar, @NonNull TextViewApp tvLoadingAds,
      @NonNull TextViewApp tvResultHeader, @NonNull ViewAiToolExpand viewAiToolExpand,
      @NonNull ViewAIToolSave viewAiToolSave, @NonNull LinearLayout viewBlurTool,
      @NonNull FrameLayout viewCapture) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.flFakeNavigation = flFakeNavigation;
    this.imageView6 = imageView6;
    this.imgBack = imgBack;
    this.imgBlurBackground = imgBlurBackground;
    this.imgBlurObject = imgBlurObject;
    this.imgFlipback = imgFlipback;
    this.imgShare = imgShare;
    this.linearLayout = linearLayout;
    this.seekBar = seekBar;
    this.statusBar = statusBar;
    this.tvLoadingAds = tvLoadingAds;
    this.tvResultHeader = tvResultHeader;
    this.viewAiToolExpand = viewAiToolExpand;
    this.viewAiToolSave = viewAiToolSave;
    this.viewBlurTool = viewBlurTool;
    this.viewCapture = viewCapture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the root's layout params are not resolved against any
   * container, and the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static BlurBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater generate layout params from parent
    // while still returning the inflated root rather than parent, which bind needs. Attaching is
    // then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_blur_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurBackgroundBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Every null lookup breaks out of this block, and the block itself always ends in a return, so
    // reaching the code after it means a required view was absent.
    missingId: {
      id = R.id.adViewContainer;
      // If the layout gives this id to a view of another class, the cast throws ClassCastException
      // instead of the missing-view error below.
      FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.flFakeNavigation;
      FrameLayout flFakeNavigation = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFakeNavigation == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBlurBackground;
      ImageView imgBlurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBlurBackground == null) {
        break missingId;
      }

      id = R.id.imgBlurObject;
      ImageView imgBlurObject = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBlurObject == null) {
        break missingId;
      }

      id = R.id.imgFlipback;
      ImageView imgFlipback = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFlipback == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both imgShare and seekBar are absent, the
      // search stops at imgShare and seekBar is never checked.
      id = R.id.imgShare;
      ImageView imgShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvLoadingAds;
      TextViewApp tvLoadingAds = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAds == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (tvResultHeader == null) {
        break missingId;
      }

      id = R.id.viewAiToolExpand;
      ViewAiToolExpand viewAiToolExpand = (ViewAiToolExpand) ViewBindings.findChildViewById(rootView, id);
      if (viewAiToolExpand == null) {
        break missingId;
      }

      id = R.id.viewAiToolSave;
      ViewAIToolSave viewAiToolSave = (ViewAIToolSave) ViewBindings.findChildViewById(rootView, id);
      if (viewAiToolSave == null) {
        break missingId;
      }

      id = R.id.viewBlurTool;
      LinearLayout viewBlurTool = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBlurTool == null) {
        break missingId;
      }

      id = R.id.viewCapture;
      FrameLayout viewCapture = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewCapture == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views; the root is cast last, so bind
      // accepts only a ConstraintLayout root.
      return new BlurBackgroundBinding((ConstraintLayout) rootView, adViewContainer,
          flFakeNavigation, imageView6, imgBack, imgBlurBackground, imgBlurObject, imgFlipback,
          imgShare, linearLayout, seekBar, statusBar, tvLoadingAds, tvResultHeader,
          viewAiToolExpand, viewAiToolSave, viewBlurTool, viewCapture);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
