/*
 * Gathers twenty-eight members of a ConstraintLayout-rooted layout into typed fields. Twenty-seven
 * are views, among them an ImageBeforeAfterSlider, a RecyclerView, AppCompatImageViews, several
 * frames and linear layouts, and TextViewApp labels. The twenty-eighth is a nested
 * ToolPanelBinding. inflate creates the layout and hands its root to bind. bind finds each child
 * by id in a fixed order, builds the nested binding on the way, and then calls the private
 * constructor with every reference known to be non-null.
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

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;

public final class ResultV2Binding implements ViewBinding {
   /**
    * Root of the hierarchy, exposed through getRoot. It is not looked up by id; it is the view
    * passed to bind, cast to ConstraintLayout.
    */
   @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout btnFace;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final TextViewApp btnVersion1;

  @NonNull
  public final TextViewApp btnVersion3;

  @NonNull
  public final TextViewApp continueShowCase;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final FrameLayout flVersions;

  /**
   * Custom slider view, resolved by id like the others and stored with its concrete type so
   * callers need no cast.
   */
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
  public final RelativeLayout itemShowCase;

  /**
   * Bound from the id linearLayout, not from an id matching this field's name.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPreview;

  /**
   * This member is a binding rather than a view: bind finds the view with id moreTool and wraps it
   * with ToolPanelBinding.bind. Callers reach that panel's root and children through this object.
   */
  @NonNull
  public final ToolPanelBinding moreTool;

  @NonNull
  public final RecyclerView rvFaces;

  @NonNull
  public final LinearLayout showCaseResult;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvBottomFeature;

  @NonNull
  public final TextViewApp tvCallToAction;

  @NonNull
  public final TextViewApp tvHeaderPro;

  @NonNull
  public final TextViewApp tvLoadingAds;

  @NonNull
  public final TextViewApp tvResultHeader;

  /**
   * Plain View with no narrower type, bound only so callers can reach it by reference.
   */
  @NonNull
  public final View viewCenter;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * has returned non-null.
   */
  private ResultV2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull LinearLayout btnFace, @NonNull AppCompatImageView btnSave,
      @NonNull TextViewApp btnVersion1, @NonNull TextViewApp btnVersion3,
      @NonNull TextViewApp continueShowCase, @NonNull FrameLayout flFakeNavigation,
      @NonNull FrameLayout flPreview, @NonNull FrameLayout flVersions,
      @NonNull ImageBeforeAfterSlider ibasPreview, @NonNull FrameLayout imgBack,
      @NonNull AppCompatImageView imgFeedback, @NonNull AppCompatImageView itemResultClose,
      @NonNull AppCompatImageView itemResultSaveChange, @NonNull RelativeLayout itemShowCase,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llPreview, @NonNull ToolPanelBinding moreTool,
      @NonNull RecyclerView rvFaces, @NonNull LinearLayout showCaseResult,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp tvBottomFeature,
      @NonNull TextViewApp tvCallToAction, @NonNull TextViewApp tvHeaderPro,
      @NonNull TextViewApp tvLoadingAds, @NonNull TextViewApp tvResultHeader,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnFace = btnFace;
    this.btnSave = btnSave;
    this.btnVersion1 = btnVersion1;
    this.btnVersion3 = btnVersion3;
    this.continueShowCase = continueShowCase;
    this.flFakeNavigation = flFakeNavigation;
    this.flPreview = flPreview;
    this.flVersions = flVersions;
    this.ibasPreview = ibasPreview;
    this.imgBack = imgBack;
    this.imgFeedback = imgFeedback;
    this.itemResultClose = itemResultClose;
    this.itemResultSaveChange = itemResultSaveChange;
    this.itemShowCase = itemShowCase;
    this.mainLayout = mainLayout;
    this.llBottom = llBottom;
    this.llPreview = llPreview;
    this.moreTool = moreTool;
    this.rvFaces = rvFaces;
    this.showCaseResult = showCaseResult;
    this.statusBar = statusBar;
    this.tvBottomFeature = tvBottomFeature;
    this.tvCallToAction = tvCallToAction;
    this.tvHeaderPro = tvHeaderPro;
    this.tvLoadingAds = tvLoadingAds;
    this.tvResultHeader = tvResultHeader;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater always returns the layout's own root.
    // Attachment is done manually afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_v2_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultV2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of this block leaves it naming the
    // first missing view. For example, if both btnSave and rvFaces are absent, btnSave is reported
    // because it is checked first.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnFace;
      LinearLayout btnFace = ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnVersion1;
      TextViewApp btnVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion1 == null) {
        break missingId;
      }

      id = R.id.btnVersion3;
      TextViewApp btnVersion3 = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion3 == null) {
        break missingId;
      }

      id = R.id.continueShowCase;
      TextViewApp continueShowCase = ViewBindings.findChildViewById(rootView, id);
      if (continueShowCase == null) {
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

      id = R.id.flVersions;
      FrameLayout flVersions = ViewBindings.findChildViewById(rootView, id);
      if (flVersions == null) {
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

      id = R.id.itemShowCase;
      RelativeLayout itemShowCase = ViewBindings.findChildViewById(rootView, id);
      if (itemShowCase == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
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

      // The view is found as a plain View because it only serves as the root handed to the nested
      // binding.
      id = R.id.moreTool;
      View moreTool = ViewBindings.findChildViewById(rootView, id);
      if (moreTool == null) {
        break missingId;
      }
      // Any exception raised by ToolPanelBinding.bind propagates out of this method unchanged, and
      // the lookups after this point do not run.
      ToolPanelBinding binding_moreTool = ToolPanelBinding.bind(moreTool);

      id = R.id.rvFaces;
      RecyclerView rvFaces = ViewBindings.findChildViewById(rootView, id);
      if (rvFaces == null) {
        break missingId;
      }

      id = R.id.showCaseResult;
      LinearLayout showCaseResult = ViewBindings.findChildViewById(rootView, id);
      if (showCaseResult == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvBottomFeature;
      TextViewApp tvBottomFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomFeature == null) {
        break missingId;
      }

      id = R.id.tvCallToAction;
      TextViewApp tvCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCallToAction == null) {
        break missingId;
      }

      id = R.id.tvHeaderPro;
      TextViewApp tvHeaderPro = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPro == null) {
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

      // Last lookup. Once it succeeds, every local passed to the constructor below is non-null.
      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      return new ResultV2Binding((ConstraintLayout) rootView, adViewContainer, btnFace, btnSave,
          btnVersion1, btnVersion3, continueShowCase, flFakeNavigation, flPreview, flVersions,
          ibasPreview, imgBack, imgFeedback, itemResultClose, itemResultSaveChange, itemShowCase,
          mainLayout, llBottom, llPreview, binding_moreTool, rvFaces, showCaseResult, statusBar,
          tvBottomFeature, tvCallToAction, tvHeaderPro, tvLoadingAds, tvResultHeader, viewCenter);
    }
    // getResourceName maps the stored integer id to its qualified resource name, so the exception
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
