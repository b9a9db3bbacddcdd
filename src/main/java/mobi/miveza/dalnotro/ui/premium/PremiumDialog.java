/*
 * Congratulations bottom sheet: the constructor inflates the layout, expands the sheet and hides
 * the system bars, onCreate then turns off dragging, and the OK button calls the registered
 * DismissListener before closing. show and dismiss both set the window animation style, so the
 * sheet enters and leaves with it. setDismissListener must be called before OK is tapped, because
 * the click handler calls the listener without a null check.
 */
package mobi.miveza.dalnotro.ui.premium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.CongratulationsDialogBinding;

public class PremiumDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    private CongratulationsDialogBinding binding;
    private DismissListener dismissListener;

    @SuppressLint("SetTextI18n")
    public PremiumDialog(Context context) {
        super(context, R.style.SheetDialog);

        binding = CongratulationsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Opens fully expanded rather than at the peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        Objects.requireNonNull(getWindow()).getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        binding.btnOk.setOnClickListener(this::onCloseClicked);
    }
    /**
     * Finds the sheet container by the material library's id; it exists only once the dialog's
     * content is created, so this runs from onCreate, and if it is missing, dragging stays
     * enabled.
     */
    private void setupBottomSheet() {
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false);
        }
    }

    private void onCloseClicked(View view) {
        // The listener runs before dismiss, while the dialog is still showing.
        dismissListener.onDismiss();
        dismiss();
    }

    @Override
    public void dismiss() {
        Window window = getWindow();
        if (window != null) {
            // The style is set before super.dismiss, so the exit uses DialogAnimation.
            window.setWindowAnimations(R.style.DialogAnimation);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBottomSheet();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        // The style is applied after super.show, once the window is set up.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
