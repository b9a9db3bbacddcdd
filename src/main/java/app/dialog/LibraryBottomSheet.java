/*
 * A bottom sheet that owns the library layout and exposes it through getBinding, leaving all
 * content to the host screen. It opens expanded, ignores outside taps and finishes the host when
 * cancelled.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import mobi.miveza.dalnotro.R;

import app.ui.binding.BottomSheetLibraryBinding;

/**
 * The photo library in a bottom sheet (bottom_sheet_library): the host screen fills its grid and
 * album list through getBinding(). Cancelling the sheet (back, swipe down) closes the host, which
 * shows nothing else.
 */
public class LibraryBottomSheet extends BottomSheetDialog {
    private final BottomSheetLibraryBinding binding;

    public LibraryBottomSheet(@NonNull Context context, Activity host) {
        super(context, R.style.SheetDialog);
        // Inflated once in the constructor, so getBinding always returns the same binding.
        binding = BottomSheetLibraryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        setCanceledOnTouchOutside(false);
        // dismiss() doesn't trigger the cancel listener, so the host can close the sheet itself
        // without being finished.
        setOnCancelListener(dialog -> host.finish());
    }

    public BottomSheetLibraryBinding getBinding() {
        return binding;
    }
}
