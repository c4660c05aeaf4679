/*
 * A slick Pad variant: zero friction lets objects slide freely across it, and restitution 0.35
 * gives a soft bounce. Each constructor forwards these values and the glass texture to Pad, calls
 * initializeBody to create the kinematic box, and then attaches this object as the body's user
 * data so the body can be traced back to the pad.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.WorldManager;

public class GlassPad extends Pad {

	private static final float RESTITUTION = 0.35f;
	private static final float FRICTION = 0;
	/**
	 * Raise speed in rad/s; the return to rest in Pad.stop runs at 1.3 rad/s.
	 */
	private static final float VELOCITY = 0.65f;

	public static final AssetDescriptor<Texture> TEXTURE = Constants.GLASS_DESCRIPTOR;

	public GlassPad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, hitableListener, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();
		body.setUserData(this);
	}

	public GlassPad(WorldManager worldManager, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();

		body.setUserData(this);
	}

	protected float getVelocity() {
		return VELOCITY;
	}
}
