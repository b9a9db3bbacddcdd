package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a Facebook row click to onShareFb, passing along the clicked view.
 */
public final class ShareFbClickListener extends BindingClickListener {

  public final BottomSheetShare share;

  public ShareFbClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void onViewClick(View view) {
    share.onShareFb(view);
  }

}
