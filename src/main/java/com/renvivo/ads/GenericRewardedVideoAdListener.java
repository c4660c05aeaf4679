/*
 * Callbacks for rewarded video ad events; onRewarded passes the reward's type and amount, and a
 * failed load passes an integer error code.
 */
package com.renvivo.ads;

public interface GenericRewardedVideoAdListener {
    void onRewarded(String type, int amount);
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
}
