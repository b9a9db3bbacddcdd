/*
 * Gives typed access to the views of the activity_result_tool layout, whose root is a
 * ConstraintLayout. inflate always feeds bind, and bind is the only caller of the private
 * constructor, so an instance exists only when all sixteen required children were found. One
 * child, moreTool, is an included panel: bind locates its root as a generic View and wraps it in a
 * ToolPanelBinding. The panel's own views are then reached through that nested binding. A missing
 * child makes bind throw with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ActivityResultToolBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, private and returned by getRoot with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final RoundedImageView imgAfter;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final RoundedImageView imgBefore;

  @NonNull
  public final AppCompatImageView imgFeedback;

  @NonNull
  public final ImageView imgFlipback;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPreview;

  /**
   * Holds a nested binding rather than a view, so the panel's contents are reached through its
   * fields and not through lookups on this layout.
   */
  @NonNull
  public final ToolPanelBinding moreTool;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvLoadingAds;

  @NonNull
  public final TextViewApp tvResultHeader;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ActivityResultToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatImageView btnSave,
      @NonNull FrameLayout flFakeNavigation, @NonNull FrameLayout flPreview,
      @NonNull RoundedImageView imgAfter, @NonNull FrameLayout imgBack,
      @NonNull RoundedImageView imgBefore, @NonNull AppCompatImageView imgFeedback,
      @NonNull ImageView imgFlipback, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llPreview,
      @NonNull ToolPanelBinding moreTool, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp tvLoadingAds, @NonNull TextViewApp tvResultHeader) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnSave = btnSave;
    this.flFakeNavigation = flFakeNavigation;
    this.flPreview = flPreview;
    this.imgAfter = imgAfter;
    this.imgBack = imgBack;
    this.imgBefore = imgBefore;
    this.imgFeedback = imgFeedback;
    this.imgFlipback = imgFlipback;
    this.linearLayout = linearLayout;
    this.llBottom = llBottom;
    this.llPreview = llPreview;
    this.moreTool = moreTool;
    this.statusBar = statusBar;
    this.tvLoadingAds = tvLoadingAds;
    this.tvResultHeader = tvResultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityResultToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater itself, so the returned view is the layout root
    // that bind expects; when requested, the root is added to parent on the next step.
    View root = inflater.inflate(R.layout.activity_result_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultToolBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path below knows which view was
    // missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only that one is named in
      // the exception.
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.flFakeNavigation;
      FrameLayout flFakeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flFakeNavigation == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.imgAfter;
      RoundedImageView imgAfter = ViewBindings.findChildViewById(rootView, id);
      if (imgAfter == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBefore;
      RoundedImageView imgBefore = ViewBindings.findChildViewById(rootView, id);
      if (imgBefore == null) {
        break missingId;
      }

      id = R.id.imgFeedback;
      AppCompatImageView imgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.imgFlipback;
      ImageView imgFlipback = ViewBindings.findChildViewById(rootView, id);
      if (imgFlipback == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      // At this level only the include's id is known, so it is fetched as a plain View and handed
      // to ToolPanelBinding.bind for typing.
      id = R.id.moreTool;
      View moreTool = ViewBindings.findChildViewById(rootView, id);
      if (moreTool == null) {
        break missingId;
      }
      // Bound right after the null check and before the remaining lookups, so anything
      // ToolPanelBinding.bind throws surfaces before statusBar, tvLoadingAds or tvResultHeader are
      // checked.
      ToolPanelBinding binding_moreTool = ToolPanelBinding.bind(moreTool);

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvLoadingAds;
      TextViewApp tvLoadingAds = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAds == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHeader == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here after every lookup has passed.
      return new ActivityResultToolBinding((ConstraintLayout) rootView, adViewContainer, btnSave,
          flFakeNavigation, flPreview, imgAfter, imgBack, imgBefore, imgFeedback, imgFlipback,
          linearLayout, llBottom, llPreview, binding_moreTool, statusBar, tvLoadingAds,
          tvResultHeader);
    }
    // For example, if llBottom were missing, id would still equal R.id.llBottom and the message
    // would end with its entry name, id/llBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
