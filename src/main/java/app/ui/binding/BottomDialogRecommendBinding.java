/*
 * Binds the views of the bottom_dialog_recommend layout, whose root is a RelativeLayout, to typed
 * fields. inflate creates the view tree, optionally adds it to a parent, and hands it to bind.
 * bind then looks up fourteen required children one after another and builds the binding only when
 * all of them are found. A missing child ends the lookup at once with a NullPointerException that
 * names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class BottomDialogRecommendBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewApp btnClose;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextViewApp header;

  @NonNull
  public final TextViewApp header2;

  /**
   * Four not-recommended image slots against three recommended ones; each is a separate required
   * view, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final RoundedImageView imgNotRecommend1;

  @NonNull
  public final RoundedImageView imgNotRecommend2;

  @NonNull
  public final RoundedImageView imgNotRecommend3;

  @NonNull
  public final RoundedImageView imgNotRecommend4;

  @NonNull
  public final RoundedImageView imgRecommend1;

  @NonNull
  public final RoundedImageView imgRecommend2;

  @NonNull
  public final RoundedImageView imgRecommend3;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextViewApp notRecommendDesc;

  @NonNull
  public final TextViewApp recommendDesc;

  /**
   * Private, so instances come only from bind after every child has been checked for null.
   */
  private BottomDialogRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewApp btnClose, @NonNull AppCompatImageView close,
      @NonNull TextViewApp header, @NonNull TextViewApp header2,
      @NonNull RoundedImageView imgNotRecommend1, @NonNull RoundedImageView imgNotRecommend2,
      @NonNull RoundedImageView imgNotRecommend3, @NonNull RoundedImageView imgNotRecommend4,
      @NonNull RoundedImageView imgRecommend1, @NonNull RoundedImageView imgRecommend2,
      @NonNull RoundedImageView imgRecommend3, @NonNull LinearLayout linearLayout7,
      @NonNull TextViewApp notRecommendDesc, @NonNull TextViewApp recommendDesc) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.close = close;
    this.header = header;
    this.header2 = header2;
    this.imgNotRecommend1 = imgNotRecommend1;
    this.imgNotRecommend2 = imgNotRecommend2;
    this.imgNotRecommend3 = imgNotRecommend3;
    this.imgNotRecommend4 = imgNotRecommend4;
    this.imgRecommend1 = imgRecommend1;
    this.imgRecommend2 = imgRecommend2;
    this.imgRecommend3 = imgRecommend3;
    this.linearLayout7 = linearLayout7;
    this.notRecommendDesc = notRecommendDesc;
    this.recommendDesc = recommendDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; when attachToParent is true the root is added by the addView
    // below instead, which needs a non-null parent.
    @NonNull View root = inflater.inflate(R.layout.bottom_dialog_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block to the error report after it; only
    // reaching the return inside produces a binding.
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and that order decides
      // which id is reported when several are missing.
      id = R.id.btnClose;
      TextViewApp btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      TextViewApp header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.header2;
      TextViewApp header2 = ViewBindings.findChildViewById(rootView, R.id.header2);
      if (header2 == null) {
        break missingId;
      }

      // The not-recommended images are checked before the recommended ones, so with
      // imgNotRecommend4 and imgRecommend1 both absent the error names imgNotRecommend4.
      id = R.id.imgNotRecommend1;
      RoundedImageView imgNotRecommend1 = ViewBindings.findChildViewById(rootView, R.id.imgNotRecommend1);
      if (imgNotRecommend1 == null) {
        break missingId;
      }

      id = R.id.imgNotRecommend2;
      RoundedImageView imgNotRecommend2 = ViewBindings.findChildViewById(rootView, R.id.imgNotRecommend2);
      if (imgNotRecommend2 == null) {
        break missingId;
      }

      id = R.id.imgNotRecommend3;
      RoundedImageView imgNotRecommend3 = ViewBindings.findChildViewById(rootView, R.id.imgNotRecommend3);
      if (imgNotRecommend3 == null) {
        break missingId;
      }

      id = R.id.imgNotRecommend4;
      RoundedImageView imgNotRecommend4 = ViewBindings.findChildViewById(rootView, R.id.imgNotRecommend4);
      if (imgNotRecommend4 == null) {
        break missingId;
      }

      id = R.id.imgRecommend1;
      RoundedImageView imgRecommend1 = ViewBindings.findChildViewById(rootView, R.id.imgRecommend1);
      if (imgRecommend1 == null) {
        break missingId;
      }

      id = R.id.imgRecommend2;
      RoundedImageView imgRecommend2 = ViewBindings.findChildViewById(rootView, R.id.imgRecommend2);
      if (imgRecommend2 == null) {
        break missingId;
      }

      id = R.id.imgRecommend3;
      RoundedImageView imgRecommend3 = ViewBindings.findChildViewById(rootView, R.id.imgRecommend3);
      if (imgRecommend3 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, R.id.linearLayout7);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.notRecommendDesc;
      TextViewApp notRecommendDesc = ViewBindings.findChildViewById(rootView, R.id.notRecommendDesc);
      if (notRecommendDesc == null) {
        break missingId;
      }

      id = R.id.recommendDesc;
      TextViewApp recommendDesc = ViewBindings.findChildViewById(rootView, R.id.recommendDesc);
      if (recommendDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new BottomDialogRecommendBinding((RelativeLayout) rootView, btnClose, close, header,
          header2, imgNotRecommend1, imgNotRecommend2, imgNotRecommend3, imgNotRecommend4,
          imgRecommend1, imgRecommend2, imgRecommend3, linearLayout7, notRecommendDesc,
          recommendDesc);
    }
    // Resolves the last id assigned to its full resource name for the message; reaching this line
    // means that id's lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
