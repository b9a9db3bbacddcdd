/*
 * Binds the item_cartoon_ai2 layout, whose root is a LinearLayout, to a holder for that root and
 * six child views. Only the three-argument inflate exists, so callers must choose a parent
 * themselves or inflate elsewhere and call bind. bind looks up each child by id and stops at the
 * first one that is absent, throwing an exception that carries its resource name; otherwise it
 * builds the holder through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ItemCartoonAiBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvLottie;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final RoundedImageView imgItemCartoonAI;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * rootLayout is the same object as the root, not a separate child, so changing it changes the
   * whole item.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView tvHeaderPro;

  @NonNull
  public final TextViewApp tvName;

  private ItemCartoonAiBinding2(@NonNull LinearLayout rootView, @NonNull CardView cvLottie,
      @NonNull FrameLayout flIcon, @NonNull RoundedImageView imgItemCartoonAI,
      @NonNull LottieAnimationView lottie, @NonNull LinearLayout rootLayout,
      @NonNull ImageView tvHeaderPro, @NonNull TextViewApp tvName) {
    this.rootView = rootView;
    this.cvLottie = cvLottie;
    this.flIcon = flIcon;
    this.imgItemCartoonAI = imgItemCartoonAI;
    this.lottie = lottie;
    this.rootLayout = rootLayout;
    this.tvHeaderPro = tvHeaderPro;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoonAiBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens below by hand, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_cartoon_ai2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoonAiBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      // The order of the lookups decides which id the exception reports when more than one view is
      // missing.
      id = R.id.cvLottie;
      CardView cvLottie = ViewBindings.findChildViewById(rootView, id);
      if (cvLottie == null) {
        break missingId;
      }

      id = R.id.flIcon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.imgItemCartoonAI;
      RoundedImageView imgItemCartoonAI = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCartoonAI == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast and reused as rootLayout, so this step
      // never breaks out, but a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvHeaderPro;
      ImageView tvHeaderPro = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPro == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewApp tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same view, so getRoot() and rootLayout return
      // one object.
      return new ItemCartoonAiBinding2((LinearLayout) rootView, cvLottie, flIcon, imgItemCartoonAI,
          lottie, rootLayout, tvHeaderPro, tvName);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
