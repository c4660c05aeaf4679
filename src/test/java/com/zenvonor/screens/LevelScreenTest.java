/*
 * Walks the level list in the real game. A coin case written before start gives level 1 two stars
 * and a balance of 7. The test then checks the star images on two tiles, taps locked level 2 and
 * expects a dialog, opens the shop from the balance label and comes back, and returns to the same
 * menu screen.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.find;
import static com.zenvonor.GameHarness.stage;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.renvivo.ads.AdHandler;
import com.zenvonor.Constants;
import com.zenvonor.GameHarness;
import com.zenvonor.controller.GameCoinController;
import com.zenvonor.ui.LevelItem;

import org.junit.Test;

public class LevelScreenTest {

    /**
     * Counts the tile's Image children drawn from the star texture, compared by identity with the
     * texture the asset manager holds; any other image is not counted.
     */
    private static int goldStars(Group item, Texture star) {
        int gold = 0;
        for (Actor child : item.getChildren()) {
            if (child instanceof Image && ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion().getTexture() == star) gold++;
        }
        return gold;
    }

    @Test
    public void levelListShowsSavedStarsRefusesLockedLevelsAndLeadsBackAndToTheShop() throws Exception {
        GameHarness.clearSavedState();
        // Written straight to coin-case.json in the working directory, the same file
        // clearSavedState deletes, before the game starts and reads it.
        GameCoinController saved = new GameCoinController(new FileHandle("coin-case.json"));
        saved.addLevelProgress(1, 2);
        saved.add(7);
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MenuScreen menu = h.waitForScreen(MenuScreen.class);
            h.onLoop(() -> tap(menu, "Start"));
            LevelScreen levels = h.waitForScreen(LevelScreen.class);
            h.onLoop(() -> {
                // Read on the loop thread from the screen's asset manager, so the identity check
                // in goldStars compares against the loaded texture.
                Texture star = GameHarness.<AssetManager>field(levels, "assetManager").get(Constants.STAR);
                assertEquals(2, goldStars(find(stage(levels).getRoot(), "1").getParent(), star));
                assertEquals(0, goldStars(find(stage(levels).getRoot(), "2").getParent(), star));
                // Level 2 has no saved progress, so tapping its tile is expected to open the
                // not-yet dialog instead of a level.
                tap(find(stage(levels).getRoot(), "2").getParent());
                return null;
            });
            assertNotNull("the not-yet dialog", h.onLoop(() -> find(stage(levels).getRoot(), "This level is not open yet.")));
            // Still the level list, so the locked tile did not change the screen.
            assertEquals(levels, h.game.getScreen());

            // The balance label shows the 7 coins saved above.
            h.onLoop(() -> tap(levels, "$7"));
            ShopScreen shop = h.waitForScreen(ShopScreen.class);
            h.onLoop(() -> tap(shop, "Back"));
            h.waitForScreen(LevelScreen.class);
            h.onLoop(() -> tap(levels, "Back"));
            // The same MenuScreen instance comes back, not a new one.
            assertEquals(menu, h.waitForScreen(MenuScreen.class));
        } finally {
            h.stop();
        }
    }
}
