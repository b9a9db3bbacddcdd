/*
 * Binds one inflated item_unlock_premium row: it looks up the title text and the two mark images
 * by id and keeps them with the LinearLayout root for the adapter to fill. inflate builds the
 * views and then calls bind, which fails with the name of the first required view it can't find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Binding for item_unlock_premium: one row of the free-versus-premium table (UnlockPremiumAdapter),
 * the benefit and a mark for the free and for the premium plan.
 */
public final class UnlockPremiumItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewApp title;

  @NonNull
  public final ImageView ivBase;

  @NonNull
  public final ImageView ivPremium;

  private UnlockPremiumItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp title,
      @NonNull ImageView ivBase, @NonNull ImageView ivPremium) {
    this.rootView = rootView;
    this.title = title;
    this.ivBase = ivBase;
    this.ivPremium = ivPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so bind always gets the row's own
    // root; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_unlock_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockPremiumItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup returns null the exception names
    // that view: for example ivBase, when title was found but ivBase was not.
    int id = R.id.title;
    TextViewApp title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.ivBase;
      ImageView ivBase = ViewBindings.findChildViewById(rootView, id);
      if (ivBase != null) {
        id = R.id.ivPremium;
        ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
        if (ivPremium != null) {
          return new UnlockPremiumItemBinding((LinearLayout) rootView, title, ivBase, ivPremium);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
