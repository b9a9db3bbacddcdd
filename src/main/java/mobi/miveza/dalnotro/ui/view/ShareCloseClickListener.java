package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends a close-icon click to onClose, which dismisses the share sheet.
 */
public final class ShareCloseClickListener extends BindingClickListener {

  public final BottomSheetShare share;

  public ShareCloseClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void onViewClick(View view) {
    share.onClose();
  }

}
