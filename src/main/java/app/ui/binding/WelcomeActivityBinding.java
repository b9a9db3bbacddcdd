/*
 * Binds the activity_welcome layout, rooted in a ConstraintLayout, to eight typed views: two
 * bottom layouts, two next controls, the image slider with its dots indicator, and two text views.
 * Both inflate overloads end in bind. bind looks up the ids in declaration order and either builds
 * a complete binding or throws for the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.smarteist.autoimageslider.SliderView;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.viewpagerdotsindicator.DotsIndicator;

public final class WelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both bottomStyle1 and bottomStyle2 must exist in the layout, since bind throws if either id is
   * absent.
   */
  @NonNull
  public final LinearLayout bottomStyle1;

  @NonNull
  public final LinearLayout bottomStyle2;

  /**
   * Bound from R.id.btnWelcomeNext and typed as a TextViewApp. nextButton2 comes from
   * R.id.btnWelcomeNext2 and is a FrameLayout, so the two next controls do not share a view type.
   */
  @NonNull
  public final TextViewApp nextButton;

  @NonNull
  public final FrameLayout nextButton2;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Bound from R.id.imgSliderWelcome. descText2 and titleText2 below come from txtDesc2 and
   * txtTitle2.
   */
  @NonNull
  public final SliderView sliderView;

  @NonNull
  public final TextViewApp descText2;

  @NonNull
  public final TextViewApp titleText2;

  private WelcomeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomStyle1, @NonNull LinearLayout bottomStyle2,
      @NonNull TextViewApp nextButton, @NonNull FrameLayout nextButton2,
      @NonNull DotsIndicator dotsIndicator, @NonNull SliderView sliderView,
      @NonNull TextViewApp descText2, @NonNull TextViewApp titleText2) {
    this.rootView = rootView;
    this.bottomStyle1 = bottomStyle1;
    this.bottomStyle2 = bottomStyle2;
    this.nextButton = nextButton;
    this.nextButton2 = nextButton2;
    this.dotsIndicator = dotsIndicator;
    this.sliderView = sliderView;
    this.descText2 = descText2;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies the root's LayoutParams. addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id. Only the
    // return at its end leaves the method without an exception.
    missingId: {
      id = R.id.bottomStyle1;
      LinearLayout bottomStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStyle1 == null) {
        break missingId;
      }

      id = R.id.bottomStyle2;
      LinearLayout bottomStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomStyle2 == null) {
        break missingId;
      }

      id = R.id.btnWelcomeNext;
      TextViewApp nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.btnWelcomeNext2;
      FrameLayout nextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (nextButton2 == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.imgSliderWelcome;
      // A view under this id that is not a SliderView throws ClassCastException at this
      // assignment, not the missing-view exception below.
      SliderView sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = R.id.txtDesc2;
      TextViewApp descText2 = ViewBindings.findChildViewById(rootView, id);
      if (descText2 == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      TextViewApp titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed. The root cast to ConstraintLayout comes
      // last, so a root of another type fails only after every child was found.
      return new WelcomeActivityBinding((ConstraintLayout) rootView, bottomStyle1, bottomStyle2,
          nextButton, nextButton2, dotsIndicator, sliderView, descText2, titleText2);
    }
    // For example, with bottomStyle1 and bottomStyle2 present but btnWelcomeNext absent, id still
    // holds R.id.btnWelcomeNext and the message ends with id/btnWelcomeNext. The five later ids
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
