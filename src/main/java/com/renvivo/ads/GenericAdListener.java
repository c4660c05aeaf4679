/*
 * Callbacks for ad lifecycle events; only a failed load carries data, as an integer error code.
 */
package com.renvivo.ads;

public interface GenericAdListener {
    void onAdClicked();
    void onAdClosed();
    void onAdFailedToLoad(int errorCode);
    void onAdImpression();
    void onAdLeftApplication();
    void onAdLoaded();
    void onAdOpened();
}
