/*
 * Targets for one star rating: score, ball count and time.
 */
package com.zenvonor.entity.descriptor;

public class StarObjectiveDescriptor {
    public int scoreToReach;
    public int ballsCount;
    public int timeToReach;
}
