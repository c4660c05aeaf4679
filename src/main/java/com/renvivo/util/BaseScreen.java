/*
 * Runs the frame loop shared by game screens. Each render call first polls asset loading until it
 * completes, clears the screen and draws inside one open sprite batch with the screen's own
 * orthographic camera. It then draws the stage and afterwards advances the registered logic
 * objects and the stage. Subclasses plug in through empty hook methods called at fixed points of
 * that loop rather than overriding render. The drawable and logic lists are filled by subclasses
 * and walked by index in insertion order.
 */
package com.renvivo.util;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.analytics.Analytics;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Renderable;
import com.renvivo.graphics.Utils;
import com.renvivo.logic.Logicable;

/**
 * Base screen for extending any screen for the game. General structure that is common through all screens and their rendering is implemented here.
 */
public abstract class BaseScreen implements Screen {

    protected Stage stage;
    protected Table table;
    protected NavigationController navigationController;
    protected AssetManager assetManager;

    protected AdHandler adHandler;
    protected Analytics analytics;
    /**
     * Reused holder for the element currently being drawn; after the loop it still points at the
     * last one.
     */
    protected Renderable tempRenderable;
    protected Logicable tempLogicable;

    protected Array<Renderable> renderables;
    protected Array<Logicable> logicables;

    protected Viewport viewport;
    protected Camera camera;

    protected Preferences preferences;
    protected SpriteBatch batch;

    /**
     * Stays false until assetManager.update reports completion and afterLoadAssets sets it; while
     * false, render keeps polling the manager every frame.
     */
    protected boolean isAlLoaded;
    /**
     * Refreshed at the end of each frame only while loading is incomplete, so in the frame loading
     * finishes it is not updated and keeps the previously sampled fraction.
     */
    protected float assetManagerProgress;

    public BaseScreen(AdHandler adHandler, Analytics analytics, NavigationController navigationController, Viewport viewport, AssetManager assetManager, Preferences preferences, SpriteBatch spriteBatch) {
        this.navigationController = navigationController;
        this.assetManager = assetManager;
        this.preferences = preferences;
        this.batch = spriteBatch;
        this.viewport = viewport;
        renderables = new Array<>();
        logicables = new Array<>();
        // A new camera separate from the viewport's own, sized to the viewport's world size; batch
        // drawing uses it while the stage uses the viewport's camera.
        camera = new OrthographicCamera(viewport.getWorldWidth(), viewport.getWorldHeight());
        camera.update();
        this.analytics = analytics;
        this.adHandler = adHandler;


        // The stage shares the injected batch, which is why stage.draw must run only after
        // batch.end.
        stage = new Stage(viewport, batch);
        table = new Table();
        stage.addActor(table);
        isAlLoaded = false;

    }

    protected void configureUI() {}

    @Override
    public void show() {
        analytics.logLocation(this);
    }

    @Override
    public void render(float delta) {
        if (!isAlLoaded) {
            // Loading advances by one update call per frame; afterLoadAssets runs in the frame
            // update first returns true.
            if (assetManager.update()) {
                afterLoadAssets();
            }
        }
        clearScreen();
        batch.setProjectionMatrix(camera.combined);
        // beforeRender, renderPart, the renderables and afterRender all draw between this begin
        // and the end below, so none of them may begin or end the batch.
        batch.begin();

        beforeRender();
        renderPart(delta); // subclass-specific drawing inside the open batch
        /// render

        for (int i = 0; i < renderables.size; i++) {
            tempRenderable = renderables.get(i);
            tempRenderable.render(batch,delta);
        }
        afterRender();
        batch.end();
        // Stage.draw begins its own pass on the same SpriteBatch, and SpriteBatch.begin throws if
        // it is already drawing, so this must follow batch.end.
        stage.draw();

        /// do logic

        for (int i = 0; i < logicables.size; i++) {
            tempLogicable = logicables.get(i);
            tempLogicable.doLogic(delta);
        }
        stage.act(delta);
        doLogics(delta);
        if (!isAlLoaded) {
            assetManagerProgress = assetManager.getProgress();
        }
    }

    protected void afterLoadAssets() {
        // Overrides should call super, otherwise the flag stays false and the asset manager is
        // polled every frame.
        isAlLoaded = true;
    }

    protected void afterRender() {
    }

    protected void beforeRender() {
    }

    protected void doLogics(float delta) {
    }
    protected void renderPart(float delta) {
    }

    protected void clearScreen() {
        Utils.clearScreen(Color.BLACK);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the viewport's camera; the batch camera is recomputed but keeps its
        // construction size.
        viewport.update(width, height, true);
        camera.update();
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {
           // Disposes the injected batch and asset manager along with the stage, so any other
           // holder of those objects cannot use them afterwards.
           batch.dispose();
        stage.dispose();
        assetManager.dispose();
    }
}
