package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a Twitter row click to onShareTw, passing along the clicked view.
 */
public final class ShareTwClickListener extends BindingClickListener {

  public final BottomSheetShare share;

  public ShareTwClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void onViewClick(View view) {
    share.onShareTw(view);
  }

}
