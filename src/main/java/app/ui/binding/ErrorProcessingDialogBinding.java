/*
 * Binds the dialog_error_processing layout, a CardView root holding two text views, to typed
 * fields. inflate builds the view and passes its root to bind. bind casts the root, then looks up
 * tvOk and then tvTryAgain, and throws a NullPointerException naming the first of these it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ErrorProcessingDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewApp tvOk;

  @NonNull
  public final TextViewApp tvTryAgain;

  private ErrorProcessingDialogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextViewApp tvOk, @NonNull TextViewApp tvTryAgain) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvOk = tvOk;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorProcessingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_error_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorProcessingDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView fails with ClassCastException
      // before a missing child can be reported.
      CardView cardView = (CardView) rootView;

      id = R.id.tvOk;
      TextViewApp tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextViewApp tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // rootView and cardView are passed as the same object, so the cardView field and getRoot()
      // refer to one view.
      return new ErrorProcessingDialogBinding((CardView) rootView, cardView, tvOk, tvTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
