/*
 * Stand-in for the ad network on the desktop start, where none exists. A load answers "loaded" on
 * the game's thread after a network-like delay, never inside the call; showing a loaded
 * interstitial reports opened and closed, a loaded rewarded video opened, started, rewarded
 * (coins, 100) and closed; an ad is used up by its show, and showing one that has not loaded does
 * nothing.
 */
package com.renvivo.equilibrium.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.renvivo.ads.AdHandler;
import com.renvivo.ads.GenericAdListener;
import com.renvivo.ads.GenericRewardedVideoAdListener;

import java.util.HashSet;
import java.util.Set;

public class DesktopAdHandler implements AdHandler {
    private static final String TAG = "DesktopAdHandler";
    private static final float LOAD_SECONDS = 2f;
    private final Set<String> loadedInterstitials = new HashSet<>();
    private final Set<String> loadedRewardedVideos = new HashSet<>();
    private GenericAdListener adListener;
    private GenericRewardedVideoAdListener rewardedVideoAdListener;

    @Override
    public void loadInterestial(String unitID) {
        answerLater(() -> {
            loadedInterstitials.add(unitID);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    @Override
    public void showInterestial(String unitID) {
        Gdx.app.postRunnable(() -> {
            if (!loadedInterstitials.remove(unitID)) return;
            Gdx.app.log(TAG, "interstitial shown: " + unitID);
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }

    @Override
    public void loadRewardedVideoAd(String unitID) {
        answerLater(() -> {
            loadedRewardedVideos.add(unitID);
            if (rewardedVideoAdListener != null) rewardedVideoAdListener.onRewardedVideoAdLoaded();
        });
    }

    @Override
    public void showRewardedVideoAd(String unitID) {
        Gdx.app.postRunnable(() -> {
            if (!loadedRewardedVideos.remove(unitID)) return;
            Gdx.app.log(TAG, "rewarded video shown: " + unitID);
            if (rewardedVideoAdListener != null) {
                rewardedVideoAdListener.onRewardedVideoAdOpened();
                rewardedVideoAdListener.onRewardedVideoStarted();
                rewardedVideoAdListener.onRewarded("coins", 100);
                rewardedVideoAdListener.onRewardedVideoAdClosed();
            }
        });
    }

    /** Timer posts the answer through Gdx.app.postRunnable once the delay has passed. */
    private static void answerLater(Runnable answer) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                answer.run();
            }
        }, LOAD_SECONDS);
    }

    @Override
    public void setRewardedVideoAdListener(GenericRewardedVideoAdListener listener) {
        this.rewardedVideoAdListener = listener;
    }

    @Override
    public void setAdListener(GenericAdListener listener) {
        this.adListener = listener;
    }
}
