/*
 * Tracks connectivity through static flags in AppUtils that every receiver instance shares.
 * isNetworkAvailable mirrors the last broadcast. isNetworkDialogShowing keeps a second offline
 * sheet from opening while one is up, even from another screen's receiver. isNetworkDialogEnabled
 * lets other code suppress the sheet altogether. Each receiver dismisses only the sheet it created
 * itself.
 */
package app.imagegen.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.media.AppUtils;
import mobi.miveza.dalnotro.R;

/**
 * Connectivity receiver. It keeps AppUtils.isNetworkAvailable current, shows a bottom sheet
 * when the device goes offline and hides it when the connection returns. The screens' base
 * (app.base.BaseActivity) registers one while the screen is in front.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private Activity activity;
    /** The sheet this receiver showed, kept so that it is dismissed when the connection returns. */
    private Dialog dialog;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A destroyed screen ignores the broadcast entirely, so it leaves isNetworkAvailable
        // unchanged too.
        if (activity.isDestroyed()) return;
        if (networkInfo != null && networkInfo.isConnected()) {
            // Only this receiver's own sheet is closed. If another receiver's sheet is open, the
            // showing flag stays true until that sheet is dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                AppUtils.isNetworkDialogShowing  = false;
            }

            AppUtils.isNetworkAvailable  = true;
        } else {
            AppUtils.isNetworkAvailable  = false;
            if (AppUtils.isNetworkDialogEnabled && !AppUtils.isNetworkDialogShowing) {
                // 连接断开了
                Dialog dialog = this.dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
                dialog.setContentView(R.layout.bottom_sheet_network_error);
                TextView btnRetry = dialog.findViewById(R.id.tvGoSetting);
                // The tvGoSetting view only dismisses the sheet here; it opens no settings screen.
                btnRetry.setOnClickListener(v -> dismissDialog(dialog, v));
                Window window = dialog.getWindow();
                // These flags hide the status bar and keep the layout stable while the sheet is
                // up.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // The listener clears the flag however the sheet closes, whether by back, swipe,
                // the button or reconnection.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    @Override
                    public void onDismiss(DialogInterface dialogInterface){
                        AppUtils.isNetworkDialogShowing = false;
                    }
                });
                // When the screen is finishing, nothing is shown and the flag stays false, so the
                // next offline broadcast can try again.
                if (!activity.isFinishing()) {
                    dialog.show();
                    AppUtils.isNetworkDialogShowing = true;
                }

            }
        }
    }

    /**
     * The dismiss listener would also clear the flag; setting it here makes it false at once.
     */
    private static void dismissDialog(Dialog  dialog, View view) {
        dialog.dismiss();
        AppUtils.isNetworkDialogShowing = false;
    }
}
