/*
 * Binds the activity_noel_free_trial layout, rooted in a RelativeLayout, to six typed children
 * exposed as final fields. The inflate overloads inflate that layout and pass its root to bind,
 * and bind also accepts a root inflated elsewhere. bind searches the six ids in order and
 * constructs the binding only when none is missing.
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

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class NoelFreeTrialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * Field types follow the view classes, not the names. tvBuyPremium is a FrameLayout and
   * tvPremiumAiPhotoPro is an ImageView, so TextView methods cannot be called on them.
   */
  @NonNull
  public final FrameLayout tvBuyPremium;

  @NonNull
  public final ImageView tvPremiumAiPhotoPro;

  @NonNull
  public final TextViewApp tvPriceContent;

  @NonNull
  public final ImageView zoomImage;

  private NoelFreeTrialBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull FrameLayout imgBack, @NonNull FrameLayout tvBuyPremium,
      @NonNull ImageView tvPremiumAiPhotoPro, @NonNull TextViewApp tvPriceContent,
      @NonNull ImageView zoomImage) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.imgBack = imgBack;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
    this.tvPriceContent = tvPriceContent;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoelFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the caller
    // must place getRoot() in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoelFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. Attaching happens
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_noel_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoelFreeTrialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // For example, if bottom and imgBack are found but tvBuyPremium is not, the block exits at the
    // third check with id equal to R.id.tvBuyPremium, and the last three ids go unsearched.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      FrameLayout tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tvPremiumAiPhotoPro;
      ImageView tvPremiumAiPhotoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumAiPhotoPro == null) {
        break missingId;
      }

      id = R.id.tvPriceContent;
      TextViewApp tvPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContent == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a wrong root type shows up as ClassCastException
      // only when every child exists.
      return new NoelFreeTrialBinding((RelativeLayout) rootView, bottom, imgBack, tvBuyPremium,
          tvPremiumAiPhotoPro, tvPriceContent, zoomImage);
    }
    // The resource name, of the form package:id/entry, identifies which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
