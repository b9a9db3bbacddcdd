package com.ads.control.model;

import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the com.ads.control ads wrapper's AdErrorResult (a private library, no artifact):
 * the error of an ad from either network, AdMob or AppLovin MAX.
 */
public class AdErrorResult {

    private final String message;

    public AdErrorResult(AdError adError) {
        this.message = adError == null ? null : adError.getMessage();
    }

    public AdErrorResult(MaxError maxError) {
        this.message = maxError == null ? null : maxError.getMessage();
    }

    public String getMessage() {
        return message;
    }
}
