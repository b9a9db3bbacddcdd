/*
 * Holds one inflated activity_saved view tree and exposes twenty-five required parts as final,
 * non-null fields. Twenty-four are plain views, and one, moreTool, is a nested binding for an
 * included layout. inflate creates the tree unattached and passes the root to bind. bind checks
 * each id in a fixed order, stops at the first one not found and throws with its resource name.
 * When every lookup succeeds, bind passes all parts positionally to the private constructor. The
 * root must be a ConstraintLayout; it is cast only when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.smarteist.autoimageslider.SliderView;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.square.SquareRoundedImageView;

public final class ActivitySavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsApplovinNative;

  @NonNull
  public final LinearLayout btnSatisfied;

  @NonNull
  public final LinearLayout btnUnsatisfied;

  @NonNull
  public final CardView cvSaveNativeAd;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flFakeNavigation;

  @NonNull
  public final FrameLayout flImageView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgHome;

  /**
   * imgPreview and imgSliderPreview are separate required views, so the layout must contain both
   * even if only one is shown at a time.
   */
  @NonNull
  public final SquareRoundedImageView imgPreview;

  @NonNull
  public final SliderView imgSliderPreview;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llFeedback;

  /**
   * The four share rows are looked up by ids with an ll prefix, such as llShareOther, which the
   * field names drop. Renaming either side means updating the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout shareFacebook;

  @NonNull
  public final LinearLayout shareInstagram;

  @NonNull
  public final LinearLayout shareOther;

  @NonNull
  public final LinearLayout shareTwitter;

  /**
   * This holds a binding object rather than a view, built in bind from the included layout's root
   * with id moreTool.
   */
  @NonNull
  public final ToolPanelBinding moreTool;

  /**
   * Bound to the id my_template.
   */
  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final TextViewApp textView6;

  @NonNull
  public final TextViewApp tvPremiumDesc;

  @NonNull
  public final TextViewApp tvResultHeader;

  @NonNull
  public final AppCompatImageView zoomImage;

  /**
   * Takes the root plus twenty-five parts in field order. Nine parameters are LinearLayout and
   * four are AppCompatImageView, so swapping two arguments in the call at the end of bind would
   * still compile; keep the order exact.
   */
  private ActivitySavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsApplovinNative, @NonNull LinearLayout btnSatisfied,
      @NonNull LinearLayout btnUnsatisfied, @NonNull CardView cvSaveNativeAd,
      @NonNull FrameLayout flBack, @NonNull FrameLayout flFakeNavigation,
      @NonNull FrameLayout flImageView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgHome,
      @NonNull SquareRoundedImageView imgPreview, @NonNull SliderView imgSliderPreview,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout shareFacebook, @NonNull LinearLayout shareInstagram,
      @NonNull LinearLayout shareOther, @NonNull LinearLayout shareTwitter,
      @NonNull ToolPanelBinding moreTool, @NonNull TemplateView myTemplate,
      @NonNull LinearLayout premium, @NonNull TextViewApp textView6,
      @NonNull TextViewApp tvPremiumDesc, @NonNull TextViewApp tvResultHeader,
      @NonNull AppCompatImageView zoomImage) {
    this.rootView = rootView;
    this.adsApplovinNative = adsApplovinNative;
    this.btnSatisfied = btnSatisfied;
    this.btnUnsatisfied = btnUnsatisfied;
    this.cvSaveNativeAd = cvSaveNativeAd;
    this.flBack = flBack;
    this.flFakeNavigation = flFakeNavigation;
    this.flImageView = flImageView;
    this.imageView = imageView;
    this.imgBack = imgBack;
    this.imgHome = imgHome;
    this.imgPreview = imgPreview;
    this.imgSliderPreview = imgSliderPreview;
    this.linearLayout = linearLayout;
    this.llFeedback = llFeedback;
    this.shareFacebook = shareFacebook;
    this.shareInstagram = shareInstagram;
    this.shareOther = shareOther;
    this.shareTwitter = shareTwitter;
    this.moreTool = moreTool;
    this.myTemplate = myTemplate;
    this.premium = premium;
    this.textView6 = textView6;
    this.tvPremiumDesc = tvPremiumDesc;
    this.tvResultHeader = tvResultHeader;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind gets the
    // right view. A true attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the id being checked.
    // Only the first missing view in this order is ever reported. For example, if both flBack and
    // zoomImage are absent, the message names flBack.
    missingId: {
      id = R.id.adsApplovinNative;
      FrameLayout adsApplovinNative = ViewBindings.findChildViewById(rootView, id);
      if (adsApplovinNative == null) {
        break missingId;
      }

      id = R.id.btnSatisfied;
      LinearLayout btnSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnSatisfied == null) {
        break missingId;
      }

      id = R.id.btnUnsatisfied;
      LinearLayout btnUnsatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsatisfied == null) {
        break missingId;
      }

      id = R.id.cvSaveNativeAd;
      CardView cvSaveNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (cvSaveNativeAd == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.flFakeNavigation;
      FrameLayout flFakeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flFakeNavigation == null) {
        break missingId;
      }

      id = R.id.flImageView;
      FrameLayout flImageView = ViewBindings.findChildViewById(rootView, id);
      if (flImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgHome;
      AppCompatImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      SquareRoundedImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgSliderPreview;
      SliderView imgSliderPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgSliderPreview == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llShareFacebook;
      LinearLayout shareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.llShareInstagram;
      LinearLayout shareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (shareInstagram == null) {
        break missingId;
      }

      id = R.id.llShareOther;
      LinearLayout shareOther = ViewBindings.findChildViewById(rootView, id);
      if (shareOther == null) {
        break missingId;
      }

      id = R.id.llShareTwitter;
      LinearLayout shareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.moreTool;
      // The include's root is fetched as a plain View, and only its presence is checked here. What
      // is stored is the wrapper returned by ToolPanelBinding.bind, not this view.
      View moreTool = ViewBindings.findChildViewById(rootView, id);
      if (moreTool == null) {
        break missingId;
      }
      ToolPanelBinding binding_moreTool = ToolPanelBinding.bind(moreTool);

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.premium;
      LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextViewApp textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvPremiumDesc;
      TextViewApp tvPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHeader == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      AppCompatImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of the wrong type therefore passes
      // every null check and then fails with ClassCastException instead of the missing-view
      // exception.
      return new ActivitySavedBinding((ConstraintLayout) rootView, adsApplovinNative, btnSatisfied,
          btnUnsatisfied, cvSaveNativeAd, flBack, flFakeNavigation, flImageView, imageView, imgBack,
          imgHome, imgPreview, imgSliderPreview, linearLayout, llFeedback, shareFacebook,
          shareInstagram, shareOther, shareTwitter, binding_moreTool, myTemplate, premium,
          textView6, tvPremiumDesc, tvResultHeader, zoomImage);
    }
    // The thrown NullPointerException carries the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
