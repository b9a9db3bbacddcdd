/*
 * Debounced click listener for the first share row; it passes the clicked view to
 * BottomSheetShare.onShareFb, which checks the target package first.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareFbClickListener extends DebouncingOnClickListener {

  public final BottomSheetShare share;

  public ShareFbClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void doClick(View view) {
    share.onShareFb(view);
  }

}
