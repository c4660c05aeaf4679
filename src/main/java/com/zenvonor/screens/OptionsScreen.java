/*
 * Options screen with a single music on/off checkbox and a back label over the menu background.
 * configureUI builds the widgets and loads the checkbox state from preferences through
 * updateLabels. Each user change is saved back to preferences and logged to analytics. The back
 * label pops this screen off the navigation stack.
 */
package com.zenvonor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Utils;
import com.renvivo.util.BaseBundleScreen;

public class OptionsScreen extends BaseBundleScreen {

    private CheckBox musicEnabledCheck;
    private Label backLabel;
    private Texture backgroundTexture;

    public OptionsScreen(AdHandler adHandler, Analytics analytics, I18NBundle bundle, NavigationController
            navController, Viewport viewport, AssetManager assetManager, Preferences preferences, SpriteBatch spriteBatch) {
        super(adHandler, analytics, bundle, navController, viewport, assetManager, preferences, spriteBatch);
        backgroundTexture = assetManager.get(Constants.BACKGROUND_MENU);
        // Same shared texture and wrap as the menu background.
        backgroundTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    protected void beforeRender() {
        super.beforeRender();
        batch.draw(backgroundTexture, -240, -430, Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);
    }

    @Override
    protected void clearScreen() {
        Utils.clearScreen(Color.WHITE);
    }

    /**
     * Needs musicEnabledCheck, so it works only after configureUI has created it. An absent key
     * counts as enabled.
     */
    public void updateLabels() {
        boolean musicEnabledOption = preferences.getBoolean(OptionsConstants.MUSIC_ENABLED, true);
        musicEnabledCheck.setChecked(musicEnabledOption);
    }

    @Override
    protected void configureUI() {
        super.configureUI();
        table.setFillParent(true);
        BitmapFont bf = assetManager.get(Constants.LOADING_FONT);
        Skin mySkin = assetManager.get(Constants.EQUILIBRIUM_SKIN);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bf, Color.BLACK);
        musicEnabledCheck = new CheckBox(bundle.get("music_enabled"), mySkin);
        // Sets the initial state before the ClickListener is attached; that listener reacts to
        // clicks, not change events, so setChecked never triggers it and loading the state writes
        // nothing back.
        updateLabels();
        musicEnabledCheck.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs only for a full click, after the CheckBox's own listener has toggled it, so
                // isChecked holds the new state. A press dragged off changes neither.
                preferences.putBoolean(OptionsConstants.MUSIC_ENABLED, musicEnabledCheck.isChecked());
                // flush persists the change to storage now instead of leaving it pending.
                preferences.flush();
                // Reads the value back from preferences, without a default, for the analytics
                // entry after the write above.
                analytics.logConfig(OptionsConstants.MUSIC_ENABLED, String.valueOf(preferences.getBoolean(OptionsConstants.MUSIC_ENABLED)));
            }
        });
        backLabel = new Label(bundle.get("back"), labelStyle);
        backLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returns to whichever screen pushed this one.
                navigationController.pop();
                return true;
            }

        });
        table.add(musicEnabledCheck);
        table.row();
        table.add(backLabel);
        table.row();
        table.layout();
        // Set here so the new widgets receive touches once the UI is built.
        Gdx.input.setInputProcessor(stage);
    }
}
