/*
 * Plays levels through a GameHarness and asserts on the screen's private fields, its stage text
 * and the mocked sounds and music. Most tests first write a save with savedGame, start the
 * harness, open a level and dismiss its opening dialogs with OK. Input, taps and objective checks
 * run inside onLoop lambdas, while waitFor and Thread.sleep let game time pass between them.
 * Several tests call getObjective().check directly to reach a star, a win or a loss, then follow
 * the dialogs that result.
 */
package com.zenvonor.screens;

import static com.zenvonor.GameHarness.field;
import static com.zenvonor.GameHarness.find;
import static com.zenvonor.GameHarness.stage;
import static com.zenvonor.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.renvivo.ads.AdHandler;
import com.renvivo.world.WorldManager;
import com.zenvonor.GameHarness;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.GameCoinController;
import com.zenvonor.entity.ball.Ball;
import com.zenvonor.entity.ball.BubbleBall;
import com.zenvonor.entity.pad.Pad;
import com.zenvonor.level.LevelListener;
import com.zenvonor.sound.Sounds;
import com.zenvonor.ui.SuccessDialog;

import org.junit.Test;

public class MainScreenTest {

    /** A saved game with every level open, some coins and the given stars on level 3. */
    private static void savedGame(int coins, int starsOnLevelThree) {
        // The save is cleared and then written through a GameCoinController on coin-case.json
        // before any harness exists.
        GameHarness.clearSavedState();
        GameCoinController saved = new GameCoinController(new FileHandle("coin-case.json"));
        // With the last level index at 2, the won-level test expects winning level 3 to raise it
        // to 3.
        saved.setLastLevelIndex(2);
        saved.add(coins);
        // Stars are only recorded when positive, so savedGame(0, 0) leaves level 3 with no
        // progress entry at all.
        if (starsOnLevelThree > 0) saved.addLevelProgress(3, starsOnLevelThree);
    }

    private static boolean paused(MainScreen screen) throws Exception {
        return field(screen, "isPaused");
    }

    /**
     * Box2D angles are in radians, so radDeg turns them into degrees for the thresholds below; for
     * example, 0.6 rad gives about 34.4, which is past 30.
     */
    private static float degrees(Pad pad) {
        return pad.getBody().getAngle() * MathUtils.radDeg;
    }

    /**
     * Covers level 1 from its opening dialogs through the pad controls to a real freed ball, with
     * a score and a ticking time column.
     */
    @Test
    public void levelOneShowsObjectiveAndTutorialsPadsAnswerAndBallsComeLoose() throws Exception {
        GameHarness.clearSavedState();
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            // openLevel returns the screen still paused behind its objective dialog, as the first
            // assertion below checks.
            MainScreen screen = h.openLevel(1);
            h.onLoop(() -> {
                assertTrue(paused(screen));
                assertNotNull(find(stage(screen).getRoot(), "Free 1 balls."));
                // Three OKs in sequence: the objective and two tutorials. Play resumes only after
                // the third.
                tap(screen, "OK");
                assertNotNull(find(stage(screen).getRoot(), "Hold LEFT or touch the left half of the screen to raise the left pads; RIGHT or the right half raises the right ones."));
                tap(screen, "OK");
                assertNotNull(find(stage(screen).getRoot(), "Knock the loose balls into the fixed ones until they come loose. Keep the balls from falling out."));
                tap(screen, "OK");
                assertFalse(paused(screen));
            });

            Array<Pad> pads = field(screen, "pads");
            Pad left = pads.get(0), right = pads.get(1);
            // The left pad rotates counter-clockwise, so its angle becomes positive as it rises.
            // The right pad mirrors it with negative angles.
            h.onLoop(() -> screen.keyDown(Input.Keys.LEFT));
            // Each poll reads the angle on the game loop through onLoop, and gives up after 5
            // seconds.
            h.waitFor("the left pad rising", 5, () -> h.onLoop(() -> degrees(left) > 30));
            h.onLoop(() -> screen.keyUp(Input.Keys.LEFT));
            h.waitFor("the left pad back down", 5, () -> h.onLoop(() -> degrees(left) < -10));
            h.onLoop(() -> {
                // Resizing to 480 wide puts the split at 240, so a touch at x 400 lands on the
                // right half and one at x 100 on the left.
                h.game.resize(480, 860);
                screen.touchDown(400, 300, 0, 0);
            });
            h.waitFor("the right pad rising under a touch on the right half", 5, () -> h.onLoop(() -> degrees(right) < -30));
            h.onLoop(() -> screen.touchUp(400, 300, 0, 0));
            h.waitFor("the right pad back down", 5, () -> h.onLoop(() -> degrees(right) > 10));
            // A finger that slides across the middle before lifting stops the pads it raised.
            h.onLoop(() -> screen.touchDown(100, 300, 0, 0));
            h.waitFor("the left pad rising under a touch on the left half", 5, () -> h.onLoop(() -> degrees(left) > 30));
            h.onLoop(() -> screen.touchUp(400, 300, 0, 0));
            h.waitFor("the left pad back down after a lift on the right half", 5, () -> h.onLoop(() -> degrees(left) < -10));

            // Play as a new player would: flap both sides until a fixed ball comes loose, retrying
            // a failed level.
            MainScreen[] playing = {screen};
            // Ninety seconds of wall time, checked once per flap.
            long end = System.currentTimeMillis() + 90000;
            boolean flap = true;
            while ((int) field(playing[0], "currentBallsUnttached") == 0) {
                assertTrue("no ball came loose", System.currentTimeMillis() < end);
                // After a failure, R rebuilds the level on a new screen. The same three OKs then
                // dismiss its objective and tutorials before play goes on.
                if ((boolean) field(playing[0], "failure")) {
                    h.onLoop(() -> tap(playing[0], "R"));
                    playing[0] = h.waitForScreen(MainScreen.class);
                    h.onLoop(() -> {
                        tap(playing[0], "OK");
                        tap(playing[0], "OK");
                        tap(playing[0], "OK");
                    });
                }
                // down is copied from flap because the lambda needs an effectively final value.
                // Alternating every 300 ms makes the pads press, then release.
                boolean down = flap;
                h.onLoop(() -> {
                    if (down) {
                        playing[0].keyDown(Input.Keys.LEFT);
                        playing[0].keyDown(Input.Keys.RIGHT);
                    } else {
                        playing[0].keyUp(Input.Keys.LEFT);
                        playing[0].keyUp(Input.Keys.RIGHT);
                    }
                });
                flap = !flap;
                Thread.sleep(300);
            }
            MainScreen played = playing[0];
            // Freeing a ball must also have scored points.
            assertTrue(played.scoreController.getScore() > 0);
            // The time label shows the whole seconds spent as a bare number, so the poll waits for
            // at least one second and a matching label.
            h.waitFor("the time column to tick", 5, () -> h.onLoop(() -> played.getTimeSpent() > 0
                    && played.timeLabel.getText().toString().equals(String.valueOf(played.getTimeSpent()))));
            assertEquals(played.getObjective().getScoreColumnRep(), played.score.getText().toString());
        } finally {
            h.stop();
        }
    }

    /**
     * Level 3 starts with 3 saved stars and 10 coins, is won with 1 star and 4 picked-up coins,
     * and is left through the success dialog's OK.
     */
    @Test
    public void aWonLevelShowsItsStarsAndOkCreditsCoinsOnceKeepsTheBestStarsAndOpensTheNextLevel() throws Exception {
        savedGame(10, 3);
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MainScreen screen = h.openLevel(3);
            EquilibriumCoinController coins = field(screen, "coinController");
            h.onLoop(() -> {
                // A single OK dismisses level 3's opening dialog.
                tap(screen, "OK");
                WorldManager world = field(screen, "worldManager");
                screen.addScore(250);
                screen.addCoin(4);
                // The objective reaches one star: slow motion starts.
                screen.getObjective().check(1, 2, 1, 0, 5, screen.scoreController);
                // Slow motion shows as the world's delta factor at 2 and the global sound pitch at
                // .2.
                assertEquals(2f, world.deltaFactor, 0f);
                assertEquals(.2f, Sounds.getPitch(), 0f);
                verify(h.sounds.get("slow-motion-in.mp3")).play();
                // Reaching a star alone puts no "Score:" text on the stage.
                assertNull(find(stage(screen).getRoot(), "Score:"));
                // A later failure rule ends the won level with the success dialog.
                screen.getObjective().check(1, 0, 1, 0, 6, screen.scoreController);
                SuccessDialog dialog = field(screen, "successDialog");
                assertSame(stage(screen), dialog.getStage());
                // The dialog shows this run's 1 star, not the 3 already saved.
                assertEquals(1, (int) field(dialog, "stars"));
                // The last level index has risen from 2 to 3 by the time the dialog shows, but the
                // coins stay at 10 until OK is tapped.
                assertEquals(3, coins.getLastLevelIndex());
                assertEquals(10, coins.getAmout());
                tap(find(dialog, "OK"));
            });
            h.waitForScreen(LevelScreen.class);
            // 10 saved plus 4 from addCoin plus 2 more that OK credits, for 16. Tapping OK only
            // once keeps this at 16.
            assertEquals(10 + 4 + 2, coins.getAmout());
            // The saved 3 stars outrank the new 1, so level 3 keeps 3.
            assertEquals(3, coins.getProgressLevel(3).stars);
        } finally {
            h.stop();
        }
    }

    /**
     * After a first star, the pause menu's X resumes play. Once the success dialog is up, an app
     * pause and resume leaves the screen paused.
     */
    @Test
    public void closingThePauseAfterAStarResumesPlayButAShownResultStaysStopped() throws Exception {
        savedGame(0, 0);
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MainScreen screen = h.openLevel(2);
            h.onLoop(() -> {
                tap(screen, "OK");
                // One ball freed: the first star shows and play goes on.
                screen.getObjective().check(1, 2, 1, 1, 5, screen.scoreController);
                // Menu pauses the level and X closes the pause, so the first star did not leave
                // play stopped.
                tap(screen, "Menu");
                tap(screen, "X");
                assertFalse(paused(screen));
                // A later failure rule ends the won level with the success dialog.
                screen.getObjective().check(1, 0, 1, 1, 6, screen.scoreController);
                assertSame(stage(screen), GameHarness.<SuccessDialog>field(screen, "successDialog").getStage());
                // The app sent away and back, as the Android host does, resumes the screen.
                h.game.pause();
                h.game.resume();
                // Resume would restart play if the result dialog were not showing; with it up, the
                // screen stays paused.
                assertTrue(paused(screen));
            });
        } finally {
            h.stop();
        }
    }

    /**
     * The bubble's listener is swapped for a mock, so the test can count removeEntity calls for
     * its body.
     */
    @Test
    public void aBubbleBallRemovesItselfOnceAfterItsFirstContact() throws Exception {
        savedGame(0, 0);
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MainScreen screen = h.openLevel(2);
            LevelListener listener = mock(LevelListener.class);
            // The body comes back through onLoop so the verifications can run outside the loop,
            // while sleeping.
            Body body = h.onLoop(() -> {
                tap(screen, "OK");
                Array<Ball> balls = field(screen, "balls");
                BubbleBall bubble = null;
                // The last BubbleBall in the array is kept; level 2 must hold one, or the next
                // line fails with a null.
                for (Ball ball : balls) if (ball instanceof BubbleBall) bubble = (BubbleBall) ball;
                bubble.setLevelListener(listener);
                // One hit on the first ball is the only contact the bubble gets.
                bubble.hit(balls.get(0));
                // Paused, so no later contact starts the countdown again.
                tap(screen, "Menu");
                return bubble.getBody();
            });
            // Together the two sleeps require removal between one and three seconds after the hit,
            // even while the level is paused, and exactly once.
            Thread.sleep(1000);
            verify(listener, never()).removeEntity(body);
            Thread.sleep(2000);
            verify(listener, times(1)).removeEntity(body);
        } finally {
            h.stop();
        }
    }

    /**
     * Loses level 2 three times in a row with the same objective check, retrying after the first
     * two losses. The last one is left with Back.
     */
    @Test
    public void aFailureShowsItsMessageRetryRebuildsEveryThirdLossShowsAnAdAndBackConfirms() throws Exception {
        savedGame(0, 0);
        AdHandler ads = mock(AdHandler.class);
        GameHarness h = new GameHarness(ads);
        try {
            MainScreen screen = h.openLevel(2);
            // The music mock is looked up by its asset file name.
            Music music = h.musics.get("five-armies.mp3");
            for (int loss = 1; loss <= 3; loss++) {
                // A fresh effectively final copy for each pass, since screen is reassigned after
                // each retry.
                MainScreen current = screen;
                h.onLoop(() -> {
                    tap(current, "OK");
                    // These check arguments end the level with the "You have no balls left."
                    // failure.
                    current.getObjective().check(1, 2, 0, 0, 1, current.scoreController);
                    assertNotNull(find(GameHarness.<Group>field(current, "failureDialog"), "You have no balls left."));
                });
                if (loss == 1) {
                    // Closing the result dialog resumes nothing, music included.
                    clearInvocations(music);
                    h.onLoop(() -> GameHarness.<Group>field(current, "failureDialog").remove());
                    verify(music, never()).play();
                }
                // Only the first two losses are retried, so the third screen stays up to test
                // Back.
                if (loss < 3) {
                    h.onLoop(() -> tap(find(GameHarness.<Group>field(current, "failureDialog"), "R")));
                    // This poll reads the current screen directly, without onLoop, until it is a
                    // MainScreen other than the one that failed.
                    h.waitFor("a rebuilt level", 5, () -> h.game.getScreen() instanceof MainScreen && h.game.getScreen() != current);
                    screen = (MainScreen) h.game.getScreen();
                    // A rebuilt level opens paused behind its objective dialog again, which the
                    // next pass dismisses with OK.
                    assertTrue(paused(screen));
                }
            }
            // Of any three losses in a row, exactly one is a multiple of three.
            verify(ads, times(1)).showInterestial(ConstantsAdManager.LOSE_INTERESTIAL);

            MainScreen last = screen;
            h.onLoop(() -> {
                // Back on the failure dialog asks for confirmation first. The screen stays until
                // OK confirms it.
                tap(find(GameHarness.<Group>field(last, "failureDialog"), "Back"));
                assertNotNull(find(stage(last).getRoot(), "All progress in this level will be lost."));
                assertSame(last, h.game.getScreen());
                tap(last, "OK");
            });
            h.waitForScreen(LevelScreen.class);
        } finally {
            h.stop();
        }
    }

    /**
     * Menu stops the world and the music and shows the objective again, and X resumes both. Back
     * and R each wait for a confirming OK; Cancel keeps the level.
     */
    @Test
    public void pauseStopsWorldAndMusicCloseResumesAndRestartAndBackConfirmFirst() throws Exception {
        savedGame(0, 0);
        GameHarness h = new GameHarness(mock(AdHandler.class));
        try {
            MainScreen screen = h.openLevel(2);
            Music music = h.musics.get("five-armies.mp3");
            Array<Ball> balls = field(screen, "balls");
            // getPosition hands back the body's own vector, which Box2D rewrites, so a copy keeps
            // the paused position.
            Vector2 pausedAt = h.onLoop(() -> {
                tap(screen, "OK");
                assertFalse(paused(screen));
                tap(screen, "Menu");
                assertTrue(paused(screen));
                assertNotNull(find(stage(screen).getRoot(), "Free 1 balls in 90 seconds."));
                return balls.get(0).getBody().getPosition().cpy();
            });
            verify(music, atLeastOnce()).play();
            verify(music, atLeastOnce()).pause();
            // The body has not moved 300 ms later, so the world stayed stopped while paused.
            Thread.sleep(300);
            assertEquals(pausedAt, h.onLoop(() -> balls.get(0).getBody().getPosition().cpy()));

            // Clearing the recorded calls makes the next verify count only the play that X causes.
            clearInvocations(music);
            h.onLoop(() -> {
                tap(screen, "X");
                assertFalse(paused(screen));
            });
            verify(music, atLeastOnce()).play();
            h.onLoop(() -> {
                tap(screen, "Menu");
                tap(screen, "Back");
                assertNotNull(find(stage(screen).getRoot(), "All progress in this level will be lost."));
                // Cancel keeps the same screen, and R also waits on the confirmation dialog until
                // OK.
                tap(screen, "Cancel");
                assertSame(screen, h.game.getScreen());
                tap(screen, "R");
                assertSame(screen, h.game.getScreen());
                tap(screen, "OK");
            });
            // The OK after R restarts the level on a new MainScreen.
            MainScreen restarted = h.waitForScreen(MainScreen.class);
            assertNotSame(screen, restarted);

            h.onLoop(() -> {
                tap(restarted, "OK");
                tap(restarted, "Menu");
                tap(restarted, "Back");
                // Back asks again on the restarted level, and its OK leads to the level list.
                assertSame(restarted, h.game.getScreen());
                tap(restarted, "OK");
            });
            h.waitForScreen(LevelScreen.class);
        } finally {
            h.stop();
        }
    }
}
