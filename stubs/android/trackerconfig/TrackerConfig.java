package trackerconfig;

import android.content.Context;

/**
 * Stand-in for the configuration of the tracker SDK (an attribution SDK the app names only as
 * trackerconfig.TrackerConfig; no artifact is known): the context, a mode number whose meaning the
 * app does not show (it passes 0), the environment ("production") and the options.
 */
public class TrackerConfig {

    private final Context context;
    private final int mode;
    private final String environment;
    private TrackerOptions options;

    public TrackerConfig(Context context, int mode, String environment) {
        this.context = context;
        this.mode = mode;
        this.environment = environment;
    }

    public void setOptions(TrackerOptions options) {
        this.options = options;
    }
}
