/*
 * A level objective type with targets for one, two and three stars.
 */
package com.zenvonor.entity.descriptor;

public class ObjectiveDescriptor {
    public String type;
    public StarObjectiveDescriptor oneStar;
    public StarObjectiveDescriptor twoStars;
    public StarObjectiveDescriptor threeStars;
}
