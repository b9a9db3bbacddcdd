/*
 * Builds a bottom-sheet dialog from bottom_sheet_choose_cartoon that opens fully expanded with
 * sticky immersive full-screen flags. ButterKnife fills its three view fields, and then the
 * constructor hides the secondary button when SessionManager reports a premium value. It gives
 * both buttons the same title string and attaches an IndexedClickListener to the tips image. The
 * other overrides only forward to BottomSheetDialog.
 */
package mobi.miveza.dalnotro.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import listeners.IndexedClickListener;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;

import session.SessionManager;

public class BottomSheetChooseCartoon extends BottomSheetDialog {

    @BindView(R.id.btnProcessPro)
    ButtonGradient btnProcessPro;
    @BindView(R.id.btnWatchAd)
    ButtonSecondary btnWatchAd;
    @BindView(R.id.imgTips)
    ImageView imgTips;
    public static final int DEFAULT_VALUE = 0;

    public BottomSheetChooseCartoon(CartoonResultActivity context) {
        super(context, R.style.SheetDialog);
        setContentView(R.layout.bottom_sheet_choose_cartoon);
        // Opens at full height rather than the collapsed peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Must run after setContentView: the fields are looked up in the inflated layout and stay
        // null until this call.
        ButterKnife.bind(this);

        // Any non-null premium value hides btnWatchAd, leaving btnProcessPro as the only button.
        if(SessionManager.getInstance().getPremium() != null){
            btnWatchAd.setVisibility(View.GONE);
        }
        btnProcessPro.setTitle(getContext().getString(R.string.draw_ai));
        btnWatchAd.setTitle(getContext().getString(R.string.draw_ai));
        imgTips.setOnClickListener(new IndexedClickListener(2, this));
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
