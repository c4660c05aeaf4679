package com.zenvonor.controller;

import com.zenvonor.entity.descriptor.LevelProgressDescriptor;
import com.zenvonor.entity.descriptor.PadDescriptor;
import com.renvivo.controller.CoinController;

/**
 * Coin store extended with per-level star progress, the pad inventory and the chosen pad. Purchase
 * and sell use checked exceptions, so callers must handle a refused trade. GameCoinController
 * writes every change to its file.
 */
public interface EquilibriumCoinController extends CoinController {

    /**
     * Stores whether the user finished a certain level or not.
     *
     * @param level number of the level the user just played.
     * @param stars number of stars the user got by finishing this level.
     */
    void addLevelProgress(int level, int stars);

    /**
     * Returns if the user finished this level, and with how many stars.
     * @param level number of the level we want to get information about.
     * @return a object of {@link LevelProgressDescriptor}
     */
    LevelProgressDescriptor getProgressLevel(int level);

    /**
     * Returns the index last stored by setLastLevelIndex.
     */
    int getLastLevelIndex();

    /**
     * This index is kept apart from the star progress; addLevelProgress never updates it.
     */
    void setLastLevelIndex(int level);

    /**
     * Buys the passed item. If the user does not have enough money, it'll throw a exception.
     *
     * @param item content to purchase
     */
    void purchase(PadDescriptor item, int value) throws NotEnoughMoneyException;

    /**
     * Checks whether the querried pad exists in the player inventory.
     *
     * @param padDescriptor to query
     * @return a booleano answer of if the player has this pad or not.
     */
    boolean hasPad(PadDescriptor padDescriptor);

    /**
     * Sells the passed in item. If the user has no inventory, it'll throw an exception.
     *
     * @param item     Item to be sold.
     * @param newMoney The value of how much money the user has earned.
     */
    void sell(final PadDescriptor item, final int newMoney) throws ItemNotFoundInInventoryException;

    /**
     * Sets the chosen pad as default for this game.
     *
     * @param padDescriptor to be the chosen one!
     */
    void setAsChosen(PadDescriptor padDescriptor);

    /**
     * Gets the chosen pad as default for this game.
     *
     * @return a {@link PadDescriptor} object representing the default pad.
     */
    PadDescriptor getChosen();
}
