/*
 * Binds the bottom_dialog_congratulations layout, rooted in a CardView, to typed fields: the card
 * itself, btnOk, a banner image, tvDesc and a LinearLayout group. Either inflate overload leads to
 * bind. bind first takes the root itself as cardView, then looks up four children in order, and
 * builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class CongratulationsDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as the root that getRoot() returns, because bind fills both from a
   * single cast.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewApp btnOk;

  @NonNull
  public final AppCompatImageView imgBanner;

  @NonNull
  public final TextViewApp tvDesc;

  @NonNull
  public final LinearLayout viewDontPermission;

  private CongratulationsDialogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextViewApp btnOk, @NonNull AppCompatImageView imgBanner,
      @NonNull TextViewApp tvDesc, @NonNull LinearLayout viewDontPermission) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.btnOk = btnOk;
    this.imgBanner = imgBanner;
    this.tvDesc = tvDesc;
    this.viewDontPermission = viewDontPermission;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratulationsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratulationsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the CardView root, not the parent, is returned and bound.
    // When attachToParent is true, the root is then added with addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_dialog_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratulationsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a CardView therefore fails at once
      // with ClassCastException, ahead of every missing-view check.
      CardView cardView = (CardView) rootView;

      id = R.id.btnOk;
      TextViewApp btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      AppCompatImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewApp tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.viewDontPermission;
      LinearLayout viewDontPermission = ViewBindings.findChildViewById(rootView, id);
      if (viewDontPermission == null) {
        break missingId;
      }

      return new CongratulationsDialogBinding((CardView) rootView, cardView, btnOk, imgBanner,
          tvDesc, viewDontPermission);
    }
    // id holds the last id tried. For example, it is R.id.tvDesc when btnOk and imgBanner were
    // found but tvDesc was not, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
