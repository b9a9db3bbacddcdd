/*
 * Debounced click listener for the third star; it forwards each accepted click to
 * BottomSheetRate.onRateStar3, which sets the rating to 3.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateStar3ClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateStar3ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onRateStar3();
  }

}
