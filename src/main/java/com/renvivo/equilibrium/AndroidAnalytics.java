/*
 * Sends game events to Firebase Analytics, turning each call into a Bundle of named parameters and
 * one logEvent call. Generic events copy an ObjectMap as string parameters. Purchases, screen
 * changes, config values and actions use fixed event and parameter names. Level successes and
 * failures share one snapshot bundle built from the score, screen and coin controllers.
 */
package com.renvivo.equilibrium;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.screens.MainScreen;
import com.zenvonor.ui.ShopItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvivo.controller.ScoreController;

public class AndroidAnalytics implements Analytics {
    private FirebaseAnalytics firebaseAnalytics;

    public AndroidAnalytics(Context context) {
        // Obtains the Firebase instance once at construction; every log method uses it.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void log(String eventName, ObjectMap<String, String> keysAndValues) {
        Bundle androidBundle = new Bundle();
        // Every value is stored as a string under its own key; an empty map logs the event with no
        // parameters.
        for (String key : keysAndValues.keys()) {
            androidBundle.putString(key, keysAndValues.get(key));
        }
        firebaseAnalytics.logEvent(eventName, androidBundle);

    }

    @Override
    public void logBuy(ShopItem shopItem) {
        Bundle bundle = new Bundle();
        bundle.putString("name", shopItem.getName());
        // The purchased item's name goes under parameter name of event item_name.
        firebaseAnalytics.logEvent("item_name", bundle);
    }

    @Override
    public void logLocation(Screen screen) {
        Bundle bundle = new Bundle();
        // Screens are identified by the simple name of their runtime class, so an anonymous screen
        // class logs an empty string.
        bundle.putString("name", screen.getClass().getSimpleName());
        firebaseAnalytics.logEvent("location", bundle);
    }

    @Override
    public void logConfig(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent("config", bundle);
    }

    /**
     * Builds the shared payload for success and failure from the controllers at call time: screen
     * index and time spent, score, objective class name, chosen pad name, last level index and
     * coin count.
     */
    private Bundle getBundleForFinish(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController equilibriumCoinController) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", mainScreen.getIndex());
        bundle.putInt("time_spent", mainScreen.getTimeSpent());
        bundle.putInt("score", scoreController.getScore());
        bundle.putString("objective", String.valueOf(mainScreen.getObjective().getClass().getSimpleName()));
        bundle.putString("chosen_pad", String.valueOf(equilibriumCoinController.getChosen().readableName));
        bundle.putInt("last_level", equilibriumCoinController.getLastLevelIndex());
        bundle.putInt("coins", equilibriumCoinController.getAmout());
        return bundle;
    }

    @Override
    public void logFailure(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController equilibriumCoinController) {
        firebaseAnalytics.logEvent("failure", getBundleForFinish(scoreController, mainScreen, equilibriumCoinController));
    }

    @Override
    public void logSuccess(ScoreController scoreController, MainScreen mainScreen, EquilibriumCoinController equilibriumCoinController) {
        firebaseAnalytics.logEvent("success", getBundleForFinish(scoreController, mainScreen, equilibriumCoinController));
    }

    @Override
    public void logAction(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action_name", action);
        firebaseAnalytics.logEvent("action", bundle);
    }
}
