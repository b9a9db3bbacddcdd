package com.appsflyer;

/**
 * Stand-in for AppsFlyer's AFAdRevenueData (added in af-android-sdk 6.15; only 6.13.0 is served):
 * one ad's revenue: the network that showed it, the mediation platform, the currency and the amount.
 */
public class AFAdRevenueData {

    private final String monetizationNetwork;
    private final MediationNetwork mediationNetwork;
    private final String currencyIso4217Code;
    private final double revenue;

    public AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork,
            String currencyIso4217Code, double revenue) {
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currencyIso4217Code = currencyIso4217Code;
        this.revenue = revenue;
    }

    public String getMonetizationNetwork() {
        return monetizationNetwork;
    }

    public MediationNetwork getMediationNetwork() {
        return mediationNetwork;
    }

    public String getCurrencyIso4217Code() {
        return currencyIso4217Code;
    }

    public double getRevenue() {
        return revenue;
    }
}
