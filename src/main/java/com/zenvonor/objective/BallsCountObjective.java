/*
 * Tracks how many balls have been detached against three rising targets, one per star. The
 * ballsCount field holds the current target and is raised to the next threshold each time a tier
 * succeeds, while AbstractObjective's check decides which tier method runs. The column getters
 * expose the elapsed time and the remaining balls.
 */
package com.zenvonor.objective;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;
import com.zenvonor.Constants;
import com.renvivo.controller.ScoreController;

/**
 * Representa un objetivo de contabilizar x cantidad de pelotas. Si se superan
 * todas las pelotas se checkea 1 estrella, si se superan la segunda cantidad se
 * checkean 2.
 */

public class BallsCountObjective
		extends
		AbstractObjective {
	/**
	 * The current target, not a fixed value: it holds the one-star, then two-star, then three-star
	 * count, and 0 after the last tier.
	 */
	private int ballsCount;
	private int twoStarsBallsCount;
	private int threeStarsBallsCount;
	/**
	 * Recomputed only in checkOneStar, as the current target minus the detached balls.
	 */
	private int ballsRemaining;
	private int timeSpent;
	private final String INFO;
	private final Image timeColumnImage;
	private final Image scoreColumnImage;

	public BallsCountObjective(final I18NBundle bundle, final AssetManager assetManager, final int ballsCount,
			final int twoStarsBallsCount, final int threeStarsBallsCount) {
		super(bundle);
		this.ballsCount = ballsCount;
		this.twoStarsBallsCount = twoStarsBallsCount;
		this.threeStarsBallsCount = threeStarsBallsCount;
		this.ballsRemaining = this.ballsCount;
		this.timeSpent = 0;
		// The message uses the one-star count, since it is formatted once at construction.
		this.INFO = bundle.format("balls_count_info", ballsCount);
		this.timeColumnImage = new Image(assetManager.get(Constants.TIMER_ICON));
		this.scoreColumnImage = new Image(assetManager.get(Constants.BALL_ICON));
	}

	@Override
	public String getTimeColumnRep() {
		return String.valueOf(this.timeSpent);
	}

	@Override
	public String getScoreColumnRep() {
		// Negative results are shown as 0: a target of 5 with 7 balls detached gives -2, which is
		// displayed as 0.
		return ballsRemaining > 0 ? String.valueOf(ballsRemaining) : "0";
	}

	@Override
	public String getObjectiveMessage() {
		return INFO;
	}

	@Override
	public ObjectiveStatus checkOneStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent,ScoreController scoreController) {
		this.ballsRemaining = this.ballsCount - ballsUnttached;
		this.timeSpent = timeSpent;
		ObjectiveStatus status;
		// Reaching the target exactly counts: with a target of 5 and 5 balls detached, success
		// fires and the target becomes the two-star count.
		if (ballsUnttached >= this.ballsCount) {
			successListener.success(bundle.get("success_balls_count"), StarsObjective.ONE_STAR);
			ballsCount = twoStarsBallsCount;
			status = ObjectiveStatus.SUCCESS;
		} else {
			status = ObjectiveStatus.CHECKING;
		}
		return status;
	}

	@Override
	protected ObjectiveStatus checkTwoStars(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent,ScoreController scoreController) {
		this.timeSpent = timeSpent;
		ObjectiveStatus status;
		if (ballsUnttached >= this.ballsCount) {
			successListener.success(bundle.get("success_balls_count"), StarsObjective.TWO_STARS);
			ballsCount = threeStarsBallsCount;
			status = ObjectiveStatus.SUCCESS;
		} else {
			status = ObjectiveStatus.CHECKING;
		}
		return status;
	}

	@Override
	protected ObjectiveStatus checkThreeStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent,ScoreController scoreController) {
		this.timeSpent = timeSpent;
		ObjectiveStatus status;
		if (ballsUnttached >= this.ballsCount) {
			successListener.success(bundle.get("success_balls_count"), StarsObjective.THREE_STARS);
			ballsCount = 0;
			status = ObjectiveStatus.SUCCESS;
		} else {
			status = ObjectiveStatus.CHECKING;
		}
		return status;
	}

	/**
	 * Both icons are created once in the constructor; the AssetManager argument is unused and the
	 * same Image is returned on every call.
	 */
	@Override
	public Image getTimeColumnIcon(final AssetManager assetManager) {
		return timeColumnImage;
	}

	@Override
	public Image getScoreColumnIcon(final AssetManager assetManager) {
		return scoreColumnImage;
	}
}
