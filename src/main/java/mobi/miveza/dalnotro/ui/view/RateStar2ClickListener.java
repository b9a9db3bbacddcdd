/*
 * Debounced click listener for the second star; it forwards each accepted click to
 * BottomSheetRate.onRateStar2, which sets the rating to 2.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateStar2ClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateStar2ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onRateStar2();
  }

}
