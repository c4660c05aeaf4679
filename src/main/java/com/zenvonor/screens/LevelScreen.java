/*
 * Level selection screen built in show: a header row with a back label, an empty spacer and a coin
 * label, above a vertical scroll pane of level items two per row. Tapping a level either opens a
 * shared "locked" dialog or pushes the level screen produced by LevelManager.createLevel onto the
 * navigation stack. Tapping the coin label pushes a new shop screen. afterRender draws the menu
 * background and navbar textures that show loads, so show must run before the first render.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.ShopController;
import com.zenvonor.entity.descriptor.LevelDescriptor;
import com.zenvonor.entity.descriptor.LevelProgressDescriptor;
import com.zenvonor.level.LevelManager;
import com.zenvonor.ui.InfoDialog;
import com.zenvonor.ui.LevelItem;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Utils;
import com.renvivo.util.BaseBundleScreen;

public class LevelScreen extends BaseBundleScreen {

    /**
     * Fetched from the AssetManager in show and drawn in afterRender.
     */
    private Texture backgroundTexture;
    private Texture navbarTexture;
    private ScrollPane scrollPane;
    private LevelManager levelManager;
    private EquilibriumCoinController coinController;
    private ShopController shopController;

    public LevelScreen(AdHandler adHandler, Analytics analytics, I18NBundle bundle, LevelManager levelManager,
                       EquilibriumCoinController coinController,
                       ShopController shopController, NavigationController navigationController,
                       Viewport viewport, AssetManager assetManager, Preferences preferences,
                       SpriteBatch batch) {
        super(adHandler, analytics, bundle, navigationController, viewport, assetManager, preferences,
                batch);
        this.levelManager = levelManager;
        this.coinController = coinController;
        this.shopController = shopController;

    }

    private BitmapFont font;

    /**
     * Created in show and updated by refreshCoins, so refreshCoins only works after show.
     */
    Label coinLabel;
    @Override
    protected void beforeRender() {

    }

    @Override
    protected void afterRender() {
        super.afterRender();
        // Resets any tint left on the shared batch before the full-opacity background draw.
        batch.setColor(Color.WHITE);
        // Coordinates are world units centered on the origin, so the background spans from
        // -WORLD_WIDTH/2 to +WORLD_WIDTH/2, and the 90-unit navbar sits with its top on the upper
        // edge at WORLD_HEIGHT/2.
        batch.draw(backgroundTexture, -Constants.WORLD_WIDTH / 2, -Constants.WORLD_HEIGHT / 2, Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);
        batch.draw(navbarTexture, -Constants.WORLD_WIDTH / 2, Constants.WORLD_HEIGHT / 2 - 90, Constants.WORLD_WIDTH, 90);
    }

    @Override
    public void hide() {
        super.hide();
        // The batch is shared with other screens, so its color is restored when leaving.
        batch.setColor(Color.WHITE);
    }

    @Override
    public void show() {
        super.show();
        // Routes input to this screen's stage so the label and level listeners receive touches.
        Gdx.input.setInputProcessor(stage);
        levelManager.reset();
        // show runs each time the screen is displayed, and clearing prevents the header and grid
        // from being appended a second time.
        table.clear();
        table.setFillParent(true);
        table.defaults().expand().fill();
        levelManager.reset();
        font = assetManager.get(Constants.LOADING_FONT);
        backgroundTexture = assetManager.get(Constants.BACKGROUND_MENU);
        navbarTexture = assetManager.get(Constants.NAVBAR);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        Label menu = new Label(bundle.get("back"), labelStyle);
        // The same "$" plus amount format is used by refreshCoins.
        coinLabel = new Label("$" + String.valueOf(coinController.getAmout()), labelStyle);
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                navigationController.pop();
                return true;
            }
        });
        // The header uses three columns, which the scroll pane later spans with colspan(3).
        table.add(menu).pad(30).width(100).padTop(20);
        table.add().align(Align.center).pad(30).width(100).padTop(20);
        table.add(coinLabel).pad(30).width(100).align(Align.right).padTop(20);
        table.row();

        coinLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A new ShopScreen is built on each tap, sharing this screen's controllers and
                // rendering objects.
                navigationController.push(new ShopScreen(adHandler, analytics, bundle, levelManager, coinController,
                                shopController, navigationController, viewport, assetManager, preferences, batch));
                return true;
            }

        });

        Table scrollContent = new Table();
        scrollPane = new ScrollPane(scrollContent);

        // Each level item expands horizontally, so two items share a row evenly.
        scrollContent.pad(10).defaults().expandX().space(4);

        // Incremented at the start of each loop pass, so the first descriptor becomes level 1.
        int levelNumber = 0;

        Skin skin = assetManager.get(Constants.EQUILIBRIUM_SKIN);

        // One dialog instance is shared by every locked level; its two runnables pause and resume
        // this screen.
        final InfoDialog infoDialog = new InfoDialog("", skin, font, Color.WHITE, bundle.get("not_yet_this_level"), bundle.get("ok"), new Runnable() {
            @Override
            public void run() {
                LevelScreen.this.pause();
            }
        }, new Runnable() {
            @Override
            public void run() {
                LevelScreen.this.resume();
            }
        });
        Texture starTexture = assetManager.get(Constants.STAR);
        // Linear filtering keeps the star and item textures smooth when scaled by the layout.
        starTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Texture starGrayTexture = assetManager.get(Constants.STAR_GRAY);
        starGrayTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Texture backgroundTextureItem = assetManager.get(Constants.LEVEL_ITEM);
        backgroundTextureItem.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);


        for (LevelDescriptor descriptor : levelManager.getLevelDescriptors()) {
            // Level numbers start at 1 with the first descriptor, and the number is used for the
            // progress lookup and for createLevel.
            levelNumber++;
            // The listener below needs a final copy, because levelNumber keeps changing.
            final int finalLevelNumber = levelNumber;
            LevelProgressDescriptor levelProgressDescriptor = coinController.getProgressLevel(finalLevelNumber);
            int stars = 0;
            // Levels with no progress record show zero stars.
            if (levelProgressDescriptor != null) {
                stars = levelProgressDescriptor.stars;
            }
            LevelItem levelItem = new LevelItem(skin, finalLevelNumber,
                    stars, starTexture, labelStyle, backgroundTextureItem, starGrayTexture);
            levelItem.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true claims the touch so scene2d delivers the matching touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Ignores a release that ends a scroll drag, so scrolling the list does not
                    // open a level.
                    if(!scrollPane.isPanning()) {
                        // Levels beyond the next unlocked one are locked
                        if (finalLevelNumber > coinController.getLastLevelIndex()+1) {
                            // E.g. with getLastLevelIndex 4, levels 1 to 5 open and level 6 or
                            // higher shows the dialog.
                            infoDialog.show(stage);
                        } else {
                            navigationController.push(levelManager.createLevel(adHandler, analytics, bundle, levelManager, coinController, shopController,
                                    navigationController, viewport, assetManager, preferences, batch,
                                    finalLevelNumber));
                        }
                    }
                }
            });
            scrollContent.add(levelItem).align(Align.center).height(200);
            // Starts a new row after each even level, giving two items per row; an odd total
            // leaves the last row with one item.
            if((levelNumber % 2) == 0){
                scrollContent.row();
            }
        }

        // Horizontal scrolling is disabled and vertical scrolling stays enabled.
        scrollPane.setScrollingDisabled(true,false);

        // Fixed 785-unit height fills the area below the header and spans all three header
        // columns.
        table.add(scrollPane).height(785f).width(Constants.WORLD_WIDTH).colspan(3);
        table.layout();
        refreshCoins();
    }

    private void refreshCoins(){
        coinLabel.setText("$" + String.valueOf(coinController.getAmout()));
    }

    @Override
    protected void clearScreen() {
        // Clears to white before the stage and background are drawn.
        Utils.clearScreen(Color.WHITE);
    }
}
