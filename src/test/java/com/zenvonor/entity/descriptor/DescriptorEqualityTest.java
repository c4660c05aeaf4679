/*
 * Pins down the equality the coin case relies on. Pads are equal by sprite, ignoring name and
 * price, and level progress entries are matched by level index, so removing a pad or storing a new
 * result finds the old entry.
 */
package com.zenvonor.entity.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DescriptorEqualityTest {

    @Test
    public void padsMatchBySpriteAloneSoTheInventoryFindsAndRemovesThem() {
        PadDescriptor bought = new PadDescriptor("glass", "Glass", 100);
        assertEquals(bought, new PadDescriptor("glass", "Other name", 5));
        assertNotEquals(bought, new PadDescriptor("metal", "Glass", 100));

        CoinCaseDescriptor coinCase = new CoinCaseDescriptor();
        coinCase.addInventory(new PadDescriptor("wood", "Woody", 0));
        coinCase.addInventory(bought);
        // After wood and then glass are added, wood is still the chosen pad, so adding glass does
        // not change the choice.
        assertEquals("wood", coinCase.chosenPad.sprite);
        // A pad with only the sprite filled in still removes the stored one.
        coinCase.removeInventory(new PadDescriptor("glass", null, 0));
        // With identity set to false, contains compares by equals, so this would find any pad left
        // with the glass sprite.
        assertFalse(coinCase.getInventory().contains(bought, false));
        assertEquals(1, coinCase.getInventory().size);
    }

    @Test
    public void progressEntriesMatchByLevelSoANewResultReplacesTheOld() {
        CoinCaseDescriptor coinCase = new CoinCaseDescriptor();
        coinCase.addProgresslevel(progress(1, 1));
        coinCase.addProgresslevel(progress(2, 2));
        LevelProgressDescriptor replacement = progress(1, 3);
        // Same level as the first entry, so the count stays 2 and the replacement sits at the end,
        // since peek returns the array's last item.
        coinCase.addProgresslevel(replacement);
        assertEquals(2, coinCase.progressLevels.size);
        assertSame(replacement, coinCase.progressLevels.peek());
    }

    private static LevelProgressDescriptor progress(int index, int stars) {
        LevelProgressDescriptor p = new LevelProgressDescriptor();
        p.index = index;
        p.stars = stars;
        return p;
    }
}
