/*
 * Shows a bottom-sheet dialog built from bottom_sheet_choose_process, opened fully expanded with
 * sticky immersive flags on the decor view, and keeps the FrameLayout passed in by a
 * CartoonActivity. Its overrides only forward to BottomSheetDialog.
 */
package mobi.miveza.dalnotro.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

public class BottomSheetChooseProcess extends BottomSheetDialog {

  @BindView(R.id.btnGoPro)
  ButtonGradient btnPrimary;
  @BindView(R.id.btnWatchAd)
  ButtonSecondary btnSecondary;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  /**
   * Assigned once in the constructor and public; nothing inside this class reads it.
   */
  public final FrameLayout container;

  public BottomSheetChooseProcess(CartoonActivity context, FrameLayout container) {
    super(context, R.style.SheetDialog);
    this.container = container;
    setContentView(R.layout.bottom_sheet_choose_process);
    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    // These flags hide the status bar and lay content out behind it; in sticky mode, bars revealed
    // by a swipe hide again by themselves.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
        View.SYSTEM_UI_FLAG_FULLSCREEN |
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
    super.setCanceledOnTouchOutside(cancel);
  }

}
