package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi GetApps' referrer library's GetAppsReferrerDetails (not served): the install
 * referrer. The stand-in client never connects; it tells of no referrer.
 */
public class GetAppsReferrerDetails {

    public String getInstallReferrer() {
        return null;
    }

    public String getInstallVersion() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
