/*
 * Debounced click listener for the second share row; it passes the clicked view to
 * BottomSheetShare.onShareIn, which checks the target package first.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareInClickListener extends DebouncingOnClickListener {

  public final BottomSheetShare share;

  public ShareInClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void doClick(View view) {
    share.onShareIn(view);
  }

}
