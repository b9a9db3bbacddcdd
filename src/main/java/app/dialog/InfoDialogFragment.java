/*
 * A fixed-text dialog that reuses the generic dialog_custom layout. onCreateView sets the cartoon
 * title and description, hides the native ad card and makes every button dismiss. onStart clears
 * the window background so that the layout's own shape forms the visible edge.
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

import mobi.miveza.dalnotro.R;

import app.ui.binding.DialogCustomBinding;

/**
 * Explains the AI cartoon tool the first time the library opens for it (dialog_custom, no ad):
 * Continue, Cancel and the close icon all close it.
 */
public class InfoDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogCustomBinding binding = DialogCustomBinding.inflate(inflater, container, false);
        binding.tvDialogPreviewTitle.setText(R.string.cartoon_info_title);
        binding.tvDialogCustomDesc.setText(R.string.cartoon_info_desc);
        // GONE rather than INVISIBLE, so the empty ad card takes up no space.
        binding.cvNativeAd.setVisibility(View.GONE);
        // All three buttons act alike; the dialog reports nothing to its host.
        binding.tvDialogCustomContinue.setOnClickListener(v -> dismiss());
        binding.tvDialogCustomCancel.setOnClickListener(v -> dismiss());
        binding.imgDialoPreviewClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked for null because a dialog fragment shown as an embedded view has no dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
