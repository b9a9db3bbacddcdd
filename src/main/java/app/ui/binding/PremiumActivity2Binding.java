/*
 * Binds the activity_premium2 layout, rooted in a ConstraintLayout, to one holder with final
 * fields for thirty of its child views. These are eight benefit rows, several LinearLayout
 * containers, a HorizontalScrollView, a ViewPager2 banner, two image views and a set of text
 * views. Both inflate methods lead to bind, which resolves every child by id in a fixed order. It
 * then either builds the holder or throws, naming the first id it could not find. The holder keeps
 * no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class PremiumActivity2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * benefit1 to benefit8 are each bound by their own id rather than gathered from a parent
   * container. Adding a ninth row therefore needs a new field, a constructor parameter, a lookup
   * in bind and an argument in its constructor call.
   */
  @NonNull
  public final LinearLayout benefit1;

  @NonNull
  public final LinearLayout benefit2;

  @NonNull
  public final LinearLayout benefit3;

  @NonNull
  public final LinearLayout benefit4;

  @NonNull
  public final LinearLayout benefit5;

  @NonNull
  public final LinearLayout benefit6;

  @NonNull
  public final LinearLayout benefit7;

  @NonNull
  public final LinearLayout benefit8;

  /**
   * hsvBenefit and listBenefit are looked up independently of each other and of the benefit rows;
   * bind never checks how these views are nested.
   */
  @NonNull
  public final HorizontalScrollView hsvBenefit;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout listBenefit;

  @NonNull
  public final LinearLayout llLibraryHeader;

  /**
   * The package, week and year containers are three separate lookups. Nothing here checks that the
   * week and year rows sit inside llPremiumPackage.
   */
  @NonNull
  public final LinearLayout llPremiumPackage;

  @NonNull
  public final LinearLayout llPremiumWeek;

  @NonNull
  public final LinearLayout llPremiumYear;

  /**
   * Only located here; this class sets no adapter on the ViewPager2, so supplying pages is left to
   * the code that uses the holder.
   */
  @NonNull
  public final ViewPager2 sliderBanner;

  @NonNull
  public final TextViewApp textView12;

  /**
   * The name, price and link text views keep whatever text the layout gives them; nothing in this
   * class fills or formats them.
   */
  @NonNull
  public final TextViewApp tvBuyPremium;

  @NonNull
  public final TextViewApp tvPolicy;

  @NonNull
  public final TextViewApp tvPremium;

  @NonNull
  public final TextViewApp tvPremiumDesc;

  @NonNull
  public final TextViewApp tvPremiumRestore;

  @NonNull
  public final TextViewApp tvPremiumWeekName;

  @NonNull
  public final TextViewApp tvPremiumWeekPrice;

  @NonNull
  public final TextViewApp tvPremiumYearlyName;

  @NonNull
  public final TextViewApp tvPremiumYearlyPrice;

  @NonNull
  public final TextViewApp tvPremiumYearlyToMonthPrice;

  @NonNull
  public final TextViewApp tvPriceContent;

  @NonNull
  public final TextViewApp tvTerms;

  /**
   * The parameter order must match the argument order of the single call in bind. Because many
   * parameters share a type, a swap there still compiles and binds the wrong view to a field.
   */
  private PremiumActivity2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout benefit1, @NonNull LinearLayout benefit2,
      @NonNull LinearLayout benefit3, @NonNull LinearLayout benefit4,
      @NonNull LinearLayout benefit5, @NonNull LinearLayout benefit6,
      @NonNull LinearLayout benefit7, @NonNull LinearLayout benefit8,
      @NonNull HorizontalScrollView hsvBenefit, @NonNull ImageView imageView12,
      @NonNull FrameLayout imgBack, @NonNull LinearLayout listBenefit,
      @NonNull LinearLayout llLibraryHeader, @NonNull LinearLayout llPremiumPackage,
      @NonNull LinearLayout llPremiumWeek, @NonNull LinearLayout llPremiumYear,
      @NonNull ViewPager2 sliderBanner, @NonNull TextViewApp textView12,
      @NonNull TextViewApp tvBuyPremium, @NonNull TextViewApp tvPolicy,
      @NonNull TextViewApp tvPremium, @NonNull TextViewApp tvPremiumDesc,
      @NonNull TextViewApp tvPremiumRestore, @NonNull TextViewApp tvPremiumWeekName,
      @NonNull TextViewApp tvPremiumWeekPrice, @NonNull TextViewApp tvPremiumYearlyName,
      @NonNull TextViewApp tvPremiumYearlyPrice,
      @NonNull TextViewApp tvPremiumYearlyToMonthPrice, @NonNull TextViewApp tvPriceContent,
      @NonNull TextViewApp tvTerms) {
    this.rootView = rootView;
    this.benefit1 = benefit1;
    this.benefit2 = benefit2;
    this.benefit3 = benefit3;
    this.benefit4 = benefit4;
    this.benefit5 = benefit5;
    this.benefit6 = benefit6;
    this.benefit7 = benefit7;
    this.benefit8 = benefit8;
    this.hsvBenefit = hsvBenefit;
    this.imageView12 = imageView12;
    this.imgBack = imgBack;
    this.listBenefit = listBenefit;
    this.llLibraryHeader = llLibraryHeader;
    this.llPremiumPackage = llPremiumPackage;
    this.llPremiumWeek = llPremiumWeek;
    this.llPremiumYear = llPremiumYear;
    this.sliderBanner = sliderBanner;
    this.textView12 = textView12;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPolicy = tvPolicy;
    this.tvPremium = tvPremium;
    this.tvPremiumDesc = tvPremiumDesc;
    this.tvPremiumRestore = tvPremiumRestore;
    this.tvPremiumWeekName = tvPremiumWeekName;
    this.tvPremiumWeekPrice = tvPremiumWeekPrice;
    this.tvPremiumYearlyName = tvPremiumYearlyName;
    this.tvPremiumYearlyPrice = tvPremiumYearlyPrice;
    this.tvPremiumYearlyToMonthPrice = tvPremiumYearlyToMonthPrice;
    this.tvPriceContent = tvPriceContent;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, typed more narrowly than the View that the ViewBinding
    // interface declares.
    return rootView;
  }

  @NonNull
  public static PremiumActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot itself, for
    // example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only builds matching layout params for the root. Attaching is always
    // false here and done below by hand, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_premium2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumActivity2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      // The thirty lookups run top to bottom. The first null ends the block, so later ids are
      // never searched and only the failing id reaches the message.
      id = R.id.benefit1;
      LinearLayout benefit1 = ViewBindings.findChildViewById(rootView, id);
      if (benefit1 == null) {
        break missingId;
      }

      id = R.id.benefit2;
      LinearLayout benefit2 = ViewBindings.findChildViewById(rootView, id);
      if (benefit2 == null) {
        break missingId;
      }

      id = R.id.benefit3;
      LinearLayout benefit3 = ViewBindings.findChildViewById(rootView, id);
      if (benefit3 == null) {
        break missingId;
      }

      id = R.id.benefit4;
      LinearLayout benefit4 = ViewBindings.findChildViewById(rootView, id);
      if (benefit4 == null) {
        break missingId;
      }

      id = R.id.benefit5;
      LinearLayout benefit5 = ViewBindings.findChildViewById(rootView, id);
      if (benefit5 == null) {
        break missingId;
      }

      id = R.id.benefit6;
      LinearLayout benefit6 = ViewBindings.findChildViewById(rootView, id);
      if (benefit6 == null) {
        break missingId;
      }

      id = R.id.benefit7;
      LinearLayout benefit7 = ViewBindings.findChildViewById(rootView, id);
      if (benefit7 == null) {
        break missingId;
      }

      id = R.id.benefit8;
      LinearLayout benefit8 = ViewBindings.findChildViewById(rootView, id);
      if (benefit8 == null) {
        break missingId;
      }

      id = R.id.hsvBenefit;
      HorizontalScrollView hsvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (hsvBenefit == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.listBenefit;
      LinearLayout listBenefit = ViewBindings.findChildViewById(rootView, id);
      if (listBenefit == null) {
        break missingId;
      }

      id = R.id.llLibraryHeader;
      LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLibraryHeader == null) {
        break missingId;
      }

      id = R.id.llPremiumPackage;
      LinearLayout llPremiumPackage = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumPackage == null) {
        break missingId;
      }

      id = R.id.llPremiumWeek;
      LinearLayout llPremiumWeek = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumWeek == null) {
        break missingId;
      }

      id = R.id.llPremiumYear;
      LinearLayout llPremiumYear = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumYear == null) {
        break missingId;
      }

      // If the banner's id or type changes in the layout, this lookup and the field type must
      // change together; a lookup that finds nothing ends in the missing-view exception.
      id = R.id.sliderBanner;
      ViewPager2 sliderBanner = ViewBindings.findChildViewById(rootView, id);
      if (sliderBanner == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextViewApp textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tvBuyPremium;
      TextViewApp tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextViewApp tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextViewApp tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvPremiumDesc;
      TextViewApp tvPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tvPremiumRestore;
      TextViewApp tvPremiumRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumRestore == null) {
        break missingId;
      }

      id = R.id.tvPremiumWeekName;
      TextViewApp tvPremiumWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumWeekName == null) {
        break missingId;
      }

      id = R.id.tvPremiumWeekPrice;
      TextViewApp tvPremiumWeekPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumWeekPrice == null) {
        break missingId;
      }

      id = R.id.tvPremiumYearlyName;
      TextViewApp tvPremiumYearlyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumYearlyName == null) {
        break missingId;
      }

      id = R.id.tvPremiumYearlyPrice;
      TextViewApp tvPremiumYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tvPremiumYearlyToMonthPrice;
      TextViewApp tvPremiumYearlyToMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumYearlyToMonthPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceContent;
      TextViewApp tvPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceContent == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextViewApp tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root cast happens only after every child was found. A root of the wrong type therefore
      // surfaces as ClassCastException rather than as the missing-view message.
      return new PremiumActivity2Binding((ConstraintLayout) rootView, benefit1, benefit2, benefit3,
          benefit4, benefit5, benefit6, benefit7, benefit8, hsvBenefit, imageView12, imgBack,
          listBenefit, llLibraryHeader, llPremiumPackage, llPremiumWeek, llPremiumYear, sliderBanner,
          textView12, tvBuyPremium, tvPolicy, tvPremium, tvPremiumDesc, tvPremiumRestore,
          tvPremiumWeekName, tvPremiumWeekPrice, tvPremiumYearlyName, tvPremiumYearlyPrice,
          tvPremiumYearlyToMonthPrice, tvPriceContent, tvTerms);
    }
    // getResourceName throws Resources.NotFoundException if the root's resources do not know the
    // id, in which case that exception replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
