package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.find;
import static com.zenvonor.GameHarness.stage;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.renvivo.equilibrium.desktop.DesktopAdHandler;
import com.zenvonor.GameHarness;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.GameCoinController;
import com.zenvonor.entity.descriptor.PadDescriptor;
import com.zenvonor.entity.pad.BrickPad;
import com.zenvonor.entity.pad.Pad;
import com.zenvonor.ui.ShopItem;

import org.junit.Test;

public class ShopScreenTest {

    @Test
    public void buyingRefusingChoosingAndTheRewardedVideo() throws Exception {
        GameHarness.clearSavedState();
        new GameCoinController(new FileHandle("coin-case.json")).add(150);
        GameHarness h = new GameHarness(new DesktopAdHandler());
        try {
            MenuScreen menu = h.waitForMenu();
            h.onLoop(() -> tap(menu, "Shop"));
            ShopScreen shop = h.waitForScreen(ShopScreen.class);
            EquilibriumCoinController coins = field(shop, "coinController");
            Array<ShopItem> items = field(shop, "items");
            Label coinLabel = field(shop, "coinLabel");
            TextButton moreHundred = field(shop, "moreHundred");
            h.onLoop(() -> {
                assertFalse("+ $100 before the ad has loaded", moreHundred.isVisible());
                tap(shop, "OK");
                tap(find(stage(shop).getRoot(), "Brick"));
                assertNotNull(find(stage(shop).getRoot(), "Buy the Brick pad?"));
            });
            // Each step waits for the dialogs' close animations, as a player's next tap would.
            Thread.sleep(400);
            h.onLoop(() -> {
                tap(shop, "OK");
                assertNotNull(find(stage(shop).getRoot(), "Pad purchased!"));
                assertEquals(110, coins.getAmout());
                assertEquals("$110", coinLabel.getText().toString());
                assertTrue(items.get(1).isBought());
                tap(shop, "OK");
            });
            Thread.sleep(400);
            h.onLoop(() -> tap(find(stage(shop).getRoot(), "Metal")));
            Thread.sleep(400);
            h.onLoop(() -> {
                tap(shop, "OK");
                assertNotNull(find(stage(shop).getRoot(), "Not enough money."));
                assertEquals(110, coins.getAmout());
                assertFalse(coins.hasPad(new PadDescriptor("metal", "Metal", 1000)));
                tap(shop, "OK");
            });
            Thread.sleep(400);
            h.onLoop(() -> {
                tap(find(stage(shop).getRoot(), "Brick"));
                assertEquals("brick", coins.getChosen().sprite);
                assertTrue(items.get(1).isSelected());
            });

            h.waitFor("+ $100 once the ad has loaded", 10, moreHundred::isVisible);
            h.onLoop(() -> {
                tap(shop, "+ $100");
                tap(shop, "OK");
            });
            h.waitFor("the reward", 10, () -> coins.getAmout() == 210);

            h.onLoop(() -> tap(shop, "Back"));
            MainScreen level = h.openLevel(1);
            for (Pad pad : GameHarness.<Array<Pad>>field(level, "pads")) assertTrue(pad instanceof BrickPad);
        } finally {
            h.stop();
        }
    }
}
