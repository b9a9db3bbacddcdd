/*
 * Decides whether ads may be requested and shown. It reads three things: the remote flag and the
 * stored answer in SessionManager, and the IAB TCF values in the default shared preferences.
 * request shows an agree/decline dialog at most once, answer stores the choice, and every path
 * ends by passing canShowAds to the callback. The shared instance from getInstance has no
 * activity, so it can only report, not ask; its context comes from init.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.function.Consumer;

import mobi.miveza.dalnotro.R;
import session.SessionManager;

/**
 * The ads consent gate. Consent is needed only where the remote value "admob_gdpr_enable" asks
 * for it (stored in the session); then the user is asked once (request) and the answer is kept.
 * Where a consent platform has written the IAB TCF answers (IABTCF_* in the default
 * preferences), canShowAds also honours them. Google's UMP library is not on the class path of
 * this build, so the question is the app's own dialog.
 */
public class ConsentManager {
    /** The session flag that the remote "admob_gdpr_enable" value is stored under. */
    public static final String KEY_CONSENT_REQUIRED = "admob_gdpr_enable";
    private static final String KEY_ANSWERED = "KEY_ADS_CONSENT_ANSWERED";
    private static final String KEY_GIVEN = "KEY_ADS_CONSENT_GIVEN";

    private static ConsentManager instance;

    private Context context;
    private final Activity activity;

    /**
     * The shared instance is built without an activity. Until init is called its context is null,
     * and canShowAds skips the TCF check.
     */
    public static synchronized ConsentManager getInstance() {
        if (instance == null) instance = new ConsentManager(null);
        return instance;
    }

    /** A consent manager that can ask the user on this screen (request). */
    public ConsentManager(Activity activity) {
        this.activity = activity;
        // Only the application context is kept for preference lookups; the activity is held
        // separately for the dialog.
        if (activity != null) context = activity.getApplicationContext();
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    private boolean consentRequired() {
        return SessionManager.getInstance().getBoolean(KEY_CONSENT_REQUIRED);
    }

    /** Ads may be requested: no consent is needed here, or the user agreed. */
    public boolean canRequestAds() {
        // When the remote flag is off, ads are allowed without asking.
        if (!consentRequired()) return true;
        SessionManager session = SessionManager.getInstance();
        // Both flags are needed: answered with given false is a decline.
        return session.getBoolean(KEY_ANSWERED) && session.getBoolean(KEY_GIVEN);
    }

    /** Ads may be shown: canRequestAds, and the IAB TCF answers (when present) allow storage. */
    public boolean canShowAds() {
        if (!canRequestAds()) return false;
        // With no context the TCF values cannot be read, so the check rests on canRequestAds
        // alone.
        if (context == null) return true;
        SharedPreferences tcf = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing IABTCF_gdprApplies reads as 0. Without a consent platform's values, the TCF
        // check passes.
        if (tcf.getInt("IABTCF_gdprApplies", 0) != 1) return true;
        String purposes = tcf.getString("IABTCF_PurposeConsents", "");
        // IABTCF_PurposeConsents holds one '0' or '1' per purpose, starting with purpose 1. Only
        // its first character is read, and an empty string counts as no.
        return purposes.length() > 0 && purposes.charAt(0) == '1';
    }

    /**
     * Asks the user for consent when it is needed and not yet answered, then tells the callback
     * whether ads may be shown.
     */
    public void request(Consumer<Boolean> callback) {
        SessionManager session = SessionManager.getInstance();
        // The dialog is skipped when it is not needed, was already answered, or cannot be shown
        // (no activity, or one that is finishing). The callback still runs straight away with the
        // current canShowAds.
        if (!consentRequired() || session.getBoolean(KEY_ANSWERED) || activity == null || activity.isFinishing()) {
            callback.accept(canShowAds());
            return;
        }
        // setCancelable(false) means back or an outside tap cannot close the dialog; only the two
        // buttons end it, and both go through answer.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, (dialog, which) -> answer(true, callback))
                .setNegativeButton(R.string.consent_decline, (dialog, which) -> answer(false, callback))
                .show();
    }

    private void answer(boolean given, Consumer<Boolean> callback) {
        SessionManager session = SessionManager.getInstance();
        // Answered is stored along with the choice, so a decline is remembered too and request
        // will not ask again.
        session.putBoolean(KEY_ANSWERED, true);
        session.putBoolean(KEY_GIVEN, given);
        // canShowAds is read again instead of passing given, so the TCF values can still rule out
        // ads after the user agrees.
        callback.accept(canShowAds());
    }
}
