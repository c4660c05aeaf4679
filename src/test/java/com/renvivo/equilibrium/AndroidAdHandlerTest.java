/*
 * Drives the Android ad handler under Robolectric with Mockito listeners and pins down three
 * behaviours. A rewarded video loads, rewards and closes in that order. The first interstitial
 * request for a key only loads, and the next request shows it. The loss counter in
 * ConstantsAdManager asks for an interstitial on every third loss.
 */
package com.renvivo.equilibrium;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvivo.ads.AdHandler;
import com.renvivo.ads.GenericAdListener;
import com.renvivo.ads.GenericRewardedVideoAdListener;
import com.zenvonor.screens.ConstantsAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdHandlerTest {
    /**
     * A new handler for each test, since JUnit builds a fresh test instance per method; the loss
     * counter is the state the tests share.
     */
    private final AndroidAdHandler handler = new AndroidAdHandler(RuntimeEnvironment.getApplication());

    /**
     * Runs every task queued on the paused main looper, so callbacks the handler posts there reach
     * the listener before the verify calls that follow.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoLoadsThenRewardsAndReportsItsClose() {
        GenericRewardedVideoAdListener listener = mock(GenericRewardedVideoAdListener.class);
        handler.setRewardedVideoAdListener(listener);
        handler.loadRewardedVideoAd(ConstantsAdManager.COIN_REWARD);
        idle();
        verify(listener).onRewardedVideoAdLoaded();

        handler.showRewardedVideoAd(ConstantsAdManager.COIN_REWARD);
        idle();
        InOrder order = inOrder(listener);
        // The reward must come before the close; onRewardedVideoStarted is checked apart because
        // its place in the order is not pinned.
        order.verify(listener).onRewarded("coins", 100);
        order.verify(listener).onRewardedVideoAdClosed();
        verify(listener, times(1)).onRewardedVideoStarted();
    }

    @Test
    public void firstInterstitialShowOfANewKeyOnlyLoadsALaterOneShows() {
        GenericAdListener listener = mock(GenericAdListener.class);
        handler.setAdListener(listener);
        // A key never seen before is expected to load without opening anything.
        handler.showInterestial("unit");
        idle();
        verify(listener).onAdLoaded();
        verify(listener, never()).onAdOpened();

        handler.showInterestial("unit");
        idle();
        verify(listener).onAdOpened();
        verify(listener).onAdClosed();
    }

    @Test
    public void interstitialComesOnEveryThirdLossOnly() {
        int[] shown = {0};
        AdHandler ads = mock(AdHandler.class);
        doAnswer(inv -> shown[0]++).when(ads).showInterestial(ConstantsAdManager.LOSE_INTERESTIAL);
        // The loss count is shared by the whole game, so start from the loss that shows an ad.
        while (shown[0] == 0) ConstantsAdManager.increaseLose(ads);
        // Worked through: if the ad came at loss n, losses n+1 and n+2 leave the count at 1 and
        // loss n+3 raises it to 2.
        ConstantsAdManager.increaseLose(ads);
        ConstantsAdManager.increaseLose(ads);
        assertEquals(1, shown[0]);
        ConstantsAdManager.increaseLose(ads);
        assertEquals(2, shown[0]);
    }
}
