package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends an Instagram row click to onShareIn, passing along the clicked view.
 */
public final class ShareInClickListener extends BindingClickListener {

  public final BottomSheetShare share;

  public ShareInClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void onViewClick(View view) {
    share.onShareIn(view);
  }

}
