/*
 * Debounced click listener for the third share row; it passes the clicked view to
 * BottomSheetShare.onShareTw, which checks the target package first.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareTwClickListener extends DebouncingOnClickListener {

  public final BottomSheetShare share;

  public ShareTwClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void doClick(View view) {
    share.onShareTw(view);
  }

}
