/*
 * A bottom sheet built entirely in its constructor: it inflates the discard layout, opens fully
 * expanded and makes its window full screen. Cancel only dismisses; Discard dismisses and finishes
 * the activity the sheet was built with.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.DiscardResultDialogBinding;

/**
 * Asked when the user leaves a result screen by its back button (bottom_dialog_discard_result):
 * Discard closes the screen and drops the unsaved result, Cancel stays. The context must be the
 * result screen.
 */
public class InfoDialog extends BottomSheetDialog {
    /**
     * Kept to finish the screen on Discard; with any other context, Discard only closes the sheet.
     */
    private final Context context;

    public InfoDialog(@NonNull Context context) {
        super(context, R.style.SheetDialog);
        this.context = context;
        DiscardResultDialogBinding binding = DiscardResultDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Expanded from the start, so the sheet doesn't stop at a peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Full-screen flags on the sheet's own window keep the system bars hidden while it shows.
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.discardText.setOnClickListener(this::onDiscardClick);
    }

    private void onDiscardClick(View v) {
        // The sheet is dismissed before the activity finishes, so it doesn't stay attached to a
        // finishing window.
        dismiss();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
