package com.zenvonor.objective;

import com.badlogic.gdx.utils.I18NBundle;
import com.renvivo.controller.ScoreController;

/**
 * Esta clase se encarga de encapsular las reglas generales de los objetivos y
 * abstraer propiedades genericas.
 */

public abstract class AbstractObjective
		implements
		ObjectiveBehavior {
	/**
	 * Star currently being checked; it moves from ONE_STAR to TWO_STARS to THREE_STARS to
	 * NO_MORE_STARS and never goes back.
	 */
	protected StarsObjective currentStarsCheck;
	protected FailListener failListener;
	protected SuccessListener successListener;
	/**
	 * Grace period in the same unit as timeSpent before all sleeping balls end the level.
	 */
	private int SECONDS_TO_FINISH_BY_SLEPT = 1;
	private boolean isAllSleeping;
	/**
	 * Value of timeSpent when every ball was first seen asleep.
	 */
	private int sleepingCount;
	protected I18NBundle bundle;

	public AbstractObjective(final I18NBundle bundle) {
		currentStarsCheck = StarsObjective.ONE_STAR;
		this.bundle = bundle;
		isAllSleeping = false;
		sleepingCount = 0;
	}

	@Override
	public void setSuccessListener(SuccessListener successListener) {
		this.successListener = successListener;
	}

	@Override
	public void setFailListener(FailListener failListener) {
		this.failListener = failListener;
	}

	@Override
	public final void check(int actualAwake, int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached,
			int timeSpent, ScoreController scoreController) {
		// Each successful star check moves to the next star. Once NO_MORE_STARS is reached, no
		// star rule runs.
		switch (currentStarsCheck) {
		case ONE_STAR:
			ObjectiveStatus status = checkOneStar(kinematicBallsCount, dynamicBallsCount, ballsUnttached, timeSpent,
					scoreController);
			if (status.equals(ObjectiveStatus.SUCCESS)) {
				currentStarsCheck = StarsObjective.TWO_STARS;
			}
			break;
		case TWO_STARS:
			status = checkTwoStars(kinematicBallsCount, dynamicBallsCount, ballsUnttached, timeSpent,
					scoreController);
			if (status.equals(ObjectiveStatus.SUCCESS)) {
				currentStarsCheck = StarsObjective.THREE_STARS;
			}
			break;
		case THREE_STARS:
			status = checkThreeStar(kinematicBallsCount, dynamicBallsCount, ballsUnttached, timeSpent,
					scoreController);
			if (status.equals(ObjectiveStatus.SUCCESS)) {
				currentStarsCheck = StarsObjective.NO_MORE_STARS;
			}
			break;
		}
		// Check General defeat conditions
		checkFailure(actualAwake, kinematicBallsCount, dynamicBallsCount, ballsUnttached, timeSpent,
				scoreController);
	}

	/**
	 * Comprueba las reglas generales para finalizar un nivel por derrota.
	 * 
	 * @param timeSpent
	 * @param ballsUnttached
	 */
	public void checkFailure(int actualAwake, int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached,
			int timeSpent, ScoreController scoreController) {
		// With no dynamic balls, the static and sleeping rules are skipped.
		if (dynamicBallsCount == 0) {
			failListener.fail(bundle.get("without_balls_fail"));
		} else {
			// This does not return, so the sleeping rule can report a second failure in the same
			// check.
			if (kinematicBallsCount == 0) {
				failListener.fail(bundle.get("no_more_balls_to_detatch"));
			}
			// Lost the stage by all balls sleeping
			if (actualAwake == 0) {
				// Only the first check with every ball asleep records the start time. Any awake
				// ball resets it.
				if (!isAllSleeping) {
					isAllSleeping = true;
					sleepingCount = timeSpent;
				}
			} else {
				isAllSleeping = false;
			}
			// With the grace period of 1, if everything sleeps from t = 10 the level fails from t
			// = 12. fail is called again on every later check while this holds.
			if (isAllSleeping && (timeSpent - sleepingCount > SECONDS_TO_FINISH_BY_SLEPT)) {
				failListener.fail(bundle.get("failure_by_slept"));
			}
		}
	}

	/**
	 * Check custom rule to complete a 1 star objective.
	 * 
	 * @param timeSpent
	 * @param ballsUnttached
	 * @return
	 */
	protected abstract ObjectiveStatus checkOneStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached,
			int timeSpent, ScoreController scoreController);

	/**
	 * Check custom rule to complete a 2 star objective.
	 * 
	 * @param timeSpent
	 * @param ballsUnttached
	 * @return
	 */
	protected abstract ObjectiveStatus checkTwoStars(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached,
			int timeSpent, ScoreController scoreController);

	/**
	 * Check custom rule to complete a 3 star objective.
	 * 
	 * @param timeSpent
	 * @param ballsUnttached
	 * @return
	 */
	protected abstract ObjectiveStatus checkThreeStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached,
			int timeSpent, ScoreController scoreController);
}
