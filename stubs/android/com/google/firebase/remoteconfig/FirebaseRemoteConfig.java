package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config's client (com.google.firebase:firebase-config, not served
 * here). It fetches the parameter values from the project's replacement server (stubs/server,
 * GET remote_config), whose base URL is the setting: the system property {@code aiphoto.server},
 * else the environment variable {@code AIPHOTO_SERVER}. Without the setting, or with the server
 * unreachable, a fetch fails as an offline fetch does (the task is unsuccessful) and the getters
 * go on answering the values last activated, else the static defaults. Every fetch asks the
 * server (it is local), whatever the minimum fetch interval.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * Needs no FirebaseApp, while the real getInstance takes the default FirebaseApp and throws
     * when none is initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the values and activates them; the result tells whether they changed. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                Map<String, String> fetched = fetch();
                boolean changed = !fetched.equals(values);
                values.keySet().retainAll(fetched.keySet());
                values.putAll(fetched);
                result.setResult(changed);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    public String getString(String key) {
        String v = values.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String v = values.get(key);
        return v != null ? v.trim().toLowerCase(Locale.ROOT).matches("1|true|t|yes|y|on") : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(values.get(key).trim());
        } catch (RuntimeException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(values.get(key).trim());
        } catch (RuntimeException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    /** The server's entries; a value that is JSON (array, object, number) is kept as its text. */
    private Map<String, String> fetch() throws Exception {
        String base = System.getProperty("aiphoto.server", System.getenv("AIPHOTO_SERVER"));
        if (base == null || base.isEmpty()) {
            throw new IOException("No remote config server: set aiphoto.server (or AIPHOTO_SERVER) to its base URL");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + "remote_config" : base + "/remote_config").openConnection();
        int timeout = (int) Math.min(Integer.MAX_VALUE, settings.getFetchTimeoutInSeconds() * 1000);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != 200) {
                throw new IOException("Remote config fetch failed: HTTP " + connection.getResponseCode());
            }
            JSONObject entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("entries");
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = entries.get(key);
                // org.json writes "/" as "\/"; the value keeps the text the file has
                fetched.put(key, value instanceof String ? (String) value
                        : String.valueOf(value).replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\/", "$1/"));
            }
            return fetched;
        } finally {
            connection.disconnect();
        }
    }
}
