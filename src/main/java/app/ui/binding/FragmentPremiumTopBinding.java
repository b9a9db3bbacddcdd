/*
 * Binds the fragment_premium_top layout to typed fields: a RelativeLayout root, the TextViewApp
 * with id content and the ImageView with id image. inflateWithParent inflates the layout and
 * passes the tree to bind. bind is the only place lookups happen, so a binding is either complete
 * or never built. When a view is absent, bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

public final class FragmentPremiumTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewApp contentText;

  @NonNull
  public final ImageView imageView;

  private FragmentPremiumTopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewApp contentText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumTopBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding it. The addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(mobi.miveza.dalnotro.R.layout.fragment_premium_top, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumTopBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content;
      TextViewApp contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException after every child was found.
      return new FragmentPremiumTopBinding((RelativeLayout) rootView, contentText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
