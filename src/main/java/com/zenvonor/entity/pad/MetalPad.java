/*
 * A mid-range Pad variant with restitution 0.65 and friction 0.3, sitting between the bouncy and
 * the damped pads. Each constructor hands these values and the metal texture to Pad, calls
 * initializeBody to build the body, and then stores this object as the body's user data so code
 * holding only the body can find the pad.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.WorldManager;

public class MetalPad extends Pad {

	private static final float RESTITUTION = 0.65f;
	private static final float FRICTION = 0.3f;
	/**
	 * Raise speed of 0.75 rad/s (about 43°/s); the return swing runs at 1.5 rad/s.
	 */
	private static final float VELOCITY = 0.75f;

	public static final AssetDescriptor<Texture> TEXTURE = Constants.METAL_DESCRIPTOR;

	public MetalPad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, hitableListener, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();
		body.setUserData(this);
	}

	public MetalPad(WorldManager worldManager, Vector2 position, AssetManager assetManager, int width, int height, boolean invert) {
		super(worldManager, position, assetManager, TEXTURE, width, height, invert, FRICTION, RESTITUTION);
		initializeBody();

		body.setUserData(this);
	}

	protected float getVelocity() {
		return VELOCITY;
	}
}
