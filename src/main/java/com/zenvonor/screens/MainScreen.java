/*
 * Runs one playable level: a Box2D world of balls and pads inside four static walls, steered by
 * arrow keys or screen halves, with a HUD row of menu, time and score and dialogs for objective,
 * tutorial, pause, failure and success. show() builds the walls, makes this screen the world's
 * contact listener and second input processor, and starts a one-second timer whose stepSecond
 * ticks count bodies and pass them to the ObjectiveBehavior. The objective answers through
 * success(), which records stars and starts a slow-motion sequence, and fail(), which shows the
 * success or the failure dialog depending on whether any star was reached. Bodies that land on the
 * ground are removed in two deferred stages, first past the render pass and then past a world
 * step.
 */
package com.zenvonor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.ShopController;
import com.zenvonor.entity.ball.AlternatedBall;
import com.zenvonor.entity.ball.Ball;
import com.zenvonor.entity.ball.BombBall;
import com.zenvonor.entity.ball.FixedBall;
import com.zenvonor.entity.ball.PushBall;
import com.zenvonor.entity.ball.SolidBall;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.entity.descriptor.LevelProgressDescriptor;
import com.zenvonor.entity.pad.Pad;
import com.zenvonor.level.Destructable;
import com.zenvonor.level.LevelListener;
import com.zenvonor.level.LevelManager;
import com.zenvonor.objective.FailListener;
import com.zenvonor.objective.ObjectiveBehavior;
import com.zenvonor.objective.StarsObjective;
import com.zenvonor.objective.SuccessListener;
import com.zenvonor.sound.Sounds;
import com.zenvonor.ui.ConfirmDialog;
import com.zenvonor.ui.CustomActions;
import com.zenvonor.ui.FailureDialog;
import com.zenvonor.ui.InfoDialog;
import com.zenvonor.ui.PauseDialog;
import com.zenvonor.ui.SuccessDialog;
import com.renvivo.ads.AdHandler;
import com.renvivo.ads.GenericAdListener;
import com.renvivo.controller.NavigationController;
import com.renvivo.controller.ScoreController;
import com.renvivo.graphics.Renderable;
import com.renvivo.graphics.Utils;
import com.renvivo.logic.Logicable;
import com.renvivo.util.BaseBundleScreen;
import com.renvivo.util.GameScoreController;
import com.renvivo.world.BodyFactory;
import com.renvivo.world.WorldManager;

public class MainScreen extends BaseBundleScreen implements InputProcessor, ContactListener, LevelListener, SuccessListener, FailListener, GenericAdListener {

    private FailureDialog failureDialog;

    BitmapFont font;

    /**
     * Static floor body; it is the only body tagged with the user data string "ground", which
     * postSolve uses to remove Destructable bodies that touch it.
     */
    Body ground;

    /**
     * Static boundaries built in createGround: side walls at x -240 and 240, roof at y 340.
     */
    Body leftWall;
    Body rightWall;
    Body roof;


    private PauseDialog pauseDialog;

    Label score;

    private SuccessDialog successDialog;

    /**
     * Latest message passed to success(); fail() puts it on the success dialog.
     */
    private String successMessage;

    /**
     * Timer task created in show() that calls stepSecond once a second; hide() and
     * disposeInternals() cancel it.
     */
    private Timer.Task task;
    /**
     * Snapshot of all world bodies, replaced with a new list on each stepSecond tick and read
     * again by awake(); it is first filled by the first tick.
     */
    private Array<Body> tempBodies;

    /**
     * Scratch references reused by the loops in this class.
     */
    Body tempBody;
    Pad tempPad;
    private Runnable tempRunnable;

    // The screen x where each pointer went down, so lifting it stops the same group of pads.
    private final IntIntMap touchDownX = new IntIntMap();

    Label timeLabel;

    /**
     * Seconds of unpaused play, advanced once per stepSecond tick and shown on the success dialog.
     */
    private int timeValue = 0;

    /**
     * timeValue at which the current slow-motion phase began; success() sets it on the first star
     * and stepSecond moves it forward when slowOut plays.
     */
    private int slowTimeValue = 0;

    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    /**
     * Per-tick counts for objective.check: kinematic and dynamic balls other than fixed, push and
     * alternated ones, and awake bodies with nonzero inertia.
     */
    int actualKinematicCount = 0;
    int actualDynamicBalls = 0;
    int actualAwake = 0;

    /**
     * Coins from addCoin plus the score bonus from updateCoinsEarned; they reach the player only
     * when the success dialog's ok action runs.
     */
    private int coinsEarned = 0;

    private final WorldManager worldManager;

    private LevelManager levelManager;

    Texture backgroundTexture;

    Array<Pad> pads;

    Array<Ball> balls;

    /**
     * Level number; used to save star progress, to choose the tutorial path for level 1 and to
     * rebuild the level on reset.
     */
    private int index;

    private EquilibriumCoinController coinController;

    private ShopController shopController;

    private ObjectiveBehavior objective;

    ScoreController scoreController;

    /**
     * Set once any star is reached and cleared only by cleanLevel; it decides which dialog fail()
     * shows.
     */
    private boolean won;

    /**
     * Set when fail() runs; keeps resume() and the resume runnable from restarting play behind a
     * result dialog.
     */
    private boolean failure;

    /**
     * firstAfterWon ends the slow-motion sequence once the world has been sped back up;
     * secondAfterWon marks that slowOut has played and the speed-up is due.
     */
    private boolean firstAfterWon;

    private boolean secondAfterWon;

    private Sound wonSound;

    /**
     * Count of onDesattatch calls, handed to the objective on each tick.
     */
    private int currentBallsUnttached;

    private Music soundTrack;

    FPSLogger logger;

    private Texture navbarTexture;

    /**
     * Music preference read once at construction, default true; every soundtrack call here is
     * skipped when it is false.
     */
    private boolean musicEnabeld;

    /**
     * While true, both the world step in doLogics and the per-second tick are held back.
     */
    private boolean isPaused;

    private Texture starTexture;

    private Sound slowIn;
    private Sound slowOut;

    /**
     * Action for the next star image; success() swaps in a new one after each new star, so the
     * first star uses offset 0, the second 52 and any later one 104.
     */
    private Action starAction;

    /**
     * Highest star level reached in this attempt, starting at NONE; the success ok action saves it
     * as level progress.
     */
    private StarsObjective currentStarReach;

    // Runnables executed once after the next render pass
    public Array<Runnable> afterAll;

    Image timeColumnIcon;
    Image scoreColumnIcon;

    /**
     * The given balls and pads go into both the render and logic lists, and removeEntity later
     * takes a ball out of those lists and of balls. The constructor ends by building the UI, which
     * already shows the objective dialog, then registers for ad events and loads the lose
     * interstitial.
     */
    public MainScreen(int index, AdHandler adHandler, Analytics analytics, I18NBundle bundle, ObjectiveBehavior objective, LevelManager levelManager, EquilibriumCoinController coinController, ShopController shopController, WorldManager worldManager, NavigationController navigationController, Viewport viewport, AssetManager assetManager, Texture backgroundTexture, Preferences preferences, SpriteBatch batch, Array<Ball> balls, Array<Pad> pads) {
        super(adHandler, analytics, bundle, navigationController, viewport, assetManager, preferences, batch);
        this.worldManager = worldManager;
        this.levelManager = levelManager;
        this.backgroundTexture = backgroundTexture;
        this.pads = pads;

        this.balls = balls;

        this.index = index;

        this.coinController = coinController;
        this.shopController = shopController;

        this.objective = objective;
        // Registers for objective outcomes, which arrive through success() and fail().
        this.objective.setSuccessListener(this);
        this.objective.setFailListener(this);

        // Each screen starts with a fresh score; reset() builds a new screen instead of reusing
        // this one.
        this.scoreController = new GameScoreController();

        this.renderables.addAll(this.balls);
        this.logicables.addAll(this.balls);

        this.renderables.addAll(this.pads);
        this.logicables.addAll(this.pads);

        this.won = false;

        this.failure = false;

        this.firstAfterWon = false;
        this.secondAfterWon = false;

        this.wonSound = assetManager.get(Constants.CHEERING);

        this.currentBallsUnttached = 0;

        this.soundTrack = assetManager.get(Constants.SOUND_TRACK_DESCRIPTOR);

        this.logger = new FPSLogger();

        this.navbarTexture = assetManager.get(Constants.NAVBAR);

        this.musicEnabeld = preferences.getBoolean("music_enabled", true);

        this.isPaused = false;

        // Restores the normal pitch, because success() lowers it to .2 during slow motion.
        Sounds.setPitch(1F);

        this.coinsEarned = 0;

        this.starTexture = assetManager.get(Constants.STAR);
        this.starTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.slowIn = assetManager.get(Constants.SLOW_IN);
        this.slowOut = assetManager.get(Constants.SLOW_OUT);

        this.starAction = CustomActions.getStarAction(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT, 0F);
        this.currentStarReach = StarsObjective.NONE;

        afterAll = new Array<Runnable>(Runnable.class);

        timeColumnIcon = objective.getTimeColumnIcon(assetManager);
        scoreColumnIcon = objective.getScoreColumnIcon(assetManager);

        // setupUI needs objective, the two column icons and starTexture, all assigned above.
        setupUI();

        adHandler.setAdListener(this);

        adHandler.loadInterestial(ConstantsAdManager.LOSE_INTERESTIAL);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ObjectiveBehavior getObjective() {
        return objective;
    }

    public int getTimeSpent() {
        return timeValue;
    }

    /**
     * Builds the top HUD row and every dialog, linking them through runnables. The second table
     * row is an empty cell 785 tall spanning the five HUD columns, which keeps the play area free.
     * It ends by showing the objective dialog, so play begins behind a dialog.
     */
    private void setupUI() {
        table.setFillParent(true);

        font = assetManager.get(Constants.LOADING_FONT);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);

        Label menu = new Label(bundle.get("menu"), labelStyle);

        score = new Label(objective.getScoreColumnRep(), labelStyle);

        timeLabel = new Label(objective.getTimeColumnRep(), labelStyle);

        Skin skin = assetManager.get(Constants.EQUILIBRIUM_SKIN);

        table.defaults().expand().fill();

        // Rebuilds the level as a new screen; run by the confirm dialog and directly by the
        // failure dialog.
        Runnable resetRunnable = new Runnable() {
            @Override
            public void run () {
                reset();
                analytics.logAction("reset");
            }
        };

        // Runs when the success dialog is accepted: credits coinsEarned, saves the star count only
        // if it beats the stored one, then leaves the level. Example: stored 2 stars and 3 reached
        // saves 3; stored 2 and 1 reached keeps 2; no stored progress always saves.
        Runnable okSuccess = new Runnable() {
            @Override
            public void run() {
                giveCashByScore();

                LevelProgressDescriptor currentProgress = coinController.getProgressLevel(index);

                if (currentProgress != null) {

                    if (currentProgress.stars < currentStarReach.getValue()) {
                        coinController.addLevelProgress(index, currentStarReach.getValue());
                    }

                } else {
                    coinController.addLevelProgress(index, currentStarReach.getValue());
                }

                navigationController.pop();
            }
        };

        // Closes a dialog back into play; the soundtrack only restarts when the level has not
        // failed.
        Runnable resumeRunnable = new Runnable() {
            @Override
            public void run () {
                resume();
                analytics.logAction("resume");
                if (musicEnabeld && !failure) {
                    soundTrack.play();
                }
            }
        };

        Runnable pauseRunnable = new Runnable() {
            @Override
            public void run () {
                pause();
                analytics.logAction("pause");
            }
        };

        // Tutorial chain for level 1: the objective dialog opens tutorialDialog, which opens
        // tutorial2Dialog, whose closing resumes play.
        final InfoDialog tutorial2Dialog = new InfoDialog("Tutorial", skin, font, Color.WHITE, bundle.get("tutorial2"), bundle.get("ok"), pauseRunnable, resumeRunnable);





        Runnable tutorial2Runnable = new Runnable() {
            @Override
            public void run () {
                tutorial2Dialog.show(stage);
            }
        };

        final InfoDialog tutorialDialog = new InfoDialog("Tutorial", skin, font, Color.WHITE, bundle.get("tutorial"), bundle.get("ok"), pauseRunnable, tutorial2Runnable);

        Runnable firstLevelRunnable = new Runnable() {
            @Override
            public void run () {

                tutorialDialog.show(stage);
            }
        };

        // One confirm dialog serves both reset and back; each show call is given the runnable to
        // run on ok.
        final ConfirmDialog confirmDialog = new ConfirmDialog("", skin, font, Color.WHITE, bundle.get("progress_lost"), bundle.get("ok"), bundle.get("cancel"), pauseRunnable, resetRunnable);

        Runnable confirmResetRunnable = new Runnable() {
            @Override
            public void run () {
                confirmDialog.show(stage, resetRunnable);
            }
        };

        Runnable backRunnable = new Runnable() {
            @Override
            public void run () {
                confirmDialog.show(stage, new Runnable() {
                    @Override
                    public void run() {
                        navigationController.pop();
                    }
                });
            }
        };

        this.pauseDialog = new PauseDialog(skin, font, Color.WHITE, objective, bundle, pauseRunnable, resumeRunnable, backRunnable, confirmResetRunnable);

        this.failureDialog = new FailureDialog(skin, font, Color.WHITE, bundle, pauseRunnable, resumeRunnable, backRunnable, resetRunnable);

        Texture starGrayTexture = assetManager.get(Constants.STAR_GRAY);
        starGrayTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.successDialog = new SuccessDialog(starTexture, starGrayTexture, scoreController, skin, font, Color.WHITE, bundle, pauseRunnable, resumeRunnable, okSuccess, confirmResetRunnable);

        final Sound coinIncrease = assetManager.get(Constants.COLLECT_COIN);

        successDialog.setOnCoinIncrease(new Runnable() {
            @Override
            public void run() {
                coinIncrease.play();
            }
        });

        // On level 1, closing the objective dialog starts the tutorial chain instead of resuming.
        InfoDialog objetiveDialog = new InfoDialog(bundle.get("objective"), skin, font, Color.WHITE, objective.getObjectiveMessage(), bundle.get("ok"), pauseRunnable, (index == 1) ? firstLevelRunnable : resumeRunnable);

        // Touching the menu label pauses before showing the pause dialog; returning true claims
        // the touch for the stage.
        menu.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                pause();
                pauseDialog.show(stage);
                return true;
            }
        });

        table.add(menu).align(Align.left).pad(30).width(100).padTop(20);

        table.add(timeColumnIcon).padLeft(30).padRight(10).padTop(30).padBottom(30).width(40).height(40).padTop(20).align(Align.right);

        table.add(timeLabel).padRight(30).padTop(30).padBottom(30).width(50).padTop(20).align(Align.center).height(40);

        //Score label
        table.add(scoreColumnIcon).padLeft(30).padRight(10).padTop(30).padBottom(30).width(40).height(40).padTop(20).align(Align.right);

        table.add(score).padRight(30).padTop(30).padBottom(30).width(50).padTop(20).align(Align.right).height(40);

        //Set content
        table.row();
        table.add().height(785).width(Constants.WORLD_WIDTH).colspan(5);

        table.layout();

        objetiveDialog.show(stage);
    }

    /**
     * Wakes every body in the snapshot taken by the last stepSecond tick, not a fresh world query,
     * so bodies created since that tick are left as they are.
     */
    @Override
    public void awake() {
        for (int i = 0; i < tempBodies.size; i++) {

            tempBody = tempBodies.get(i);

            tempBody.setAwake(true);

        }
    }

    @Override
    protected void clearScreen() {
        Utils.clearScreen(Color.LIGHT_GRAY);
    }

    /**
     * Leaving the screen pauses play, stops the music, cancels the tick and leaves the pause
     * dialog up, so the level is paused when shown again.
     */
    @Override
    public void hide() {
        super.hide();
        pause();

        if (musicEnabeld) {
            soundTrack.stop();
        }

        task.cancel();
        pauseDialog.show(stage);
    }

    /**
     * Fails fast without an objective, since the tick and the HUD labels depend on it; the first
     * tick runs one second after show.
     */
    @Override
    public void show() {
        super.show();

        if (objective == null) {
            throw new IllegalStateException("You must set an objetive!");
        }

        // The stage comes first, so dialogs and the menu label get input before the pad controls
        // here.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(stage, this);

        Gdx.input.setInputProcessor(inputMultiplexer);

        setupElements();

        worldManager.getWorld().setContactListener(this);

        this.task = new Timer.Task() {

            @Override
            public void run() {
                stepSecond();
            }

        };

        Timer.schedule(task, 1, 1);

    }

    /**
     * Timer callback; while not paused it runs the slow-motion sequence, advances timeValue,
     * recounts bodies, lets the objective judge the level, then refreshes the HUD labels.
     */
    private void stepSecond() {

        if (!isPaused) {

            // This is the second phase of the slow motion started in success(). One tick after
            // slowOut, the world runs at delta factor 8, the pitch returns to 1, and firstAfterWon
            // stops the slowOut branch from firing again. Example: ONE_STAR is reached at
            // timeValue 5. The tick at 6 plays slowOut, and the tick at 7 speeds up.
            if (secondAfterWon) {
                if ((timeValue - slowTimeValue) >= 1) {

                    worldManager.setDeltaFactor(8);

                    Sounds.setPitch(1F);

                    firstAfterWon = true;

                    if (musicEnabeld) {
                        soundTrack.play();
                    }

                    secondAfterWon = false;
                }
            }

            // Skipped once the sequence has ended, and also on the tick that just sped up, because
            // that branch sets firstAfterWon first.
            if (!firstAfterWon) {


                    // This needs at least one full second since slowTimeValue was set in
                    // success(), so the slowed-down phase lasts at least one tick.
                    if ((won && (timeValue - slowTimeValue) >= 1)) {
                        slowOut.play();
                        secondAfterWon = true;

                        slowTimeValue = timeValue;

                    }


            }

            // Raised before objective.check, so the objective sees the time including this tick.
            timeValue++;

            actualKinematicCount = 0;
            actualDynamicBalls = 0;
            actualAwake = 0;

            // A new list each tick; awake() reads it afterwards.
            tempBodies = new Array<Body>(Body.class);

            worldManager.getWorld().getBodies(tempBodies);

            for (int i = 0; i < tempBodies.size; i++) {

                tempBody = tempBodies.get(i);

                if (tempBody.getUserData() != null) {

                    if (tempBody.getUserData() instanceof Ball) {

                        if (!(tempBody.getUserData() instanceof FixedBall) && !(tempBody.getUserData() instanceof PushBall) && !(tempBody.getUserData() instanceof AlternatedBall)) {

                            if ((tempBody.getType() == BodyDef.BodyType.KinematicBody)) {
                                actualKinematicCount++;
                            } else if ((tempBody.getType() == BodyDef.BodyType.DynamicBody)) {
                                actualDynamicBalls++;
                            }
                        }
                    }
                }

                // Counts any awake body, ball or not; bodies with zero inertia, which includes
                // static bodies such as the walls, are not counted.
                if (tempBody.isAwake() && tempBody.getInertia() != 0) {
                    actualAwake++;
                }

            }

            objective.check(actualAwake, actualKinematicCount, actualDynamicBalls, currentBallsUnttached, timeValue, scoreController);

            score.setText(objective.getScoreColumnRep());

            timeLabel.setText(objective.getTimeColumnRep());
        }

    }

    /**
     * Empties the current level before reset() builds a replacement: clears won, the level
     * manager, both entity lists, the score and the world.
     */
    private void cleanLevel() {

        won = false;

        levelManager.reset();

        renderables.clear();

        logicables.clear();

        scoreController.clear();

        worldManager.clearWorld();

    }

    private void setupElements() {

        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        createGround();

    }

    /**
     * addSolidBall and addBombBall bind a new ball to this screen and the world and register it
     * through addBall, for rendering and logic only; it is not added to balls.
     */
    private void addSolidBall(Vector2 position, int radius, int lifes) {
        SolidBall ball = new SolidBall(worldManager, this, assetManager, position, radius, true, lifes);
        addBall(ball);
    }

    private void addBombBall(Vector2 position, int radius) {
        BombBall ball = new BombBall(worldManager, this, assetManager, position, radius, true);
        addBall(ball);
    }

    private void addBall(Ball ball) {
        renderables.add(ball);
        logicables.add(ball);
    }

    /**
     * setAsBox takes half extents, so the ground and roof are twice WORLD_WIDTH wide and 20 units
     * thick, and the side walls 20 wide and twice WORLD_HEIGHT tall.
     */
    private void createGround() {

        PolygonShape ground = new PolygonShape();
        // The ground sits at y -550, below the bottom edge of the drawn background at -430.
        Vector2 groundPosition = new Vector2(0, -550f);
        ground.setAsBox(Constants.WORLD_WIDTH, 10);

        PolygonShape roof = new PolygonShape();
        Vector2 roofPosition = new Vector2(0, 340f);
        roof.setAsBox(Constants.WORLD_WIDTH, 10);

        this.roof = BodyFactory.createStaticBody(worldManager.getWorld(), roofPosition, roof);

        PolygonShape left = new PolygonShape();
        Vector2 leftPosition = new Vector2(-240, 0);
        left.setAsBox(10, Constants.WORLD_HEIGHT);

        this.leftWall = BodyFactory.createStaticBody(worldManager.getWorld(), leftPosition, left);

        PolygonShape right = new PolygonShape();
        Vector2 rightPosition = new Vector2(240, 0);
        right.setAsBox(10, Constants.WORLD_HEIGHT);

        this.rightWall = BodyFactory.createStaticBody(worldManager.getWorld(), rightPosition, right);

        this.ground = BodyFactory.createStaticBody(worldManager.getWorld(), groundPosition, ground);

        this.ground.setUserData("ground");
    }

    /**
     * Runs deferred actions after the frame; removeIndex with i-- keeps the loop on the next item,
     * so each queued runnable runs once and is dropped, and any added while the loop runs are run
     * in the same pass.
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        for (int i = 0; i < afterAll.size; i++) {

            tempRunnable = afterAll.get(i);

            tempRunnable.run();

            afterAll.removeIndex(i--);
        }

        logger.log();

    }

    @Override
    protected void beforeRender() {
        super.beforeRender();
        // The background spans x -240 to 240, matching the side walls; the navbar is drawn from y
        // 340, the roof's centre, upward 90 units.
        batch.draw(backgroundTexture, -240, -430, Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);

        batch.draw(navbarTexture, -240, 340, Constants.WORLD_WIDTH, 90);
    }

    private void disposeInternals() {

        font.dispose();

        task.cancel();

        backgroundTexture.dispose();

        worldManager.clearWorld();
    }

    /**
     * Internals are released after the base screen, and the asset manager last, since the textures
     * and font disposed above came from it.
     */
    @Override
    public void dispose() {
        super.dispose();
        disposeInternals();

        assetManager.dispose();
    }


    /**
     * Only the physics step depends on isPaused here.
     */
    @Override
    protected void doLogics(float delta) {
        super.doLogics(delta);

        if (!isPaused) {
            worldManager.doStepWorld(delta);
        }

    }

    /**
     * Called by the menu label, the dialogs' pause runnable and hide().
     */
    @Override
    public void pause() {
        super.pause();

        isPaused = true;

        if (musicEnabeld) {
            soundTrack.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();

        // A level whose result dialog fail() has shown stays paused, so closing a dialog cannot
        // restart the world behind the result.
        if (!failure) {
            isPaused = false;

            if (musicEnabeld) {
                soundTrack.play();
            }
        }
    }

    /**
     * LEFT drives the pads that are not inverted and RIGHT the inverted ones; keyUp stops the same
     * groups. Returning false leaves the event unhandled.
     */
    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            case Input.Keys.LEFT:
                for (int i = 0; i < pads.size; i++) {
                    tempPad = pads.get(i);

                    if (!tempPad.isInvert()) {
                        tempPad.move();
                    }

                }
                break;
            case Input.Keys.RIGHT:
                for (int i = 0; i < pads.size; i++) {
                    tempPad = pads.get(i);

                    if (tempPad.isInvert()) {
                        tempPad.move();
                    }

                }
                break;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        switch (keyCode) {
            case Input.Keys.LEFT:
                for (int i = 0; i < pads.size; i++) {
                    tempPad = pads.get(i);

                    if (!tempPad.isInvert()) {
                        tempPad.stop();
                    }

                }
                break;
            case Input.Keys.RIGHT:
                for (int i = 0; i < pads.size; i++) {
                    tempPad = pads.get(i);

                    if (tempPad.isInvert()) {
                        tempPad.stop();
                    }

                }
                break;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Screen halves mirror the arrow keys: the right half moves inverted pads, the left half the
     * others. Halving uses integer division, so a touch exactly on the midpoint, for example x 240
     * on a 480 pixel screen, moves no pads.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        touchDownX.put(pointer, screenX);
        if (screenX > viewport.getScreenWidth() / 2) {

            for (int i = 0; i < pads.size; i++) {
                tempPad = pads.get(i);

                if (tempPad.isInvert()) {
                    tempPad.move();
                }

            }

        } else if (screenX < viewport.getScreenWidth() / 2) {

            for (int i = 0; i < pads.size; i++) {
                tempPad = pads.get(i);

                if (!tempPad.isInvert()) {
                    tempPad.move();
                }

            }

        }
        return false;

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The split is taken where the touch went down, so the group it moved is stopped even when
        // the finger is lifted on the other half.
        int startX = touchDownX.remove(pointer, screenX);
        if (startX > viewport.getScreenWidth() / 2) {

            for (int i = 0; i < pads.size; i++) {
                tempPad = pads.get(i);

                if (tempPad.isInvert()) {
                    tempPad.stop();
                }

            }

        } else if (startX < viewport.getScreenWidth() / 2) {

            for (int i = 0; i < pads.size; i++) {
                tempPad = pads.get(i);

                if (!tempPad.isInvert()) {
                    tempPad.stop();
                }

            }

        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Only postSolve reacts to contacts; beginContact, endContact and preSolve do nothing.
     */
    @Override
    public void beginContact(Contact contact) {

    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    /**
     * Runs inside the world step for each solved contact; both bodies are told of the hit only
     * when each carries a Hitable.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();

        if (bodyA.getUserData() instanceof Hitable && bodyB.getUserData() instanceof Hitable) {

            Hitable hitableA = (Hitable) bodyA.getUserData();
            Hitable hitableB = (Hitable) bodyB.getUserData();

            hitableA.hit(hitableB);
            hitableB.hit(hitableA);

        }

        // The ground may be either fixture, so both orders are checked.
        if (bodyA.getUserData() instanceof String && ((String) bodyA.getUserData()).equals("ground") && bodyB.getUserData() instanceof Destructable) {
            removeEntity(bodyB);
        }

        if (bodyB.getUserData() instanceof String && ((String) bodyB.getUserData()).equals("ground") && bodyA.getUserData() instanceof Destructable) {
            removeEntity(bodyA);
        }

    }

    /**
     * Box2D does not allow destroying bodies while the world is stepping, and postSolve calls this
     * from inside a step. The work is first queued to run after the render pass, where it is
     * queued again with addAfterStep. Only bodies carrying a Ball are taken out of the lists and
     * destroyed; others are left alone.
     */
    @Override
    public void removeEntity(final Body body) {

        afterAll.add(new Runnable() {
            @Override
            public void run() {
                worldManager.addAfterStep(new Runnable() {
                    @Override
                    public void run() {
                        if (body.getUserData() instanceof Ball) {

                            renderables.removeValue((Renderable) body.getUserData(), false);

                            logicables.removeValue((Logicable) body.getUserData(), false);

                            balls.removeValue((Ball) body.getUserData(), false);

                            worldManager.getWorld().destroyBody(body);

                        }
                    }
                });
            }
        });
    }

    /**
     * Worth 10 points when two balls touch and at least one is fixed; any other pair scores
     * nothing here.
     */
    @Override
    public void onHit(Hitable hitableA, Hitable hitableB) {
        if (hitableA instanceof Ball && hitableB instanceof Ball) {

            Ball ballA = (Ball) hitableA;
            Ball ballB = (Ball) hitableB;

            if (ballA.isFixed() || ballB.isFixed()) {
                scoreController.add(10);
            }

        }
    }

    @Override
    public void onDesattatch(Hitable hitable) {
        this.currentBallsUnttached++;
    }

    /**
     * The destructable removes itself, given the world and the lists it must leave.
     */
    @Override
    public void destruct(Destructable destructable) {
        destructable.selfDestruct(worldManager, renderables, logicables, balls);
    }

    @Override
    public void addCoin(int coins) {
        coinsEarned += coins;
    }

    @Override
    public void addScore(int score) {
        scoreController.add(score);
    }

    /**
     * Adds one coin per full 100 points; integer division drops the rest, so a score of 350 adds
     * 3.
     */
    private void updateCoinsEarned() {

        coinsEarned += scoreController.getScore() / 100;
    }

    /**
     * Ends the level. If any star was reached, the end counts as a success: the success dialog is
     * filled and shown, and the level index is saved as last reached if it is higher, while coins
     * are credited later by the dialog's ok action. Otherwise the loss is counted for ads and the
     * failure dialog shows the message.
     */
    @Override
    public void fail(String message) {
        failure = true;

        if (won) {

            updateCoinsEarned();

            successDialog.updateCoins(coinsEarned);

            successDialog.updateTimeSpent(timeValue);

            successDialog.setText(successMessage);

            successDialog.setStars(currentStarReach.getValue());

            successDialog.show(stage);

            wonSound.play();

            analytics.logSuccess(scoreController, this, coinController);

            if (coinController.getLastLevelIndex() < index) {
                coinController.setLastLevelIndex(index);
            }

        } else {

            ConstantsAdManager.increaseLose(adHandler);

            analytics.logFailure(scoreController, this, coinController);

            failureDialog.setText(message);

            failureDialog.show(stage);

        }

    }

    /**
     * Tears down this level and makes a freshly built screen for the same index current; none of
     * this screen's state carries over.
     */
    private void reset() {
        cleanLevel();

        MainScreen screen = levelManager.createLevel(adHandler, analytics, bundle, levelManager, coinController, shopController, navigationController, viewport, assetManager, preferences, batch, index);

        navigationController.setCurrentScreen(screen);

    }

    private void giveCashByScore() {
        coinController.add(coinsEarned);
    }

    /**
     * Called for each star the objective reports; only a star higher than the current one animates
     * a new star image and changes the sequence, but won is set in every case.
     */
    @Override
    public void success(String message, StarsObjective star) {
        this.successMessage = message;

        if (star.greaterThan(currentStarReach)) {
            currentStarReach = star;

            final Image starImage = new Image(starTexture);
            // With the origin at the centre, the 0.1 scale shrinks the star around its middle.
            starImage.setOrigin(starImage.getWidth() / 2, starImage.getHeight() / 2);
            starImage.setScale(.1F);
            stage.addActor(starImage);

            float starHalf = starImage.getWidth() / 2;

            // 240 minus half the width centres the star at x 240.
            starImage.setPosition(240F - starHalf, 560F);

            starImage.addAction(starAction);

            switch (star) {

                // The first star starts slow motion: the world runs at delta factor 2 and the
                // pitch drops to .2. slowTimeValue marks the moment, so stepSecond can time
                // the way back out.
                case ONE_STAR:
                    slowIn.play();
                    worldManager.setDeltaFactor(2);
                    Sounds.setPitch(.2F);
                    slowTimeValue = timeValue;

                    if (musicEnabeld) {
                        soundTrack.pause();
                    }

                    starAction = CustomActions.getStarAction(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT, 52F);

                    break;
                case TWO_STARS:

                    starAction = CustomActions.getStarAction(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT, 104F);

                    break;
            }

        }

        won = true;
    }

    /**
     * This screen takes no action on any ad event; it only registers as the listener.
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression() {

    }

}
