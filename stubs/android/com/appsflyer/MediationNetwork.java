package com.appsflyer;

/**
 * Stand-in for AppsFlyer's MediationNetwork (added in af-android-sdk 6.15; only 6.13.0 is served):
 * the mediation platform that served an ad whose revenue is logged.
 */
public enum MediationNetwork {
    /**
     * Only two of the real enum's mediation networks are declared here.
     */
    GOOGLE_ADMOB("googleadmob"),
    APPLOVIN_MAX("applovinmax");

    private final String value;

    MediationNetwork(String value) {
        this.value = value;
    }

    /** The name AppsFlyer reports the network under. */
    public String getValue() {
        return value;
    }
}
