/*
 * Debounced click listener for the fifth star; it forwards each accepted click to
 * BottomSheetRate.onRateStar5, which sets the rating to 5.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateStar5ClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateStar5ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onRateStar5();
  }

}
