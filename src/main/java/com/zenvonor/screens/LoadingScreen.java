/*
 * Queues every game asset on the shared AssetManager, shows loading progress as a percentage, and
 * then opens the menu. show builds the label from a font read straight from disk and queues
 * textures, sounds, the skin and the i18n bundle. Meanwhile it builds the coin, shop and level
 * objects synchronously. render redraws the percentage each frame. When afterLoadAssets runs,
 * textures are filtered and a MenuScreen is pushed carrying the bundle, level manager, coin
 * controller and shop controller built here.
 */
package com.zenvonor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.GameCoinController;
import com.zenvonor.controller.ShopController;
import com.zenvonor.level.LevelManager;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Utils;
import com.renvivo.util.BaseScreen;

import java.util.Locale;

public class LoadingScreen extends BaseScreen {

    EquilibriumCoinController coinController;
    LevelManager levelManager;
    BitmapFont loadingFont;
    /**
     * Raw level entries parsed from levels.json and handed to LevelManager.
     */
    Array<JsonValue> list;
    ShopController shopController;
    Label loadingLabel;

    public LoadingScreen(AdHandler adHandler, Analytics analytics, NavigationController navController, Viewport
            viewport, AssetManager assetManager, Preferences preferences, SpriteBatch spriteBatch) {
        super(adHandler, analytics, navController, viewport, assetManager, preferences, spriteBatch);
    }

    @Override
    protected void clearScreen() {
        Utils.clearScreen(Color.WHITE);
    }

    @Override
    public void show() {
        super.show();
        // Read directly rather than through the asset manager, which has loaded nothing yet; the
        // same font is also queued by the LOADING_FONT load below so later screens can fetch it
        // with assetManager.get.
        loadingFont = new BitmapFont(Gdx.files.internal(Constants.LOADING_FONT.fileName));
        Table t = new Table();
        // Linear filtering keeps the glyphs smooth when the viewport scales the text.
        loadingFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Label.LabelStyle labelStyle = new Label.LabelStyle(loadingFont, Color.BLACK);
        // Starts at "0" and is overwritten each frame by render.
        loadingLabel = new Label("0", labelStyle);
        t.setFillParent(true);
        t.add(loadingLabel);

        stage.addActor(t);
        assetManager.load(Constants.PAD_DESCRIPTOR);
        assetManager.load(Constants.PAD_BRICK_DESCRIPTOR);
        assetManager.load(Constants.GLASS_DESCRIPTOR);
        assetManager.load(Constants.METAL_DESCRIPTOR);
        assetManager.load(Constants.PUSH_DESCRIPTOR);
        assetManager.load(Constants.STAR_DESCRIPTOR);
        assetManager.load(Constants.RAINBOW_DESCRIPTOR);
        assetManager.load(Constants.BOLT_DESCRIPTOR);
        assetManager.load(Constants.WAVE_DESCRIPTOR);
        assetManager.load(Constants.COIN_PAD_DESCRIPTOR);
        assetManager.load(Constants.BALL_MENU);
        assetManager.load(Constants.STAR);
        assetManager.load(Constants.BALL_DESCRIPTOR);
        assetManager.load(Constants.HEAVY_BALL_DESCRIPTOR);

        assetManager.load(Constants.FIXED_BALL_DESCRIPTOR);
        assetManager.load(Constants.ALTERNATED_BALL_DESCRIPTOR);
        assetManager.load(Constants.ALTERNATED_0_BALL_DESCRIPTOR);
        assetManager.load(Constants.COIN_BALL_DESCRIPTOR);
        assetManager.load(Constants.SHOP_ITEM);
        assetManager.load(Constants.SHOP_ITEM_SELECTED);
        assetManager.load(Constants.SHOP_ITEM_BOUGHT);
        assetManager.load(Constants.LEVEL_ITEM);
        assetManager.load(Constants.STAR_GRAY);



        assetManager.load(Constants.BUBBLE_BALL_DESCRIPTOR);
        assetManager.load(Constants.THORN_BALL_DESCRIPTOR);
        assetManager.load(Constants.PUSH_BALL_DESCRIPTOR);

        assetManager.load(Constants.LOADING_FONT);
        assetManager.load(Constants.SOUND_TRACK_DESCRIPTOR);
        assetManager.load(Constants.BUBBLE_SOUND);
        assetManager.load(Constants.TIMER_ICON);
        assetManager.load(Constants.SCORE_ICON);
        assetManager.load(Constants.BALL_ICON);
        assetManager.load(Constants.METAL_SOUND);
        assetManager.load(Constants.SLOW_IN);
        assetManager.load(Constants.COLLECT_COIN);
        assetManager.load(Constants.SLOW_OUT);
        assetManager.load(Constants.CHEERING);
        assetManager.load(Constants.BACKGROUND_MENU);
        assetManager.load(Constants.NAVBAR);
        assetManager.load(Constants.EQUILIBRIUM_SKIN);
        // The bundle is requested for the device's default locale and read as UTF-8; MenuScreen
        // later looks it up by the same "i18n/default" key, so the two strings must match.
        assetManager.load("i18n/default", I18NBundle.class, new I18NBundleLoader
                .I18NBundleParameter(Locale.getDefault(), "UTF-8"));
        // Order matters: loadShopItems needs the coin controller that loadCoinCase creates and
        // throws IllegalStateException otherwise. All three run on the spot, not through the asset
        // queue.
        loadCoinCase();
        loadShopItems();
        loadLevelJson();


        assetManager.load(Constants.BOMB_BALL_DESCRIPTOR);
        assetManager.load(Constants.BOMB_ANIMATION_DESCRIPTOR);
        assetManager.load(Constants.SOLID_COLIDE);
        assetManager.load(Constants.BACKGROUND_FOREST);
        assetManager.load(Constants.BACKGROUND_DESERT);
        assetManager.load(Constants.BACKGROUND_SPACE);
    }

    /**
     * Called only from afterLoadAssets, because AssetManager.get throws for an asset that has not
     * finished loading.
     */
    private void filterTextures() {
        assetManager.get(Constants.TIMER_ICON).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter
                .Linear);
        assetManager.get(Constants.SCORE_ICON).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        assetManager.get(Constants.BALL_ICON).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    private void loadShopItems() {
        if (coinController == null) {
            throw new IllegalStateException("coin controller must be loaded before");
        }
        shopController = new ShopController(coinController);
    }

    private void loadCoinCase() {
        // Read from local, writable storage, unlike levels.json, which comes from the internal
        // bundled files.
        FileHandle coinCaseFile = Gdx.files.local("coin-case.json");
        coinController = new GameCoinController(coinCaseFile);
    }


    private void loadLevelJson() {
        Json json = new Json();
        // Parsed with a raw Array class, so the elements are whatever Json produces for each
        // entry; LevelManager receives them as JsonValue and is then reset to its starting state.
        list = json.fromJson(Array.class, Gdx.files.internal("levels.json"));
        levelManager = new LevelManager(list);
        levelManager.reset();
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        // Progress is multiplied by 100 and truncated, so 0.456 shows as " 45%". The percent sign
        // is appended after format because a bare % in the pattern would be read as a conversion.
        loadingLabel.setText(String.format(" %d", (int) (assetManagerProgress * 100)) + "%");
    }

    @Override
    protected void afterLoadAssets() {
        filterTextures();
        // The loaded bundle and the controllers built in show are handed on, and MenuScreen passes
        // them to each screen it opens.
        navigationController.push(new MenuScreen(adHandler, analytics, assetManager.get("i18n/default",
                I18NBundle.class), levelManager, coinController, shopController, navigationController, viewport,
                assetManager, preferences, batch));
    }
}
