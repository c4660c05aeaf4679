/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the interstitial
 * callbacks, each doing nothing until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdImpression() {}
    public void onAdLeftApplication() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
