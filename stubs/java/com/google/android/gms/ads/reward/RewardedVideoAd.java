/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. A stand-in ad network:
 * a load answers later on Android's main thread with onRewardedVideoAdLoaded; showing a loaded
 * video reports opened, started, rewarded (100 coins) and closed and uses the video up; showing
 * one that has not loaded does nothing.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String REWARD_TYPE = "coins";
    private static final int REWARD_AMOUNT = 100;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
            listener.onRewardedVideoAdClosed();
        }
    }
}
