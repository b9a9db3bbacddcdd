/*
 * Debounced click listener for the first star; it forwards each accepted click to
 * BottomSheetRate.onRateStar1, which sets the rating to 1.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateStar1ClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateStar1ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onRateStar1();
  }

}
