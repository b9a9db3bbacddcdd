/*
 * Holds the views of the view_countdown_clock_digit layout under a FrameLayout root: four
 * FrameLayouts named front or back and upper or lower, four AlignedTextViews named to match, and a
 * divider typed as a plain View. bind resolves all nine children in order and builds the holder
 * only when none is missing. inflate feeds its root into the same path. A missing child surfaces
 * as a NullPointerException carrying that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.flip.AlignedTextView;

public final class CountdownClockDigitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backLower;

  @NonNull
  public final AlignedTextView backLowerText;

  @NonNull
  public final FrameLayout backUpper;

  @NonNull
  public final AlignedTextView backUpperText;

  /**
   * Typed as a plain View, so the lookup in bind accepts any view class that carries this ID.
   */
  @NonNull
  public final View digitDivider;

  @NonNull
  public final FrameLayout frontLower;

  @NonNull
  public final AlignedTextView frontLowerText;

  @NonNull
  public final FrameLayout frontUpper;

  @NonNull
  public final AlignedTextView frontUpperText;

  private CountdownClockDigitBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backLower, @NonNull AlignedTextView backLowerText,
      @NonNull FrameLayout backUpper, @NonNull AlignedTextView backUpperText,
      @NonNull View digitDivider, @NonNull FrameLayout frontLower,
      @NonNull AlignedTextView frontLowerText, @NonNull FrameLayout frontUpper,
      @NonNull AlignedTextView frontUpperText) {
    this.rootView = rootView;
    this.backLower = backLower;
    this.backLowerText = backLowerText;
    this.backUpper = backUpper;
    this.backUpperText = backUpperText;
    this.digitDivider = digitDivider;
    this.frontLower = frontLower;
    this.frontLowerText = frontLowerText;
    this.frontUpper = frontUpper;
    this.frontUpperText = frontUpperText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownClockDigitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's FrameLayout root, which bind
    // then casts. A given parent still supplies layout params, and parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_countdown_clock_digit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownClockDigitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back before front, lower before upper, and each frame before its text. The first
    // null breaks out with id set to that child. Example: if frontLower is absent, id is
    // R.id.frontLower, and frontLowerText, frontUpper and frontUpperText are never searched.
    missingId: {
      id = R.id.backLower;
      FrameLayout backLower = ViewBindings.findChildViewById(rootView, id);
      if (backLower == null) {
        break missingId;
      }

      id = R.id.backLowerText;
      AlignedTextView backLowerText = ViewBindings.findChildViewById(rootView, id);
      if (backLowerText == null) {
        break missingId;
      }

      id = R.id.backUpper;
      FrameLayout backUpper = ViewBindings.findChildViewById(rootView, id);
      if (backUpper == null) {
        break missingId;
      }

      id = R.id.backUpperText;
      AlignedTextView backUpperText = ViewBindings.findChildViewById(rootView, id);
      if (backUpperText == null) {
        break missingId;
      }

      id = R.id.digitDivider;
      View digitDivider = ViewBindings.findChildViewById(rootView, id);
      if (digitDivider == null) {
        break missingId;
      }

      id = R.id.frontLower;
      FrameLayout frontLower = ViewBindings.findChildViewById(rootView, id);
      if (frontLower == null) {
        break missingId;
      }

      id = R.id.frontLowerText;
      AlignedTextView frontLowerText = ViewBindings.findChildViewById(rootView, id);
      if (frontLowerText == null) {
        break missingId;
      }

      id = R.id.frontUpper;
      FrameLayout frontUpper = ViewBindings.findChildViewById(rootView, id);
      if (frontUpper == null) {
        break missingId;
      }

      id = R.id.frontUpperText;
      AlignedTextView frontUpperText = ViewBindings.findChildViewById(rootView, id);
      if (frontUpperText == null) {
        break missingId;
      }

      // All nine children were found. The root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new CountdownClockDigitBinding((FrameLayout) rootView, backLower, backLowerText,
          backUpper, backUpperText, digitDivider, frontLower, frontLowerText, frontUpper,
          frontUpperText);
    }
    // Resolves the ID left by the failing step to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
