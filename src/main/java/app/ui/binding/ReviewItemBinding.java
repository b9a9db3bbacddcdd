/*
 * Binds the root LinearLayout of item_review and its title, content and user text views. bind
 * checks them in nested ifs, moving id along as each lookup succeeds. When any lookup returns
 * null, control falls through to the shared throw with id still holding the missing view. inflate
 * always builds the view unattached and adds it to the parent only on request.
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
 * Binding for item_review: one review of the reviews list (UserReviewAdapter), its title, text
 * and author.
 */
public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewApp title;

  @NonNull
  public final TextViewApp content;

  @NonNull
  public final TextViewApp user;

  private ReviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp title,
      @NonNull TextViewApp content, @NonNull TextViewApp user) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // If title is missing, id stays R.id.title, and that is the name reported.
    int id = R.id.title;
    TextViewApp title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.content;
      TextViewApp content = ViewBindings.findChildViewById(rootView, id);
      if (content != null) {
        id = R.id.user;
        TextViewApp user = ViewBindings.findChildViewById(rootView, id);
        if (user != null) {
          // Reached only when all three lookups succeeded; the root must be a LinearLayout for the
          // cast.
          return new ReviewItemBinding((LinearLayout) rootView, title, content, user);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, ending in id/content when only content is
    // missing, for example.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
