/*
 * Binds the activity_free_v2_trial layout, a RelativeLayout root, to eleven typed children: text
 * views, an image, a slider from the autoimageslider library and several LinearLayouts used as
 * tappable rows. Both inflate overloads end in bind, which looks up every child by id in a fixed
 * order. The first id it cannot find is named in a thrown NullPointerException. Fields are final
 * and assigned once in the private constructor, so bind is the only way to obtain an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.smarteist.autoimageslider.SliderView;

import mobi.miveza.dalnotro.R;

public final class FreeTrialV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewApp contentPremiumFreeTrial;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * A SliderView from the autoimageslider library; the binding only holds it, and any adapter or
   * paging is set up by the caller.
   */
  @NonNull
  public final SliderView sliderReview;

  @NonNull
  public final LinearLayout stepLife;

  @NonNull
  public final TextViewApp tvBuyPremium;

  @NonNull
  public final TextViewApp tvDiscount;

  @NonNull
  public final LinearLayout tvPolicy;

  @NonNull
  public final TextViewApp tvPremiumAiPhotoPro;

  @NonNull
  public final LinearLayout tvPremiumRestore;

  @NonNull
  public final LinearLayout tvTerms;

  private FreeTrialV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextViewApp contentPremiumFreeTrial, @NonNull AppCompatImageView image,
      @NonNull FrameLayout imgBack, @NonNull SliderView sliderReview, @NonNull LinearLayout stepLife,
      @NonNull TextViewApp tvBuyPremium, @NonNull TextViewApp tvDiscount,
      @NonNull LinearLayout tvPolicy, @NonNull TextViewApp tvPremiumAiPhotoPro,
      @NonNull LinearLayout tvPremiumRestore, @NonNull LinearLayout tvTerms) {
    this.rootView = rootView;
    this.contentPremiumFreeTrial = contentPremiumFreeTrial;
    this.image = image;
    this.imgBack = imgBack;
    this.sliderReview = sliderReview;
    this.stepLife = stepLife;
    this.tvBuyPremium = tvBuyPremium;
    this.tvDiscount = tvDiscount;
    this.tvPolicy = tvPolicy;
    this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
    this.tvPremiumRestore = tvPremiumRestore;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards; a true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_free_v2_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialV2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    // Lookups run in the order the fields are declared; a break leaves id set to the failed
    // lookup. For example, with the first four views present and stepLife absent, the message
    // names R.id.stepLife and none of the later ids are looked up.
    missingId: {
      id = R.id.contentPremiumFreeTrial;
      TextViewApp contentPremiumFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (contentPremiumFreeTrial == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.sliderReview;
      SliderView sliderReview = ViewBindings.findChildViewById(rootView, id);
      if (sliderReview == null) {
        break missingId;
      }

      id = R.id.stepLife;
      LinearLayout stepLife = ViewBindings.findChildViewById(rootView, id);
      if (stepLife == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      TextViewApp tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextViewApp tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      // findChildViewById is generic, so the assignment inserts a cast to LinearLayout; if the
      // view with this id has a different type, a ClassCastException is thrown here instead of the
      // missing-view path.
      LinearLayout tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvPremiumAiPhotoPro;
      TextViewApp tvPremiumAiPhotoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumAiPhotoPro == null) {
        break missingId;
      }

      id = R.id.tvPremiumRestore;
      LinearLayout tvPremiumRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumRestore == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      LinearLayout tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout happens last, after all eleven children are found.
      return new FreeTrialV2Binding((RelativeLayout) rootView, contentPremiumFreeTrial, image,
          imgBack, sliderReview, stepLife, tvBuyPremium, tvDiscount, tvPolicy, tvPremiumAiPhotoPro,
          tvPremiumRestore, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
