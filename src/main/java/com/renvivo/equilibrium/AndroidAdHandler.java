/*
 * Adapts Google Mobile Ads interstitials and rewarded videos to the game's AdHandler interface,
 * caching one ad object per key, where the key also serves as the ad unit ID. The show methods
 * look up or create the cached ad and, through zzagz.runOnUiThread, display it if it is loaded.
 * The load methods attach a listener that forwards each SDK callback to the generic listener set
 * earlier, then request an ad. setAdListener or setRewardedVideoAdListener must be called before a
 * load callback fires, because the forwarding code calls those fields directly.
 */
package com.renvivo.equilibrium;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.zzagz;
import com.renvivo.ads.AdHandler;
import com.renvivo.ads.GenericAdListener;
import com.renvivo.ads.GenericRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class AndroidAdHandler implements AdHandler {
    private Context context;
    /**
     * Interstitials cached by key; each entry's ad unit ID equals its key, so a key maps to a
     * single InterstitialAd for the handler's lifetime.
     */
    private Map<String, InterstitialAd> interestialAdMap;
    /**
     * Rewarded video instances cached by key; the key is passed as the ad unit ID when loading.
     */
    private Map<String, RewardedVideoAd> rewardedVideosMap;
    /**
     * The forwarding listeners read this field when a callback arrives rather than capturing it,
     * so replacing it also redirects events from ads already loading.
     */
    private GenericAdListener genericAdListener;
    private GenericRewardedVideoAdListener genericRewardedVideoAdListener;

    @Override
    public void setRewardedVideoAdListener(GenericRewardedVideoAdListener genericRewardedVideoAdListener) {
        this.genericRewardedVideoAdListener = genericRewardedVideoAdListener;
    }

    @Override
    public void setAdListener(GenericAdListener genericAdListener) {
        this.genericAdListener = genericAdListener;
    }

    /**
     * Both maps start empty; ads are created lazily on the first show or load for a key.
     */
    public AndroidAdHandler(Context context) {
        this.context = context;
        interestialAdMap = new HashMap<>();
        rewardedVideosMap = new HashMap<>();
    }

    @Override
    public void showRewardedVideoAd(String key) {
        RewardedVideoAd ad;
        // Reusing the cached instance lets an ad loaded earlier for this key be shown.
        if (rewardedVideosMap.containsKey(key)) {
            ad = rewardedVideosMap.get(key);
        } else {
            ad = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideosMap.put(key, ad);
        }
        // If nothing is loaded yet, a load is started instead, so the caller must call show again
        // after the loaded callback to display the video.
        zzagz.runOnUiThread(() -> {
            if (ad.isLoaded()) {
                ad.show();
            } else {
                loadRewardedVideoAd(key);
            }
        });
    }

    @Override
    public void showInterestial(String key) {
        InterstitialAd ad;
        if (interestialAdMap.containsKey(key)) {
            ad = interestialAdMap.get(key);
        } else {
            // On first use of a key, the ad is created, given the key as its unit ID and asked to
            // load; later calls for the key reuse it.
            ad = new InterstitialAd(context);
            ad.setAdUnitId(key);
            interestialAdMap.put(key, ad);
            loadInterestial(key);
        }
        // Unlike the rewarded path, an interstitial that is not loaded is neither shown nor
        // reloaded here.
        zzagz.runOnUiThread(() -> {
            if (ad.isLoaded()) {
                ad.show();
            }
        });
    }

    @Override
    public void loadInterestial(String key) {
        InterstitialAd ad;
        if (interestialAdMap.containsKey(key)) {
            ad = interestialAdMap.get(key);
        } else {
            ad = new InterstitialAd(context);
            ad.setAdUnitId(key);
            interestialAdMap.put(key, ad);
        }
        // The listener is replaced on every load call, then loadAd requests a fresh ad with a
        // default AdRequest.
        zzagz.runOnUiThread(() -> {
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    genericAdListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    genericAdListener.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The SDK's integer error code is passed through unchanged.
                    genericAdListener.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    genericAdListener.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    genericAdListener.onAdOpened();
                }

                @Override
                public void onAdImpression() {
                    genericAdListener.onAdImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    genericAdListener.onAdLeftApplication();
                }
            });
            ad.loadAd(new AdRequest.Builder().build());
        });

    }

    @Override
    public void loadRewardedVideoAd(String key) {
        RewardedVideoAd ad;
        if (rewardedVideosMap.containsKey(key)) {
            ad = rewardedVideosMap.get(key);
        } else {
            ad = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideosMap.put(key, ad);
        }
        // The listener is set before loadAd so the loaded or failed callbacks for this request
        // reach the generic listener.
        zzagz.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        genericRewardedVideoAdListener.onRewardedVideoAdLoaded();
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        genericRewardedVideoAdListener.onRewardedVideoAdOpened();
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        genericRewardedVideoAdListener.onRewardedVideoStarted();
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        genericRewardedVideoAdListener.onRewardedVideoAdClosed();
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // The RewardItem is flattened to its type string and amount, so the
                        // generic listener needs no SDK types.
                        genericRewardedVideoAdListener.onRewarded(rewardItem.getType(), rewardItem.getAmount());
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        genericRewardedVideoAdListener.onRewardedVideoAdLeftApplication();
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        genericRewardedVideoAdListener.onRewardedVideoAdFailedToLoad(i);
                    }
                });
                // The key doubles as the ad unit ID here.
                ad.loadAd(key,
                        new AdRequest.Builder().build());
            }
        });
    }


}
