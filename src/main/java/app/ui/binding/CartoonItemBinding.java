/*
 * Wraps the view tree of R.layout.item_cartoon_ai4, whose LinearLayout root also serves as the
 * itemContainer field. inflate takes the parent and attach flag explicitly, then bind resolves
 * four children by id, takes the container from the root, and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class CartoonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final ImageView icMark;

  @NonNull
  public final RoundedImageView imgItemCartoonAI;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextViewApp tvName;

  private CartoonItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flName,
      @NonNull ImageView icMark, @NonNull RoundedImageView imgItemCartoonAI,
      @NonNull LinearLayout itemContainer, @NonNull TextViewApp tvName) {
    this.rootView = rootView;
    this.flName = flName;
    this.icMark = icMark;
    this.imgItemCartoonAI = imgItemCartoonAI;
    this.itemContainer = itemContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and false passed, the inflater uses parent for layout params only;
    // attaching happens below if requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_cartoon_ai4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartoonItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.icMark;
      ImageView icMark = ViewBindings.findChildViewById(rootView, id);
      if (icMark == null) {
        break missingId;
      }

      id = R.id.imgItemCartoonAI;
      RoundedImageView imgItemCartoonAI = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCartoonAI == null) {
        break missingId;
      }

      // Taken from the root by cast instead of looked up, so it cannot break out and leaves id
      // unchanged; if tvName is then missing, id names tvName.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.tvName;
      TextViewApp tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new CartoonItemBinding((LinearLayout) rootView, flName, icMark, imgItemCartoonAI,
          itemContainer, tvName);
    }
    // Resolves id to its resource name for the message; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
