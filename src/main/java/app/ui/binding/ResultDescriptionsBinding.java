/*
 * Binds an already inflated view tree whose LinearLayoutCompat root contains five text views and
 * one image. No inflate method exists here, so the caller must inflate and pass in the root. bind
 * checks ids desc_1 to desc_5 and then imageView12, in that order, and throws naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ResultDescriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewApp desc1;

  @NonNull
  public final TextViewApp desc2;

  @NonNull
  public final TextViewApp desc3;

  @NonNull
  public final TextViewApp desc4;

  @NonNull
  public final TextViewApp desc5;

  /**
   * Bound to the id imageView12, not to an id named iconImage.
   */
  @NonNull
  public final ImageView iconImage;

  private ResultDescriptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewApp desc1, @NonNull TextViewApp desc2, @NonNull TextViewApp desc3,
      @NonNull TextViewApp desc4, @NonNull TextViewApp desc5, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.desc4 = desc4;
    this.desc5 = desc5;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must already be this layout's root. Lookups search below it, and the final cast
   * requires it to be a LinearLayoutCompat.
   */
  @NonNull
  public static ResultDescriptionsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being checked when a lookup fails, so the error names that view. For
    // example, if desc_1 and desc_2 exist but desc_3 does not, the message names desc_3.
    missingId: {
      id = R.id.desc_1;
      TextViewApp desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc_2;
      TextViewApp desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc_3;
      TextViewApp desc3 = ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.desc_4;
      TextViewApp desc4 = ViewBindings.findChildViewById(rootView, id);
      if (desc4 == null) {
        break missingId;
      }

      id = R.id.desc_5;
      TextViewApp desc5 = ViewBindings.findChildViewById(rootView, id);
      if (desc5 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrongly typed root throws
      // ClassCastException rather than the missing-view error.
      return new ResultDescriptionsBinding((LinearLayoutCompat) rootView, desc1, desc2, desc3,
          desc4, desc5, iconImage);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
