/*
 * Base for rotating pads: a kinematic Box2D box whose angle is steered each frame between a raised
 * limit of 50° and a rest limit of -20°, mirrored in sign when invert is set. Callers switch the
 * state with move() and stop(). doLogic reads isMoving every frame and sets the angular velocity
 * from the subclass's getVelocity. hit forwards contacts to the LevelListener. The sprite's size
 * and offset follow the box's half-extents, so the image stays centred on the body.
 */
package com.zenvonor.entity.pad;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.level.LevelListener;
import com.renvivo.entity.EntityBody;
import com.renvivo.world.BodyFactory;
import com.renvivo.world.WorldManager;

public abstract class Pad extends EntityBody implements Hitable {

	private Texture texture;
	private boolean invert;

	private float restitution;
	private float friction;

	private boolean isMoving;
	private LevelListener hitableListener;

	public boolean isInvert() {
		return invert;
	}

	public LevelListener getHitableListener() {
		return hitableListener;
	}

	public void setHitableListener(LevelListener hitableListener) {
		this.hitableListener = hitableListener;
	}

	public Texture getTexture() {
		return texture;
	}

	@Override
	protected void setup() {
		// Box2D setAsBox in createBody takes half-extents, so the body is 2*width by 2*height; the
		// sprite is sized to match.
		sprite.setSize(width * 2, height * 2);
	}

	public Pad(WorldManager worldManager, LevelListener hitableListener, Vector2 position, AssetManager assetManager,
			AssetDescriptor<Texture> textureAssetDescriptor, int width, int height, boolean invert, float friction,
			float restitution) {
		super(worldManager, position, new Sprite(assetManager.get(textureAssetDescriptor)), width, height);
		this.invert = invert;
		this.hitableListener = hitableListener;
		// Linear filtering smooths the texture when the sprite is drawn at a size different from
		// the image.
		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.restitution = restitution;
		this.friction = friction;
		initializeBody();

		isMoving = false;
	}

	/**
	 * Leaves hitableListener unset until setHitableListener assigns it, and does not build the
	 * body itself; the subclass constructor calls initializeBody.
	 */
	public Pad(WorldManager worldManager, Vector2 position, AssetManager assetManager,
			AssetDescriptor<Texture> textureAssetDescriptor, int width, int height, boolean invert, float friction,
			float restitution) {
		super(worldManager, position, new Sprite(assetManager.get(textureAssetDescriptor)), width, height);
		this.invert = invert;
		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.restitution = restitution;
		this.friction = friction;

		isMoving = false;
	}

	/**
	 * Clears isMoving and turns the pad toward rest at twice getVelocity. For example, a
	 * non-inverted WoodPad at 10° is above -20°, so it turns at -1.2 rad/s until the angle is -20°
	 * or lower, then halts. doLogic calls this every frame while not moving, so the check is
	 * redone each step.
	 */
	public void stop() {
		float angle = MathUtils.radDeg * body.getAngle();

		isMoving = false;

		if (invert) {
			if (angle < 20) {
				body.setAngularVelocity(getVelocity() * 2);
			} else {
				body.setAngularVelocity(0);
			}
		} else {
			if (angle > -20) {
				body.setAngularVelocity(-getVelocity() * 2);
			} else {
				body.setAngularVelocity(0);
			}
		}
	}

	public void move() {
		isMoving = true;
	}

	@Override
	public void doLogic(float delta) {
		super.doLogic(delta);
		// The angle is read fresh each frame, so motion stops on the first frame after the body
		// crosses ±50° or the rest limit, and may pass it by up to one frame's rotation.
		float angle = MathUtils.radDeg * body.getAngle();

		if (invert) {
			if (isMoving) {
				if (angle > -50) {
					body.setAngularVelocity(-getVelocity());
				} else {
					body.setAngularVelocity(0);
				}
			} else {
				stop();
			}
		} else {
			if (isMoving) {
				if (angle < 50) {
					body.setAngularVelocity(getVelocity());
				} else {
					body.setAngularVelocity(0);
				}
			} else {
				stop();
			}
		}
	}

	protected abstract float getVelocity();

	@Override
	public void updateSpritePosition() {
		// Offsets by the half-extents so a sprite of size 2*width by 2*height is centred on the
		// body position.
		sprite.setPosition(position.x - width, position.y - height);
	}

	@Override
	protected Body createBody() {

		// A kinematic body ignores forces and moves only at the velocity it is given, which is why
		// doLogic and stop set the angular velocity directly.
		final PolygonShape quadShape = new PolygonShape();
		quadShape.setAsBox(width, height);

		return BodyFactory.createKinematicBody(worldManager.getWorld(), quadShape, position, friction,
				restitution);
	}

	@Override
	public void hit(Hitable contactObject) {
		// Needs a listener; pads built with the listener-less constructor must first have
		// setHitableListener called.
		hitableListener.onHit(this, contactObject);
	}
}
