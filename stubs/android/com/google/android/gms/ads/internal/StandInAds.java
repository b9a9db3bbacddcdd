package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in machinery shared by the Google Mobile Ads stand-ins (not part of the real SDK's public
 * API): every ad loads at once, without network, and its events arrive on the main looper.
 */
public final class StandInAds {

    /** The revenue each stand-in paid event reports: 1000 micros of USD, estimated. */
    public static AdValue paidValue() {
        return new AdValue(1, "USD", 1000L);
    }

    /** The reward each stand-in rewarded ad grants: 1 "reward". */
    public static RewardItem reward() {
        return new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        };
    }

    /** The native ad each stand-in load delivers. */
    public static NativeAd nativeAd() {
        return new NativeAd("Test ad", "A stand-in native ad.", "Open");
    }

    /** Runs the task on the main looper, after the current call returns. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Reports the ad as loaded, on the main looper. */
    public static <T> void loaded(AdLoadCallback<T> callback, T ad) {
        post(() -> callback.onAdLoaded(ad));
    }

    /** Reports a paid event to the listener held when the event fires, if any. */
    public static void paid(Holder holder) {
        post(() -> {
            if (holder.paidListener != null) holder.paidListener.onPaidEvent(paidValue());
        });
    }

    /**
     * Shows a full-screen ad: reports it shown, paid, then runs the reward (if any), then reports it
     * dismissed. A full-screen ad shows once: a second show reports a failure to show.
     */
    public static void show(Holder holder, Runnable reward) {
        post(() -> {
            FullScreenContentCallback callback = holder.contentCallback;
            if (holder.shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(
                            1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            holder.shown = true;
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (holder.paidListener != null) holder.paidListener.onPaidEvent(paidValue());
            if (reward != null) reward.run();
            post(() -> {
                if (holder.contentCallback != null) holder.contentCallback.onAdDismissedFullScreenContent();
            });
        });
    }

    /** The listeners and state of one stand-in ad. */
    public static final class Holder {
        public FullScreenContentCallback contentCallback;
        public OnPaidEventListener paidListener;
        boolean shown;
    }

    private StandInAds() {
    }
}
