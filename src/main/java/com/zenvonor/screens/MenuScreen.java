/*
 * Main menu with a live Box2D scene over a background. A ball is dropped every two seconds onto a
 * wooden pad, and a collision sound plays on each hit. Labels lead to the level, shop and options
 * screens or exit the app. show builds a fresh world and pad through addItems and then starts the
 * spawn timer, which calls stepTime; doLogics steps the world and removes balls that have fallen
 * below the pad. hide tears down the entities, disposes the world and cancels the timer, so each
 * show starts from an empty scene.
 */
package com.zenvonor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.ShopController;
import com.zenvonor.entity.ball.Ball;
import com.zenvonor.entity.ball.BombBall;
import com.zenvonor.entity.ball.BubbleBall;
import com.zenvonor.entity.ball.HeavyBall;
import com.zenvonor.entity.ball.SolidBall;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.entity.pad.Pad;
import com.zenvonor.entity.pad.WoodPad;
import com.zenvonor.level.Destructable;
import com.zenvonor.level.LevelListener;
import com.zenvonor.level.LevelManager;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Utils;
import com.renvivo.util.BaseBundleScreen;
import com.renvivo.world.WorldManager;

public class MenuScreen extends BaseBundleScreen implements LevelListener {

    /**
     * Shows the coin total; kept as a field so refreshCoins can update it on each show.
     */
    private Label coins;
    private Timer.Task task;
    private WorldManager worldManager;
    private LevelManager levelManager;
    private ShopController shopController;
    private Texture backgroundTexture;
    private Texture ballTexture;
    private Sound sound;
    /**
     * Live balls in the scene; its size also selects the next spawn's type and position in
     * stepTime.
     */
    private Array<Ball> balls;
    private EquilibriumCoinController coinController;


    public MenuScreen(AdHandler adHandler, Analytics analytics, I18NBundle bundle, LevelManager levelManager,
                      EquilibriumCoinController coinController, ShopController shopController, NavigationController
                              navController, Viewport viewport, AssetManager assetManager, Preferences
                              preferences,
                      SpriteBatch spriteBatch) {
        super(adHandler, analytics, bundle, navController, viewport, assetManager, preferences, spriteBatch);
        this.levelManager = levelManager;
        this.shopController = shopController;
        backgroundTexture = assetManager.get(Constants.BACKGROUND_MENU);
        // Repeat horizontally, clamp vertically. The texture object is shared through the asset
        // manager, so OptionsScreen sets the same wrap on the same instance.
        backgroundTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        ballTexture = assetManager.get(Constants.BALL_MENU);
        ballTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sound = assetManager.get(Constants.SOLID_COLIDE);
        balls = new Array<Ball>(Ball.class);
        this.coinController = coinController;
        // Runs after every field is assigned, since setup reads coinController for the coin label.
        setup();
    }

    private void setup() {
        table.setFillParent(true);
        BitmapFont bf = assetManager.get(Constants.LOADING_FONT);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bf, Color.WHITE);
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(bf, Color.BLACK);
        Label start = new Label(bundle.get("start"), labelStyle);
        Label options = new Label(bundle.get("options"), labelStyle);
        Label shop = new Label(bundle.get("shop"), labelStyle);
        Label exit = new Label(bundle.get("exit"), labelStyle);
        coins = new Label("$"+String.valueOf(coinController.getAmout()), labelStyle2);
        start.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Resetting before each push makes every Start begin from the level manager's
                // initial state, whatever a previous session left.
                levelManager.reset();
                navigationController.push(new LevelScreen(adHandler, analytics, bundle, levelManager, coinController, shopController,
                        navigationController, viewport, assetManager, preferences, batch));
                return true;
            }
        });
        // Tapping the coin total opens the same shop as the Shop entry.
        coins.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                navigationController.push(new ShopScreen(adHandler, analytics, bundle, levelManager,
                        coinController, shopController, navigationController, viewport, assetManager, preferences, batch));
                return true;
            }
        });
        shop.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                navigationController.push(new ShopScreen(adHandler, analytics, bundle, levelManager, coinController, shopController,
                        navigationController, viewport, assetManager, preferences, batch));
                return true;
            }
        });

        options.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                navigationController.push(new OptionsScreen(adHandler, analytics, bundle, navigationController, viewport,
                        assetManager, preferences, batch));
                return true;
            }
        });
        exit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Logged before exit so the action is recorded while the app is still running.
                analytics.logAction("exit");
                Gdx.app.exit();
                return true;
            }
        });
        // Layout: coin total at the top right with 50 units of padding, a 180-high spacer, the
        // four entries centred in a column, then a 300-high spacer below.
        table.add(coins).expandX().align(Align.right).pad(50f);
        table.row();
        table.add().height(180);
        table.row();
        table.add(start).expandX();
        table.row();
        table.add(shop).expandX();
        table.row();
        table.add(options).expandX();
        table.row();
        table.add(exit).expandX();
        table.row();
        table.add().height(300);
        table.layout();

    }

    /**
     * Picks type and x position from the current ball count. Even counts spawn at count - 100 and
     * odd counts at count + 100, so balls alternate either side of centre at height 600. Traced:
     * count 0 gives a SolidBall at x -100, count 1 a BombBall (passed 30 rather than 20) at x 101,
     * count 2 a SolidBall at -98, and count 3 a BubbleBall at 103. Because fallen balls are
     * removed, the count and so the pattern can go down as well as up.
     */
    public void stepTime() {
        float offset = balls.size % 2 == 0 ? -100 : 100;
        Vector2 startPosition = new Vector2(balls.size + offset, 600);
        Ball b;
        if (balls.size % 2 == 0) {
           b = new SolidBall(worldManager, this, assetManager, startPosition, 20, false, balls.size);
        } else if (balls.size % 3 == 0) {
            b = new BubbleBall(worldManager, this, assetManager, startPosition, 20, false);
        } else if (balls.size % 4 == 0) {
            b = new HeavyBall(worldManager, this, assetManager, startPosition, 20, false);
        } else {
            b = new BombBall(worldManager, this, assetManager, startPosition, 30, false);
        }
        // Registered in all three lists; doLogics later removes it from balls and passes the
        // render and logic lists to selfDestruct.
        balls.add(b);
        renderables.add(b);
        logicables.add(b);
    }

    @Override
    public void show() {
        super.show();
        // The world must exist before the timer starts, because the first spawn is scheduled with
        // no delay and stepTime builds balls in worldManager.
        addItems();
        task = new Timer.Task() {
            @Override
            public void run() {
                // Timer hands a due spawn on to the render thread, and cancel() in hide() does not
                // recall it, so a spawn arriving after hide() finds the task unscheduled and stops.
                if (isScheduled()) {
                    stepTime();
                }
            }
        };
        // First run at once, then every 2 seconds until cancelled in hide.
        Timer.schedule(task, 0f, 2f);
        // Gives the stage input so the label listeners receive touches.
        Gdx.input.setInputProcessor(stage);
        // Re-read on every show, so the label reflects the controller's current amount rather than
        // the value at construction.
        refreshCoins();
    }

    private void refreshCoins() {
        coins.setText("$"+String.valueOf(coinController.getAmout()));
    }

    @Override
    protected void beforeRender() {
        super.beforeRender();
        // The ball image spans -175 to 175 on both axes, so it is centred on the origin; the pad
        // made in addItems sits at y -175, its lower edge.
        batch.draw(backgroundTexture, -240, -430, Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);
        batch.draw(ballTexture, -175, -175, 350, 350);
    }

    @Override
    public void dispose() {
        super.dispose();
        worldManager.dispose();
    }

    @Override
    protected void doLogics(float delta) {
        super.doLogics(delta);
        worldManager.doStepWorld(delta);
        // Balls below y = -300 have fallen past the pad. Each is taken out of balls and handed to
        // selfDestruct with the render and logic lists. The walk runs from the end, so a removal
        // skips no ball.
        for (int i = balls.size - 1; i >= 0; i--) {
            Ball b = balls.get(i);
            if (b.getPosition().y < -300) {
                balls.removeValue(b, false);
                b.selfDestruct(worldManager, renderables, logicables, balls);
            }
        }
    }

    @Override
    public void hide() {
        // Clearing the lists drops the old pad and balls before their world is disposed; addItems
        // builds a new world and pad on the next show.
        super.hide();
        renderables.clear();
        logicables.clear();
        balls.clear();
        worldManager.dispose();
        task.cancel();
    }


    @Override
    protected void clearScreen() {
        Utils.clearScreen(Color.WHITE);
    }

    @Override
    protected void configureUI() {
        super.configureUI();
    }


    private void addItems() {
        // Gravity of 10 units pointing down.
        worldManager = new WorldManager(new Vector2(0, -10));
        // Each contact between two Hitables reaches both, as in MainScreen.postSolve.
        worldManager.getWorld().setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                Object a = contact.getFixtureA().getBody().getUserData();
                Object b = contact.getFixtureB().getBody().getUserData();
                if (a instanceof Hitable && b instanceof Hitable) {
                    ((Hitable) a).hit((Hitable) b);
                    ((Hitable) b).hit((Hitable) a);
                }
            }
        });
        Texture padTexture = assetManager.get(Constants.PAD_DESCRIPTOR);
        // The anonymous subclass gives stop an empty body, so the menu pad runs none of WoodPad's
        // stop behaviour.
        Pad pad = new WoodPad(worldManager, this, new Vector2(0, -175), assetManager, 150, 15, false) {
            @Override
            public void stop() {

            }
        };
        // Hits on the pad are reported back to this screen, whose onHit plays the collision sound.
        pad.setHitableListener(this);
        renderables.add(pad);
        logicables.add(pad);
    }

    @Override
    public void onHit(Hitable hitableA, Hitable hitableB) {
        // Sound.stop halts every playing instance first, so rapid hits restart one sound rather
        // than layering many.
        sound.stop();
        sound.play();
    }

    @Override
    public void onDesattatch(Hitable hitableA) {
        //Unhandled
    }

    /**
     * The menu tracks no score, coins, level state or removals, so the remaining LevelListener
     * callbacks are left empty.
     */
    @Override
    public void awake() {

    }

    @Override
    public void removeEntity(Body b) {

    }


    @Override
    public void destruct(Destructable destructable) {

    }

    @Override
    public void addCoin(int coin) {

    }

    @Override
    public void addScore(int score) {

    }
}
