/*
 * Runs a five-star rating prompt as a bottom-sheet dialog. Tapping star n sets rating to n and
 * redraws the stars. btnRate then reads rating: a 5 goes to the store listing for this app, and
 * anything else, including no tap at all, goes to FeedbackActivity, and then the sheet closes.
 * Each time the sheet appears, show() stores the current day of the year in SessionManager. Clicks
 * reach these methods through BottomSheetRate_ViewBinding.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;

import session.SessionManager;

public class BottomSheetRate extends BottomSheetDialog {

    @BindView(R.id.btnRate)
    ButtonGradient btnRate;
    @BindView(R.id.rateStar1)
    ImageView rateStar1;
    @BindView(R.id.rateStar2)
    ImageView rateStar2;
    @BindView(R.id.rateStar3)
    ImageView rateStar3;
    @BindView(R.id.rateStar4)
    ImageView rateStar4;
    @BindView(R.id.rateStar5)
    ImageView rateStar5;
    public final Context context;

    /**
     * Holds 0 until a star is tapped and 1 to 5 afterwards; only 5 leads to the store.
     */
    public int rating = 0;

    public BottomSheetRate(Context context) {
        super(context, R.style.SheetDialog);

        this.context = context;
        setContentView(R.layout.bottom_sheet_rate);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Wires the fields and @OnClick methods, so it must follow setContentView and come before
        // the btnRate calls.
        ButterKnife.bind(this);
        btnRate.setTitle(getContext().getString(R.string.rate));
        btnRate.setIcon(-1);
        btnRate.setSubTitle("");
        // Order matters: setCanceledOnTouchOutside(true) makes a non-cancelable dialog cancelable
        // again, so after both calls outside taps and back presses still close the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // DAY_OF_YEAR runs from 1 to 366, so 1 February gives 32.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Stores today's day of the year, so AppUtils.shouldShowRate skips the rest of the day.
        SessionManager.getInstance().setDaysInYear(calendar.get(Calendar.DAY_OF_YEAR));
    }

    @OnClick({R.id.btnRate})
    public void onClickRate() {
        // Example: after tapping the fifth star the store opens; after tapping the third star, or
        // none, the feedback screen opens.
        if (rating == 5) {
            String appPackageName = getContext().getPackageName();
            try {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store activity from the back stack once it is left, and
                // NEW_DOCUMENT with MULTIPLE_TASK starts it in its own task.
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                intent.addFlags(flags);
                this.getContext().startActivity(intent);

            } catch (ActivityNotFoundException anfe) {
                // Reached when no app handles the market: scheme; the same listing then opens as a
                // web page.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else {
            getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
        }
        // Runs on both branches, so the sheet closes once either target has started.
        dismiss();
    }

    @OnClick({R.id.rateStar1})
    public void onRateStar1() {
        // Each star handler sets rating to its own number, fills stars 1 through that number and
        // empties the rest; for example, star 2 gives two filled and three empty.
        rating = 1;
        rateStar1.setImageResource(R.mipmap.ic_star_rate);
        rateStar2.setImageResource(R.mipmap.ic_star_empty);
        rateStar3.setImageResource(R.mipmap.ic_star_empty);
        rateStar4.setImageResource(R.mipmap.ic_star_empty);
        rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }

    @OnClick({R.id.rateStar2})
    public void onRateStar2() {
        rating = 2;
        rateStar1.setImageResource(R.mipmap.ic_star_rate);
        rateStar2.setImageResource(R.mipmap.ic_star_rate);
        rateStar3.setImageResource(R.mipmap.ic_star_empty);
        rateStar4.setImageResource(R.mipmap.ic_star_empty);
        rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }

    @OnClick({R.id.rateStar3})
    public void onRateStar3() {
        rating = 3;
        rateStar1.setImageResource(R.mipmap.ic_star_rate);
        rateStar2.setImageResource(R.mipmap.ic_star_rate);
        rateStar3.setImageResource(R.mipmap.ic_star_rate);
        rateStar4.setImageResource(R.mipmap.ic_star_empty);
        rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }

    @OnClick({R.id.rateStar4})
    public void onRateStar4() {
        rating = 4;
        rateStar1.setImageResource(R.mipmap.ic_star_rate);
        rateStar2.setImageResource(R.mipmap.ic_star_rate);
        rateStar3.setImageResource(R.mipmap.ic_star_rate);
        rateStar4.setImageResource(R.mipmap.ic_star_rate);
        rateStar5.setImageResource(R.mipmap.ic_star_empty);
    }

    @OnClick({R.id.rateStar5})
    public void onRateStar5() {
        rating = 5;
        rateStar1.setImageResource(R.mipmap.ic_star_rate);
        rateStar2.setImageResource(R.mipmap.ic_star_rate);
        rateStar3.setImageResource(R.mipmap.ic_star_rate);
        rateStar4.setImageResource(R.mipmap.ic_star_rate);
        rateStar5.setImageResource(R.mipmap.ic_star_rate);
    }
}
