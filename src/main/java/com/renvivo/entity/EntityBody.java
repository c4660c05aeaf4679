/*
 * Ties a one-sprite entity to a Box2D body: each render copies the body's position into the entity
 * and turns the sprite to the body's angle in degrees. Subclasses build the body in createBody,
 * and initializeBody must run before render or setPosition, because both read body.
 */
package com.renvivo.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.renvivo.world.WorldManager;

public abstract class EntityBody extends Entity {
    protected Body body;
    protected WorldManager worldManager;

    public EntityBody(WorldManager worldManager, Vector2 position, Sprite sprite, int width, int height) {
        super(position, sprite, width, height);
        this.worldManager = worldManager;
    }

    public void initializeBody(){
        body = createBody();
    }



    public void setPosition(Vector2 position) {
        super.setPosition(position);
        // Moving the entity moves the body there at once and resets its angle to zero.
        body.setTransform(position, 0f);
    }

    protected abstract Body createBody();

    public Body getBody() {
        return body;
    }

    @Override
    protected void configureSprite(){
        // Copied before the base call places the sprite, so the sprite follows the body's current
        // position.
        position.set(body.getPosition());
        super.configureSprite();
        sprite.setRotation(body.getAngle()* (180f / (float)Math.PI));
    }
}
