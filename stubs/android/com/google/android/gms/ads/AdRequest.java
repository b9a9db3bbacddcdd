package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served): the request an ad
 * load sends; the stand-in's loads send nothing.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
