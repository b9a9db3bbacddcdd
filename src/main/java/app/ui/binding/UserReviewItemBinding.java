/*
 * Binds one item_user_review_4 row, rooted in a LinearLayout, to its content and user text views,
 * plus the root itself as container. Only the three-argument inflate is offered, so callers always
 * give a parent and say whether to attach. bind finds the two children and builds the binding.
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

public final class UserReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewApp content;

  /**
   * container is the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewApp user;

  private UserReviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp content,
      @NonNull LinearLayout container, @NonNull TextViewApp user) {
    this.rootView = rootView;
    this.content = content;
    this.container = container;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params from the parent
    // without being added to it. When attachToParent is true, the row is added here, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_user_review_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReviewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.content;
      TextViewApp content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root of another type therefore fails with
      // ClassCastException after content is found and before user is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.user;
      TextViewApp user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new UserReviewItemBinding((LinearLayout) rootView, content, container, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
