/*
 * Callbacks that game entities use to report score and coin gains, waking, detachment,
 * destruction, collisions between two hitables and body removal.
 */
package com.zenvonor.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.zenvonor.entity.behavior.Hitable;

public interface LevelListener {

	public void addScore(int score);

	public void addCoin(int coin);

	public void awake();

	public void onDesattatch(Hitable hitable);

	public void destruct(Destructable destructable);

	public void onHit(Hitable hitableA, Hitable hitableB);

	public void removeEntity(Body body);
}
