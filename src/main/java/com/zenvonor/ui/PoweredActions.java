/*
 * Adds a factory for pooled NumberizeAction instances, returned with range, duration and
 * interpolation set and no target yet.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PoweredActions extends Actions {
    public static NumberizeAction numberizeTo(int fromNumber, int toNumber, float duration){
        return numberizeTo(fromNumber, toNumber, duration, null);
    }

    public static NumberizeAction numberizeTo(int fromNumber, int toNumber, float duration, Interpolation interpolation){
        // Obtained from the pool through Actions.action; a null interpolation leaves the progress
        // linear.
        NumberizeAction action = action(NumberizeAction.class);
        action.setRange(fromNumber, toNumber);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }
}
