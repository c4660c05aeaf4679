/*
 * Stand-in for the analytics backend on the desktop start, where none exists: logs every event
 * with its values through Gdx.app.log.
 */
package com.renvivo.equilibrium.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;
import com.renvivo.controller.ScoreController;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.screens.MainScreen;
import com.zenvonor.ui.ShopItem;

public class DesktopAnalytics implements Analytics {
    private static final String TAG = "Analytics";

    private String finish(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController coinController) {
        return "index=" + mainScreen.getIndex() + " time_spent=" + mainScreen.getTimeSpent()
                + " score=" + scoreController.getScore()
                + " objective=" + mainScreen.getObjective().getClass().getSimpleName()
                + " chosen_pad=" + coinController.getChosen().readableName
                + " last_level=" + coinController.getLastLevelIndex() + " coins=" + coinController.getAmout();
    }

    @Override
    public void logSuccess(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController coinController) {
        Gdx.app.log(TAG, "success " + finish(scoreController, mainScreen, coinController));
    }

    @Override
    public void logFailure(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController coinController) {
        Gdx.app.log(TAG, "failure " + finish(scoreController, mainScreen, coinController));
    }

    @Override
    public void logLocation(Screen screen) {
        Gdx.app.log(TAG, "location name=" + screen.getClass().getSimpleName());
    }

    @Override
    public void logAction(String name) {
        Gdx.app.log(TAG, "action action_name=" + name);
    }

    @Override
    public void logConfig(String configName, String value) {
        Gdx.app.log(TAG, "config " + configName + "=" + value);
    }

    @Override
    public void logBuy(ShopItem shopItem) {
        Gdx.app.log(TAG, "item_name name=" + shopItem.getName());
    }

    @Override
    public void log(String eventName, ObjectMap<String, String> keysAndValues) {
        Gdx.app.log(TAG, eventName + " " + keysAndValues);
    }
}
