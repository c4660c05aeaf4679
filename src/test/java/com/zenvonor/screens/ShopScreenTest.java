/*
 * Runs the shop with 150 saved coins and the desktop ad handler instead of a mock, so rewarded
 * videos really load and reward. It buys Brick, is refused Metal, chooses Brick, and earns two
 * rewards. Then level 1 must build Brick pads. Each step waits out dialog close animations before
 * the next tap, and most checks read state on the game loop.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.find;
import static com.zenvonor.GameHarness.stage;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.verify;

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
        // The 150 coins are saved before the harness starts its game.
        new GameCoinController(new FileHandle("coin-case.json")).add(150);
        GameHarness h = new GameHarness(new DesktopAdHandler());
        try {
            MenuScreen menu = h.waitForScreen(MenuScreen.class);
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
                // 150 less Brick's price of 40 leaves 110, shown on the coin label as "$110".
                assertEquals(110, coins.getAmout());
                assertEquals("$110", coinLabel.getText().toString());
                // Brick is the shop's second item, at index 1.
                assertTrue(items.get(1).isBought());
                // Both analytics name the bought pad by the item's actor name.
                verify(h.analytics).logBuy(argThat(item -> "Brick".equals(item.getName())));
                tap(shop, "OK");
            });
            Thread.sleep(400);
            h.onLoop(() -> tap(find(stage(shop).getRoot(), "Metal")));
            Thread.sleep(400);
            h.onLoop(() -> {
                tap(shop, "OK");
                assertNotNull(find(stage(shop).getRoot(), "Not enough money."));
                // 110 is short of Metal's price, so the balance stays and the pad is not owned.
                assertEquals(110, coins.getAmout());
                assertFalse(coins.hasPad(new PadDescriptor("metal", "Metal", 1000)));
                tap(shop, "OK");
            });
            Thread.sleep(400);
            h.onLoop(() -> {
                // Tapping a pad already owned chooses it instead of offering it again, which sets
                // the chosen sprite to "brick".
                tap(find(stage(shop).getRoot(), "Brick"));
                assertEquals("brick", coins.getChosen().sprite);
                assertTrue(items.get(1).isSelected());
            });

            // This wait reads the button's visibility directly with a method reference, polling
            // for up to 10 seconds.
            h.waitFor("+ $100 once the ad has loaded", 10, moreHundred::isVisible);
            h.onLoop(() -> {
                // + $100 opens a prompt whose OK starts the video.
                tap(shop, "+ $100");
                tap(shop, "OK");
            });
            // Checked on the game's thread, so the video's close has hidden + $100 until the next load.
            h.waitFor("the reward", 10, () -> h.onLoop(() -> coins.getAmout() == 210));
            // Once the next video has loaded, OK on the congratulations only closes it.
            h.waitFor("the next ad", 10, moreHundred::isVisible);
            h.onLoop(() -> {
                assertNotNull(find(stage(shop).getRoot(), "Congratulations! You earned 100 coins."));
                tap(shop, "OK");
            });
            Thread.sleep(400);
            h.onLoop(() -> {
                // The OK that closed the congratulations left the balance at 210.
                assertEquals(210, coins.getAmout());
                assertNull(find(stage(shop).getRoot(), "Congratulations! You earned 100 coins."));
                tap(shop, "+ $100");
                tap(shop, "OK");
            });
            // A second reward adds another 100: 210 becomes 310.
            h.waitFor("the second reward", 10, () -> coins.getAmout() == 310);

            h.onLoop(() -> tap(shop, "Back"));
            MainScreen level = h.openLevel(1);
            // The chosen Brick pad carries into level 1, where each pad must be a BrickPad.
            for (Pad pad : GameHarness.<Array<Pad>>field(level, "pads")) assertTrue(pad instanceof BrickPad);
        } finally {
            h.stop();
        }
    }
}
