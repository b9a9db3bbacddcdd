package com.miui.referrer.api;

import android.content.Context;

/**
 * Stand-in for Xiaomi GetApps' referrer library's GetAppsReferrerClient (not served; AppsFlyer uses
 * it when present): there is no GetApps store here, so a connection reports the service
 * unavailable. Companion is the Kotlin companion the library has.
 */
public class GetAppsReferrerClient {

    public static final Companion Companion = new Companion();

    /** The response code for an unreachable referrer service. */
    public static final int SERVICE_UNAVAILABLE = 1;

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        return new GetAppsReferrerDetails();
    }

    public void endConnection() {
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }

        private Companion() {
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
