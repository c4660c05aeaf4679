/*
 * Plays a full exit and restart. A first game changes coins, pads, progress and a music option,
 * then is closed through the menu's Exit label. A second game on the same working directory and
 * preferences folder must read every change back.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Preferences;
import com.renvivo.ads.AdHandler;
import com.zenvonor.GameHarness;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.entity.descriptor.PadDescriptor;

import org.junit.Test;

public class ExitAndRestartTest {

    @Test
    public void exitThenStartAgainKeepsCoinsPadsProgressAndOptions() throws Exception {
        // Starts from no saved files, so the changes below are the only saved state.
        GameHarness.clearSavedState();
        PadDescriptor glass = new PadDescriptor("glass", "Glass", 100);
        GameHarness first = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = first.waitForScreen(MenuScreen.class);
            first.onLoop(() -> {
                // Changed on the loop thread, through the coin controller the loading screen
                // holds: 130 coins less the 100-coin glass pad leave 30.
                EquilibriumCoinController coins = ((LoadingScreen) first.game.loadingScreen).coinController;
                coins.add(130);
                coins.purchase(glass, glass.price);
                coins.setAsChosen(glass);
                coins.addLevelProgress(1, 3);
                coins.setLastLevelIndex(1);
                Preferences preferences = field(menu, "preferences");
                preferences.putBoolean(OptionsConstants.MUSIC_ENABLED, false);
                // Flushed so the option is written to disk before the game closes.
                preferences.flush();
                tap(menu, "Exit");
            });
            // Exit is expected to close the application, which the harness sees as dispose being
            // called.
            first.waitFor("the game to close", 10, () -> first.game.disposed);
        } finally {
            // Stopped even when a check fails, so the second harness never runs beside the first.
            first.stop();
        }

        GameHarness second = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = second.waitForScreen(MenuScreen.class);
            EquilibriumCoinController coins = ((LoadingScreen) second.game.loadingScreen).coinController;
            assertEquals(30, coins.getAmout());
            assertTrue(coins.hasPad(glass));
            assertEquals("glass", coins.getChosen().sprite);
            assertEquals(3, coins.getProgressLevel(1).stars);
            assertEquals(1, coins.getLastLevelIndex());
            // The default true comes back only if no value was saved, so false proves the option
            // survived.
            assertFalse(GameHarness.<Preferences>field(menu, "preferences").getBoolean(OptionsConstants.MUSIC_ENABLED, true));
        } finally {
            second.stop();
        }
    }
}
