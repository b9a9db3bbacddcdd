package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads is not served): loads at once;
 * shown, it reports shown, one paid event, then dismissed.
 */
public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private final StandInAds.Holder holder = new StandInAds.Holder();
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        StandInAds.loaded(callback, new AppOpenAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        holder.contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    public void show(Activity activity) {
        StandInAds.show(holder, null);
    }

    /** Told when an app open ad has loaded or failed to load. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
