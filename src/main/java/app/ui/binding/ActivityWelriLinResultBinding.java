/*
 * Binds the views of the activity_ai_hugging_result layout to typed fields so callers can reach
 * them without their own id lookups. inflate builds the view tree from the layout, adds it to a
 * parent if asked, and passes it to bind. bind finds each required child in a fixed order, wraps
 * the tooltip child in its own ShowCaseResultBinding, and only then calls the private constructor.
 * The first child not found stops the lookup and raises a NullPointerException naming that
 * resource id, so a binding that is returned has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ZoomImageView;

public final class ActivityWelriLinResultBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomCategory;

  @NonNull
  public final AppCompatImageView btnGenerate;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final AppCompatImageView imgChangePhoto;

  @NonNull
  public final ZoomImageView imgView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llMainTool2;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RecyclerView rvHuggingStyle;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final FrameLayout statusBar;

  /**
   * Holds a nested binding for the included tooltip layout rather than a raw view, so callers
   * reach its children through this object's fields.
   */
  @NonNull
  public final ShowCaseResultBinding toolTipResult;

  @NonNull
  public final TextViewApp tvResultHeader;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivityWelriLinResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomCategory, @NonNull AppCompatImageView btnGenerate,
      @NonNull AppCompatImageView btnSave, @NonNull CardView cardView,
      @NonNull FrameLayout imgBack, @NonNull AppCompatImageView imgChangePhoto,
      @NonNull ZoomImageView imgView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llMainTool2, @NonNull LinearLayout llPreview,
      @NonNull RecyclerView rvHuggingStyle, @NonNull RecyclerView rvResult,
      @NonNull FrameLayout statusBar, @NonNull ShowCaseResultBinding toolTipResult,
      @NonNull TextViewApp tvResultHeader) {
    this.rootView = rootView;
    this.bottomCategory = bottomCategory;
    this.btnGenerate = btnGenerate;
    this.btnSave = btnSave;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.imgChangePhoto = imgChangePhoto;
    this.imgView = imgView;
    this.linearLayout = linearLayout;
    this.llMainTool2 = llMainTool2;
    this.llPreview = llPreview;
    this.rvHuggingStyle = rvHuggingStyle;
    this.rvResult = rvResult;
    this.statusBar = statusBar;
    this.toolTipResult = toolTipResult;
    this.tvResultHeader = tvResultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelriLinResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent; use
    // the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelriLinResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given; the parent only
    // supplies layout params here, and attaching is done by the explicit addView below.
    @NonNull View root = inflater.inflate(R.layout.activity_ai_hugging_result, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelriLinResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // report, so the return at its end is the only way out that succeeds.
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

      // The lookup uses the id cview, but the view is stored in the field named cardView.
      id = R.id.cview;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cview);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgChangePhoto;
      AppCompatImageView imgChangePhoto = ViewBindings.findChildViewById(rootView, R.id.imgChangePhoto);
      if (imgChangePhoto == null) {
        break missingId;
      }

      id = R.id.img_view;
      ZoomImageView imgView = ViewBindings.findChildViewById(rootView, R.id.img_view);
      if (imgView == null) {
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

      id = R.id.rvHuggingStyle;
      RecyclerView rvHuggingStyle = ViewBindings.findChildViewById(rootView, R.id.rvHuggingStyle);
      if (rvHuggingStyle == null) {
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
      View toolTipResult = ViewBindings.findChildViewById(rootView, R.id.toolTipResult);
      if (toolTipResult == null) {
        break missingId;
      }
      // Builds the tooltip's own binding from the found view; this runs before the tvResultHeader
      // lookup, so the order of checks is not the order of the constructor's parameters.
      ShowCaseResultBinding binding_toolTipResult = ShowCaseResultBinding.bind(toolTipResult);

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, R.id.tvResultHeader);
      if (tvResultHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityWelriLinResultBinding((ConstraintLayout) rootView, bottomCategory,
          btnGenerate, btnSave, cardView, imgBack, imgChangePhoto, imgView, linearLayout,
          llMainTool2, llPreview, rvHuggingStyle, rvResult, statusBar, binding_toolTipResult,
          tvResultHeader);
    }
    // id still holds the last value assigned before the break, so only the first missing view is
    // named; if btnSave and rvResult were both absent, the message would name btnSave, since its
    // check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
