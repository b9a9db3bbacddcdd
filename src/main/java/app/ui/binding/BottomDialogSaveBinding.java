/*
 * Wraps the view tree of R.layout.bottom_dialog_save with typed references to four child views
 * under a RelativeLayout root. inflate builds the tree and can attach it to a parent before
 * delegating to bind, which resolves the ids in order and only then calls the private constructor.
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

public final class BottomDialogSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemAds;

  @NonNull
  public final LinearLayout itemPro;

  @NonNull
  public final AppCompatImageView llHomePremium;

  @NonNull
  public final TextViewApp tvFeatureLabel;

  private BottomDialogSaveBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout itemAds,
      @NonNull LinearLayout itemPro, @NonNull AppCompatImageView llHomePremium,
      @NonNull TextViewApp tvFeatureLabel) {
    this.rootView = rootView;
    this.itemAds = itemAds;
    this.itemPro = itemPro;
    this.llHomePremium = llHomePremium;
    this.tvFeatureLabel = tvFeatureLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching, if asked, is done by addView just
    // after.
    View root = inflater.inflate(R.layout.bottom_dialog_save, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSaveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: if itemAds and itemPro are found but llHomePremium is not, id holds
    // R.id.llHomePremium, tvFeatureLabel is never looked up, and the message names llHomePremium.
    missingId: {
      id = R.id.itemAds;
      LinearLayout itemAds = ViewBindings.findChildViewById(rootView, id);
      if (itemAds == null) {
        break missingId;
      }

      id = R.id.itemPro;
      LinearLayout itemPro = ViewBindings.findChildViewById(rootView, id);
      if (itemPro == null) {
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

      return new BottomDialogSaveBinding((RelativeLayout) rootView, itemAds, itemPro, llHomePremium,
          tvFeatureLabel);
    }
    // Only the first missing id is reported, since the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
