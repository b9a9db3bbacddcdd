package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingClickListener;

/**
 * Sends an Other row click to onShareOther, which shares without a package restriction.
 */
public final class ShareOtherClickListener extends BindingClickListener {

  public final BottomSheetShare share;

  public ShareOtherClickListener(BottomSheetShare share) {
    super();
    this.share = share;
  }

  @Override
  public final void onViewClick(View view) {
    share.onShareOther(view);
  }

}
