/*
 * Starts a game, waits for the menu, then builds every level the loading screen's level manager
 * describes from that screen's own shared objects. It checks that each built level has the right
 * index and as many balls as its descriptor lists. The whole build loop runs inside one onLoop
 * call, which hands back the level count.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.zenvonor.GameHarness;

import org.junit.Test;

public class LoadingScreenTest {

    @Test
    public void startLoadsEverythingOpensTheMenuAndEveryLevelBuilds() throws Exception {
        // Clearing runs before the harness is built, so this game starts after the clear.
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            h.waitForScreen(MenuScreen.class);
            LoadingScreen loading = (LoadingScreen) h.game.loadingScreen;
            // String.matches must match the whole text, so the label must be exactly a space,
            // digits and a percent sign, such as " 100%".
            assertTrue(loading.loadingLabel.getText().toString().matches(" \\d+%"));
            int built = h.onLoop(() -> {
                AssetManager assets = field(loading, "assetManager");
                int count = loading.levelManager.getLevelDescriptors().size;
                // Levels are numbered from 1 but the descriptor array starts at 0, so level 1 is
                // checked against descriptor 0 through get(level - 1).
                for (int level = 1; level <= count; level++) {
                    MainScreen screen = loading.levelManager.createLevel(h.adHandler, h.analytics,
                            assets.get("i18n/default", I18NBundle.class), loading.levelManager,
                            loading.coinController, loading.shopController,
                            GameHarness.<NavigationController>field(loading, "navigationController"),
                            GameHarness.<Viewport>field(loading, "viewport"), assets,
                            GameHarness.<Preferences>field(loading, "preferences"),
                            GameHarness.<SpriteBatch>field(loading, "batch"), level);
                    assertEquals(level, screen.getIndex());
                    assertEquals(loading.levelManager.getLevelDescriptors().get(level - 1).getBalls().size,
                            GameHarness.<com.badlogic.gdx.utils.Array<?>>field(screen, "balls").size);
                }
                return count;
            });
            // Level 3 is the highest level the other screen tests open, so fewer than three levels
            // would break them.
            assertTrue("levels.json holds levels", built >= 3);
        } finally {
            // Stopping in finally shuts the harness down even when an assertion above has failed.
            h.stop();
        }
    }
}
