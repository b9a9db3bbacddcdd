/*
 * Holds typed references to the views of the activity_remove_obj layout, so callers reach them as
 * fields instead of repeated lookups. Both inflate overloads produce a root view and pass it to
 * bind. bind looks up each required child by ID in a fixed order and calls the private constructor
 * only after all of them are found, so an instance exists only when every field was found. The
 * first missing ID stops the lookups and is reported as a NullPointerException carrying its
 * resource name. The moreTool field holds a nested ToolPanelBinding built from an included child
 * view, not a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.doodlecanvaslibrary.DoodleCanvas;

/**
 * Implements ViewBinding, whose only required member is getRoot; every public field is final and
 * set once in the constructor.
 */
public final class ActivityRemoveObjBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final DoodleCanvas canvasDraw;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final AppCompatImageView imgFlipback;

  @NonNull
  public final AppCompatImageView imgOriginal;

  @NonNull
  public final AppCompatImageView imgPreview;

  @NonNull
  public final AppCompatImageView imgRedo;

  @NonNull
  public final AppCompatImageView imgRefresh;

  @NonNull
  public final AppCompatImageView imgUndo;

  @NonNull
  public final AppCompatImageView itemClose;

  @NonNull
  public final LinearLayout itemDelete;

  @NonNull
  public final FrameLayout itemMaskBorder;

  @NonNull
  public final LinearLayout itemMaskTotal;

  @NonNull
  public final LinearLayout itemRemoveAuto;

  @NonNull
  public final LinearLayout itemRemoveManual;

  @NonNull
  public final LinearLayout itemStyleRemove;

  @NonNull
  public final AppCompatImageView itemTick;

  @NonNull
  public final LinearLayout itemToolAuto;

  @NonNull
  public final LinearLayout itemToolManual;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivRemoveManual;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A binding for an included panel rather than a view; its own root and children are reached
   * through ToolPanelBinding.
   */
  @NonNull
  public final ToolPanelBinding moreTool;

  @NonNull
  public final FrameLayout rootImage;

  @NonNull
  public final FrameLayout rootMaskObject;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvAllRemoveSizeMask;

  @NonNull
  public final TextViewApp tvLoadingAds;

  @NonNull
  public final TextViewApp tvRemoveAuto;

  @NonNull
  public final TextViewApp tvRemoveManual;

  @NonNull
  public final TextViewApp tvRemoveObject;

  @NonNull
  public final TextViewApp tvResultHeader;

  @NonNull
  public final LinearLayout viewRemoveObjTool;

  private ActivityRemoveObjBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatImageView btnSave,
      @NonNull DoodleCanvas canvasDraw, @NonNull FrameLayout flFakeNavigation,
      @NonNull AppCompatImageView imageView6, @NonNull FrameLayout imgBack,
      @NonNull AppCompatImageView imgFlipback, @NonNull AppCompatImageView imgOriginal,
      @NonNull AppCompatImageView imgPreview, @NonNull AppCompatImageView imgRedo,
      @NonNull AppCompatImageView imgRefresh, @NonNull AppCompatImageView imgUndo,
      @NonNull AppCompatImageView itemClose, @NonNull LinearLayout itemDelete,
      @NonNull FrameLayout itemMaskBorder, @NonNull LinearLayout itemMaskTotal,
      @NonNull LinearLayout itemRemoveAuto, @NonNull LinearLayout itemRemoveManual,
      @NonNull LinearLayout itemStyleRemove, @NonNull AppCompatImageView itemTick,
      @NonNull LinearLayout itemToolAuto, @NonNull LinearLayout itemToolManual,
      @NonNull AppCompatImageView ivDone, @NonNull AppCompatImageView ivRemoveManual,
      @NonNull LinearLayout linearLayout, @NonNull ToolPanelBinding moreTool,
      @NonNull FrameLayout rootImage, @NonNull FrameLayout rootMaskObject,
      @NonNull RecyclerView rvResult, @NonNull SeekBar seekBar, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp tvAllRemoveSizeMask, @NonNull TextViewApp tvLoadingAds,
      @NonNull TextViewApp tvRemoveAuto, @NonNull TextViewApp tvRemoveManual,
      @NonNull TextViewApp tvRemoveObject, @NonNull TextViewApp tvResultHeader,
      @NonNull LinearLayout viewRemoveObjTool) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnSave = btnSave;
    this.canvasDraw = canvasDraw;
    this.flFakeNavigation = flFakeNavigation;
    this.imageView6 = imageView6;
    this.imgBack = imgBack;
    this.imgFlipback = imgFlipback;
    this.imgOriginal = imgOriginal;
    this.imgPreview = imgPreview;
    this.imgRedo = imgRedo;
    this.imgRefresh = imgRefresh;
    this.imgUndo = imgUndo;
    this.itemClose = itemClose;
    this.itemDelete = itemDelete;
    this.itemMaskBorder = itemMaskBorder;
    this.itemMaskTotal = itemMaskTotal;
    this.itemRemoveAuto = itemRemoveAuto;
    this.itemRemoveManual = itemRemoveManual;
    this.itemStyleRemove = itemStyleRemove;
    this.itemTick = itemTick;
    this.itemToolAuto = itemToolAuto;
    this.itemToolManual = itemToolManual;
    this.ivDone = ivDone;
    this.ivRemoveManual = ivRemoveManual;
    this.linearLayout = linearLayout;
    this.moreTool = moreTool;
    this.rootImage = rootImage;
    this.rootMaskObject = rootMaskObject;
    this.rvResult = rvResult;
    this.seekBar = seekBar;
    this.statusBar = statusBar;
    this.tvAllRemoveSizeMask = tvAllRemoveSizeMask;
    this.tvLoadingAds = tvLoadingAds;
    this.tvRemoveAuto = tvRemoveAuto;
    this.tvRemoveManual = tvRemoveManual;
    this.tvRemoveObject = tvRemoveObject;
    this.tvResultHeader = tvResultHeader;
    this.viewRemoveObjTool = viewRemoveObjTool;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind; after the detached inflate form,
   * the caller still has to place this view somewhere itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the addView branch is skipped and no
   * parent supplies layout params for the root.
   */
  @NonNull
  public static ActivityRemoveObjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveObjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given, because with true
    // LayoutInflater.inflate returns the parent instead of the new layout root, and bind and its
    // cast need the layout's own root. A given parent still serves to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_remove_obj, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root, attached or not, goes through the same checks as a view inflated elsewhere and
    // passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveObjBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID whose
    // lookup failed, ready for the error message.
    int id;
    // Each step sets id, searches the children of rootView for that ID, and breaks out of this
    // block on null. The order here is the order in which failures are detected, so only the first
    // missing view is reported. Example: if canvasDraw is absent, id is R.id.canvasDraw at the
    // break, and flFakeNavigation and everything after it are never looked up.
    missingId: {
      // The field is named adContainer but its layout ID is adViewContainer, and the error message
      // would show the ID's name.
      id = R.id.adViewContainer;
      // findChildViewById returns null when nothing matches. A view with this ID but of another
      // class fails with ClassCastException at this assignment, not with the missing-view message.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.canvasDraw;
      DoodleCanvas canvasDraw = ViewBindings.findChildViewById(rootView, id);
      if (canvasDraw == null) {
        break missingId;
      }

      id = R.id.flFakeNavigation;
      FrameLayout flFakeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flFakeNavigation == null) {
        break missingId;
      }

      id = R.id.imageView6;
      AppCompatImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      // Despite the img prefix, this ID must resolve to a FrameLayout; an image view under it
      // would fail the implicit cast.
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFlipback;
      AppCompatImageView imgFlipback = ViewBindings.findChildViewById(rootView, id);
      if (imgFlipback == null) {
        break missingId;
      }

      id = R.id.imgOriginal;
      AppCompatImageView imgOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginal == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      AppCompatImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      AppCompatImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      AppCompatImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      AppCompatImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.itemClose;
      AppCompatImageView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.itemDelete;
      LinearLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.itemMaskBorder;
      FrameLayout itemMaskBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemMaskBorder == null) {
        break missingId;
      }

      id = R.id.itemMaskTotal;
      LinearLayout itemMaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemMaskTotal == null) {
        break missingId;
      }

      id = R.id.itemRemoveAuto;
      LinearLayout itemRemoveAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveAuto == null) {
        break missingId;
      }

      id = R.id.itemRemoveManual;
      LinearLayout itemRemoveManual = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveManual == null) {
        break missingId;
      }

      id = R.id.itemStyleRemove;
      LinearLayout itemStyleRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemStyleRemove == null) {
        break missingId;
      }

      id = R.id.itemTick;
      AppCompatImageView itemTick = ViewBindings.findChildViewById(rootView, id);
      if (itemTick == null) {
        break missingId;
      }

      id = R.id.itemToolAuto;
      LinearLayout itemToolAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemToolAuto == null) {
        break missingId;
      }

      id = R.id.itemToolManual;
      LinearLayout itemToolManual = ViewBindings.findChildViewById(rootView, id);
      if (itemToolManual == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivRemoveManual;
      AppCompatImageView ivRemoveManual = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveManual == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.moreTool;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping is
      // left to ToolPanelBinding.bind on the next line.
      View moreTool = ViewBindings.findChildViewById(rootView, id);
      if (moreTool == null) {
        break missingId;
      }
      // Runs right after the null check, so it never receives null; any exception thrown inside it
      // leaves this method directly instead of going through the missingId path below.
      ToolPanelBinding binding_moreTool = ToolPanelBinding.bind(moreTool);

      id = R.id.rootImage;
      FrameLayout rootImage = ViewBindings.findChildViewById(rootView, id);
      if (rootImage == null) {
        break missingId;
      }

      id = R.id.rootMaskObject;
      FrameLayout rootMaskObject = ViewBindings.findChildViewById(rootView, id);
      if (rootMaskObject == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvAllRemoveSizeMask;
      TextViewApp tvAllRemoveSizeMask = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRemoveSizeMask == null) {
        break missingId;
      }

      id = R.id.tvLoadingAds;
      TextViewApp tvLoadingAds = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAds == null) {
        break missingId;
      }

      id = R.id.tvRemoveAuto;
      TextViewApp tvRemoveAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAuto == null) {
        break missingId;
      }

      id = R.id.tvRemoveManual;
      TextViewApp tvRemoveManual = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveManual == null) {
        break missingId;
      }

      id = R.id.tvRemoveObject;
      TextViewApp tvRemoveObject = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveObject == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHeader == null) {
        break missingId;
      }

      id = R.id.viewRemoveObjTool;
      LinearLayout viewRemoveObjTool = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveObjTool == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout; a root of another type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityRemoveObjBinding((ConstraintLayout) rootView, adContainer, btnSave,
          canvasDraw, flFakeNavigation, imageView6, imgBack, imgFlipback, imgOriginal, imgPreview,
          imgRedo, imgRefresh, imgUndo, itemClose, itemDelete, itemMaskBorder, itemMaskTotal,
          itemRemoveAuto, itemRemoveManual, itemStyleRemove, itemTick, itemToolAuto, itemToolManual,
          ivDone, ivRemoveManual, linearLayout, binding_moreTool, rootImage, rootMaskObject,
          rvResult, seekBar, statusBar, tvAllRemoveSizeMask, tvLoadingAds, tvRemoveAuto,
          tvRemoveManual, tvRemoveObject, tvResultHeader, viewRemoveObjTool);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full package,
    // type and entry name, so the message names the absent view; an ID with no resource entry
    // would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is signalled with NullPointerException, and the resource name is
    // carried in the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
