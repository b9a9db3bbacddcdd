/*
 * Robolectric tests of the ad layer. One checks that NativeAdLoader's init with an AdjustConfig
 * sets AdRevenueTracker.enabled, and that a reward ad then loads, pays out and is used up. The
 * other checks that NativeAdHelper preloads a reward ad only when no premium is stored.
 */
package ads.itg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ads.control.model.RewardResult;
import com.ads.control.model.RewardedAdHolder;
import com.ads.control.settings.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.AdRevenueTracker;
import app.nativeads.NativeAdHelper;
import mobi.miveza.dalnotro.model.Premium;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdLoaderTest {

    private static void idle() {
        // Ad callbacks are posted to the main looper, so they run only when the test drains it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With Adjust on, init switches on its revenue hooks and still starts the ad network. */
    @Test
    public void initWithAdjustStartsTheNetworkAndARewardAdLoadsAndShows() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig(app, AdConfig.PROVIDER_ADMOB, false);
        config.setAdjustConfig(new AdConfig.AdjustConfig("token"));
        NativeAdLoader.getInstance().init(app, config, false);
        assertTrue(AdRevenueTracker.enabled);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedAdHolder holder = NativeAdLoader.getInstance().loadRewardAd(activity, "unit", new AdCallback());
        idle();
        assertTrue(holder.isReady());

        // Index 1 becomes true only if the reward arrived before the dismiss, so the assertion
        // checks the order of the two callbacks as well as that both came.
        boolean[] rewardedThenDismissed = new boolean[2];
        NativeAdLoader.getInstance().showRewardAd(activity, holder, new AdCallback() {
            @Override
            public void onUserEarnedReward(RewardResult reward) {
                rewardedThenDismissed[0] = true;
            }

            @Override
            public void onAdDismissed() {
                rewardedThenDismissed[1] = rewardedThenDismissed[0];
            }
        });
        idle();
        assertTrue(rewardedThenDismissed[1]);
        // A shown ad is used up and cannot be shown a second time.
        assertFalse(holder.isReady());
    }

    /** The preloaded reward ad the processing screens show; a premium user gets none. */
    @Test
    public void nativeAdHelperPreloadsARewardAdForFreeUsersOnly() {
        SessionManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // NativeAdHelper is one shared object, so an ad left by an earlier test is cleared first.
        NativeAdHelper.INSTANCE.setRewardAd(null);

        SessionManager.getInstance().savePremium(new Premium());
        NativeAdHelper.INSTANCE.preload(activity);
        idle();
        // With a premium stored, preload leaves the slot empty.
        assertNull(NativeAdHelper.INSTANCE.getRewardAd());

        // Storing null removes the premium, so the same preload now loads an ad.
        SessionManager.getInstance().savePremium(null);
        NativeAdHelper.INSTANCE.preload(activity);
        idle();
        assertTrue(NativeAdHelper.INSTANCE.getRewardAd().isReady());
    }
}
