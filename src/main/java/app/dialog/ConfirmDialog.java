/*
 * Bottom sheet that asks the user to confirm or cancel, built entirely in the constructor. It
 * opens expanded in immersive full screen, shows the formatted message and wires both buttons.
 * Each button closes the sheet first and then calls the matching CancelListener method, so the
 * caller only has to call show().
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.media.TextFormatter;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.ConfirmDialogBinding;

import callback.CancelListener;

/**
 * Two-button confirmation sheet (e.g. leaving the app). The message goes through TextFormatter
 * with the constructor context; a null button text keeps the layout's own.
 */
public class ConfirmDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    /**
     * Created once in the constructor and kept for the sheet's life; every view is reached through
     * it.
     */
    private ConfirmDialogBinding binding;

    public ConfirmDialog(@NonNull Context context, String text, String confirmText, String cancelText, CancelListener callback) {
        super(context, R.style.SheetDialog);

        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The expanded state makes the sheet open at full height instead of its peek height.
        getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        // getWindow() must be non-null here, or requireNonNull throws. The flags draw the sheet
        // under the system bars and hide them until the user swipes.
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        binding.confirmButton.setOnClickListener(v -> {
            onConfirmClick(callback, v);
        });

        binding.cancelButton.setOnClickListener(v -> {
            onCancelClick(callback, v);
        });

        binding.messageText.setText(TextFormatter.format(context, text));
        if (confirmText != null) binding.confirmButton.setText(confirmText);
        if (cancelText != null) binding.cancelButton.setText(cancelText);
    }

    private void onConfirmClick(CancelListener callback, View v) {
        // The sheet is dismissed before the callback runs, so it is already closing when onConfirm
        // is called; a null callback makes the button only close the sheet.
        dismiss();
        if(callback != null){
            callback.onConfirm();
        }
    }

    private void onCancelClick(CancelListener callback, View v) {
        dismiss();
        if(callback != null){
            callback.onCancel();
        }
    }

    /**
     * This override and the ones below only delegate to BottomSheetDialog and add no behavior.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
    }

}
