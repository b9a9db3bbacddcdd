/*
 * Debounced click listener for the share sheet's close image; it forwards each accepted click to
 * BottomSheetShare.onClose, which dismisses the sheet.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareCloseClickListener extends DebouncingOnClickListener {

  public final BottomSheetShare share;

  public ShareCloseClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void doClick(View view) {
    share.onClose();
  }

}
