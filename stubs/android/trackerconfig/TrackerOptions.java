package trackerconfig;

/**
 * Stand-in for the options of the tracker SDK (an attribution SDK the app names only as
 * trackerconfig.TrackerOptions; no artifact is known): whether tracking is on, and the app's key.
 */
public class TrackerOptions {

    private final boolean enabled;
    private final String appKey;

    public TrackerOptions(boolean enabled, String appKey) {
        this.enabled = enabled;
        this.appKey = appKey;
    }
}
