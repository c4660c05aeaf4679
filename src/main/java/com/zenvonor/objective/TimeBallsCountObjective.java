/*
 * Tracks a goal of detaching a number of balls within a time limit, with one check method per star
 * tier. Each check recomputes the remaining balls and time shown in the two HUD columns. On
 * success it notifies successListener and installs the next tier's thresholds; otherwise it defers
 * to checkObjectiveFailure, which fails only once time runs past the current limit. The tiers
 * share the same two threshold fields, so a tier's check is only meaningful after the previous
 * tier's check has succeeded and replaced them.
 */
package com.zenvonor.objective;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;
import com.zenvonor.Constants;
import com.renvivo.controller.ScoreController;

public class TimeBallsCountObjective extends AbstractObjective {

    /**
     * Current tier's thresholds; a successful check overwrites both with the next tier's values.
     */
    private int timeToReach;
    private int ballsCount;
    private int twoStarsBallsCount;
    private int twoStarsTimeToReach;
    private int threeStarsBallsCount;
    private int threeStarsTimeToReach;

    /**
     * Display values that can go negative; the column getters clamp them to "0".
     */
    private int remainingBalls;
    private int remainingTime;
    private final String INFO;
    private final Image timeColumnImage;
    private final Image scoreColumnImage;

    public TimeBallsCountObjective(I18NBundle bundle, AssetManager am, int timeToReach, int ballsCount,
                                   int twoStarsTimeToReach, int twoStarsBallsCount, int threeStarsTimeToReach,
                                   int threeStarsBallsCount) {
        super(bundle);
        this.timeToReach = timeToReach;
        this.ballsCount = ballsCount;
        this.twoStarsBallsCount = twoStarsBallsCount;
        this.twoStarsTimeToReach = twoStarsTimeToReach;
        this.threeStarsBallsCount = threeStarsBallsCount;
        this.threeStarsTimeToReach = threeStarsTimeToReach;

        remainingBalls = this.ballsCount;
        remainingTime = this.timeToReach;

        INFO = bundle.format("time_balls_info",ballsCount,timeToReach);
        timeColumnImage = new Image(am.get(Constants.TIMER_ICON));
        scoreColumnImage = new Image(am.get(Constants.BALL_ICON));
    }

    @Override
    public String getTimeColumnRep() {
        // Clamps overrun, e.g. limit 60 and 75 spent gives -15, shown as "0".
        return remainingTime>0?String.valueOf(remainingTime):"0";
    }

    @Override
    public String getScoreColumnRep() {
        return remainingBalls>0?String.valueOf(remainingBalls):"0";
    }

    @Override
    public String getObjectiveMessage() {
        return INFO;
    }

    @Override
    public ObjectiveStatus checkOneStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        // Computed before any tier swap, e.g. 10 required and 4 detached leaves 6; a success below
        // changes the thresholds but not this value until the next call.
        remainingBalls = this.ballsCount - (ballsUnttached);
        remainingTime = (timeToReach - timeSpent);
        // Both conditions must hold at once, e.g. 10 balls by 60: detaching 10 at 45 succeeds, but
        // detaching 10 at 61 falls through to the failure check.
        if(ballsUnttached>=ballsCount && timeSpent<=this.timeToReach) {
            successListener.success(bundle.get("success_time_balls_count"), StarsObjective.ONE_STAR);
            // From here checkTwoStars compares against the two-star values.
            this.ballsCount = twoStarsBallsCount;
            this.timeToReach = twoStarsTimeToReach;
            result =  ObjectiveStatus.SUCCESS;
        }else{
            result = checkObjectiveFailure(timeSpent);
        }
        return result;
    }

    @Override
    public ObjectiveStatus checkTwoStars(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        remainingBalls = this.ballsCount - (ballsUnttached);
        remainingTime = (timeToReach - timeSpent);
        if(ballsUnttached>=ballsCount && timeSpent<=this.timeToReach) {
            successListener.success(bundle.get("success_time_balls_count"), StarsObjective.TWO_STARS);
            // Installs the three-star values read by checkThreeStar.
            this.ballsCount = threeStarsBallsCount;
            this.timeToReach = threeStarsTimeToReach;
            result =  ObjectiveStatus.SUCCESS;
        }else{
            result = checkObjectiveFailure(timeSpent);
        }
        return result;
    }

    @Override
    public ObjectiveStatus checkThreeStar(int kinematicBallsCount, int dynamicBallsCount, int ballsUnttached, int timeSpent, ScoreController scoreController) {
        ObjectiveStatus result;
        remainingBalls = this.ballsCount - (ballsUnttached);
        remainingTime = (timeToReach - timeSpent);
        if(ballsUnttached>=ballsCount && timeSpent<=this.timeToReach) {
            successListener.success(bundle.get("success_time_balls_count"), StarsObjective.THREE_STARS);
            // The last tier has no successor, so both thresholds are zeroed.
            this.ballsCount = 0;
            this.timeToReach = 0;
            result =  ObjectiveStatus.SUCCESS;
        }else{
            result = checkObjectiveFailure(timeSpent);
        }
        return result;
    }

    /**
     * Shared by all three tiers; reaching the ball count is handled by the callers, so this only
     * decides between failure and still checking.
     */
    private ObjectiveStatus checkObjectiveFailure(int timeSpent){
        ObjectiveStatus result;
        // Strictly greater, so timeSpent equal to the limit still returns CHECKING; with a limit
        // of 60, failure starts at 61.
        if(timeSpent>this.timeToReach) {
            failListener.fail(bundle.get("fail_time_balls_count"));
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
