/*
 * Defines how game events are reported: level success and failure from score, screen and coin
 * state, screen visits, named actions, config values, shop purchases, and a generic event with
 * string key and value pairs. Implementations come from outside through MainGame's constructor.
 */
package com.zenvonor.analytics;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.screens.MainScreen;
import com.zenvonor.ui.ShopItem;
import com.renvivo.controller.ScoreController;

public interface Analytics {

    void logSuccess(final ScoreController scoreController, final MainScreen mainScreen, final EquilibriumCoinController coinController);

    void logFailure(final ScoreController scoreController, final MainScreen mainScreen, final EquilibriumCoinController coinController);

    void logLocation(final Screen screen);

    void logAction(final String name);

    void logConfig(final String configName, final String value);

    void logBuy(final ShopItem shopItem);

    void log(final String eventName, final ObjectMap<String, String> keysAndValues);
}
