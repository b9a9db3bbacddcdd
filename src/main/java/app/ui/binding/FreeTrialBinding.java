/*
 * Binds the activity_free_trial layout, whose root is a RelativeLayout, to four typed child fields
 * for the back control, the buy button and two text views. The one-argument inflate delegates to
 * the three-argument form, which inflates, optionally attaches, and then calls bind. bind checks
 * the four ids in declaration order and throws a NullPointerException naming the first one absent;
 * otherwise it builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class FreeTrialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final TextViewApp tvBuyPremium;

  @NonNull
  public final TextViewApp tvPremiumAiPhotoPro;

  @NonNull
  public final TextViewApp tvPriceContent;

  private FreeTrialBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout imgBack,
      @NonNull TextViewApp tvBuyPremium, @NonNull TextViewApp tvPremiumAiPhotoPro,
      @NonNull TextViewApp tvPriceContent) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
    this.tvPriceContent = tvPriceContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    // Each null result breaks out with id still set to that lookup's id, so the thrown message
    // names the first missing view in the order imgBack, tvBuyPremium, tvPremiumAiPhotoPro,
    // tvPriceContent.
    missingId: {
      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      TextViewApp tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tvPremiumAiPhotoPro;
      TextViewApp tvPremiumAiPhotoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumAiPhotoPro == null) {
        break missingId;
      }

      id = R.id.tvPriceContent;
      TextViewApp tvPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContent == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new FreeTrialBinding((RelativeLayout) rootView, imgBack, tvBuyPremium,
          tvPremiumAiPhotoPro, tvPriceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
