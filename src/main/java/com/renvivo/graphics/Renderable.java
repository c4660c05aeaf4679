/*
 * Contract for objects drawn each frame into an already open sprite batch.
 */
package com.renvivo.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Renderable {

	 void render(Batch spriteBatch,float dt);
}
