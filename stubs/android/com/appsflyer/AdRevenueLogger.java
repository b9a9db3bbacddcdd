package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppsFlyerLib.logAdRevenue(AFAdRevenueData, Map) (added in af-android-sdk 6.15; the
 * served 6.13.0 lacks it, and a real library class can't gain a member): sends the revenue through
 * 6.13's sendAdRevenue, with the data under AppsFlyer's ad revenue parameter names.
 */
public final class AdRevenueLogger {

    public static void logAdRevenue(Context context, AFAdRevenueData data, Map<String, Object> additionalParameters) {
        Map<String, Object> values = new HashMap<>();
        if (additionalParameters != null) values.putAll(additionalParameters);
        values.put(AFInAppEventParameterName.REVENUE, data.getRevenue());
        values.put(AFInAppEventParameterName.CURRENCY, data.getCurrencyIso4217Code());
        values.put(AFInAppEventParameterName.AD_REVENUE_NETWORK_NAME, data.getMonetizationNetwork());
        values.put(AFInAppEventParameterName.AD_REVENUE_MEDIATED_NETWORK_NAME, data.getMediationNetwork().getValue());
        AppsFlyerLib.getInstance().sendAdRevenue(context, values);
    }

    private AdRevenueLogger() {
    }
}
