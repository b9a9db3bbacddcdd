/*
 * Bottom sheet that shows usage tips for one processing mode. The constructor inflates, expands
 * and sets fullscreen flags, and stores the mode. onCreate runs when the dialog is first shown and
 * fills the views from that mode. The header joins the mode's display name from TextFormatter with
 * the tips label. For "enhance" it sets four not-recommended and three recommended example images
 * plus both descriptions. The close controls btnClose and close both only dismiss the sheet.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.media.TextFormatter;

import java.util.Objects;

import mobi.miveza.dalnotro.R;

import app.ui.binding.BottomDialogRecommendBinding;

public class EnhanceTipsDialog extends BottomSheetDialog {
    private BottomDialogRecommendBinding binding;
    /**
     * Mode key read in onCreate; it must be non-null because onCreate calls mode.equals on it.
     */
    private String mode;
    public EnhanceTipsDialog(@NonNull Context context, String mode) {
        super(context, R.style.SheetDialog);
        binding = BottomDialogRecommendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        Window sheetWindow = getWindow();
        Objects.requireNonNull(sheetWindow).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.mode = mode;
    }

    /**
     * btnClose and close are wired to this method and to onSecondButtonClick, which behave the
     * same.
     */
    private void onFirstButtonClick(View view) {
        this.dismiss();
    }

    private void onSecondButtonClick(View view) {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * SetTextI18n is suppressed because the header text is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.btnClose.setOnClickListener(this::onFirstButtonClick);
        binding.close.setOnClickListener(this::onSecondButtonClick);
        // The header reads as the mode name, a space, then the tips label, for every mode.
        binding.header.setText(TextFormatter.getModeName(getContext(), mode) + " " + getContext().getString(R.string.label_tips));
        // Only "enhance" gets its own images and texts. Any other mode leaves those image and
        // description views as inflated from the layout.
        if (mode.equals("enhance")) {
            binding.imgNotRecommend1.setImageResource(R.drawable.bad_enhance_01);
            binding.imgNotRecommend2.setImageResource(R.drawable.bad_enhance_02);
            binding.imgNotRecommend3.setImageResource(R.drawable.bad_enhance_03);
            binding.imgNotRecommend4.setImageResource(R.drawable.bad_enhance_04);

            binding.imgRecommend1.setImageResource(R.drawable.good_enhance_01);
            binding.imgRecommend2.setImageResource(R.drawable.good_enhance_02);
            binding.imgRecommend3.setImageResource(R.drawable.good_enhance_03);

            binding.recommendDesc.setText(getContext().getString(R.string.label_recommend_enhance_desc));
            binding.notRecommendDesc.setText(getContext().getString(R.string.label_not_recommend_enhance_desc));
        }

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
