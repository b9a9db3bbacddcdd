package mobi.miveza.dalnotro.ui.blurbg;

class RewardCheckRunnable implements Runnable {
    final BlurBgActivity activity;

    RewardCheckRunnable(BlurBgActivity blurBgActivity) {
        activity = blurBgActivity;
    }

    public void run() {
        // Poll every second until a rewarded ad of either network is loaded
        if (activity.rewardedAd == null && activity.maxRewardedAd == null) {
            activity.checkHandler.postDelayed(activity.rewardCheckRunnable, 1000);
        }
        else {
            activity.showRewardAd();
            activity.checkHandler.removeCallbacks(activity.rewardCheckRunnable);
        }
    }
}
