/*
 * Thank-you bottom sheet shown after a rating. It opens expanded in immersive full screen with a
 * single OK button that dismisses it. showFeedback stores the rating and the finish choice, swaps
 * in the love-themed texts for a 5-star rating, then shows the sheet. Every dismiss, from the
 * button or from elsewhere, first notifies the DismissListener, then closes the sheet, and
 * finishes the hosting activity when finishOnDismiss is set.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import mobi.miveza.dalnotro.R;

import app.ui.binding.BottomSheetThankYouBinding;

public class RatePrefs extends BottomSheetDialog {

    private BottomSheetThankYouBinding binding;

    /**
     * Kept so the host can be finished. When finishOnDismiss is set it must be an Activity, or the
     * cast in dismiss throws.
     */
    private Context context;
    /**
     * False by default, so a plain show() leaves the activity open unless showFeedback passed true
     * before. The value persists across later shows.
     */
    private boolean finishOnDismiss = false;
    private RateDialog.DismissListener dismissListener;
    private int rating = 0;

    public RatePrefs(@NonNull Context context) {
        super(context, R.style.SheetDialog);
        this.context = context;

        binding = BottomSheetThankYouBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        ButterKnife.bind(this);

        binding.thanksButton.setTitle(getContext().getString(R.string.ok));
        binding.thanksButton.setIcon(-1);
        binding.thanksButton.setSubTitle("");

        binding.thanksButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener runs before super.dismiss, while the sheet is still on screen, and the
        // activity finishes only after the sheet has closed.
        if(dismissListener != null){
            dismissListener.onDismiss();
        }

        super.dismiss();

        if (finishOnDismiss) {
            ((Activity) context).finish();
        }
    }

    public void setDismissListener(RateDialog.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Both values are stored before showing, so dismiss sees the finishOnDismiss passed here. A
     * 5-star rating gets the thank-you-for-your-love texts.
     */
    public void showFeedback(int rating, boolean finishOnDismiss) {
        this.finishOnDismiss = finishOnDismiss;
        this.rating = rating;
        // Other ratings keep the current texts. Nothing resets them, so a sheet reused after a
        // 5-star call still shows the love texts.
        if(rating == 5){
            binding.thanksTitle.setText(getContext().getString(R.string.thank_you_feedback_title));
            binding.thanksTitle.setTextSize(28);
            binding.thanksDesc.setText(getContext().getString(R.string.thank_you_feedback_desc));
            binding.thanksImage.setImageResource(R.drawable.ic_love);
        }
        super.show();
    }
}
