/*
 * A Pad variant with moderate bounce (restitution 0.6), medium friction (0.5) and a fairly quick
 * swing. Both constructors give these values and the rainbow texture to Pad, call initializeBody
 * to create the kinematic box, and then set this object as the body's user data so code that only
 * has the body can recover the pad.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.WorldManager;

public class RainbowPad extends Pad {

	private static final float RESTITUTION = 0.6f;
	private static final float FRICTION = 0.5f;
	/**
	 * Raise speed of 0.95 rad/s (about 54°/s); the return swing in stop is 1.9 rad/s.
	 */
	private static final float VELOCITY = 0.95f;

	public static final AssetDescriptor<Texture> TEXTURE = Constants.RAINBOW_DESCRIPTOR;

	public RainbowPad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, hitableListener, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();
		body.setUserData(this);
	}

	public RainbowPad(WorldManager worldManager, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();

		body.setUserData(this);
	}

	protected float getVelocity() {
		return VELOCITY;
	}
}
