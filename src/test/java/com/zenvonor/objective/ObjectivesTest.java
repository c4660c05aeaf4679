/*
 * Exercises the objective classes with a mocked bundle, asset manager, score controller and pair
 * of listeners. Each test feeds check a sequence of values, then verifies which success and fail
 * messages come out, in what order, and what the time and score columns show. Across the tests the
 * fourth argument of check is the count compared with the tiers and the fifth is the elapsed time.
 * The first three arguments stay nonzero except where a general failure is being forced.
 */
package com.zenvonor.objective;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.I18NBundle;
import com.renvivo.controller.ScoreController;

import org.junit.Test;
import org.mockito.InOrder;

public class ObjectivesTest {
    private final I18NBundle bundle = mock(I18NBundle.class);
    private final AssetManager assets = mock(AssetManager.class);
    private final SuccessListener success = mock(SuccessListener.class);
    private final FailListener fail = mock(FailListener.class);
    private final ScoreController score = mock(ScoreController.class);

    public ObjectivesTest() {
        // The bundle hands back each key unchanged, so the messages are checked as their keys.
        when(bundle.get(anyString())).thenAnswer(inv -> inv.getArgument(0));
        // Any texture the objectives ask for is a mock, so no image is loaded.
        when(assets.get(any(AssetDescriptor.class))).thenReturn(mock(Texture.class));
    }

    /**
     * Attaches the test's success and fail mocks and returns the objective, so creation and wiring
     * fit in one expression.
     */
    private <T extends AbstractObjective> T listened(T objective) {
        objective.setSuccessListener(success);
        objective.setFailListener(fail);
        return objective;
    }

    @Test
    public void ballsCountRaisesItsTargetTierByTier() {
        // Tiers 1, 3 and 5: counts 0 to 5 give one star at 1, two stars at 3 and three stars at 5.
        // Counts 0, 2 and 4 give nothing new, and no tier is reported twice.
        BallsCountObjective objective = listened(new BallsCountObjective(bundle, assets, 1, 3, 5));
        objective.check(1, 2, 1, 0, 1, score);
        verifyNoInteractions(success);
        objective.check(1, 2, 1, 1, 2, score);
        objective.check(1, 2, 1, 2, 3, score);
        objective.check(1, 2, 1, 3, 4, score);
        objective.check(1, 2, 1, 4, 5, score);
        objective.check(1, 2, 1, 5, 6, score);

        InOrder order = inOrder(success);
        order.verify(success).success("success_balls_count", StarsObjective.ONE_STAR);
        order.verify(success).success("success_balls_count", StarsObjective.TWO_STARS);
        order.verify(success).success("success_balls_count", StarsObjective.THREE_STARS);
        order.verifyNoMoreInteractions();
        verify(fail, never()).fail(anyString());
        // The time column shows the last elapsed time passed, 6.
        assertEquals("6", objective.getTimeColumnRep());
    }

    @Test
    public void timeAndBallsNeedsEachTierWithinItsTimeAndFailsOnceTimeIsUp() {
        TimeBallsCountObjective objective = listened(new TimeBallsCountObjective(bundle, assets, 30, 1, 20, 2, 10, 3));
        // Before any check the time column shows the first argument, 30; after a check at 15 it
        // shows 30 - 15 = 15.
        assertEquals("30", objective.getTimeColumnRep());
        objective.check(1, 2, 1, 1, 15, score);
        verify(success).success("success_time_balls_count", StarsObjective.ONE_STAR);
        assertEquals("15", objective.getTimeColumnRep());
        assertEquals("0", objective.getScoreColumnRep());

        // At 21 the count is still 1, so the objective fails once, never awards two stars, and the
        // time column drops to 0.
        objective.check(1, 2, 1, 1, 21, score);
        verify(fail, times(1)).fail("fail_time_balls_count");
        verify(success, never()).success(anyString(), eq(StarsObjective.TWO_STARS));
        assertEquals("0", objective.getTimeColumnRep());
    }

    @Test
    public void timeAndScoreNeedsEachScoreWithinItsTimeAndFailsOnceTimeIsUp() {
        TimeScoreObjective objective = listened(new TimeScoreObjective(bundle, assets, 30, 100, 30, 200, 30, 300));
        when(score.getScore()).thenReturn(150);
        // Score 150 at 10 earns one star; 250 at 20 earns two stars and sets the score column to
        // 250. At 31, past 30, the objective fails and three stars never come.
        objective.check(1, 2, 1, 0, 10, score);
        when(score.getScore()).thenReturn(250);
        objective.check(1, 2, 1, 0, 20, score);
        assertEquals("250", objective.getScoreColumnRep());
        objective.check(1, 2, 1, 0, 31, score);

        InOrder order = inOrder(success, fail);
        order.verify(success).success("success_time_score_count", StarsObjective.ONE_STAR);
        order.verify(success).success("success_time_score_count", StarsObjective.TWO_STARS);
        order.verify(fail).fail("fail_time_score_count");
        verify(success, never()).success(anyString(), eq(StarsObjective.THREE_STARS));
        assertEquals("0", objective.getTimeColumnRep());
    }

    @Test
    public void generalFailuresEndAnyObjective() {
        // A third argument of 0 fails with without_balls_fail, and a second argument of 0 fails
        // with no_more_balls_to_detatch.
        listened(new BallsCountObjective(bundle, assets, 1, 2, 3)).check(1, 2, 0, 0, 1, score);
        verify(fail).fail("without_balls_fail");

        listened(new BallsCountObjective(bundle, assets, 1, 2, 3)).check(1, 0, 1, 0, 1, score);
        verify(fail).fail("no_more_balls_to_detatch");

        // Everything asleep ends the level once more than a second has passed; a wake-up restarts
        // the count.
        BallsCountObjective sleepy = listened(new BallsCountObjective(bundle, assets, 1, 2, 3));
        // Trace, with a first argument of 0 as asleep: asleep from 10, awake at 11, asleep again
        // from 12. At 13 only one second has passed, so there is no failure; at 14 two seconds
        // have passed, so it fails exactly once.
        sleepy.check(0, 2, 1, 0, 10, score);
        sleepy.check(1, 2, 1, 0, 11, score);
        sleepy.check(0, 2, 1, 0, 12, score);
        sleepy.check(0, 2, 1, 0, 13, score);
        verify(fail, never()).fail("failure_by_slept");
        sleepy.check(0, 2, 1, 0, 14, score);
        verify(fail, times(1)).fail("failure_by_slept");
    }
}
