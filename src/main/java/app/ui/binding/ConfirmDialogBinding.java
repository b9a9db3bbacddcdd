/*
 * View binding for the confirm dialog layout. inflate builds the layout, attaching it to a parent
 * if asked, and bind looks up the three TextViewApp children by id. bind either returns a binding
 * with all three views present or throws, naming the first id it couldn't find. A layout edit that
 * drops or renames one of these views therefore fails at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Handles to the views of R.layout.bottom_dialog_confirm (ConfirmDialog): the message and the two
 * buttons.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewApp cancelButton;

  @NonNull
  public final TextViewApp confirmButton;

  @NonNull
  public final TextViewApp messageText;

  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp cancelButton,
      @NonNull TextViewApp confirmButton, @NonNull TextViewApp messageText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params still apply, then added by hand when
    // asked; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each missing view breaks out with id still set to that view, so the error
    // names the first one missing.
    missingId: {
      id = R.id.cancelButton;
      TextViewApp cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextViewApp confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextViewApp messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ConfirmDialogBinding((LinearLayout) rootView, cancelButton, confirmButton,
          messageText);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
