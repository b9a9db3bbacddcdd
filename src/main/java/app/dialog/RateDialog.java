/*
 * Five-star rating sheet: tapping star N sets rating to N and redraws the stars. The rate button
 * sends a rating of 5 to the app's store page, and any other rating, including 0 with no star
 * chosen, to FeedbackActivity. It then dismisses the sheet. show records today's day of the year
 * in SessionManager. An optional DismissListener is called when the sheet's window detaches, not
 * from a particular button. Every activity start goes through startActivitySafely.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;

import java.util.Calendar;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;

import session.SessionManager;

import app.ui.binding.BottomSheetRateBinding;

public class RateDialog extends BottomSheetDialog {
    private DismissListener listener;
    /**
     * 0 means no star chosen; the selectStar methods set it to 1 through 5.
     */
    private int rating = 0;
    private Context context;

    private BottomSheetRateBinding binding;
    public RateDialog(@NonNull Context context) {
        super(context, R.style.SheetDialog);
        this.context = context;
        binding = BottomSheetRateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // The rate button shows only the rate title, with the subtitle cleared.
        binding.btnRate.setTitle(getContext().getString(R.string.rate));
        binding.btnRate.setIcon(-1);
        binding.btnRate.setSubTitle("");
        // setCanceledOnTouchOutside(true) runs after setCancelable(false), so an outside tap still
        // closes the sheet, which also fires the DismissListener.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        binding.rateStar1.setOnClickListener(this::onStar1Click);
        binding.rateStar2.setOnClickListener(this::onStar2Click);
        binding.rateStar3.setOnClickListener(this::onStar3Click);
        binding.rateStar4.setOnClickListener(this::onStar4Click);
        binding.rateStar5.setOnClickListener(this::onStar5Click);
        binding.btnRate.setOnClickListener(this::onSubmitClick);
    }
    private void onStar3Click(View unused) {
        selectStar3();
    }
    private void onStar4Click(View unused) {
        selectStar4();
    }
    private void onStar5Click(View unused) {
        selectStar5();
    }
    private void onSubmitClick(View unused) {
        submitRating();
    }
    private void onStar1Click(View unused) {
        selectStar1();
    }
    private void onStar2Click(View unused) {
        selectStar2();
    }
    public void submitRating() {
        if (rating == 5) {
            String packageName = getContext().getPackageName();
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                RateDialog.startActivitySafely(getContext(), goToMarket);
            } catch (ActivityNotFoundException e) {
                RateDialog.startActivitySafely(getContext(),  new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            RateDialog.startActivitySafely(getContext(),  new Intent(getContext(), FeedbackActivity.class));
        }
        dismiss();

    }
    /**
     * Each selectStarN sets rating to N, shows ic_star_rate on stars 1 to N and ic_star_empty on
     * the rest. Picking 3 after 5 therefore empties stars 4 and 5 again.
     */
    public void selectStar1() {
        rating = 1;
        binding.rateStar1.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar2.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar3.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar4.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }
    public void selectStar2() {
        rating = 2;
        binding.rateStar1.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar2.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar3.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar4.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }
    public void selectStar3() {
        rating = 3;
        binding.rateStar1.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar2.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar3.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar4.setImageResource(R.mipmap.ic_star_empty);
        binding.rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }
    public void selectStar4() {
        rating = 4;
        binding.rateStar1.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar2.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar3.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar4.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }
    public void selectStar5() {
        rating = 5;
        binding.rateStar1.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar2.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar3.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar4.setImageResource(R.mipmap.ic_star_rate);
        binding.rateStar5.setImageResource(R.mipmap.ic_star_rate);
    }
    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }
    /**
     * Hooking detach rather than a button means the listener hears every close that removes the
     * window: submit, outside tap or a direct dismiss call.
     */
    @Override
    public void onDetachedFromWindow() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.onDetachedFromWindow();
    }
    @Override
    public void show() {
        // super.show runs first, so the day is stored only after the sheet has been shown.
        super.show();
        // Stores today's day of the year, so AppUtils.shouldShowRate skips the rest of the day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        SessionManager.getInstance().setDaysInYear(calendar.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Current selection, 0 until a star is tapped; it is not reset when the sheet is dismissed.
     */
    public int getRating() {
        return rating;
    }

    // Logs the call and skips a null intent before starting the activity.
    public static void startActivitySafely (Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        // Exceptions from startActivity, such as ActivityNotFoundException, reach the caller.
        // submitRating relies on this to fall back to the web URL.
        context.startActivity(intent);
    }

    /**
     * Registered through setDismissListener and called from onDetachedFromWindow before the
     * superclass handles the detach.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
