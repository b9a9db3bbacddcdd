/*
 * Connects a BottomSheetRate to its layout. For btnRate and each of the five stars, it looks up
 * the required view, casts it into the dialog's field, keeps the raw view in its own field and
 * sets a debouncing listener that calls the matching dialog method. The single local view is
 * reused for each lookup in turn.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

public class BottomSheetRate_ViewBinding implements Unbinder {
  /**
   * Hold the same views given to the dialog, typed as plain View.
   */
  public final View btnRateView;
  public final View rateStar1View;
  public final View rateStar2View;
  public final View rateStar3View;
  public final View rateStar4View;
  public final View rateStar5View;

  public BottomSheetRate_ViewBinding(BottomSheetRate target, View source) {
    View view;
    // The lookup fails if the id is missing; the quoted text names both the field and the click
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onClickRate'");
    target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", ButtonGradient.class);
    btnRateView = view;
    // Clicks reach onClickRate through RateButtonClickListener; each star follows the same pattern
    // with its own listener class.
    view.setOnClickListener(new RateButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.rateStar1, "field 'rateStar1' and method 'onRateStar1'");
    target.rateStar1 = Utils.castView(view, R.id.rateStar1, "field 'rateStar1'", ImageView.class);
    rateStar1View = view;
    view.setOnClickListener(new RateStar1ClickListener(target));
    view = Utils.findRequiredView(source, R.id.rateStar2, "field 'rateStar2' and method 'onRateStar2'");
    target.rateStar2 = Utils.castView(view, R.id.rateStar2, "field 'rateStar2'", ImageView.class);
    rateStar2View = view;
    view.setOnClickListener(new RateStar2ClickListener(target));
    view = Utils.findRequiredView(source, R.id.rateStar3, "field 'rateStar3' and method 'onRateStar3'");
    target.rateStar3 = Utils.castView(view, R.id.rateStar3, "field 'rateStar3'", ImageView.class);
    rateStar3View = view;
    view.setOnClickListener(new RateStar3ClickListener(target));
    view = Utils.findRequiredView(source, R.id.rateStar4, "field 'rateStar4' and method 'onRateStar4'");
    target.rateStar4 = Utils.castView(view, R.id.rateStar4, "field 'rateStar4'", ImageView.class);
    rateStar4View = view;
    view.setOnClickListener(new RateStar4ClickListener(target));
    view = Utils.findRequiredView(source, R.id.rateStar5, "field 'rateStar5' and method 'onRateStar5'");
    target.rateStar5 = Utils.castView(view, R.id.rateStar5, "field 'rateStar5'", ImageView.class);
    rateStar5View = view;
    view.setOnClickListener(new RateStar5ClickListener(target));
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
