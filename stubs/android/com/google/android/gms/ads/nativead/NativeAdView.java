package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' NativeAdView (play-services-ads is not served): the root of a
 * native ad layout. setNativeAd fills the headline, body and call-to-action views it was given.
 */
public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * The real setNativeAd only registers the ad and leaves filling the views to the app; this one
     * writes the texts itself.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) return;
        if (headlineView instanceof TextView) ((TextView) headlineView).setText(nativeAd.getHeadline());
        if (bodyView instanceof TextView) ((TextView) bodyView).setText(nativeAd.getBody());
        if (callToActionView instanceof TextView) ((TextView) callToActionView).setText(nativeAd.getCallToAction());
        nativeAd.recordImpression();
    }
}
