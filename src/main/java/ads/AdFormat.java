/*
 * Five ad kinds with no data of their own; reports pass one along.
 */
package ads;

/**
 * The kind of ad a paid event or an ad revenue report is about (AppUtils.logAdRevenue,
 * analytics.AppsFlyerManager).
 */
public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    APP_OPEN
}
