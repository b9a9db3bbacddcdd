package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a click on the second star to onRateStar2, which sets rating 2.
 */
public final class RateStar2ClickListener extends BindingClickListener {

  public final BottomSheetRate rate;

  public RateStar2ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void onViewClick(View view) {
    rate.onRateStar2();
  }

}
