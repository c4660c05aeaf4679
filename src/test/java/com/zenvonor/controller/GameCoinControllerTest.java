/*
 * Runs GameCoinController against a temporary JSON file. It covers a new file's starting state,
 * buying and selling against the balance, per-level star progress, and reading everything back
 * with a second controller on the same file.
 */
package com.zenvonor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.files.FileHandle;
import com.zenvonor.entity.descriptor.PadDescriptor;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

public class GameCoinControllerTest {
    private FileHandle file;

    @Before
    public void newFile() throws IOException {
        // createTempFile reserves a unique name; deleting it leaves a path with no file, so each
        // test starts as a first run.
        File f = File.createTempFile("coin-case", ".json");
        f.delete();
        file = new FileHandle(f);
    }

    private static PadDescriptor pad(String sprite, int price) {
        return new PadDescriptor(sprite, sprite, price);
    }

    @Test
    public void aNewFileStartsEmptyWithTheStartingPadOwnedAndChosen() {
        // Expected on a fresh file: no coins, last level 0, the wood pad owned and chosen, no
        // progress for level 1, and the file written at once.
        GameCoinController coins = new GameCoinController(file);
        assertEquals(0, coins.getAmout());
        assertEquals(0, coins.getLastLevelIndex());
        assertTrue(coins.hasPad(pad("wood", 0)));
        assertEquals("wood", coins.getChosen().sprite);
        assertNull(coins.getProgressLevel(1));
        assertTrue(file.exists());
    }

    @Test
    public void purchaseTakesThePriceUpToTheWholeBalanceAndRefusesMore() throws Exception {
        GameCoinController coins = new GameCoinController(file);
        coins.add(100);
        // 100 - 40 leaves 60.
        coins.purchase(pad("brick", 40), 40);
        assertEquals(60, coins.getAmout());
        assertTrue(coins.hasPad(pad("brick", 40)));

        try {
            // 61 is one more than the balance, and NotEnoughMoneyException must leave both the
            // balance and the inventory as they were.
            coins.purchase(pad("metal", 61), 61);
            fail("bought with too few coins");
        } catch (NotEnoughMoneyException expected) {
            assertEquals(60, coins.getAmout());
            assertFalse(coins.hasPad(pad("metal", 61)));
        }

        // A price equal to the whole balance is allowed and leaves exactly 0.
        coins.purchase(pad("glass", 60), 60);
        assertEquals(0, coins.getAmout());
        assertTrue(coins.hasPad(pad("glass", 60)));
    }

    @Test
    public void sellGivesTheMoneyAndTakesThePad() throws Exception {
        GameCoinController coins = new GameCoinController(file);
        coins.add(50);
        coins.purchase(pad("brick", 40), 40);
        // The sale credits the amount passed, 20, not the pad's price: 50 - 40 + 20 = 30.
        coins.sell(pad("brick", 40), 20);
        assertEquals(30, coins.getAmout());
        assertFalse(coins.hasPad(pad("brick", 40)));
        // Selling one pad keeps the starting wood pad.
        assertTrue(coins.hasPad(pad("wood", 0)));
    }

    @Test
    public void progressIsKeptPerLevelAndALaterResultReplacesTheEarlierOne() {
        GameCoinController coins = new GameCoinController(file);
        coins.addLevelProgress(1, 2);
        coins.addLevelProgress(2, 1);
        // A second result for level 1 replaces the first instead of being added, so 3 stars, not
        // 2, are read back.
        coins.addLevelProgress(1, 3);
        assertEquals(3, coins.getProgressLevel(1).stars);
        assertEquals(1, coins.getProgressLevel(2).stars);
        assertNull(coins.getProgressLevel(3));
    }

    @Test
    public void everythingIsReadBackFromTheFile() throws Exception {
        GameCoinController coins = new GameCoinController(file);
        coins.add(500);
        coins.purchase(pad("metal", 300), 300);
        coins.setAsChosen(pad("metal", 300));
        coins.addLevelProgress(2, 3);
        coins.setLastLevelIndex(2);

        // A new controller reading the same file must see every change: 500 - 300 = 200 coins,
        // both pads, the chosen pad, the stars and the last level.
        GameCoinController again = new GameCoinController(file);
        assertEquals(200, again.getAmout());
        // A price of 0 still matches the bought metal pad, since pads compare by sprite alone.
        assertTrue(again.hasPad(pad("metal", 0)));
        assertTrue(again.hasPad(pad("wood", 0)));
        assertEquals("metal", again.getChosen().sprite);
        assertEquals(3, again.getProgressLevel(2).stars);
        assertEquals(2, again.getLastLevelIndex());
    }
}
