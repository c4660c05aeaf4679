/*
 * Adds a localisation bundle to the shared screen base and runs the UI setup hook once the bundle
 * is stored, so screens can build localised widgets.
 */
package com.renvivo.util;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.analytics.Analytics;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;

public abstract class BaseBundleScreen extends BaseScreen {
    protected I18NBundle bundle;

    public BaseBundleScreen(AdHandler adHandler, Analytics analytics, I18NBundle bundle, NavigationController navigationController, Viewport viewport, AssetManager assetManager, Preferences preferences, SpriteBatch spriteBatch){
        super(adHandler, analytics, navigationController, viewport, assetManager, preferences, spriteBatch);
        this.bundle = bundle;
        // configureUI runs only here, after bundle is assigned, so overrides can read it; fields
        // declared in a further subclass are not yet initialised at this point.
        configureUI();
    }
}
