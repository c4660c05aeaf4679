/*
 * Builds playable level screens from JSON level data. reset parses the raw JSON list into
 * LevelDescriptor objects, and createLevel turns one descriptor into a physics world, its balls, a
 * mirrored pair of pads per pad entry, a background texture and an objective, then passes them all
 * into a new MainScreen. The private factory methods map string keys from the descriptors to
 * concrete ball, objective and texture classes, and the public pad factory does the same for pads;
 * each returns null for a key it does not recognise. Once the screen exists, every ball and pad is
 * wired back to it as their listener.
 */
package com.zenvonor.level;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.ShopController;
import com.zenvonor.entity.ball.AlternatedBall;
import com.zenvonor.entity.ball.Ball;
import com.zenvonor.entity.ball.BombBall;
import com.zenvonor.entity.ball.BubbleBall;
import com.zenvonor.entity.ball.CoinBall;
import com.zenvonor.entity.ball.FixedBall;
import com.zenvonor.entity.ball.HeavyBall;
import com.zenvonor.entity.ball.PushBall;
import com.zenvonor.entity.ball.SolidBall;
import com.zenvonor.entity.ball.ThornBall;
import com.zenvonor.entity.descriptor.BallDescriptor;
import com.zenvonor.entity.descriptor.LevelDescriptor;
import com.zenvonor.entity.descriptor.PadDescriptor;
import com.zenvonor.entity.pad.BoltPad;
import com.zenvonor.entity.pad.BrickPad;
import com.zenvonor.entity.pad.CoinPad;
import com.zenvonor.entity.pad.GlassPad;
import com.zenvonor.entity.pad.MetalPad;
import com.zenvonor.entity.pad.Pad;
import com.zenvonor.entity.pad.PushPad;
import com.zenvonor.entity.pad.RainbowPad;
import com.zenvonor.entity.pad.StarPad;
import com.zenvonor.entity.pad.WavePad;
import com.zenvonor.entity.pad.WoodPad;
import com.zenvonor.objective.BallsCountObjective;
import com.zenvonor.objective.ObjectiveBehavior;
import com.zenvonor.objective.TimeBallsCountObjective;
import com.zenvonor.objective.TimeScoreObjective;
import com.zenvonor.screens.MainScreen;
import com.renvivo.ads.AdHandler;
import com.renvivo.controller.NavigationController;
import com.renvivo.world.WorldManager;

/**
 * Esta clase es responsable de instanciar correctamente los nieveles.
 */
public class LevelManager {
	/**
	 * Raw JSON entries, kept so reset can rebuild the descriptors from scratch whenever it is
	 * called.
	 */
	private Array<JsonValue> list;
	/**
	 * Starts empty; createLevel reads from it by index, so reset or setLevelDescriptors must run
	 * first or the lookup fails.
	 */
	private Array<LevelDescriptor> levelDescriptors;

	public LevelManager(final Array<JsonValue> list) {
		this.list = list;
		levelDescriptors = new Array<LevelDescriptor>(LevelDescriptor.class);
	}

	public Array<LevelDescriptor> getLevelDescriptors() {
		return levelDescriptors;
	}

	/**
	 * Clears before parsing so repeated calls replace rather than append; each JSON value becomes
	 * one descriptor in list order, which makes a level's ID its position plus one.
	 */
	public void reset() {
		final Json json = new Json();
		levelDescriptors.clear();
		for (JsonValue v : list) {
			levelDescriptors.add(json.readValue(LevelDescriptor.class, v));
		}
	}

	/**
	 * Replaces the array reference itself, so a later reset clears and refills this passed-in
	 * array.
	 */
	public void setLevelDescriptors(final Array<LevelDescriptor> levelDescriptors) {
		this.levelDescriptors = levelDescriptors;
	}

	/**
	 * Devuelve una pantalla de nivel en base a una ID definida en el
	 * LevelDescriptor.
	 * 
	 * @param adHandler
	 * @param navigationController
	 * @param bundle
	 * @param levelManager
	 * @param assetManager
	 * @param preferences
	 * @param batch
	 * @return
	 */
	public MainScreen createLevel(final AdHandler adHandler, final Analytics analytics, final I18NBundle bundle,
			final LevelManager levelManager, final EquilibriumCoinController equilibriumCoinController,
			final ShopController shopController, final NavigationController navigationController,
			final Viewport viewport, final AssetManager assetManager, final Preferences preferences,
			final SpriteBatch batch, final int levelID) {
		// Level IDs are one-based: levelID 1 reads index 0. An ID of zero, or one above the
		// descriptor count, makes libGDX Array.get throw.
		final LevelDescriptor levelDescriptor = getLevelDescriptors().get(levelID - 1);
		// Null when the background key is not one of the three known keys.
		final Texture background = getBackgroundBykey(assetManager, levelDescriptor.getBackground());
		// Each level gets its own physics world with the descriptor's gravity, and every ball and
		// pad below is created in it.
		final WorldManager worldManager = new WorldManager(levelDescriptor.getGravity());
		Array<Ball> balls = new Array<Ball>(Ball.class);
		for (final BallDescriptor ballDescriptor : levelDescriptor.getBalls()) {
			balls.add(getBallByDescriptor(worldManager, assetManager, ballDescriptor));
		}
		Array<Pad> pads = new Array<Pad>(Pad.class);
		// The player's chosen pad decides the pad type for every pad in the level; the level
		// descriptor supplies only position and size.
		final PadDescriptor chosenPad = equilibriumCoinController.getChosen();
		for (final PadDescriptor padDescriptor : levelDescriptor.getPads()) {
			// Create the two pads in the side of the world
			Vector2 leftPosition = padDescriptor.position;
			// The right pad sits at x 240 at the same height and is built inverted; for a
			// descriptor at (0, 100) the pads land at (0, 100) and (240, 100).
			Vector2 rightPosition = new Vector2(240, padDescriptor.position.y);
			Pad leftPad = getPadByDescriptor(worldManager, assetManager, chosenPad, padDescriptor, leftPosition, false);
			pads.add(leftPad);
			Pad rightPad = getPadByDescriptor(worldManager, assetManager, chosenPad, padDescriptor, rightPosition,
					true);
			// Pads are stored in left, right order for each descriptor, so the array holds two
			// pads per descriptor.
			pads.add(rightPad);
		}
		// The objective is built inline here and is null if its type key is not recognised.
		MainScreen mainScreen = new MainScreen(levelID, adHandler, analytics, bundle,
				getObjectiveByLevelDescriptor(bundle, assetManager, levelDescriptor), levelManager,
				equilibriumCoinController, shopController, worldManager, navigationController, viewport, assetManager,
				background, preferences, batch, balls, pads);
		// Listeners can only be attached after MainScreen exists, since the screen itself is the
		// listener each ball and pad receives.
		for (final Ball ball : balls) {
			ball.setLevelListener(mainScreen);
		}
		for (final Pad pad : pads) {
			pad.setHitableListener(mainScreen);
		}
		return mainScreen;
	}

	private ObjectiveBehavior getObjectiveByLevelDescriptor(final I18NBundle bundle, final AssetManager assetManager,
			final LevelDescriptor levelDescriptor) {
		ObjectiveBehavior objective = null;
		// Switching on a null type string throws NullPointerException; an unrecognised type leaves
		// the objective null.
		switch (levelDescriptor.getObjective().type) {
		// Each star tier reads its time and ball-count thresholds from its own entry in the
		// descriptor.
		case "time_ball_count":
			objective = new TimeBallsCountObjective(bundle, assetManager,
					levelDescriptor.getObjective().oneStar.timeToReach,
					levelDescriptor.getObjective().oneStar.ballsCount,
					levelDescriptor.getObjective().twoStars.timeToReach,
					levelDescriptor.getObjective().twoStars.ballsCount,
					levelDescriptor.getObjective().threeStars.timeToReach,
					levelDescriptor.getObjective().threeStars.ballsCount);
			break;
		// Uses score thresholds alongside the time limits instead of ball counts.
		case "time_score":
			objective = new TimeScoreObjective(bundle, assetManager,
					levelDescriptor.getObjective().oneStar.timeToReach,
					levelDescriptor.getObjective().oneStar.scoreToReach,
					levelDescriptor.getObjective().twoStars.timeToReach,
					levelDescriptor.getObjective().twoStars.scoreToReach,
					levelDescriptor.getObjective().threeStars.timeToReach,
					levelDescriptor.getObjective().threeStars.scoreToReach);
			break;
		// Only ball counts are read here; the descriptor's time limits are not used.
		case "balls_count":
			objective = new BallsCountObjective(bundle, assetManager,
					levelDescriptor.getObjective().oneStar.ballsCount, levelDescriptor.getObjective().twoStars.ballsCount,
					levelDescriptor.getObjective().threeStars.ballsCount);
			break;
		}
		return objective;
	}

	public Pad getPadByDescriptor(final WorldManager worldManager, AssetManager assetManager,
			final PadDescriptor chosenPad, final PadDescriptor padDescriptor, Vector2 position, final boolean inverted) {
		Pad pad = null;
		// The type comes from chosenPad.sprite, not from the level's pad descriptor, which
		// contributes only width and height; an unknown sprite key returns null.
		switch (chosenPad.sprite) {
		case "wood":
			pad = new WoodPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "brick":
			pad = new BrickPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "metal":
			pad = new MetalPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "glass":
			pad = new GlassPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "push":
			pad = new PushPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "star":
			pad = new StarPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height, inverted);
			break;
		case "rainbow":
			pad = new RainbowPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height,
					inverted);
			break;
		case "bolt":
			pad = new BoltPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height, inverted);
			break;
		case "wave":
			pad = new WavePad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height, inverted);
			break;
		case "coin":
			pad = new CoinPad(worldManager, position, assetManager, padDescriptor.width, padDescriptor.height, inverted);
			break;
		}
		return pad;
	}

	private Ball getBallByDescriptor(final WorldManager worldManager, final AssetManager assetManager,
			final BallDescriptor ballDescriptor) {
		Ball ball = null;
		// Nine type keys are recognised; only solid balls take a life count, the rest receive just
		// position, radius and the fixed flag. An unknown type returns null, which is then added
		// to the ball array.
		switch (ballDescriptor.type) {
		case "bomb":
			ball = new BombBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "solid":
			ball = new SolidBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed, ballDescriptor.lifes);
			break;
		case "bubble":
			ball = new BubbleBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "heavy":
			ball = new HeavyBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "coin":
			ball = new CoinBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "fixed":
			ball = new FixedBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "alternated":
			ball = new AlternatedBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "push":
			ball = new PushBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		case "thorn":
			ball = new ThornBall(worldManager, assetManager, ballDescriptor.position, ballDescriptor.radius,
					ballDescriptor.fixed);
			break;
		}
		return ball;
	}

	/**
	 * Devuelve una textura de background de una key JSON.
	 * 
	 * @param assetManager
	 * @param string
	 * @return
	 */
	private Texture getBackgroundBykey(final AssetManager assetManager, final String string) {
		Texture backgroundTexture = null;
		// AssetManager.get throws if the texture was not loaded beforehand; any key other than
		// these three returns null.
		switch (string) {
		case "forest":
			backgroundTexture = assetManager.get(Constants.BACKGROUND_FOREST);
			break;
		case "desert":
			backgroundTexture = assetManager.get(Constants.BACKGROUND_DESERT);
			break;
		case "space":
			backgroundTexture = assetManager.get(Constants.BACKGROUND_SPACE);
			break;
		}
		return backgroundTexture;
	}
}
