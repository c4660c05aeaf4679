/*
 * Turns music off on the options screen, checks the saved preference, then plays level 1 and
 * verifies its music never plays during the whole run.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.find;
import static com.zenvonor.GameHarness.stage;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Preferences;
import com.renvivo.ads.AdHandler;
import com.zenvonor.GameHarness;

import org.junit.Test;

public class OptionsScreenTest {

    @Test
    public void musicSwitchedOffIsSavedAndLevelsStaySilent() throws Exception {
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = h.waitForScreen(MenuScreen.class);
            h.onLoop(() -> tap(menu, "Options"));
            OptionsScreen options = h.waitForScreen(OptionsScreen.class);
            h.onLoop(() -> {
                tap(options, "Music");
                Preferences preferences = field(options, "preferences");
                // The default of true means a false here can only come from the stored value.
                assertFalse(preferences.getBoolean(OptionsConstants.MUSIC_ENABLED, true));
                tap(options, "Back");
            });
            // The level opens after Back has left the options screen.
            MainScreen level = h.openLevel(1);
            h.onLoop(() -> {
                // The objective and both tutorials; each OK resumes the level.
                tap(level, "OK");
                tap(level, "OK");
                tap(level, "OK");
                // Seeing the Menu button shows the level is now in play behind no dialog.
                assertNotNull(find(stage(level).getRoot(), "Menu"));
            });
            // never() covers every play call since the harness started, not just those in the
            // level.
            verify(h.musics.get("five-armies.mp3"), never()).play();
        } finally {
            h.stop();
        }
    }
}
