/*
 * Contract for a level's objective. check receives the current awake, kinematic, dynamic and
 * detached ball counts, the elapsed time and the score, and reports results through the success
 * and fail listeners, which must be set before check runs. The column getters supply HUD text and
 * icons.
 */
package com.zenvonor.objective;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renvivo.controller.ScoreController;

/**
 * Interfaz que representa la lógica del objetivo a cumplir en un nivel.
 */
public interface ObjectiveBehavior {

	public void setSuccessListener(SuccessListener successListener);

	public void setFailListener(FailListener failListener);

	public void check(int actualAwake, int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent,
			ScoreController scoreController);

	public String getTimeColumnRep();

	public String getScoreColumnRep();

	public String getObjectiveMessage();

	public Image getTimeColumnIcon(AssetManager assetManager);

	public Image getScoreColumnIcon(AssetManager assetManager);
}
