/*
 * Debounced click listener for the fourth share row; it passes the clicked view to
 * BottomSheetShare.onShareOther, which shares without a target package.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareOtherClickListener extends DebouncingOnClickListener {

  public final BottomSheetShare share;

  public ShareOtherClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void doClick(View view) {
    share.onShareOther(view);
  }

}
