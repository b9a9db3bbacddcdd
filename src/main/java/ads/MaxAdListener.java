/*
 * A single-method callback, so Java screens can pass a lambda that places the ready view.
 */
package ads;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Told when an AppLovin MAX banner or native ad that app.media.AdManager loads is ready, with the
 * ad's view for the screen to place.
 */
public interface MaxAdListener {

    void onAdLoaded(MaxAdView adView);
}
