/*
 * Declares a static enabled flag and static hooks that take AdMob ad values, MAX ads with a
 * context, or a raw revenue amount with a currency.
 */
package analytics;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;

public class AdRevenueTracker {
    public static boolean enabled;

    public static void trackAdmobRevenue(AdValue adValue){
    }

    public static void trackMaxRevenue(MaxAd ad, Context context){
    }

    static void trackRevenue(double revenue, String currency){

    }
}
