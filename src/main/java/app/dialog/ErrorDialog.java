/*
 * Shown through showDialog, which stores the listener in a field and makes the dialog
 * non-cancelable, so one of the two buttons must close it. The listener isn't saved with the
 * fragment's state, so only the instance created by showDialog can report back.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.ErrorProcessingDialogBinding;

import callback.CancelListener;

/**
 * "Processing failed" dialog (dialog_error_processing). Try again calls the listener's onConfirm,
 * OK calls its onCancel; each closes the dialog first. A dialog the system re-creates has no
 * listener, so its buttons only close it.
 */
public class ErrorDialog extends DialogFragment {

    /**
     * Set only by showDialog; null after the system re-creates the dialog.
     */
    private CancelListener listener;

    public static void showDialog(@NonNull FragmentManager manager, CancelListener listener) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.listener = listener;
        // Back presses and outside touches leave the dialog open.
        dialog.setCancelable(false);
        // The class name serves as the tag, so the fragment manager can find the dialog by it.
        dialog.show(manager, ErrorDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ErrorProcessingDialogBinding binding = ErrorProcessingDialogBinding.inflate(inflater, container, false);
        binding.tvTryAgain.setOnClickListener(this::onTryAgainClick);
        binding.tvOk.setOnClickListener(this::onOkClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own shape form the visible edge.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void onTryAgainClick(View v) {
        // Dismissed before the callback, so a listener that shows another dialog or leaves the
        // screen does so with this one already closing.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onOkClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
