/*
 * Wraps a list item layout whose root is a SquareLayout and which has no child views to look up,
 * so the binding holds only the root. inflate creates the view detached, optionally adds it to
 * parent, and passes it to bind, which rejects a null view and casts it to SquareLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.square.SquareLayout;

public final class ItemListGenVideoBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  private ItemListGenVideoBinding(@NonNull SquareLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_gen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGenVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemListGenVideoBinding((SquareLayout) rootView);
  }
}
