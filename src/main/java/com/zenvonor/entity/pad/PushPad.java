/*
 * A springy Pad variant: restitution 1.5 sends a bouncing body away faster than it arrived, and
 * friction 0.3 adds some grip. Each constructor passes these values and the push texture to Pad,
 * calls initializeBody, and then stores this object as the body's user data so contacts reported
 * on the body can be mapped back to the pad.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.WorldManager;

public class PushPad extends Pad {

	private static final float RESTITUTION = 1.5f;
	private static final float FRICTION = 0.3f;
	/**
	 * Raise speed of 0.55 rad/s, the slowest of these pads; Pad returns it at 1.1 rad/s.
	 */
	private static final float VELOCITY = 0.55f;

	public static final AssetDescriptor<Texture> TEXTURE = Constants.PUSH_DESCRIPTOR;

	public PushPad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, hitableListener, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();
		body.setUserData(this);
	}

	public PushPad(WorldManager worldManager, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();

		body.setUserData(this);
	}

	protected float getVelocity() {
		return VELOCITY;
	}
}
