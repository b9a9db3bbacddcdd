/*
 * Wraps an already-inflated view whose LinearLayout root contains a ViewPager2 and a RecyclerView.
 * There is no inflate method, so the caller creates the view and passes it to bind, which resolves
 * both children or throws before the constructor stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import mobi.miveza.dalnotro.R;

public final class CategoryPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.pagerViewStyle, not from an id named pager.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Filled from R.id.rvCategories, not from an id named categories.
   */
  @NonNull
  public final RecyclerView categories;

  private CategoryPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull RecyclerView categories) {
    this.rootView = rootView;
    this.pager = pager;
    this.categories = categories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryPagerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.pagerViewStyle;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind does not have a LinearLayout
      // root, even when both children are found.
      return new CategoryPagerBinding((LinearLayout) rootView, pager, categories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
