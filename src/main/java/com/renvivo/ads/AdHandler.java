/*
 * Declares load and show calls for two kinds of ad, each keyed by a unit ID string, plus setters
 * for the listener that each kind reports to.
 */
package com.renvivo.ads;

public interface AdHandler {
    public void loadInterestial(String unitID);
    public void showInterestial(String unitID);
    public void loadRewardedVideoAd(String unitID);
    public void showRewardedVideoAd(String unitID);
    public void setRewardedVideoAdListener(GenericRewardedVideoAdListener listener);
    public void setAdListener(GenericAdListener listener);
}
