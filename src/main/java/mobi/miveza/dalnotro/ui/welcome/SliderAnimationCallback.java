/*
 * Handles a move event from a before/after slide view and reveals the item text of the slide this
 * callback was created for.
 */
package mobi.miveza.dalnotro.ui.welcome;

import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;
import mobi.miveza.dalnotro.ui.view.SlideBeforeAfterView;

class SliderAnimationCallback implements SlideBeforeAfterView.MoveListener {

  final WelcomeActivity activity;
  final int position;
  final ItemBeforeAfterSlide targetSlide;

  SliderAnimationCallback(WelcomeActivity activity, int position, ItemBeforeAfterSlide targetSlide) {
    this.activity = activity;
    this.position = position;
    this.targetSlide = targetSlide;
  }

  @Override
  public void onMove() {
    // Compares references, not contents: if the adapter's slide at this position has been
    // replaced, the text stays hidden.
    if (activity.sliderAdapter.getItem(position).getBeforeAfterSlider() == targetSlide) {
      targetSlide.setVisibilityItemTextView(true);
    }
  }
}
