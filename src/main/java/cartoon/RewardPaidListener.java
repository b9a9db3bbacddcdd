/*
 * Called by the ads SDK when CartoonActivity's rewarded ad earns revenue. It passes the ad value,
 * the reward ad unit id from resources and the REWARDED format, together with the screen's
 * analytics, to AppUtils.logAdRevenue.
 */
package cartoon;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.AdFormat;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;

/** Reports the revenue of CartoonActivity's rewarded ad. */
public final class RewardPaidListener implements OnPaidEventListener {
    private final CartoonActivity activity;

    public RewardPaidListener(CartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AppUtils.logAdRevenue(activity.analytics, activity.getString(R.string.cartoon_reward_ad_unit_id), adValue, AdFormat.REWARDED);
    }
}
