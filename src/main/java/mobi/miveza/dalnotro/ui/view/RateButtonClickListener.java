package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a rate-button click to onClickRate; the clicked view is not passed on.
 */
public final class RateButtonClickListener extends BindingClickListener {

  public final BottomSheetRate rate;

  public RateButtonClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void onViewClick(View view) {
    rate.onClickRate();
  }

}
