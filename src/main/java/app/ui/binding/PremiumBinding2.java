/*
 * Wraps the view tree of R.layout.activity_premium5, holding a ConstraintLayout root, the same
 * root again as rootLayout, and twelve children found by id. inflate builds the tree and may
 * attach it to a parent before handing off to bind. bind checks the ids in a fixed order and
 * constructs the binding only when all are present, otherwise it throws naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class PremiumBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomFunction;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextViewApp btnFreeTrial;

  /**
   * A ConstraintLayout found by id under the root, distinct from rootLayout even though both share
   * that type.
   */
  @NonNull
  public final ConstraintLayout btnNotSureYet;

  @NonNull
  public final TextViewApp btnPrivacy;

  @NonNull
  public final TextViewApp btnRestore;

  @NonNull
  public final TextViewApp btnTerm;

  @NonNull
  public final AppCompatImageView imgTick;

  /**
   * The root itself, so rootLayout and getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextViewApp tv3Days;

  @NonNull
  public final TextViewApp tvBtn1;

  @NonNull
  public final TextViewApp tvBtn2;

  @NonNull
  public final TextViewApp tvRenews;

  private PremiumBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomFunction, @NonNull ImageView btnClose,
      @NonNull TextViewApp btnFreeTrial, @NonNull ConstraintLayout btnNotSureYet,
      @NonNull TextViewApp btnPrivacy, @NonNull TextViewApp btnRestore,
      @NonNull TextViewApp btnTerm, @NonNull AppCompatImageView imgTick,
      @NonNull ConstraintLayout rootLayout, @NonNull TextViewApp tv3Days,
      @NonNull TextViewApp tvBtn1, @NonNull TextViewApp tvBtn2, @NonNull TextViewApp tvRenews) {
    this.rootView = rootView;
    this.bottomFunction = bottomFunction;
    this.btnClose = btnClose;
    this.btnFreeTrial = btnFreeTrial;
    this.btnNotSureYet = btnNotSureYet;
    this.btnPrivacy = btnPrivacy;
    this.btnRestore = btnRestore;
    this.btnTerm = btnTerm;
    this.imgTick = imgTick;
    this.rootLayout = rootLayout;
    this.tv3Days = tv3Days;
    this.tvBtn1 = tvBtn1;
    this.tvBtn2 = tvBtn2;
    this.tvRenews = tvRenews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without parent-derived layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; attaching is a separate addView below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_premium5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: with the first seven views present and img_tick absent, id is R.id.img_tick, the
    // four text views after it are skipped, and the message names img_tick.
    missingId: {
      id = R.id.bottom_function;
      LinearLayout bottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunction == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      TextViewApp btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.btn_not_sure_yet;
      ConstraintLayout btnNotSureYet = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSureYet == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextViewApp btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextViewApp btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btn_term;
      TextViewApp btnTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnTerm == null) {
        break missingId;
      }

      id = R.id.img_tick;
      AppCompatImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      // Cast, not looked up, so it never sets id or breaks out; a root of another type throws
      // ClassCastException here, ahead of the tv_3_days lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_3_days;
      TextViewApp tv3Days = ViewBindings.findChildViewById(rootView, id);
      if (tv3Days == null) {
        break missingId;
      }

      id = R.id.tv_btn_1;
      TextViewApp tvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tv_btn_2;
      TextViewApp tvBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_renews;
      TextViewApp tvRenews = ViewBindings.findChildViewById(rootView, id);
      if (tvRenews == null) {
        break missingId;
      }

      return new PremiumBinding2((ConstraintLayout) rootView, bottomFunction, btnClose, btnFreeTrial,
          btnNotSureYet, btnPrivacy, btnRestore, btnTerm, imgTick, rootLayout, tv3Days, tvBtn1,
          tvBtn2, tvRenews);
    }
    // Maps the failed id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException rather than a layout-specific type, so callers catching
    // lookup failures must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
