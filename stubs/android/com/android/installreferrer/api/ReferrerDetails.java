package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library's ReferrerDetails (not served): the install
 * referrer. The stand-in client never connects, so nobody gets one; it tells of no referrer.
 */
public class ReferrerDetails {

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

    public boolean getGooglePlayInstantParam() {
        return false;
    }
}
