/*
 * Holds typed references to the views of the activity_ai_avatar_result layout, so callers need no
 * per-view lookups. Either inflate overload inflates that layout and hands the root to bind. bind
 * finds each required child by id, wraps the toolTipResult child in a ShowCaseResultBinding, and
 * passes everything to the private constructor. bind is the only path that creates an instance.
 * All fields are final and set once, so a binding stays tied to the one view tree it was built
 * from, and each inflate call yields a new tree and a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class AiAvatarResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout bottomCategory;

  @NonNull
  public final AppCompatImageView btnGenerate;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final RoundedImageView imgAfter;

  @NonNull
  public final FrameLayout imgBackFrame;

  @NonNull
  public final AppCompatImageView imgBeautifier;

  @NonNull
  public final RoundedImageView imgBefore;

  @NonNull
  public final AppCompatImageView imgChangePhoto;

  @NonNull
  public final AppCompatImageView imgFlipback;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llMainTool2;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RecyclerView rvCartoonStyle;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final FrameLayout statusBar;

  /**
   * Holds a nested binding for the toolTipResult child rather than the child view itself.
   */
  @NonNull
  public final ShowCaseResultBinding toolTipResult;

  @NonNull
  public final TextViewApp tvResultHeader;

  @NonNull
  public final RelativeLayout viewAdd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private AiAvatarResultBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout bottomCategory, @NonNull AppCompatImageView btnGenerate,
      @NonNull AppCompatImageView btnSave, @NonNull FrameLayout flPreview,
      @NonNull RoundedImageView imgAfter, @NonNull FrameLayout imgBackFrame,
      @NonNull AppCompatImageView imgBeautifier, @NonNull RoundedImageView imgBefore,
      @NonNull AppCompatImageView imgChangePhoto, @NonNull AppCompatImageView imgFlipback,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llMainTool2,
      @NonNull LinearLayout llPreview, @NonNull RecyclerView rvCartoonStyle,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvResult,
      @NonNull FrameLayout statusBar, @NonNull ShowCaseResultBinding toolTipResult,
      @NonNull TextViewApp tvResultHeader, @NonNull RelativeLayout viewAdd) {
    this.rootLayout = rootLayout;
    this.bottomCategory = bottomCategory;
    this.btnGenerate = btnGenerate;
    this.btnSave = btnSave;
    this.flPreview = flPreview;
    this.imgAfter = imgAfter;
    this.imgBackFrame = imgBackFrame;
    this.imgBeautifier = imgBeautifier;
    this.imgBefore = imgBefore;
    this.imgChangePhoto = imgChangePhoto;
    this.imgFlipback = imgFlipback;
    this.linearLayout = linearLayout;
    this.llMainTool2 = llMainTool2;
    this.llPreview = llPreview;
    this.rvCartoonStyle = rvCartoonStyle;
    this.rvCategory = rvCategory;
    this.rvResult = rvResult;
    this.statusBar = statusBar;
    this.toolTipResult = toolTipResult;
    this.tvResultHeader = tvResultHeader;
    this.viewAdd = viewAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AiAvatarResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a parent and is attached to
    // nothing until the caller places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAvatarResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; a non-null parent is still
    // passed so the inflater can build layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_ai_avatar_result, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAvatarResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, while success returns from
    // inside, so the code after the block runs only when a view is missing. Lookups run in a fixed
    // order and stop at the first miss; if both btnGenerate and btnSave are absent, only
    // btnGenerate is reported.
    missingId: {
      id = R.id.bottomCategory;
      LinearLayout bottomCategory = ViewBindings.findChildViewById(rootView, R.id.bottomCategory);
      if (bottomCategory == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      AppCompatImageView btnGenerate = ViewBindings.findChildViewById(rootView, R.id.btnGenerate);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, R.id.flPreview);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.imgAfter;
      RoundedImageView imgAfter = ViewBindings.findChildViewById(rootView, R.id.imgAfter);
      if (imgAfter == null) {
        break missingId;
      }

      // Looks up R.id.imgBack and stores it as imgBackFrame, so a search of the layout for the
      // field's name will not find this view.
      id = R.id.imgBack;
      FrameLayout imgBackFrame = ViewBindings.findChildViewById(rootView, R.id.imgBack);
      if (imgBackFrame == null) {
        break missingId;
      }

      id = R.id.imgBeautifier;
      AppCompatImageView imgBeautifier = ViewBindings.findChildViewById(rootView, R.id.imgBeautifier);
      if (imgBeautifier == null) {
        break missingId;
      }

      id = R.id.imgBefore;
      RoundedImageView imgBefore = ViewBindings.findChildViewById(rootView, R.id.imgBefore);
      if (imgBefore == null) {
        break missingId;
      }

      id = R.id.imgChangePhoto;
      AppCompatImageView imgChangePhoto = ViewBindings.findChildViewById(rootView, R.id.imgChangePhoto);
      if (imgChangePhoto == null) {
        break missingId;
      }

      id = R.id.imgFlipback;
      AppCompatImageView imgFlipback = ViewBindings.findChildViewById(rootView, R.id.imgFlipback);
      if (imgFlipback == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llMainTool2;
      LinearLayout llMainTool2 = ViewBindings.findChildViewById(rootView, R.id.llMainTool2);
      if (llMainTool2 == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, R.id.llPreview);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.rvCartoonStyle;
      RecyclerView rvCartoonStyle = ViewBindings.findChildViewById(rootView, R.id.rvCartoonStyle);
      if (rvCartoonStyle == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, R.id.rvCategory);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, R.id.rvResult);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, R.id.statusBar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolTipResult;
      // Found as a plain View because it is handed to ShowCaseResultBinding.bind instead of being
      // stored directly; any exception from that call leaves this method before tvResultHeader and
      // viewAdd are checked.
      View toolTipResult = ViewBindings.findChildViewById(rootView, R.id.toolTipResult);
      if (toolTipResult == null) {
        break missingId;
      }
      ShowCaseResultBinding binding_toolTipResult = ShowCaseResultBinding.bind(toolTipResult);

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, R.id.tvResultHeader);
      if (tvResultHeader == null) {
        break missingId;
      }

      id = R.id.viewAdd;
      RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, R.id.viewAdd);
      if (viewAdd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here, and only after all children were found.
      return new AiAvatarResultBinding((ConstraintLayout) rootView, bottomCategory, btnGenerate,
          btnSave, flPreview, imgAfter, imgBackFrame, imgBeautifier, imgBefore, imgChangePhoto,
          imgFlipback, linearLayout, llMainTool2, llPreview, rvCartoonStyle, rvCategory, rvResult,
          statusBar, binding_toolTipResult, tvResultHeader, viewAdd);
    }
    // id still holds the lookup that returned null, so this turns the first missing view's numeric
    // id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
