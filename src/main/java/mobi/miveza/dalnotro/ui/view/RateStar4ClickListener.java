package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a click on the fourth star to onRateStar4, which sets rating 4.
 */
public final class RateStar4ClickListener extends BindingClickListener {

  public final BottomSheetRate rate;

  public RateStar4ClickListener(BottomSheetRate rate) {
    super();
    this.rate = rate;
  }

  @Override
  public final void onViewClick(View view) {
    rate.onRateStar4();
  }

}
