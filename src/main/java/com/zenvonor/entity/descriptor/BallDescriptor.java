/*
 * Plain data for one ball in a level: kind, placement, size, pinning and lives.
 */
package com.zenvonor.entity.descriptor;

import com.badlogic.gdx.math.Vector2;

public class BallDescriptor {
    public String type;
    public Vector2 position;
    public int radius;
    public boolean fixed;
    public int lifes;
}
