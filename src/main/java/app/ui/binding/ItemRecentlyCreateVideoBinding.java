/*
 * Binds a card item for a recently created video: a rounded preview image, a divider line, a
 * loading indicator and two text views. inflate creates the card and passes it to bind. bind
 * resolves the five children by id in a fixed order and either returns a binding with all of them
 * set or throws a NullPointerException naming the first missing id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.razzaghimahdi78.dotsloading.linear.LoadingScaly;

import mobi.miveza.dalnotro.R;

public final class ItemRecentlyCreateVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewApp contentResult;

  @NonNull
  public final RoundedImageView image;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LoadingScaly loading;

  @NonNull
  public final TextViewApp result;

  /**
   * Private, so a binding can only come from bind, after each of the five views has been found.
   */
  private ItemRecentlyCreateVideoBinding(@NonNull CardView rootView,
      @NonNull TextViewApp contentResult, @NonNull RoundedImageView image, @NonNull View line,
      @NonNull LoadingScaly loading, @NonNull TextViewApp result) {
    this.rootView = rootView;
    this.contentResult = contentResult;
    this.image = image;
    this.line = line;
    this.loading = loading;
    this.result = result;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyCreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the card take layout params sized for that parent, even though it is
    // returned unattached when attachToParent is false.
    View root = inflater.inflate(R.layout.item_recently_create_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyCreateVideoBinding bind(@NonNull View rootView) {
    // Holds the id being tried. When a lookup returns null, the break skips the constructor and
    // this value names the missing view in the error.
    int id;
    missingId: {
      id = R.id.contentResult;
      TextViewApp contentResult = ViewBindings.findChildViewById(rootView, id);
      if (contentResult == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingScaly loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.result;
      TextViewApp result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // The cast to CardView matches the declared root type. A layout with a different root throws
      // ClassCastException once all five lookups pass.
      return new ItemRecentlyCreateVideoBinding((CardView) rootView, contentResult, image, line,
          loading, result);
    }
    // getResourceName turns the last id tried into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
