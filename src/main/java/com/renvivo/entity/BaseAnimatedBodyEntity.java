/*
 * Adds a Box2D body to an animated entity, so the body decides where the frame is drawn and at
 * what angle. Subclasses build the body in createBody. initializeBody must run before the first
 * render or setPosition, because both of them read body. On each render, the body's position is
 * copied into the entity, and the frame is then drawn centred on that point and turned by the
 * body's angle.
 */
package com.renvivo.entity;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.renvivo.world.WorldManager;

public abstract class BaseAnimatedBodyEntity extends BaseAnimatedEntity{

    public void setPosition(Vector2 position) {
        super.setPosition(position);
        // Keeps the body at the same point as the entity; this also resets the body's angle to
        // zero.
        body.setTransform(position, 0f);
    }

    protected Body body;
    protected WorldManager worldManager;

    protected Body getBody() {
        return body;
    }

    public BaseAnimatedBodyEntity(
            WorldManager worldManager,
            AssetManager assetManager,
            Vector2 position,
            int width,
            int height
    ) {
        super(
                assetManager,
                position,
                width,
                height
        );
        // worldManager is assigned only after the base constructor returns, so loadAssets and
        // configureAnimations run while it is still null.
        this.worldManager = worldManager;
    }

    public void initializeBody(){
        body = createBody();
    }

    protected abstract Body createBody();

    @Override
    protected void draw(Batch batch, float delta) {
        // Position is the body's centre, so the frame is shifted back by half its size and rotated
        // about its middle; Box2D angles are in radians and Batch expects degrees.
        batch.draw(
                currentFrame,//region
                position.x - width / 2, position.y - height / 2,  // x, y
                width / 2, height / 2, // originX, originY
                width, height,         // width, height
                1.0f, 1.0f,            // scaleX, scaleY
                body.getAngle() * (180f / (float) Math.PI)      // rotation (in degrees)
        );
    }

    @Override
    protected void updateProperties(Batch batch) {
        super.updateProperties(batch);
        // render calls this before draw, so each frame is placed at the body's position for that
        // tick.
        position.set(body.getPosition());
    }
}
