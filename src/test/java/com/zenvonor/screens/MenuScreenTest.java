/*
 * Starts the game on its menu and checks its spawned balls through the collision sound mock. A
 * second test checks that a spawn run after leaving the menu adds nothing.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.renvivo.ads.AdHandler;
import com.zenvonor.GameHarness;
import com.zenvonor.entity.ball.Ball;

import org.junit.Test;

public class MenuScreenTest {

    @Test
    public void menuSpawnsBallsWhoseHitsOnThePadReachOnHit() throws Exception {
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = h.waitForScreen(MenuScreen.class);
            // onHit stops and replays the collision sound; nothing else stops it.
            verify(h.sounds.get("solid_hit.mp3"), timeout(10000).atLeastOnce()).stop();
            verify(h.sounds.get("solid_hit.mp3"), atLeastOnce()).play();
            // Comparing by identity shows the same menu is still the current screen.
            assertTrue(h.game.getScreen() == menu);
        } finally {
            h.stop();
        }
    }

    @Test
    public void aSpawnHandedOnJustBeforeTheMenuIsLeftDoesNothing() throws Exception {
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = h.waitForScreen(MenuScreen.class);
            // The balls array is taken before leaving, so it can still be read once the options
            // screen shows.
            Array<Ball> balls = field(menu, "balls");
            h.onLoop(() -> {
                // As Timer hands a due spawn on to the next frame; then the player leaves the menu.
                Gdx.app.postRunnable(GameHarness.<Timer.Task>field(menu, "task"));
                tap(menu, "Options");
            });
            h.waitForScreen(OptionsScreen.class);
            // Read on the loop after the posted spawn has run; zero means the spawn added no ball
            // after the menu was left.
            assertEquals(0, (int) h.onLoop(() -> balls.size));
        } finally {
            h.stop();
        }
    }
}
