/*
 * Binds the views of the item_cartoon_ai3 layout, a LinearLayout-rooted item, to typed fields.
 * inflate creates the tree under a given parent and passes it to bind, which checks each required
 * child in turn and fails with a NullPointerException naming the first one missing. One field is
 * the root view itself rather than a child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ItemCartoonAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the child with id cvLottie, not an id named after this field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final RoundedImageView imgItemCartoonAI;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Refers to the same object as the root, so it and getRoot return one view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatImageView tvHeaderPro;

  @NonNull
  public final TextViewApp tvItemCartoonAIStyle;

  @NonNull
  public final TextViewApp tvName;

  private ItemCartoonAiBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout flName, @NonNull RoundedImageView imgItemCartoonAI,
      @NonNull LottieAnimationView lottie, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatImageView tvHeaderPro, @NonNull TextViewApp tvItemCartoonAIStyle,
      @NonNull TextViewApp tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flName = flName;
    this.imgItemCartoonAI = imgItemCartoonAI;
    this.lottie = lottie;
    this.linearLayout = linearLayout;
    this.tvHeaderPro = tvHeaderPro;
    this.tvItemCartoonAIStyle = tvItemCartoonAIStyle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant here; when attachToParent is true, parent must be non-null for the
   * addView call.
   */
  @NonNull
  public static ItemCartoonAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only shapes layout params; attaching happens through
    // addView below.
    @NonNull View root = inflater.inflate(R.layout.item_cartoon_ai3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoonAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked in this order, and the first null one is the id reported.
      id = R.id.cvLottie;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cvLottie);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, R.id.flName);
      if (flName == null) {
        break missingId;
      }

      id = R.id.imgItemCartoonAI;
      RoundedImageView imgItemCartoonAI = ViewBindings.findChildViewById(rootView, R.id.imgItemCartoonAI);
      if (imgItemCartoonAI == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, R.id.lottie);
      if (lottie == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so it has no null check and no id; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvHeaderPro;
      AppCompatImageView tvHeaderPro = ViewBindings.findChildViewById(rootView, R.id.tvHeaderPro);
      if (tvHeaderPro == null) {
        break missingId;
      }

      id = R.id.tvItemCartoonAIStyle;
      TextViewApp tvItemCartoonAIStyle = ViewBindings.findChildViewById(rootView, R.id.tvItemCartoonAIStyle);
      if (tvItemCartoonAIStyle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewApp tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCartoonAiBinding((LinearLayout) rootView, cardView, flName, imgItemCartoonAI,
          lottie, linearLayout, tvHeaderPro, tvItemCartoonAIStyle, tvName);
    }
    // Names the id assigned just before the failing lookup, taken from the resources of the root
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
