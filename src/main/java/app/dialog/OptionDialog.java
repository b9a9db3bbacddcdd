/*
 * Bottom sheet that offers two ways to unlock a feature, set up completely in its constructor:
 * expanded, immersive full screen, a formatted title and two item rows. Each row dismisses the
 * sheet and then, if a callback was given, calls its method. Callers pass an OptionCallback and
 * call show().
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.media.TextFormatter;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.BottomDialogToolActionBinding;

/**
 * Sheet that unlocks a tool: itemAds maps to onWatchAd and itemPro to onGoPro. The title (a
 * feature key) goes through TextFormatter.
 */
public class OptionDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    /**
     * Inflated once in the constructor; holds the title and both item rows.
     */
    private BottomDialogToolActionBinding binding;

    public OptionDialog(@NonNull Context context, String title, OptionCallback callback) {
        super(context, R.style.SheetDialog);

        binding = BottomDialogToolActionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        // Throws NullPointerException if the dialog has no window; the flags keep the sheet in
        // immersive full screen.
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        binding.itemAds.setOnClickListener(v -> {
            onPrimaryClick(callback, v);
        });

        binding.itemPro.setOnClickListener(v -> {
            onSecondaryClick(callback, v);
        });

        binding.title.setText(TextFormatter.format(context, title));
    }

    private void onPrimaryClick(OptionCallback callback, View v) {
        // The sheet is dismissed before the callback runs, and a null callback makes the row only
        // close the sheet.
        dismiss();
        if(callback != null){
            callback.onWatchAd();
        }
    }

    private void onSecondaryClick(OptionCallback callback, View v) {
        dismiss();
        if(callback != null){
            callback.onGoPro();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Implementers get one of these calls per tap, always after the sheet has been dismissed.
     */
    public interface OptionCallback{
        void onWatchAd();
        void onGoPro();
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
