/*
 * Binds the premium screen layout, whose root is a LinearLayoutCompat, to typed fields, including
 * four sections that are themselves bindings built from included layouts. inflate creates the root
 * and hands it to bind, which resolves each id in order. For the included sections, bind first
 * finds the section's root view and then calls that section's own bind on it. A missing id ends
 * the lookups and throws with that id's name, so an instance exists only when every view and
 * section root was found.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.BottomTextView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.smarteist.autoimageslider.SliderView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import mobi.miveza.dalnotro.R;

public final class PremiumBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayoutCompat only after all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout addFreeTrial;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final TextViewApp buyPremiumText;

  @NonNull
  public final TextViewApp contentWeek;

  @NonNull
  public final TextViewApp descriptionText;

  /**
   * Unlike the other text fields this one is a BottomTextView, so the view under tvFreeTrial must
   * be of that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomTextView freeTrialText;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final SliderView imgSlider;

  @NonNull
  public final LinearLayout itemContentWeek;

  @NonNull
  public final LinearLayout itemPolicy;

  /**
   * Holds a nested binding, not a view: bind finds the view with id itemPremiumHeader and passes
   * it to ResultDescriptionsBinding.bind, so the section's own views are reached through that
   * object's fields.
   */
  @NonNull
  public final ResultDescriptionsBinding itemPremiumHeader;

  /**
   * Nested binding produced by PremiumPlansBinding.bind from the view with id itemPremiumPackage.
   */
  @NonNull
  public final PremiumPlansBinding itemPremiumPackage;

  /**
   * Nested binding produced by RecyclerViewBinding.bind from the view with id itemUnlockPremium.
   */
  @NonNull
  public final RecyclerViewBinding itemUnlockPremium;

  /**
   * Nested binding produced by ItemUserReviewBinding.bind from the view with id itemUserReview.
   */
  @NonNull
  public final ItemUserReviewBinding itemUserReview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewApp premiumRestoreText;

  @NonNull
  public final ImageView switchFreeTrial;

  @NonNull
  public final TextViewApp policyText;

  @NonNull
  public final TextViewApp premiumAiPhotoProText;

  @NonNull
  public final TextViewApp termsText;

  /**
   * Receives the four nested bindings already built, not their root views. Argument order must
   * match the call in bind, since many parameters share a type and a swap would still compile.
   */
  private PremiumBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayout addFreeTrial,
      @NonNull RelativeLayout banner, @NonNull TextViewApp buyPremiumText,
      @NonNull TextViewApp contentWeek, @NonNull TextViewApp descriptionText,
      @NonNull BottomTextView freeTrialText, @NonNull DotsIndicator dotsIndicator,
      @NonNull FrameLayout imgBack, @NonNull SliderView imgSlider,
      @NonNull LinearLayout itemContentWeek, @NonNull LinearLayout itemPolicy,
      @NonNull ResultDescriptionsBinding itemPremiumHeader,
      @NonNull PremiumPlansBinding itemPremiumPackage, @NonNull RecyclerViewBinding itemUnlockPremium,
      @NonNull ItemUserReviewBinding itemUserReview, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextViewApp premiumRestoreText, @NonNull ImageView switchFreeTrial,
      @NonNull TextViewApp policyText, @NonNull TextViewApp premiumAiPhotoProText,
      @NonNull TextViewApp termsText) {
    this.rootView = rootView;
    this.addFreeTrial = addFreeTrial;
    this.banner = banner;
    this.buyPremiumText = buyPremiumText;
    this.contentWeek = contentWeek;
    this.descriptionText = descriptionText;
    this.freeTrialText = freeTrialText;
    this.dotsIndicator = dotsIndicator;
    this.imgBack = imgBack;
    this.imgSlider = imgSlider;
    this.itemContentWeek = itemContentWeek;
    this.itemPolicy = itemPolicy;
    this.itemPremiumHeader = itemPremiumHeader;
    this.itemPremiumPackage = itemPremiumPackage;
    this.itemUnlockPremium = itemUnlockPremium;
    this.itemUserReview = itemUserReview;
    this.nestedScrollView = nestedScrollView;
    this.premiumRestoreText = premiumRestoreText;
    this.switchFreeTrial = switchFreeTrial;
    this.policyText = policyText;
    this.premiumAiPhotoProText = premiumAiPhotoProText;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is unattached and has no container layout
   * params.
   */
  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching during inflate would return the parent
    // instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_premium3, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids; the root must be a LinearLayoutCompat for
   * the final cast to succeed.
   */
  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the exception below; the return inside is reached only when all
    // plain views and all four section roots were found.
    missingId: {
      id = R.id.addFreeTrial;
      LinearLayout addFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (addFreeTrial == null) {
        break missingId;
      }

      id = R.id.banner;
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contentWeek;
      TextViewApp contentWeek = ViewBindings.findChildViewById(rootView, id);
      if (contentWeek == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSlider;
      SliderView imgSlider = ViewBindings.findChildViewById(rootView, id);
      if (imgSlider == null) {
        break missingId;
      }

      id = R.id.itemContentWeek;
      LinearLayout itemContentWeek = ViewBindings.findChildViewById(rootView, id);
      if (itemContentWeek == null) {
        break missingId;
      }

      id = R.id.itemPolicy;
      LinearLayout itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      id = R.id.itemPremiumHeader;
      // Found as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested bind on the next line.
      View itemPremiumHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemPremiumHeader == null) {
        break missingId;
      }
      // Runs only after the null check has passed, so the nested bind never receives null; how
      // missing children inside the section are handled is decided in that class, not by this
      // block.
      ResultDescriptionsBinding binding_itemPremiumHeader = ResultDescriptionsBinding.bind(itemPremiumHeader);

      id = R.id.itemPremiumPackage;
      View itemPremiumPackage = ViewBindings.findChildViewById(rootView, id);
      if (itemPremiumPackage == null) {
        break missingId;
      }
      // Same two-step pattern as the header section: check the included root for null, then build
      // its binding from it.
      PremiumPlansBinding binding_itemPremiumPackage = PremiumPlansBinding.bind(itemPremiumPackage);

      id = R.id.itemUnlockPremium;
      View itemUnlockPremium = ViewBindings.findChildViewById(rootView, id);
      if (itemUnlockPremium == null) {
        break missingId;
      }
      RecyclerViewBinding binding_itemUnlockPremium = RecyclerViewBinding.bind(itemUnlockPremium);

      id = R.id.itemUserReview;
      View itemUserReview = ViewBindings.findChildViewById(rootView, id);
      if (itemUserReview == null) {
        break missingId;
      }
      ItemUserReviewBinding binding_itemUserReview = ItemUserReviewBinding.bind(itemUserReview);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.switchFreeTrial;
      ImageView switchFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (switchFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      TextViewApp buyPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewApp descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvFreeTrial;
      BottomTextView freeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialText == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextViewApp policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.tvPremiumAiPhotoPro;
      TextViewApp premiumAiPhotoProText = ViewBindings.findChildViewById(rootView, id);
      if (premiumAiPhotoProText == null) {
        break missingId;
      }

      id = R.id.tvPremiumRestore;
      TextViewApp premiumRestoreText = ViewBindings.findChildViewById(rootView, id);
      if (premiumRestoreText == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextViewApp termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast comes last, so a missing id is reported before a wrong root
      // type would be.
      return new PremiumBinding((LinearLayoutCompat) rootView, addFreeTrial, banner, buyPremiumText,
          contentWeek, descriptionText, freeTrialText, dotsIndicator, imgBack, imgSlider,
          itemContentWeek, itemPolicy, binding_itemPremiumHeader, binding_itemPremiumPackage,
          binding_itemUnlockPremium, binding_itemUserReview, nestedScrollView, premiumRestoreText,
          switchFreeTrial, policyText, premiumAiPhotoProText, termsText);
    }
    // id is the one whose lookup just failed; for example, if itemUserReview is absent, id was set
    // to that id and no later assignment ran. A failure inside a nested bind is not reported here,
    // because none of those calls is inside a null check of this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
