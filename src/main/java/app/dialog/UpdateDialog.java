/*
 * A bottom sheet wired entirely in its constructor. It inflates the update layout, opens expanded
 * and full screen, adds one content row with the update text and binds the three buttons. callback
 * may be null, in which case the buttons just close the sheet.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.ItemContentUpdateBinding;
import app.ui.binding.UpdateVersionDialogBinding;

import callback.UpdateCallback;

/**
 * Tells the user a newer version is out (bottom_dialog_update_version). Each button closes the
 * sheet, then answers the callback: Update onResult(true), Later onLater(), close onResult(false).
 */
public class UpdateDialog extends BottomSheetDialog {

    public UpdateDialog(@NonNull Context context, UpdateCallback callback) {
        super(context, R.style.SheetDialog);
        UpdateVersionDialogBinding binding = UpdateVersionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Hides the system bars on the sheet's own window, as on the screens behind it.
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // With attachToRoot true, the content row is added to itemContentUpdate as it inflates.
        ItemContentUpdateBinding item = ItemContentUpdateBinding.inflate(getLayoutInflater(), binding.itemContentUpdate, true);
        item.content.setText(R.string.update_content);

        // Only the buttons answer the callback; back or a swipe down closes the sheet without any
        // call.
        binding.update.setOnClickListener(v -> {
            // Dismissed before answering, so a callback that starts something else finds the sheet
            // already closing.
            dismiss();
            if (callback != null) callback.onResult(true);
        });
        binding.cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onLater();
        });
        binding.close.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onResult(false);
        });
    }
}
