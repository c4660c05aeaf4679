/*
 * Builds a 1.75 second star animation: shrink to half while spinning a full turn, grow to 0.6,
 * then fly to (240 + side, height - 180) while shrinking to a quarter and turning back to 0
 * degrees. For example, side 60 with height 800 ends at (300, 620).
 */
package com.zenvonor.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class CustomActions {

    public static Action getStarAction(float width, float height, float side) {
        return Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.5f),
                        Actions.rotateTo(360f, 0.5f)),
                Actions.scaleTo(0.6f, 0.6f, 0.75f),
                Actions.parallel(
                        Actions.moveTo(240 + side, height - 180, 0.5f),
                        Actions.scaleTo(0.25f, 0.25f, 0.5f),
                        Actions.rotateTo(0f, 0.5f))
        );
    }
}
