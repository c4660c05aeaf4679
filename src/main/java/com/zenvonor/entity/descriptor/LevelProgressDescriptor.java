/*
 * Stars earned on one level; equality compares only index, ignoring stars.
 */
package com.zenvonor.entity.descriptor;

public class LevelProgressDescriptor {
    public int index;
    public int stars;

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof LevelProgressDescriptor && index == ((LevelProgressDescriptor) obj).index);
    }
}
