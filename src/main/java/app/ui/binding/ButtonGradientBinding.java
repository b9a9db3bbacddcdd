/*
 * Binds the button_gradient layout. bind checks, in this order, for an icon ImageView, a
 * ProgressBar and two TextViewApp children under a LinearLayout root, and builds the holder only
 * when all four are present. inflate creates the root and passes it to bind; a missing child ends
 * bind with a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ButtonGradientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgButtonGradientIcon;

  @NonNull
  public final ProgressBar pbButtonGradientLoading;

  @NonNull
  public final TextViewApp tvButtonGradientSubTilte;

  @NonNull
  public final TextViewApp tvButtonGradientTitle;

  private ButtonGradientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgButtonGradientIcon,
      @NonNull ProgressBar pbButtonGradientLoading,
      @NonNull TextViewApp tvButtonGradientSubTilte,
      @NonNull TextViewApp tvButtonGradientTitle) {
    this.rootView = rootView;
    this.imgButtonGradientIcon = imgButtonGradientIcon;
    this.pbButtonGradientLoading = pbButtonGradientLoading;
    this.tvButtonGradientSubTilte = tvButtonGradientSubTilte;
    this.tvButtonGradientTitle = tvButtonGradientTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static ButtonGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the button's own LinearLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.button_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGradientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgButtonGradientIcon;
      ImageView imgButtonGradientIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonGradientIcon == null) {
        break missingId;
      }

      id = R.id.pbButtonGradientLoading;
      ProgressBar pbButtonGradientLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbButtonGradientLoading == null) {
        break missingId;
      }

      id = R.id.tvButtonGradientSubTilte;
      TextViewApp tvButtonGradientSubTilte = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonGradientSubTilte == null) {
        break missingId;
      }

      id = R.id.tvButtonGradientTitle;
      TextViewApp tvButtonGradientTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonGradientTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ButtonGradientBinding((LinearLayout) rootView, imgButtonGradientIcon,
          pbButtonGradientLoading, tvButtonGradientSubTilte, tvButtonGradientTitle);
    }
    // id still holds the failed lookup's ID, for example R.id.pbButtonGradientLoading when the
    // progress bar is absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
