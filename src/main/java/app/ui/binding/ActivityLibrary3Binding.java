/*
 * Binds the activity_picker_image layout, whose root is a LinearLayoutCompat, to three typed child
 * fields. Both inflate overloads end in bind. bind looks the children up in order and builds the
 * binding only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ActivityLibrary3Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextViewApp tvLoadingAd;

  private ActivityLibrary3Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout flContainer,
      @NonNull TextViewApp tvLoadingAd) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.flContainer = flContainer;
    this.tvLoadingAd = tvLoadingAd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibrary3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibrary3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind needs.
    // Attaching, when requested, happens next through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibrary3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // The field is named flContainer, but the id it is found by is fl_container. Renaming the
      // view id in the layout means editing this line.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tvLoadingAd;
      TextViewApp tvLoadingAd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAd == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after all three lookups succeed. A root of
      // another type therefore fails with ClassCastException rather than the missing-view message.
      return new ActivityLibrary3Binding((LinearLayoutCompat) rootView, adViewContainer,
          flContainer, tvLoadingAd);
    }
    // If, for example, tvLoadingAd is absent, id still holds R.id.tvLoadingAd and the message ends
    // with its :id/tvLoadingAd resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
