/*
 * A Pad variant whose restitution, friction and speed are all 1. With restitution 1, a bounce
 * keeps the body's normal speed, so objects leave as fast as they hit. Each constructor passes
 * these values and the coin texture to Pad, calls initializeBody, and then sets this object as the
 * body's user data for lookups from the body.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.WorldManager;

public class CoinPad extends Pad {

	private static final float RESTITUTION = 1f;
	private static final float FRICTION = 1f;
	/**
	 * Raise speed of 1 rad/s (about 57°/s); Pad returns the pad to rest at 2 rad/s.
	 */
	private static final float VELOCITY = 1f;

	public static final AssetDescriptor<Texture> TEXTURE = Constants.COIN_PAD_DESCRIPTOR;

	public CoinPad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, hitableListener, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();
		body.setUserData(this);
	}

	public CoinPad(WorldManager worldManager, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();

		body.setUserData(this);
	}

	protected float getVelocity() {
		return VELOCITY;
	}
}
