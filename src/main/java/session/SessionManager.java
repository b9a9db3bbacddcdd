/*
 * A singleton over one SharedPreferences file: init builds it once from the application context,
 * and getInstance throws until then. Getters read the preferences directly and writes use apply,
 * which updates the in-memory values at once and saves to disk later, so a read right after a
 * write sees it. Objects pass through readJson and writeJson: writing null removes the key, and
 * missing or unreadable JSON reads as null, which the list getters turn into empty lists. Keys are
 * fixed names, or a fixed prefix with the caller's name appended.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.VersionModel;

/**
 * The app's session: what it keeps between launches, in one SharedPreferences file, objects as
 * Gson JSON. It holds the premium purchase (a stored Premium means the user is premium), the
 * launch count, onboarding done, boolean flags, permission / notification / dialog / tooltip
 * "already asked" marks, usage counters, the remote version notice, the photo library and the AI
 * video requests. {@link #init(Context)} must run first (the Application does it).
 */
public class SessionManager {
    /**
     * Renaming the file or any key below leaves values stored under the old name unread.
     */
    private static final String PREFS_NAME = "aiphoto_session";
    private static final String KEY_PREMIUM = "KEY_PREMIUM";
    private static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";
    private static final String KEY_ONBOARDING_DONE = "KEY_ONBOARDING_DONE";
    private static final String KEY_PERMISSION_REQUESTED = "KEY_PERMISSION_REQUESTED";
    private static final String KEY_NOTIFICATION_REQUESTED = "KEY_NOTIFICATION_REQUESTED";
    /**
     * The caller's name is appended to this prefix, e.g. "rate" gives "KEY_DIALOG_SHOWN_rate".
     */
    private static final String KEY_DIALOG_SHOWN = "KEY_DIALOG_SHOWN_";
    private static final String KEY_TOOLTIP_SHOWN = "KEY_TOOLTIP_SHOWN_";
    private static final String KEY_USAGE = "KEY_USAGE_";
    private static final String KEY_LAST_SHOW_RATE_STORE = "KEY_LAST_SHOW_RATE_STORE";
    private static final String KEY_VERSION_MODEL = "KEY_VERSION_MODEL";
    private static final String KEY_PHOTO_LIBRARIES = "KEY_PHOTO_LIBRARIES";
    private static final String KEY_VIDEO_REQUESTS = "KEY_VIDEO_REQUESTS";

    /**
     * volatile lets getInstance read without the lock and still see the instance init set.
     */
    private static volatile SessionManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SessionManager(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the session store; later calls keep the first store. */
    public static synchronized void init(Context context) {
        // A later call's context is ignored.
        if (instance == null) {
            instance = new SessionManager(context);
        }
    }

    public static SessionManager getInstance() {
        // Reads the volatile field once, so the check and the return use the same value.
        SessionManager session = instance;
        if (session == null) {
            throw new IllegalStateException("SessionManager.init(Context) has not run");
        }
        return session;
    }

    // ----- premium

    /** The stored purchase, or null when the user is not premium. */
    public Premium getPremium() {
        return readJson(KEY_PREMIUM, Premium.class);
    }

    /** Stores the purchase; null clears it (the user is no longer premium). */
    public void savePremium(Premium premium) {
        writeJson(KEY_PREMIUM, premium);
    }

    // ----- launches and onboarding

    /** How many launches went past the splash to the app (0 on the first launch). */
    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    /** Counts this launch: the splash calls it when it leaves for the home screen. */
    public void save() {
        // getLaunchCount sees the value apply has already put in memory, so back-to-back calls
        // count up by one each, e.g. 2 then 3.
        preferences.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    /**
     * Marks onboarding done. The first time it also counts the launch, so the next launch goes
     * straight home instead of onboarding again.
     */
    public void completeOnboarding() {
        // The guard makes repeat calls count no further launch.
        if (!preferences.getBoolean(KEY_ONBOARDING_DONE, false)) {
            preferences.edit().putBoolean(KEY_ONBOARDING_DONE, true).apply();
            save();
        }
    }

    // ----- flags

    public void putBoolean(String key, boolean value) {
        // The key is used as given, with no prefix.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The stored flag, false when never set. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** The stored number, 0 when never set. */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void remove(String key) {
        // Removes exactly the given key; usage counters sit under a prefix and are reset through
        // resetInt instead.
        preferences.edit().remove(key).apply();
    }

    public boolean hasRequestedPermission() {
        return preferences.getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    public void setRequestedPermission(boolean requested) {
        putBoolean(KEY_PERMISSION_REQUESTED, requested);
    }

    public boolean isNotificationAsked() {
        return preferences.getBoolean(KEY_NOTIFICATION_REQUESTED, false);
    }

    public void setNotificationRequested(boolean requested) {
        putBoolean(KEY_NOTIFICATION_REQUESTED, requested);
    }

    public void markDialogShown(String dialog) {
        // Only ever sets true; a dialog mark is cleared only by remove with the full prefixed key.
        putBoolean(KEY_DIALOG_SHOWN + dialog, true);
    }

    public boolean hasSeenDialog(String dialog) {
        return preferences.getBoolean(KEY_DIALOG_SHOWN + dialog, false);
    }

    public void setTooltipShown(String tooltip, boolean shown) {
        // Unlike dialog marks, a tooltip mark can be set back to false.
        putBoolean(KEY_TOOLTIP_SHOWN + tooltip, shown);
    }

    public boolean isTooltipShown(String tooltip) {
        return preferences.getBoolean(KEY_TOOLTIP_SHOWN + tooltip, false);
    }

    // ----- usage counters

    /** How often the counted thing was used (0 when never). */
    public int getUsageCount(String key) {
        return preferences.getInt(KEY_USAGE + key, 0);
    }

    public void increaseUsage(String key) {
        // Read, add one, write: a count of 2 becomes 3.
        preferences.edit().putInt(KEY_USAGE + key, getUsageCount(key) + 1).apply();
    }

    public void resetInt(String key) {
        // Removing the key makes getUsageCount fall back to 0.
        preferences.edit().remove(KEY_USAGE + key).apply();
    }

    /** Stores the day (of the year) the rate sheet was last shown. */
    public void setDaysInYear(int day) {
        // Any int is stored as given; only the read side treats -1 as never shown.
        preferences.edit().putInt(KEY_LAST_SHOW_RATE_STORE, day).apply();
    }

    /** The day (of the year) the rate sheet was last shown, -1 when never. */
    public int getDaysInYear() {
        return preferences.getInt(KEY_LAST_SHOW_RATE_STORE, -1);
    }

    // ----- stored objects

    /** The remote update notice last fetched, or null. */
    public VersionModel getVersionModel() {
        return readJson(KEY_VERSION_MODEL, VersionModel.class);
    }

    public void setVersionModel(VersionModel versionModel) {
        writeJson(KEY_VERSION_MODEL, versionModel);
    }

    /** The stored photo library (the bundled demo photos), never null. */
    public List<PhotoLibrary> getPhotoLibraries() {
        // The TypeToken keeps the element type that erasure drops; without it Gson would build
        // maps instead of PhotoLibrary objects.
        List<PhotoLibrary> list = readJson(KEY_PHOTO_LIBRARIES, new TypeToken<ArrayList<PhotoLibrary>>() {}.getType());
        // A new list on each call; changes to it are not saved until setPhotoLibraries.
        return list != null ? list : new ArrayList<>();
    }

    public void setPhotoLibraries(List<PhotoLibrary> photoLibraries) {
        writeJson(KEY_PHOTO_LIBRARIES, photoLibraries);
    }

    /** The AI video requests made so far, never null. */
    public List<GetVideoRequest> getVideoRequests() {
        List<GetVideoRequest> list = readJson(KEY_VIDEO_REQUESTS, new TypeToken<ArrayList<GetVideoRequest>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void saveVideoRequests(List<GetVideoRequest> videoRequests) {
        writeJson(KEY_VIDEO_REQUESTS, videoRequests);
    }

    /**
     * Takes a Type so both plain classes and TypeToken generic types fit.
     */
    private <T> T readJson(String key, java.lang.reflect.Type type) {
        String json = preferences.getString(key, null);
        // A missing key reads as null without reaching Gson.
        if (json == null) return null;
        try {
            // Gson reports malformed JSON with JsonSyntaxException, a RuntimeException, which the
            // catch turns into null.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            // A value written by another version of a class is dropped rather than crashing.
            return null;
        }
    }

    private void writeJson(String key, Object value) {
        if (value == null) {
            // Removing rather than storing JSON null lets readJson see the key as missing.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    // ----- promo alarms

    /** The promo alarms remote config sent (push_alarm_detail), or null when they are off. */
    public mobi.miveza.dalnotro.alarm.data.AlarmConfig getAlarmConfig() {
        // Both alarm config methods spell this key inline, so the two strings must stay equal.
        return readJson("KEY_ALARM_CONFIG", mobi.miveza.dalnotro.alarm.data.AlarmConfig.class);
    }

    /** Stores the promo alarms; null clears them (alarms off). */
    public void saveAlarmConfig(mobi.miveza.dalnotro.alarm.data.AlarmConfig alarmConfig) {
        writeJson("KEY_ALARM_CONFIG", alarmConfig);
    }
}
