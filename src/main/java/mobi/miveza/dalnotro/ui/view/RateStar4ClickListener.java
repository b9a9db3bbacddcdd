/*
 * Debounced click listener for the fourth star; it forwards each accepted click to
 * BottomSheetRate.onRateStar4, which sets the rating to 4.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateStar4ClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateStar4ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onRateStar4();
  }

}
