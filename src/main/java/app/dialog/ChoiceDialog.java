/*
 * Bottom sheet with two choices for saving; the caller hands in a listener to the constructor. The
 * constructor inflates the layout, expands the sheet and sets immersive fullscreen flags, so the
 * sheet is ready before show. Each click first dismisses the sheet and then calls one listener
 * method. A null listener is allowed, and then a click only closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.BottomDialogSaveBinding;

/**
 * Save sheet with two options: itemAds calls onWatchAd and itemPro calls onGoPro.
 */
public class ChoiceDialog extends BottomSheetDialog {
    private BottomDialogSaveBinding binding;
    public ChoiceDialog(@NonNull Context context, ChoiceListener listener) {

        super(context, R.style.SheetDialog);
        binding = BottomDialogSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Opens fully expanded instead of at the collapsed peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        Window sheetWindow = getWindow();
        // requireNonNull makes construction fail at once if the dialog has no window, rather than
        // failing later.
        Objects.requireNonNull(sheetWindow).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        binding.itemAds.setOnClickListener(view -> onFirstButtonClick(listener, view));
        binding.itemPro.setOnClickListener(view -> onSecondButtonClick(listener, view));
    }

    /**
     * Dismissing before the callback means onWatchAd runs with the sheet already closing, so it
     * can open another screen or dialog over it.
     */
    private void onFirstButtonClick(ChoiceListener listener, View view) {
        this.dismiss();
        if (listener != null) {
            listener.onWatchAd();
        }
    }

    /**
     * Same order as the first button: close the sheet, then call onGoPro if a listener is set.
     */
    private void onSecondButtonClick(ChoiceListener listener, View view) {
        this.dismiss();
        if (listener != null) {
            listener.onGoPro();
        }
    }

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

    /**
     * Each click on itemAds or itemPro calls exactly one of these two methods.
     */
    public interface ChoiceListener {
        void onWatchAd();
        void onGoPro();
    }
}
