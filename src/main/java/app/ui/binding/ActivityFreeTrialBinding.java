/*
 * Gives typed access to the views of the activity_free_trial_2 layout, whose root is a
 * RelativeLayout, so screen code uses fields instead of repeated id lookups. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. bind looks up
 * each of the twenty required children by id and builds the object only when all are found, so
 * every public field is non-null once an instance exists. If any child is absent, the whole bind
 * stops with an exception that names that id.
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
import com.smarteist.autoimageslider.SliderView;

import mobi.miveza.dalnotro.R;

public final class ActivityFreeTrialBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and returned by getRoot with its concrete
   * RelativeLayout type rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPremiumLifetime;

  @NonNull
  public final FrameLayout flPremiumWeek;

  /**
   * Typed as a FrameLayout, not an image view, because that is the type bind assigns from
   * R.id.imgBack; code treating it as an image would not compile.
   */
  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout llPremiumLifetime;

  @NonNull
  public final LinearLayout llPremiumWeek;

  /**
   * Both radio-button fields are plain ImageView instances, so they carry no built-in checked
   * state; whatever they show is the image the caller sets.
   */
  @NonNull
  public final ImageView radioButtonLifetime;

  @NonNull
  public final ImageView radioButtonWeek;

  @NonNull
  public final SliderView sliderReview;

  @NonNull
  public final LinearLayout stepLife;

  @NonNull
  public final LinearLayout stepWeek;

  @NonNull
  public final TextViewApp tvBuyPremium;

  @NonNull
  public final TextViewApp tvPolicy;

  @NonNull
  public final TextViewApp tvPremiumAiPhotoPro;

  @NonNull
  public final TextViewApp tvPremiumLifetimeName;

  @NonNull
  public final TextViewApp tvPremiumLifetimePrice;

  @NonNull
  public final TextViewApp tvPremiumWeekName;

  @NonNull
  public final TextViewApp tvPremiumWeekPrice;

  @NonNull
  public final TextViewApp tvTerms;

  @NonNull
  public final TextViewApp tvTitle1;

  @NonNull
  public final TextViewApp tvTrialStartOn;

  /**
   * Private so that bind is the only caller; every argument has already passed a null check there,
   * so nothing is checked again here.
   */
  private ActivityFreeTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPremiumLifetime, @NonNull FrameLayout flPremiumWeek,
      @NonNull FrameLayout imgBack, @NonNull LinearLayout llPremiumLifetime,
      @NonNull LinearLayout llPremiumWeek, @NonNull ImageView radioButtonLifetime,
      @NonNull ImageView radioButtonWeek, @NonNull SliderView sliderReview,
      @NonNull LinearLayout stepLife, @NonNull LinearLayout stepWeek,
      @NonNull TextViewApp tvBuyPremium, @NonNull TextViewApp tvPolicy,
      @NonNull TextViewApp tvPremiumAiPhotoPro, @NonNull TextViewApp tvPremiumLifetimeName,
      @NonNull TextViewApp tvPremiumLifetimePrice, @NonNull TextViewApp tvPremiumWeekName,
      @NonNull TextViewApp tvPremiumWeekPrice, @NonNull TextViewApp tvTerms,
      @NonNull TextViewApp tvTitle1, @NonNull TextViewApp tvTrialStartOn) {
    this.rootView = rootView;
    this.flPremiumLifetime = flPremiumLifetime;
    this.flPremiumWeek = flPremiumWeek;
    this.imgBack = imgBack;
    this.llPremiumLifetime = llPremiumLifetime;
    this.llPremiumWeek = llPremiumWeek;
    this.radioButtonLifetime = radioButtonLifetime;
    this.radioButtonWeek = radioButtonWeek;
    this.sliderReview = sliderReview;
    this.stepLife = stepLife;
    this.stepWeek = stepWeek;
    this.tvBuyPremium = tvBuyPremium;
    this.tvPolicy = tvPolicy;
    this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
    this.tvPremiumLifetimeName = tvPremiumLifetimeName;
    this.tvPremiumLifetimePrice = tvPremiumLifetimePrice;
    this.tvPremiumWeekName = tvPremiumWeekName;
    this.tvPremiumWeekPrice = tvPremiumWeekPrice;
    this.tvTerms = tvTerms;
    this.tvTitle1 = tvTitle1;
    this.tvTrialStartOn = tvTrialStartOn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, but
    // attachment is always false here. When attaching is requested, the root is added explicitly
    // afterwards, so bind always receives the layout root itself rather than the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_free_trial_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a RelativeLayout; a root of another type
   * passes every lookup and then fails with ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityFreeTrialBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of exactly the view
    // that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and a successful run
    // never reaches that path because the block ends in a return.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only that one is
      // reported even if several are absent.
      id = R.id.flPremiumLifetime;
      FrameLayout flPremiumLifetime = ViewBindings.findChildViewById(rootView, id);
      if (flPremiumLifetime == null) {
        break missingId;
      }

      id = R.id.flPremiumWeek;
      FrameLayout flPremiumWeek = ViewBindings.findChildViewById(rootView, id);
      if (flPremiumWeek == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llPremiumLifetime;
      LinearLayout llPremiumLifetime = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumLifetime == null) {
        break missingId;
      }

      id = R.id.llPremiumWeek;
      LinearLayout llPremiumWeek = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumWeek == null) {
        break missingId;
      }

      id = R.id.radioButtonLifetime;
      ImageView radioButtonLifetime = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLifetime == null) {
        break missingId;
      }

      id = R.id.radioButtonWeek;
      ImageView radioButtonWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWeek == null) {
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

      id = R.id.stepWeek;
      LinearLayout stepWeek = ViewBindings.findChildViewById(rootView, id);
      if (stepWeek == null) {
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

      id = R.id.tvPremiumLifetimeName;
      TextViewApp tvPremiumLifetimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumLifetimeName == null) {
        break missingId;
      }

      id = R.id.tvPremiumLifetimePrice;
      TextViewApp tvPremiumLifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumLifetimePrice == null) {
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

      id = R.id.tvTerms;
      TextViewApp tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextViewApp tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTrialStartOn;
      TextViewApp tvTrialStartOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialStartOn == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root itself is not looked up but cast,
      // since it is the view that was passed in.
      return new ActivityFreeTrialBinding((RelativeLayout) rootView, flPremiumLifetime,
          flPremiumWeek, imgBack, llPremiumLifetime, llPremiumWeek, radioButtonLifetime,
          radioButtonWeek, sliderReview, stepLife, stepWeek, tvBuyPremium, tvPolicy,
          tvPremiumAiPhotoPro, tvPremiumLifetimeName, tvPremiumLifetimePrice, tvPremiumWeekName,
          tvPremiumWeekPrice, tvTerms, tvTitle1, tvTrialStartOn);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // tvPolicy were absent, id would equal R.id.tvPolicy and the message would end in id/tvPolicy.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that lacks a required view fails here with a message
    // naming that view, not later at a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
