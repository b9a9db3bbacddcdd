/*
 * Wraps a layout whose root is itself the animation view, and exposes that single view both as the
 * root and as the animation field. No child lookup happens, so bind only null-checks and casts the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import mobi.miveza.dalnotro.R;

public final class FragmentPremiumBannerPagerBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView animation;

  private FragmentPremiumBannerPagerBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium_banner_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBannerPagerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this check raises a named exception
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used directly because there is no child to search. Any view that is not an
    // animation view throws ClassCastException here.
    LottieAnimationView animation = (LottieAnimationView) rootView;

    return new FragmentPremiumBannerPagerBinding((LottieAnimationView) rootView, animation);
  }
}
