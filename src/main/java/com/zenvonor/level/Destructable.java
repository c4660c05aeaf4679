package com.zenvonor.level;

import com.badlogic.gdx.utils.Array;
import com.zenvonor.entity.ball.Ball;
import com.renvivo.graphics.Renderable;
import com.renvivo.logic.Logicable;
import com.renvivo.world.WorldManager;

/**
 * Implemented by level objects that remove themselves from the world and from the render, logic
 * and ball lists.
 */
public interface Destructable {
	/**
	 * Se auto destruye siguiendo las reglas de su {@link Destructable} interno.
	 * 
	 * @param balls
	 * @param logicables
	 * @param worldManager
	 * @param renderables
	 */
	public void selfDestruct(WorldManager worldManager, Array<Renderable> renderables, Array<Logicable> logicables,
			Array<Ball> balls);
}
