/*
 * Wraps the bottom_dialog_enhancer_premium layout in a typed holder for its RelativeLayout root
 * and six child views. Callers either inflate the layout through one of the two inflate methods,
 * or pass a view that is already inflated to bind. Both paths end in bind, which looks up every
 * child by id and hands the views to the private constructor. The fields are final, so a holder
 * keeps pointing at the views of the one tree it was bound to.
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

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class DialogEnhancerPremiumBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same object that bind cast from its argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout itemPro;

  @NonNull
  public final LinearLayout itemWatchAds;

  @NonNull
  public final AppCompatImageView llHomePremium;

  @NonNull
  public final TextViewApp tvFeatureLabel;

  private DialogEnhancerPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView image,
      @NonNull LinearLayout itemPro, @NonNull LinearLayout itemWatchAds,
      @NonNull AppCompatImageView llHomePremium, @NonNull TextViewApp tvFeatureLabel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.image = image;
    this.itemPro = itemPro;
    this.itemWatchAds = itemWatchAds;
    this.llHomePremium = llHomePremium;
    this.tvFeatureLabel = tvFeatureLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnhancerPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnhancerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching is always false here and is done by hand below, so with attachToParent true the
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_enhancer_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnhancerPremiumBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are missing,
      // the exception names only the first one.
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemPro;
      LinearLayout itemPro = ViewBindings.findChildViewById(rootView, id);
      if (itemPro == null) {
        break missingId;
      }

      id = R.id.itemWatchAds;
      LinearLayout itemWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchAds == null) {
        break missingId;
      }

      id = R.id.llHomePremium;
      AppCompatImageView llHomePremium = ViewBindings.findChildViewById(rootView, id);
      if (llHomePremium == null) {
        break missingId;
      }

      id = R.id.tvFeatureLabel;
      TextViewApp tvFeatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all six
      // children were found.
      return new DialogEnhancerPremiumBinding((RelativeLayout) rootView, btnClose, image, itemPro,
          itemWatchAds, llHomePremium, tvFeatureLabel);
    }
    // id still holds the last id assigned before the break, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
