/*
 * Keeps the player's coins, owned pads, chosen pad, per-level stars and last level index in one
 * CoinCaseDescriptor, serialized as JSON to the given file. Every mutating method changes the
 * in-memory object and then rewrites the whole file, so the file matches memory after each call.
 * Getters read memory only, and the file is read just once, in the constructor.
 */
package com.zenvonor.controller;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.zenvonor.entity.descriptor.CoinCaseDescriptor;
import com.zenvonor.entity.descriptor.LevelProgressDescriptor;
import com.zenvonor.entity.descriptor.PadDescriptor;

public class GameCoinController implements EquilibriumCoinController {

	private FileHandle fileHandle;
    private CoinCaseDescriptor coinCase;

	/**
	 * On first run the file is created with a zero balance before it is read, so retrieve has
	 * something to parse, and reading replaces the object just built.
	 */
	public GameCoinController(final FileHandle fileHandle){
		this.fileHandle = fileHandle;
        if(!fileHandle.exists()){
            this.coinCase = new CoinCaseDescriptor();
            this.coinCase.amount = 0;
            flush();
        }
        retrieve();
        // A missing or empty inventory gets the starting pad, so after construction the player
        // owns at least one pad.
        if(this.coinCase.getInventory() == null || this.coinCase.getInventory().size == 0){
            this.coinCase.addInventory(ShopController.INITIAL_PAD_DESCRIPTOR);
            flush();
        }
	}

    private void retrieve() {
        Json json = new Json();
        this.coinCase = json.fromJson(CoinCaseDescriptor.class, this.fileHandle);
    }

	@Override
	public void add(final int value) {
        this.coinCase.amount += value;
        flush();
	}

    private void flush() {
        Json json = new Json();
        // The false argument overwrites rather than appends, so the file holds a single JSON
        // document.
        fileHandle.writeString(json.toJson(coinCase), false);
    }

	@Override
	public void setAsChosen(PadDescriptor padDescriptor) {
        this.coinCase.chosenPad = padDescriptor;
        flush();
	}

	@Override
	public PadDescriptor getChosen() {
		return this.coinCase.chosenPad;
	}
	
	@Override
	public boolean hasPad(PadDescriptor padDescriptor) {
		// contains with false compares by equals, not identity, so the answer for a separately
		// built descriptor depends on PadDescriptor equality.
		return this.coinCase.getInventory() != null ? this.coinCase.getInventory().contains(padDescriptor, false) : false;
	}

	@Override
	public void addLevelProgress(int level, int stars) {
        LevelProgressDescriptor levelProgressDescriptor = new LevelProgressDescriptor();
        levelProgressDescriptor.stars = stars;
        levelProgressDescriptor.index = level;
        this.coinCase.addProgresslevel(levelProgressDescriptor);
        flush();
	}

    @Override
    public LevelProgressDescriptor getProgressLevel(int level) {
        // Returns the first entry whose index matches, or null when the list is absent, empty or
        // has no match.
        LevelProgressDescriptor levelProgressDescriptor = null;
        if(this.coinCase.progressLevels != null && this.coinCase.progressLevels.size != 0){
            for (LevelProgressDescriptor l : this.coinCase.progressLevels) {
                if(l.index == level){
                    levelProgressDescriptor = l;
                    break;
                }
            }
        }
        return levelProgressDescriptor;
    }

    @Override
    public int getLastLevelIndex() {
        return this.coinCase.lastLevelIndex;
    }

    @Override
    public void setLastLevelIndex(int level) {
        this.coinCase.lastLevelIndex = level;
        flush();
    }

    @Override
    public void remove(int value) {
        this.coinCase.amount -= value;
        flush();
    }

    @Override
    public void clear() {
        this.coinCase.amount = 0;
        flush();
    }

    @Override
    public int getAmout() {
        return this.coinCase.amount;
    }

    @Override
    public void purchase(PadDescriptor product, int value) throws NotEnoughMoneyException {
        // Only a value above the balance throws, so an equal one goes through, e.g. a balance of
        // 100 and a value of 100 leaves 0. remove already writes the file, and the later flush
        // records the new pad.
        if(value > this.coinCase.amount) throw new NotEnoughMoneyException("User has no enough money to purchase this item");
        remove(value);
        this.coinCase.addInventory(product);
        flush();
    }

    @Override
    public void sell(PadDescriptor product, int value) throws ItemNotFoundInInventoryException {
        // Throws only when there is no inventory list. Otherwise the item is removed and the value
        // credited, and add writes the file before the final flush.
        if(this.coinCase.getInventory() == null) throw new ItemNotFoundInInventoryException("User does not have the item to be able to sell it.");
        this.coinCase.removeInventory(product);
        add(value);
        flush();
    }
}
