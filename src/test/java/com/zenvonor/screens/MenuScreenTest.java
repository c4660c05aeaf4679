package com.zenvonor.screens;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.renvivo.ads.AdHandler;
import com.zenvonor.GameHarness;

import org.junit.Test;

public class MenuScreenTest {

    @Test
    public void menuSpawnsBallsWhoseHitsOnThePadReachOnHit() throws Exception {
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = h.waitForMenu();
            // onHit stops and replays the collision sound; nothing else stops it.
            verify(h.sounds.get("solid_hit.mp3"), timeout(10000).atLeastOnce()).stop();
            verify(h.sounds.get("solid_hit.mp3"), atLeastOnce()).play();
            assertTrue(h.game.getScreen() == menu);
        } finally {
            h.stop();
        }
    }
}
