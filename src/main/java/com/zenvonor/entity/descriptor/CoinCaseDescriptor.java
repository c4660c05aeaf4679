/*
 * Holds the player's coins, level progress and owned pads, with one pad chosen.
 */
package com.zenvonor.entity.descriptor;

import com.badlogic.gdx.utils.Array;

public class CoinCaseDescriptor {

    public int lastLevelIndex = 0;
    public int amount;
    public PadDescriptor chosenPad;
    public Array<LevelProgressDescriptor> progressLevels;
    private Array<PadDescriptor> inventory;

    public Array<PadDescriptor> getInventory() {
        return inventory;
    }

    public void addProgresslevel(LevelProgressDescriptor levelProgressDescriptor) {
        // A missing list is created empty; otherwise any entry with the same index is dropped
        // first, so each level keeps one record and the newest one sits at the end.
        if (progressLevels == null)
            progressLevels = new Array<>(LevelProgressDescriptor.class);
        else if (progressLevels.contains(levelProgressDescriptor, false))
            progressLevels.removeValue(levelProgressDescriptor, false);

        progressLevels.add(levelProgressDescriptor);
    }

    public void addInventory(PadDescriptor padDescriptor) {
        if (inventory == null) {
            inventory = new Array<>(PadDescriptor.class);
        }
        // The first pad put into an empty inventory becomes chosenPad automatically.
        if (inventory.size == 0) {
            chosenPad = padDescriptor;
        }
        inventory.add(padDescriptor);
    }

    public void removeInventory(PadDescriptor padDescriptor) {
        // Removal matches by sprite and leaves chosenPad untouched; inventory must already exist,
        // which happens only through addInventory.
        inventory.removeValue(padDescriptor, false);
    }
}
