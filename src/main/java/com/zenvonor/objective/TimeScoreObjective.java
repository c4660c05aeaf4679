/*
 * Tracks a goal of reaching a score within a time limit, with one check method per star tier. Each
 * check copies the current score from the ScoreController for the score column, recomputes
 * remaining time for the time column, and then reports success, failure or still checking. Success
 * on the one- and two-star checks installs the next tier's score and time thresholds in the shared
 * fields, so the checks depend on running in tier order. A score shortfall alone never fails; only
 * running past the time limit does.
 */
package com.zenvonor.objective;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;
import com.zenvonor.Constants;
import com.renvivo.controller.ScoreController;

public class TimeScoreObjective extends AbstractObjective {


    /**
     * Current tier's limits, replaced on one- and two-star success.
     */
    private int timeToReach;

    private int scoreToReach;
    private int twoStarsScoreToReach;
    private int twoStarsTimeToReach;


    private int threeStarsTimeToReach;
    private int threeStarsScoreToReach;

    /**
     * Can go negative; getTimeColumnRep clamps it.
     */
    private int remainingTime;

    /**
     * Snapshot of the controller's score taken at each check, shown unclamped in the score column.
     */
    private int score;

    private final String INFO;
    private final Image timeColumnImage;
    private final Image scoreColumnImage;

    public TimeScoreObjective(I18NBundle bundle, AssetManager am, int timeToReach, int scoreToReach,
                              int twoStarsTimeToReach, int twoStarsScoreToReach, int threeStarsTimeToReach,
                              int threeStarsScoreToReach) {
        super(bundle);
        this.timeToReach = timeToReach;
        this.scoreToReach = scoreToReach;
        this.twoStarsScoreToReach = twoStarsScoreToReach;
        this.twoStarsTimeToReach = twoStarsTimeToReach;
        this.threeStarsTimeToReach = threeStarsTimeToReach;
        this.threeStarsScoreToReach = threeStarsScoreToReach;

        remainingTime = this.timeToReach;
        score = 0;

        INFO = bundle.format("time_score_info",scoreToReach,timeToReach);
        timeColumnImage = new Image(am.get(Constants.TIMER_ICON));
        scoreColumnImage = new Image(am.get(Constants.SCORE_ICON));
    }

    @Override
    public String getTimeColumnRep() {
        return remainingTime>0?String.valueOf(remainingTime):"0";
    }

    @Override
    public String getScoreColumnRep() {
        // Unlike the time column, no clamping is applied here.
        return String.valueOf(score);
    }

    @Override
    public String getObjectiveMessage() {
        return INFO;
    }

    @Override
    public ObjectiveStatus checkOneStar(int kinematicBallsCount, int dynamicBallsCount, int unttachedBalls, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        score = scoreController.getScore();
        // E.g. limit 90 and 30 spent leaves 60; computed with the tier that was active at the
        // start of the call.
        remainingTime = (timeToReach - timeSpent);
        // Success is tested before failure, so meeting the score exactly at the limit (timeSpent
        // equal to timeToReach) still counts as success.
        if(timeSpent<=this.timeToReach && scoreController.getScore()>=this.scoreToReach) {
            successListener.success(bundle.get("success_time_score_count"), StarsObjective.ONE_STAR);
            // Later checkTwoStars calls read these two-star values.
            this.scoreToReach = twoStarsScoreToReach;
            this.timeToReach = twoStarsTimeToReach;
            result =  ObjectiveStatus.SUCCESS;
        }else if(timeSpent>this.timeToReach) {
            failListener.fail(bundle.get("fail_time_score_count"));
            result =  ObjectiveStatus.FAILURE;
        }else{
            result = ObjectiveStatus.CHECKING;
        }
        return result;
    }


    @Override
    public ObjectiveStatus checkTwoStars(int kinematicBallsCount, int dynamicBallsCount, int unttachedBalls, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        score = scoreController.getScore();
        remainingTime = (timeToReach - timeSpent);
        if(timeSpent<=this.timeToReach && scoreController.getScore()>=this.scoreToReach) {
            successListener.success(bundle.get("success_time_score_count"), StarsObjective.TWO_STARS);
            // Installs the three-star thresholds for checkThreeStar.
            this.scoreToReach = threeStarsScoreToReach;
            this.timeToReach = threeStarsTimeToReach;
            result =  ObjectiveStatus.SUCCESS;
        }else if(timeSpent>this.timeToReach) {
            failListener.fail(bundle.get("fail_time_score_count"));
            result =  ObjectiveStatus.FAILURE;
        }else{
            result = ObjectiveStatus.CHECKING;
        }
        return result;
    }

    @Override
    public ObjectiveStatus checkThreeStar(int kinematicBallsCount, int dynamicBallsCount, int unttachedBalls, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        score = scoreController.getScore();
        remainingTime = (timeToReach - timeSpent);
        // No thresholds are replaced on this last tier, so each further call that still meets them
        // reports success again.
        if(timeSpent<=this.timeToReach && scoreController.getScore()>=this.scoreToReach) {
            successListener.success(bundle.get("success_time_score_count"), StarsObjective.THREE_STARS);
            result =  ObjectiveStatus.SUCCESS;
        }else if(timeSpent>this.timeToReach) {
            failListener.fail(bundle.get("fail_time_score_count"));
            result =  ObjectiveStatus.FAILURE;
        }else{
            result = ObjectiveStatus.CHECKING;
        }
        return result;
    }

    @Override
    public Image getTimeColumnIcon(AssetManager am) {
        return timeColumnImage;
    }

    @Override
    public Image getScoreColumnIcon(AssetManager am) {
        return scoreColumnImage;
    }

}
