package app.maxads;

import android.app.Activity;

/**
 * Loads the AppLovin MAX interstitials of the preview and result screens (through MaxAdManager,
 * which loads every MAX interstitial).
 */
public class MaxInterstitialManager {

    private static MaxInterstitialManager instance;

    public static synchronized MaxInterstitialManager getInstance() {
        if (instance == null) instance = new MaxInterstitialManager();
        return instance;
    }

    public void loadInterstitial(Activity activity, String adUnitId, MaxAdListener2 listener) {
        MaxAdManager.getInstance().loadInterstitial(activity, adUnitId, listener);
    }
}
