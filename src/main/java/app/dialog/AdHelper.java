/*
 * Shows a loading dialog: a progress spinner tinted with the primary button colour, on a
 * transparent window background. Both show and dismiss act only when the context is an Activity
 * that is not finishing. Any exception they raise is swallowed, so a failed show or dismiss does
 * nothing. The context passed to the constructor is the one these checks read.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;

public class AdHelper extends Dialog {
    Logger log = Logger.getLogger(AdHelper.class.getName());
    private Context context;

    public AdHelper(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public void dismiss() {
        // If the context is not an Activity, the cast throws and the empty catch drops the
        // dismiss. Skipping a finishing activity keeps dismiss from running on a window that is
        // being torn down.
        try {
            Activity activity = (Activity) context;
            if (activity != null) {
                if (!activity.isFinishing()) {
                    super.dismiss();
                }
            }
        } catch (Exception ex) {}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);
        ProgressBar progressBar = findViewById(R.id.progress);
        // MULTIPLY tints the spinner's indeterminate drawable with button_primary;
        // Context.getColor needs API 23 or later.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getColor(R.color.button_primary),android.graphics.PorterDuff.Mode.MULTIPLY);
        // Taps outside the dialog do not close it, but the back key can still cancel it because
        // the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        log.info("Loading.....");
        try {
            // The window is made non-focusable before super.show so it does not take focus before
            // the immersive flags below are applied. Focus is given back right after those flags
            // are set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            Activity activity = (Activity) context;
            if (activity != null) {
                if (!activity.isFinishing()) {
                    super.show();
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            }
        } catch (Exception ex) {}
    }
}
