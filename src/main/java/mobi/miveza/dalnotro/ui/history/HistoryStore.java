/*
 * Keeps the list of saved creations as one Gson JSON string under a single preference key. add
 * reads the whole list, puts the new entry in front, trims it to MAX_ENTRIES and writes it back;
 * getAll decodes it. Both methods are synchronized on the class, so one read-modify-write finishes
 * before another starts.
 */
package mobi.miveza.dalnotro.ui.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The creations the app saved into the gallery (the save bar records each one), newest first,
 * kept in the app's preferences.
 */
public final class HistoryStore {
    private static final String PREFS = "history";
    private static final String KEY = "creations";
    /**
     * Above this count the oldest entries are dropped. The 201st add removes the entry at the end
     * of the list.
     */
    private static final int MAX_ENTRIES = 200;

    /** One saved creation: the saved file, its size and when it was saved. */
    public static class Entry {
        public String path;
        public int width;
        public int height;
        public long time;
    }

    private HistoryStore() {
    }

    public static synchronized void add(Context context, String path, int width, int height) {
        List<Entry> entries = getAll(context);
        Entry entry = new Entry();
        entry.path = path;
        entry.width = width;
        entry.height = height;
        entry.time = System.currentTimeMillis();
        // Inserting at index 0 keeps the list newest first.
        entries.add(0, entry);
        while (entries.size() > MAX_ENTRIES) entries.remove(entries.size() - 1);
        // apply() writes to disk in the background, while the in-memory value is updated at once
        // for the next getAll.
        prefs(context).edit().putString(KEY, new Gson().toJson(entries)).apply();
    }

    /** Newest first; never null. */
    public static synchronized List<Entry> getAll(Context context) {
        // A missing key decodes the default "[]" into an empty list.
        List<Entry> entries = new Gson().fromJson(prefs(context).getString(KEY, "[]"), new TypeToken<List<Entry>>() { }.getType());
        // Gson gives null for a stored JSON null; an empty list is returned instead.
        return entries != null ? entries : new ArrayList<>();
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any context can be passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
