package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.StandInAds;

/**
 * Stand-in for Google Mobile Ads' BaseAdView (play-services-ads is not served): a banner view. A
 * load succeeds at once and reports one paid event.
 */
public abstract class BaseAdView extends FrameLayout {

    private final StandInAds.Holder holder = new StandInAds.Holder();

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in serves every ad unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The banner takes at least the size's height. */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        holder.paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Nothing is fetched or drawn here; a load only reports a paid event, where the real view
        // requests and displays a banner.
        StandInAds.paid(holder);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        holder.paidListener = null;
    }
}
