package tracker;

import android.content.Context;

import trackerconfig.TrackerConfig;

/**
 * Stand-in for the tracker SDK's entry point (an attribution SDK the app names only as
 * tracker.Tracker; no artifact is known): init keeps the configuration and sends nothing.
 */
public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private TrackerConfig config;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TrackerConfig config, Boolean debug) {
        this.config = config;
    }

    private Tracker() {
    }
}
