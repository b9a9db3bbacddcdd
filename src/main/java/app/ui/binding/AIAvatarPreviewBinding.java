/*
 * Binds the views of the activity_ai_avatar_preview layout to typed, non-null fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. A root inflated elsewhere can also go straight to bind. bind looks up fifteen
 * children by id in a fixed order. Once every one is found, it casts the root to RelativeLayout
 * and hands all sixteen views to the private constructor. Each binding holds references only to
 * the views of the tree it was built from, and nothing is shared between instances.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;

/**
 * Every public field is final and set once by the private constructor, which only bind calls. A
 * binding therefore either exists with all fields set, or bind has thrown.
 */
public final class AIAvatarPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete RelativeLayout type, so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewApp btnChooseGender;

  @NonNull
  public final ButtonGradient btnProcessPro;

  @NonNull
  public final ButtonSecondary btnProcessPro2;

  @NonNull
  public final ButtonSecondary btnWatchAd;

  @NonNull
  public final ButtonGradient btnWatchAd2;

  @NonNull
  public final FrameLayout flCartoonPreview;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final RoundedImageView imgCartoonBefore;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llMainTool;

  @NonNull
  public final LinearLayout llMainTool2;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvHeader;

  @NonNull
  public final RelativeLayout viewAdd;

  private AIAvatarPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewApp btnChooseGender, @NonNull ButtonGradient btnProcessPro,
      @NonNull ButtonSecondary btnProcessPro2, @NonNull ButtonSecondary btnWatchAd,
      @NonNull ButtonGradient btnWatchAd2, @NonNull FrameLayout flCartoonPreview,
      @NonNull FrameLayout imgBack, @NonNull RoundedImageView imgCartoonBefore,
      @NonNull ImageView imgShare, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llMainTool, @NonNull LinearLayout llMainTool2,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp tvHeader,
      @NonNull RelativeLayout viewAdd) {
    this.rootView = rootView;
    this.btnChooseGender = btnChooseGender;
    this.btnProcessPro = btnProcessPro;
    this.btnProcessPro2 = btnProcessPro2;
    this.btnWatchAd = btnWatchAd;
    this.btnWatchAd2 = btnWatchAd2;
    this.flCartoonPreview = flCartoonPreview;
    this.imgBack = imgBack;
    this.imgCartoonBefore = imgCartoonBefore;
    this.imgShare = imgShare;
    this.linearLayout = linearLayout;
    this.llMainTool = llMainTool;
    this.llMainTool2 = llMainTool2;
    this.statusBar = statusBar;
    this.tvHeader = tvHeader;
    this.viewAdd = viewAdd;
  }

  /**
   * Returns the exact view that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes have no parent to
   * resolve against. The caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static AIAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AIAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because with true the inflater would
    // return the parent instead of the layout's own root, and bind needs that root. The parent
    // still supplies the root's layout params, and attaching happens below with addView.
    View root = inflater.inflate(R.layout.activity_ai_avatar_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
   * yields null when no view carries the id.
   */
  @NonNull
  public static AIAvatarPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed check breaks out of the labelled block, skipping the return, and id still holds the
    // id that failed. For example, if btnChooseGender is found but btnProcessPro is not, the block
    // exits at the second check with id equal to R.id.btnProcessPro, and the remaining thirteen
    // ids are never searched.
    missingId: {
      id = R.id.btnChooseGender;
      TextViewApp btnChooseGender = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGender == null) {
        break missingId;
      }

      id = R.id.btnProcessPro;
      ButtonGradient btnProcessPro = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPro == null) {
        break missingId;
      }

      id = R.id.btnProcessPro2;
      ButtonSecondary btnProcessPro2 = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPro2 == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      ButtonSecondary btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.btnWatchAd2;
      ButtonGradient btnWatchAd2 = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd2 == null) {
        break missingId;
      }

      id = R.id.flCartoonPreview;
      FrameLayout flCartoonPreview = ViewBindings.findChildViewById(rootView, id);
      if (flCartoonPreview == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCartoonBefore;
      RoundedImageView imgCartoonBefore = ViewBindings.findChildViewById(rootView, id);
      if (imgCartoonBefore == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llMainTool;
      LinearLayout llMainTool = ViewBindings.findChildViewById(rootView, id);
      if (llMainTool == null) {
        break missingId;
      }

      id = R.id.llMainTool2;
      LinearLayout llMainTool2 = ViewBindings.findChildViewById(rootView, id);
      if (llMainTool2 == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextViewApp tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.viewAdd;
      RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found. A root of another type
      // therefore fails here with ClassCastException instead of the missing-view message.
      return new AIAvatarPreviewBinding((RelativeLayout) rootView, btnChooseGender, btnProcessPro,
          btnProcessPro2, btnWatchAd, btnWatchAd2, flCartoonPreview, imgBack, imgCartoonBefore,
          imgShare, linearLayout, llMainTool, llMainTool2, statusBar, tvHeader, viewAdd);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with something like :id/btnProcessPro rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
