/*
 * Gives typed access to the three text views of the bottom_dialog_discard_result layout. The
 * inflate overloads build that layout and pass its RelativeLayout root to bind, which finds the
 * children and creates the binding. bind throws NullPointerException naming the first absent id
 * among cancel, discard and header, checked in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class DiscardResultDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextViewApp cancelText;

  @NonNull
  public final TextViewApp discardText;

  @NonNull
  public final TextViewApp headerText;

  private DiscardResultDialogBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextViewApp cancelText, @NonNull TextViewApp discardText,
      @NonNull TextViewApp headerText) {
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.discardText = discardText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscardResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscardResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater; with attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_discard_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscardResultDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The ids cancel, discard and header map to the fields cancelText, discardText and
      // headerText.
      id = R.id.cancel;
      TextViewApp cancelText = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.discard;
      TextViewApp discardText = ViewBindings.findChildViewById(rootView, R.id.discard);
      if (discardText == null) {
        break missingId;
      }

      id = R.id.header;
      TextViewApp headerText = ViewBindings.findChildViewById(rootView, R.id.header);
      if (headerText == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise the cast throws ClassCastException after all
      // three lookups have succeeded.
      return new DiscardResultDialogBinding((RelativeLayout) rootView, cancelText, discardText,
          headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
