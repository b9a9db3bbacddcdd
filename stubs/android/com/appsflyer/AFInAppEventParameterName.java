package com.appsflyer;

/**
 * Stand-in for AppsFlyer's AFInAppEventParameterName (see AppsFlyerLib): the ad revenue
 * parameter names.
 */
public final class AFInAppEventParameterName {
    /**
     * Only these four of the real class's many event parameter names are declared here.
     */
    public static final String REVENUE = "af_revenue";
    public static final String CURRENCY = "af_currency";
    public static final String AD_REVENUE_NETWORK_NAME = "af_adrev_network_name";
    public static final String AD_REVENUE_MEDIATED_NETWORK_NAME = "af_adrev_mediated_network_name";

    private AFInAppEventParameterName() {
    }
}
