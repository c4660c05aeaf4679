/*
 * Acts as the libGDX application entry point. It keeps the ad and analytics handlers passed in,
 * then on create builds the shared viewport, navigation controller, asset manager, preferences and
 * sprite batch, and hands them all to a loading screen that it pushes first.
 */
package com.zenvonor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.screens.LoadingScreen;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.util.GameNavigationController;

public class MainGame extends Game {

	private SpriteBatch spriteBatch;
	private Viewport viewport;
	private AdHandler adHandler;
    private Analytics analytics;

	@Override
	public void create() {
        init();
	}

	/**
	 * Only stores the handlers and leaves graphics objects for create, since libGDX has no GL
	 * context before then.
	 */
	public MainGame(AdHandler adHandler, Analytics analytics) {
        this.adHandler = adHandler;
        this.analytics = analytics;
	}

    private void init() {

        //wrapper for screen objects
        this.viewport = new FillViewport(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);

        NavigationController navigationController = new GameNavigationController(this);

        AssetManager assetManager = new AssetManager();
        // Changing this preferences name opens a different store, which starts empty.
        Preferences preferences = Gdx.app.getPreferences("utils.prefs");
        spriteBatch = new SpriteBatch();

        LoadingScreen loadingScreen = new LoadingScreen(adHandler, analytics, navigationController, viewport, assetManager, preferences, spriteBatch);
        navigationController.push(loadingScreen);
    }
}
