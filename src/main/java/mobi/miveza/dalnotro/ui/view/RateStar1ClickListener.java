package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a click on the first star to onRateStar1, which sets rating 1.
 */
public final class RateStar1ClickListener extends BindingClickListener {

  public final BottomSheetRate rate;

  public RateStar1ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void onViewClick(View view) {
    rate.onRateStar1();
  }

}
