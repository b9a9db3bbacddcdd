/*
 * Inflates or wraps the library preview screen and gathers its back icon, preview frame and
 * preview image into final fields, so callers reach these views without repeated lookups. Both
 * inflate overloads pass the root to bind, which checks every required view and throws before any
 * binding object exists if one is absent, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class ActivityLibrary2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLibraryPreview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView libraryPreview;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument was
   * found.
   */
  private ActivityLibrary2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLibraryPreview, @NonNull ImageView imgBack,
      @NonNull ImageView libraryPreview) {
    this.rootView = rootView;
    this.flLibraryPreview = flLibraryPreview;
    this.imgBack = imgBack;
    this.libraryPreview = libraryPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibrary2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibrary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and attaching is done by addView below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_library2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibrary2Binding bind(@NonNull View rootView) {
    // The id variable holds the id last tried, so after any break it names the first missing view;
    // if both imgBack and libraryPreview were absent, the message would name imgBack.
    int id;
    missingId: {
      id = R.id.flLibraryPreview;
      FrameLayout flLibraryPreview = ViewBindings.findChildViewById(rootView, id);
      if (flLibraryPreview == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.libraryPreview;
      ImageView libraryPreview = ViewBindings.findChildViewById(rootView, id);
      if (libraryPreview == null) {
        break missingId;
      }

      return new ActivityLibrary2Binding((ConstraintLayout) rootView, flLibraryPreview, imgBack,
          libraryPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
