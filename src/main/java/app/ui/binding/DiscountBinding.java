/*
 * Binds the discount screen's view tree, inflated from activity_discount or supplied by the
 * caller, to eleven typed child fields, among them images, text views, a CountDownClock and a
 * Lottie animation view. Callers can inflate through either overload or call bind on an existing
 * tree. bind looks up each child by ID in declaration order. It either returns a fully populated
 * binding or throws a NullPointerException naming the first absent ID, so every field is non-null
 * once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.flip.CountDownClock;

public final class DiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bgMain;

  @NonNull
  public final TextViewApp btnPrivacy;

  @NonNull
  public final TextViewApp btnRestore;

  @NonNull
  public final TextViewApp btnTerms;

  @NonNull
  public final CountDownClock countdownClockThird;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final AppCompatImageView ivRocket;

  /**
   * Typed as a LottieAnimationView, so the lookup under R.id.tvBuyPremium must find a view of that
   * class, not a text view.
   */
  @NonNull
  public final LottieAnimationView tvBuyPremium;

  @NonNull
  public final TextViewApp tvPriceContentYear;

  @NonNull
  public final TextViewApp tvPriceContentYearOld;

  @NonNull
  public final AppCompatImageView videoBanner;

  private DiscountBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView bgMain,
      @NonNull TextViewApp btnPrivacy, @NonNull TextViewApp btnRestore,
      @NonNull TextViewApp btnTerms, @NonNull CountDownClock countdownClockThird,
      @NonNull FrameLayout imgBack, @NonNull AppCompatImageView ivRocket,
      @NonNull LottieAnimationView tvBuyPremium, @NonNull TextViewApp tvPriceContentYear,
      @NonNull TextViewApp tvPriceContentYearOld, @NonNull AppCompatImageView videoBanner) {
    this.rootView = rootView;
    this.bgMain = bgMain;
    this.btnPrivacy = btnPrivacy;
    this.btnRestore = btnRestore;
    this.btnTerms = btnTerms;
    this.countdownClockThird = countdownClockThird;
    this.imgBack = imgBack;
    this.ivRocket = ivRocket;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPriceContentYear = tvPriceContentYear;
    this.tvPriceContentYearOld = tvPriceContentYearOld;
    this.videoBanner = videoBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build LayoutParams from the
    // root's layout_ attributes without adding the view.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // Each step stores the ID before searching, so after a break, id identifies exactly the view
    // that was not found.
    missingId: {
      id = R.id.bgMain;
      AppCompatImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextViewApp btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextViewApp btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      TextViewApp btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.countdownClockThird;
      CountDownClock countdownClockThird = ViewBindings.findChildViewById(rootView, id);
      if (countdownClockThird == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivRocket;
      AppCompatImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      // The generic lookup is cast to the local's type on assignment. A view with this ID but of
      // another class therefore throws ClassCastException rather than reaching the missing-ID
      // error.
      LottieAnimationView tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tvPriceContentYear;
      TextViewApp tvPriceContentYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContentYear == null) {
        break missingId;
      }

      id = R.id.tvPriceContentYearOld;
      TextViewApp tvPriceContentYearOld = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContentYearOld == null) {
        break missingId;
      }

      id = R.id.videoBanner;
      AppCompatImageView videoBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoBanner == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root cast to RelativeLayout
      // happens here, after the children are checked.
      return new DiscountBinding((RelativeLayout) rootView, bgMain, btnPrivacy, btnRestore,
          btnTerms, countdownClockThird, imgBack, ivRocket, tvBuyPremium, tvPriceContentYear,
          tvPriceContentYearOld, videoBanner);
    }
    // getResourceName yields the full resource name of the failing ID. For example, if only
    // btnTerms is absent, bgMain, btnPrivacy and btnRestore pass, id is R.id.btnTerms, and the
    // message ends with id/btnTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
