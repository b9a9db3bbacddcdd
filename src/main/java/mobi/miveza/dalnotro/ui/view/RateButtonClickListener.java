/*
 * Debounced click listener for the rating button; it forwards each accepted click to
 * BottomSheetRate.onClickRate and ignores the clicked view.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateButtonClickListener extends DebouncingOnClickListener {

  public final BottomSheetRate rate;

  public RateButtonClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void doClick(View view) {
    rate.onClickRate();
  }

}
