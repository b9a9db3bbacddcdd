/*
 * Wraps the view tree inflated from R.layout.activity_beauty_plus_result and holds typed, non-null
 * references to eighteen child views plus one nested ShowCaseResultBinding2. Callers use inflate,
 * which inflates the layout and can attach it to a parent, or bind when a View already exists.
 * Both paths end in bind, which resolves every id in a fixed order and calls the private
 * constructor only once all lookups succeed. The fields are final, so each refers to the same view
 * for the binding's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;

/**
 * Instances come only from bind, so every public field is non-null; a layout lacking any listed id
 * fails in bind instead of producing a partial binding.
 */
public final class BeautyPlusResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
   * the plain View of the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatImageView btnGenerate;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageBeforeAfterSlider ibasPreview;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final AppCompatImageView imgFeedback;

  @NonNull
  public final AppCompatImageView itemResultClose;

  @NonNull
  public final AppCompatImageView itemResultSaveChange;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * Holds the nested binding built from the showCase view, not the view itself; the included
   * layout's children are reached through this object.
   */
  @NonNull
  public final ShowCaseResultBinding2 showCase;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvCallToAction;

  @NonNull
  public final TextViewApp tvLoadingAds;

  @NonNull
  public final TextViewApp tvResultHeader;

  private BeautyPlusResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatImageView btnGenerate,
      @NonNull AppCompatImageView btnSave, @NonNull FrameLayout flFakeNavigation,
      @NonNull FrameLayout flPreview, @NonNull ImageBeforeAfterSlider ibasPreview,
      @NonNull FrameLayout imgBack, @NonNull AppCompatImageView imgFeedback,
      @NonNull AppCompatImageView itemResultClose, @NonNull AppCompatImageView itemResultSaveChange,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llPreview, @NonNull RecyclerView rvResult, @NonNull ShowCaseResultBinding2 showCase,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp tvCallToAction,
      @NonNull TextViewApp tvLoadingAds, @NonNull TextViewApp tvResultHeader) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnGenerate = btnGenerate;
    this.btnSave = btnSave;
    this.flFakeNavigation = flFakeNavigation;
    this.flPreview = flPreview;
    this.ibasPreview = ibasPreview;
    this.imgBack = imgBack;
    this.imgFeedback = imgFeedback;
    this.itemResultClose = itemResultClose;
    this.itemResultSaveChange = itemResultSaveChange;
    this.linearLayout = linearLayout;
    this.llBottom = llBottom;
    this.llPreview = llPreview;
    this.rvResult = rvResult;
    this.showCase = showCase;
    this.statusBar = statusBar;
    this.tvCallToAction = tvCallToAction;
    this.tvLoadingAds = tvLoadingAds;
    this.tvResultHeader = tvResultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyPlusResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent-derived layout params
    // until the caller places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyPlusResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout params from parent
    // without attaching; attaching is done separately just after.
    View root = inflater.inflate(R.layout.activity_beauty_plus_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself must be a ConstraintLayout, or the cast in the constructor call throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static BeautyPlusResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each failed check exits with id still set to the lookup that failed, and the return inside
    // the block skips the code after it. Example: if btnGenerate is found but btnSave is not, id
    // equals R.id.btnSave, the remaining sixteen lookups never run, and the exception names
    // btnSave.
    missingId: {
      id = R.id.adViewContainer;
      // The generic result takes the local's declared type, so a view of another class under this
      // id throws ClassCastException here rather than a missing-id error.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      AppCompatImageView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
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

      id = R.id.ibasPreview;
      ImageBeforeAfterSlider ibasPreview = ViewBindings.findChildViewById(rootView, id);
      if (ibasPreview == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFeedback;
      AppCompatImageView imgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.itemResultClose;
      AppCompatImageView itemResultClose = ViewBindings.findChildViewById(rootView, id);
      if (itemResultClose == null) {
        break missingId;
      }

      id = R.id.itemResultSaveChange;
      AppCompatImageView itemResultSaveChange = ViewBindings.findChildViewById(rootView, id);
      if (itemResultSaveChange == null) {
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

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.showCase;
      // Kept as a plain View because it is only handed to ShowCaseResultBinding2.bind, which
      // builds the nested binding from it.
      View showCase = ViewBindings.findChildViewById(rootView, id);
      if (showCase == null) {
        break missingId;
      }
      // This runs before statusBar and the later views are checked, so the nested bind happens
      // even when a later lookup then fails.
      ShowCaseResultBinding2 binding_showCase = ShowCaseResultBinding2.bind(showCase);

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvCallToAction;
      TextViewApp tvCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCallToAction == null) {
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

      // Reached only when every lookup returned non-null, which is what lets all constructor
      // parameters carry @NonNull.
      return new BeautyPlusResultBinding((ConstraintLayout) rootView, adViewContainer, btnGenerate,
          btnSave, flFakeNavigation, flPreview, ibasPreview, imgBack, imgFeedback, itemResultClose,
          itemResultSaveChange, linearLayout, llBottom, llPreview, rvResult, binding_showCase,
          statusBar, tvCallToAction, tvLoadingAds, tvResultHeader);
    }
    // Turns the numeric id of the first failed lookup into its resource name for the message;
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
