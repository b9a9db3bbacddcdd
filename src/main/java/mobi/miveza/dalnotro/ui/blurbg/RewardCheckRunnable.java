/*
 * Runs on checkHandler's main looper, deciding when the watch-ad flow stops waiting and calls
 * showRewardAd once.
 */
package mobi.miveza.dalnotro.ui.blurbg;

class RewardCheckRunnable implements Runnable {
    final BlurBgActivity activity;
    /**
     * Counts only checks that found no ad and no failure; the tenth such check ends waiting.
     */
    private int polls;

    RewardCheckRunnable(BlurBgActivity blurBgActivity) {
        activity = blurBgActivity;
    }

    public void run() {
        // Poll every second until a rewarded ad of either network is loaded; after a failed load or
        // 10 s without an ad, showRewardAd goes on without one
        if (activity.rewardedAd == null && activity.maxRewardedAd == null && !activity.rewardLoadFailed && ++polls < 10) {
            activity.checkHandler.postDelayed(activity.rewardCheckRunnable, 1000);
        }
        else {
            activity.showRewardAd();
            activity.checkHandler.removeCallbacks(activity.rewardCheckRunnable);
        }
    }
}
