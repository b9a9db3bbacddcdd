package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Stand-in for Google's native-ad TemplateView (the nativetemplates sample module, not a published
 * artifact): a small native ad layout (headline, body, call to action) that shows a NativeAd.
 */
public class TemplateView extends FrameLayout {

    private NativeAdView nativeAdView;

    public TemplateView(Context context) {
        super(context);
        build(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        nativeAdView = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(context);
        TextView body = new TextView(context);
        Button callToAction = new Button(context);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        nativeAdView.addView(column);
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setBodyView(body);
        nativeAdView.setCallToActionView(callToAction);
        nativeAdView.setVisibility(GONE); // shown with its ad
        addView(nativeAdView);
    }

    /** The default style is the only one the app builds; it changes nothing. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Only registers the ad and shows the view; unlike the real TemplateView, the headline, body
     * and button texts are never filled from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        nativeAdView.setNativeAd(nativeAd);
        nativeAdView.setVisibility(VISIBLE);
    }
}
