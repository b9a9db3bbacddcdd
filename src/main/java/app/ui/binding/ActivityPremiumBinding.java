/*
 * Holds typed references to the views of the activity_premium layout, so callers reach them as
 * fields instead of looking them up by id. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each id in a fixed order and only then calls the private
 * constructor, which just stores what bind found. Every field is final and non-null, so a caller
 * either gets a complete binding or an exception, never a partly filled one. getRoot hands back
 * the ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Each public field is filled from the child view whose id has the same name, and no field changes
 * after construction, so a caller may keep these references for as long as it keeps the view tree.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final FrameLayout flBefore;

  @NonNull
  public final FrameLayout flPremiumWeek;

  @NonNull
  public final FrameLayout flPremiumYear;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * imgPremiumBanner through imgPremiumBannerA3 are six separate ImageView fields, and bind
   * requires every one of them to exist in the layout before it builds a binding.
   */
  @NonNull
  public final ImageView imgPremiumBanner;

  @NonNull
  public final ImageView imgPremiumBanner2;

  @NonNull
  public final ImageView imgPremiumBanner3;

  @NonNull
  public final ImageView imgPremiumBannerA;

  @NonNull
  public final ImageView imgPremiumBannerA2;

  @NonNull
  public final ImageView imgPremiumBannerA3;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final LinearLayout llLibraryHeader;

  /**
   * Month, week and year each have a LinearLayout row, a name text, a price text and a radio
   * image. flPremiumWeek and flPremiumYear add a FrameLayout for week and year only, with no month
   * counterpart.
   */
  @NonNull
  public final LinearLayout llPremiumMonth;

  @NonNull
  public final LinearLayout llPremiumPackage;

  @NonNull
  public final LinearLayout llPremiumWeek;

  @NonNull
  public final LinearLayout llPremiumYear;

  /**
   * These three are ImageView, not RadioButton, so they carry no checked state and no grouping
   * between them. Whatever marks one of them as chosen has to be applied to the image by the
   * caller.
   */
  @NonNull
  public final ImageView radioButtonMonth;

  @NonNull
  public final ImageView radioButtonWeek;

  @NonNull
  public final ImageView radioButtonYear;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp textView12;

  @NonNull
  public final TextViewApp textView15;

  @NonNull
  public final TextViewApp tvAllPhoto;

  @NonNull
  public final TextViewApp tvBuyPremium;

  @NonNull
  public final TextViewApp tvPolicy;

  @NonNull
  public final TextViewApp tvPremiumAiPhotoPro;

  @NonNull
  public final TextViewApp tvPremiumDesc4;

  @NonNull
  public final TextViewApp tvPremiumMonthName;

  @NonNull
  public final TextViewApp tvPremiumMonthPrice;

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
  public final TextViewApp tvSave;

  @NonNull
  public final TextViewApp tvTerms;

  /**
   * Private, and only bind calls it, so all 39 references (the root plus 38 children) are known to
   * be non-null before they reach here.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout banner, @NonNull FrameLayout flBefore,
      @NonNull FrameLayout flPremiumWeek, @NonNull FrameLayout flPremiumYear,
      @NonNull ImageView imageView12, @NonNull FrameLayout imgBack,
      @NonNull ImageView imgPremiumBanner, @NonNull ImageView imgPremiumBanner2,
      @NonNull ImageView imgPremiumBanner3, @NonNull ImageView imgPremiumBannerA,
      @NonNull ImageView imgPremiumBannerA2, @NonNull ImageView imgPremiumBannerA3,
      @NonNull ImageView imgSave, @NonNull LinearLayout llLibraryHeader,
      @NonNull LinearLayout llPremiumMonth, @NonNull LinearLayout llPremiumPackage,
      @NonNull LinearLayout llPremiumWeek, @NonNull LinearLayout llPremiumYear,
      @NonNull ImageView radioButtonMonth, @NonNull ImageView radioButtonWeek,
      @NonNull ImageView radioButtonYear, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp textView12, @NonNull TextViewApp textView15,
      @NonNull TextViewApp tvAllPhoto, @NonNull TextViewApp tvBuyPremium,
      @NonNull TextViewApp tvPolicy, @NonNull TextViewApp tvPremiumAiPhotoPro,
      @NonNull TextViewApp tvPremiumDesc4, @NonNull TextViewApp tvPremiumMonthName,
      @NonNull TextViewApp tvPremiumMonthPrice, @NonNull TextViewApp tvPremiumRestore,
      @NonNull TextViewApp tvPremiumWeekName, @NonNull TextViewApp tvPremiumWeekPrice,
      @NonNull TextViewApp tvPremiumYearlyName, @NonNull TextViewApp tvPremiumYearlyPrice,
      @NonNull TextViewApp tvSave,
      @NonNull TextViewApp tvTerms) {
    // The order of these parameters must match the argument list in bind, because many neighbours
    // share a type. For example, seven ImageViews run from imgPremiumBanner to imgSave, so
    // swapping two of them would still compile but bind each field to the wrong view.
    this.rootView = rootView;
    this.banner = banner;
    this.flBefore = flBefore;
    this.flPremiumWeek = flPremiumWeek;
    this.flPremiumYear = flPremiumYear;
    this.imageView12 = imageView12;
    this.imgBack = imgBack;
    this.imgPremiumBanner = imgPremiumBanner;
    this.imgPremiumBanner2 = imgPremiumBanner2;
    this.imgPremiumBanner3 = imgPremiumBanner3;
    this.imgPremiumBannerA = imgPremiumBannerA;
    this.imgPremiumBannerA2 = imgPremiumBannerA2;
    this.imgPremiumBannerA3 = imgPremiumBannerA3;
    this.imgSave = imgSave;
    this.llLibraryHeader = llLibraryHeader;
    this.llPremiumMonth = llPremiumMonth;
    this.llPremiumPackage = llPremiumPackage;
    this.llPremiumWeek = llPremiumWeek;
    this.llPremiumYear = llPremiumYear;
    this.radioButtonMonth = radioButtonMonth;
    this.radioButtonWeek = radioButtonWeek;
    this.radioButtonYear = radioButtonYear;
    this.statusBar = statusBar;
    this.textView12 = textView12;
    this.textView15 = textView15;
    this.tvAllPhoto = tvAllPhoto;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPolicy = tvPolicy;
    this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
    this.tvPremiumDesc4 = tvPremiumDesc4;
    this.tvPremiumMonthName = tvPremiumMonthName;
    this.tvPremiumMonthPrice = tvPremiumMonthPrice;
    this.tvPremiumRestore = tvPremiumRestore;
    this.tvPremiumWeekName = tvPremiumWeekName;
    this.tvPremiumWeekPrice = tvPremiumWeekPrice;
    this.tvPremiumYearlyName = tvPremiumYearlyName;
    this.tvPremiumYearlyPrice = tvPremiumYearlyPrice;
    this.tvSave = tvSave;
    this.tvTerms = tvTerms;
  }

  /**
   * Returns the same instance on every call. ViewBinding only asks for a View, and the narrower
   * ConstraintLayout return type saves callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build LayoutParams from the root's
   * layout attributes, and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent with attachToRoot false so the inflater can build LayoutParams of the
   * parent's type without attaching. Attachment, when wanted, is done separately by addView. When
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Adding the view here, rather than letting the inflater attach it, keeps root as the inflated
    // ConstraintLayout itself. With attachToRoot true, inflate would return the parent instead,
    // and bind would search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 38 ids among the descendants of rootView in field order and stops at the first
   * one that is absent. A view with the right id but a different class fails with
   * ClassCastException at its assignment, not with the missing-view message.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the exception below.
    int id;
    // Example: if banner is found but flBefore is absent, the second break leaves the block with
    // id still equal to R.id.flBefore, and the lookups from flPremiumWeek onward never run.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the children of rootView and skips rootView itself, so an id
      // set only on the root counts as missing.
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.flBefore;
      FrameLayout flBefore = ViewBindings.findChildViewById(rootView, id);
      if (flBefore == null) {
        break missingId;
      }

      id = R.id.flPremiumWeek;
      FrameLayout flPremiumWeek = ViewBindings.findChildViewById(rootView, id);
      if (flPremiumWeek == null) {
        break missingId;
      }

      id = R.id.flPremiumYear;
      FrameLayout flPremiumYear = ViewBindings.findChildViewById(rootView, id);
      if (flPremiumYear == null) {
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

      id = R.id.imgPremiumBanner;
      ImageView imgPremiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBanner == null) {
        break missingId;
      }

      id = R.id.imgPremiumBanner2;
      ImageView imgPremiumBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBanner2 == null) {
        break missingId;
      }

      id = R.id.imgPremiumBanner3;
      ImageView imgPremiumBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBanner3 == null) {
        break missingId;
      }

      id = R.id.imgPremiumBannerA;
      ImageView imgPremiumBannerA = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBannerA == null) {
        break missingId;
      }

      id = R.id.imgPremiumBannerA2;
      ImageView imgPremiumBannerA2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBannerA2 == null) {
        break missingId;
      }

      id = R.id.imgPremiumBannerA3;
      ImageView imgPremiumBannerA3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBannerA3 == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.llLibraryHeader;
      LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLibraryHeader == null) {
        break missingId;
      }

      id = R.id.llPremiumMonth;
      LinearLayout llPremiumMonth = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumMonth == null) {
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

      id = R.id.radioButtonMonth;
      ImageView radioButtonMonth = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMonth == null) {
        break missingId;
      }

      id = R.id.radioButtonWeek;
      ImageView radioButtonWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWeek == null) {
        break missingId;
      }

      id = R.id.radioButtonYear;
      ImageView radioButtonYear = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonYear == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextViewApp textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextViewApp textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvAllPhoto;
      TextViewApp tvAllPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPhoto == null) {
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

      id = R.id.tvPremiumAiPhotoPro;
      TextViewApp tvPremiumAiPhotoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumAiPhotoPro == null) {
        break missingId;
      }

      id = R.id.tvPremiumDesc4;
      TextViewApp tvPremiumDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDesc4 == null) {
        break missingId;
      }

      id = R.id.tvPremiumMonthName;
      TextViewApp tvPremiumMonthName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumMonthName == null) {
        break missingId;
      }

      id = R.id.tvPremiumMonthPrice;
      TextViewApp tvPremiumMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumMonthPrice == null) {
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

      id = R.id.tvSave;
      TextViewApp tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextViewApp tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is given a view from another layout that happens to contain all 38 ids.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, banner, flBefore, flPremiumWeek,
          flPremiumYear, imageView12, imgBack, imgPremiumBanner, imgPremiumBanner2, imgPremiumBanner3,
          imgPremiumBannerA, imgPremiumBannerA2, imgPremiumBannerA3, imgSave, llLibraryHeader,
          llPremiumMonth, llPremiumPackage, llPremiumWeek, llPremiumYear, radioButtonMonth,
          radioButtonWeek, radioButtonYear, statusBar, textView12, textView15, tvAllPhoto, tvBuyPremium,
          tvPolicy, tvPremiumAiPhotoPro, tvPremiumDesc4, tvPremiumMonthName, tvPremiumMonthPrice,
          tvPremiumRestore, tvPremiumWeekName, tvPremiumWeekPrice, tvPremiumYearlyName,
          tvPremiumYearlyPrice, tvSave, tvTerms);
    }
    // The local variable named missingId does not clash with the block label, because labels and
    // variables live in separate namespaces. getResourceName gives the id's declared name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception leaves bind and both inflate overloads uncaught, so no caller ever receives a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
