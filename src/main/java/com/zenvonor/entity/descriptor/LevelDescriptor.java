/*
 * Data for one level: background name, gravity vector, star objective, and ball and pad layouts.
 * Its getters and setters store and return the given references as they are.
 */
package com.zenvonor.entity.descriptor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelDescriptor {
    private String background;
    private Vector2 gravity;
    private ObjectiveDescriptor objective;
    private Array<BallDescriptor> balls;
    private Array<PadDescriptor> pads;

    public ObjectiveDescriptor getObjective() {
        return objective;
    }

    public void setObjective(ObjectiveDescriptor objective) {
        this.objective = objective;
    }

    /**
     * The returned Array is the stored one, so edits made through it change this descriptor.
     */
    public Array<BallDescriptor> getBalls() {
        return balls;
    }

    public void setBalls(Array<BallDescriptor> balls) {
        this.balls = balls;
    }

    public Array<PadDescriptor> getPads() {
        return pads;
    }

    public void setPads(Array<PadDescriptor> pads) {
        this.pads = pads;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Vector2 getGravity() {
        return gravity;
    }

    public void setGravity(Vector2 gravity) {
        this.gravity = gravity;
    }

}
