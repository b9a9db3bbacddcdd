/*
 * Settings screen that links to rating, feedback, language choice, the privacy and terms pages and
 * the premium offer, and shows the current premium status. onCreate wires the rows and sets the
 * version label; onResume refreshes the premium text and, after a five-star rating in the dialog
 * opened here, shows the follow-up feedback prompt once. Each touch is passed to an idle timer
 * before normal dispatch.
 */
package mobi.miveza.dalnotro.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;

import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.language.LanguageActivity;

import session.SessionManager;

import app.ui.binding.ActivitySettingsBinding;

import app.dialog.RatePrefs;
import app.dialog.IdleTimer;
import app.dialog.RateDialog;

import app.base.BaseActivity;

public class SettingsActivity extends BaseActivity implements IdleTimer.IdleListener {
    Logger logger = Logger.getLogger(SettingsActivity.class.getName());
    private ActivitySettingsBinding binding;
    private IdleTimer idleTimer;
    private int idleTimeoutSec = 5 * 60;

    private RateDialog rateDialog;
    private RatePrefs ratePrefs;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a10_Setting_Page", new Bundle());
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The activity is both the context and the listener, so the timer's tick and timeout
        // callbacks arrive in onTick and onTimeout.
        idleTimer = new IdleTimer(this, this);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_left);
            }
        });

        binding.llSettingRate.setOnClickListener(this::onRateClick);

        binding.llSettingFeedback.setOnClickListener(this::onFeedbackClick);

        binding.llSettingPolicy.setOnClickListener(this::onWebsiteClick);

        binding.llSettingTerms.setOnClickListener(this::onTermsClick);

        binding.cvSettingPremium.setOnClickListener(this::onPremiumStatusClick);

        binding.btnGoPremium.setOnClickListener(this::onGoPremiumClick);

        // Sets the go-premium button label with no second value and the flag false.
        binding.btnGoPremium.setContentAndVisibility(getString(R.string.go_premium), null, false);

        binding.llSettingLanguage.setOnClickListener(this::onLanguageClick);

        // The version label is the installed version name, so it follows each release.
        binding.tvVersionCode.setText(AppVersion.name(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on each resume so a purchase made from the premium screen shows at once on
        // return.
        updatePremiumStatus();

        // rateDialog is only set by the rate row; a rating of 5 shows the feedback prompt, and
        // clearing the field afterwards keeps it from showing again on later resumes.
        if (rateDialog != null && rateDialog.getRating() == 5) {
            // If the prompt is already showing, the dialog is kept and the check repeats on the
            // next resume.
            if (ratePrefs != null && !ratePrefs.isShowing()) {
                ratePrefs.showFeedback(5, false);
                rateDialog = null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the idle timer before the event goes on to the views, so idle time
        // counts from the last touch of any kind.
        idleTimer.onUserInteraction(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void updatePremiumStatus() {
        Premium premium = SessionManager.getInstance().getPremium();
        // A premium user sees the product name in bold, the formatted purchase time, the renewal
        // and thank-you lines, and no go-premium button.
        if (premium != null) {
            long startedAt = premium.getPurchaseTime();
            binding.tvSettingPremiumDesc1.setText(Html.fromHtml(getString(R.string.you_have_activated) + " <b>" + premium.getName() + "</b>"));
            binding.tvSettingPremiumDesc2.setText(getString(R.string.started) + " " + AppUtils.formatDate(startedAt));
            binding.tvSettingPremiumDesc3.setText(R.string.automatic_renew);
            binding.tvSettingPremiumDesc4.setText(R.string.thank_you);
            binding.btnGoPremium.setVisibility(View.GONE);
        } else {
            binding.btnGoPremium.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTick(int remainingSeconds) {
    }

    @Override
    public void onTimeout() {
    }

    /**
     * Both objects are created here, which is what lets onResume show feedback after a five-star
     * rating.
     */
    private void onRateClick(View view) {
        rateDialog = new RateDialog(this);
        ratePrefs = new RatePrefs(this);
        rateDialog.show();
    }

    private void onFeedbackClick(View view) {
        startActivitySafely(this, new Intent(this, FeedbackActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void onPremiumStatusClick(View view) {
        // The status card opens the premium screen only for users without premium; for premium
        // users it does nothing.
        if (SessionManager.getInstance().getPremium() == null) {
            openPremium("settings");
        }
    }

    private void onGoPremiumClick(View view) {
        openPremium("settings");
    }

    private void onLanguageClick(View view) {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("from", "settings");
        startActivitySafely(this, intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void onWebsiteClick(View view) {
        // The catch covers the case where no app can open the page, since startActivity then
        // throws.
        try {
            startActivitySafely(this, new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/view/privacy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTermsClick(View view) {
        try {
            startActivitySafely(this, new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/view/terms")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivitySafely(BaseActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
