/*
 * Reads the installed package's version name from PackageManager so the settings screens can
 * display it; a static helper that is never instantiated.
 */
package mobi.miveza.dalnotro.ui.settings;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version label of the settings screens: the installed package's version name (the
 * manifest's versionName), so it follows each release.
 */
public final class AppVersion {

    private AppVersion() {
    }

    public static String name(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get an empty label instead of a checked
            // exception.
            return "";
        }
    }
}
