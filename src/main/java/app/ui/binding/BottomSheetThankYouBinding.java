/*
 * Wraps a view tree inflated from the bottom_sheet_thank_you layout, or handed in by the caller,
 * and exposes its button, image and two text views as typed final fields. Both inflate overloads
 * end in bind. bind looks up each required child by ID under the root and builds the binding only
 * when every lookup succeeds. The container field is the root FrameLayout itself, so container and
 * getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;

public final class BottomSheetThankYouBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonGradient thanksButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextViewApp thanksDesc;

  @NonNull
  public final ImageView thanksImage;

  @NonNull
  public final TextViewApp thanksTitle;

  private BottomSheetThankYouBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonGradient thanksButton, @NonNull FrameLayout container,
      @NonNull TextViewApp thanksDesc, @NonNull ImageView thanksImage,
      @NonNull TextViewApp thanksTitle) {
    this.rootView = rootView;
    this.thanksButton = thanksButton;
    this.container = container;
    this.thanksDesc = thanksDesc;
    this.thanksImage = thanksImage;
    this.thanksTitle = thanksTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params; attaching,
    // when asked for, is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_thank_you, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetThankYouBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnThanks;
      ButtonGradient thanksButton = ViewBindings.findChildViewById(rootView, id);
      if (thanksButton == null) {
        break missingId;
      }

      // The root is reused as container instead of being searched for. The cast throws
      // ClassCastException if rootView is not a FrameLayout, and it runs before the remaining
      // children are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.thanksDesc;
      TextViewApp thanksDesc = ViewBindings.findChildViewById(rootView, id);
      if (thanksDesc == null) {
        break missingId;
      }

      id = R.id.thanksImage;
      ImageView thanksImage = ViewBindings.findChildViewById(rootView, id);
      if (thanksImage == null) {
        break missingId;
      }

      id = R.id.thanksTitle;
      TextViewApp thanksTitle = ViewBindings.findChildViewById(rootView, id);
      if (thanksTitle == null) {
        break missingId;
      }

      return new BottomSheetThankYouBinding((FrameLayout) rootView, thanksButton, container,
          thanksDesc, thanksImage, thanksTitle);
    }
    // id still holds the ID of the first failed lookup. For example, if thanksImage is absent, the
    // message names the thanksImage resource and thanksTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
