/*
 * Abstract base for the ball entities, wrapping one Box2D body and a fixed flag. A fixed ball
 * keeps a kinematic body and a free one a dynamic body, and setFixed keeps the two in step. The
 * constructors build the body first and then apply the flag. hit reports contacts to the
 * LevelListener and scores and detaches only while the ball is fixed. Removal and detachment touch
 * the body through worldManager.addAfterStep, outside the physics step.
 */
package com.zenvonor.entity.ball;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.level.Destructable;
import com.zenvonor.level.LevelListener;
import com.renvivo.entity.BaseAnimatedBodyEntity;
import com.renvivo.graphics.Renderable;
import com.renvivo.logic.Logicable;
import com.renvivo.world.WorldManager;

public abstract class Ball extends BaseAnimatedBodyEntity implements Hitable, Destructable {

    protected BodyDef.BodyType bodyType;

    protected float density;
    protected float friction;
    protected float restitution;
    protected float radius;
    protected boolean fixed;
    protected BallType ballType;

    protected LevelListener levelListener;

    @Override
    public Body getBody() {
        return body;
    }

    public void applyForce(Vector2 force) {
        body.applyForceToCenter(force, true);
    }

    public Vector2 getVelocity() {
        return getBody().getLinearVelocity();
    }

    public void applyTorque(float torque) {
        body.applyTorque(torque, true);
    }

    public LevelListener getLevelListener() {
        return levelListener;
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        // Kinematic bodies move only by their own velocity, not by gravity or contacts, so a fixed
        // ball holds its place.
        this.fixed = fixed;
        getBody().setType(fixed ? BodyDef.BodyType.KinematicBody : BodyDef.BodyType.DynamicBody);
    }

    public Ball(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        // Body setup runs through the other constructor first, so levelListener is still null
        // while that happens.
        this(worldManager, assetManager, position, radius, fixed);
        this.levelListener = levelListener;
    }

    public Ball(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius * 2, radius * 2);
        // initializeBody must come before setFixed, because setFixed changes the created body's
        // type.
        initializeBody();
        setFixed(fixed);
    }

    @Override
    public void hit(Hitable contactObject) {
        levelListener.onHit(this, contactObject);

        // A fixed ball adds getScoreByHit() on each hit; the detach then happens only when the
        // contact is itself a Ball.
        if (isFixed()) {
            levelListener.addScore(getScoreByHit());
            unttach(contactObject);
        }
    }

    protected void unttach(Hitable contactObject) {
        if (contactObject instanceof Ball) {

            final Ball ball = this;
            // body changes are deferred until the physics step has finished
            worldManager.addAfterStep(new Runnable() {
                @Override
                public void run() {
                    setFixed(false);
                    body.setType(BodyDef.BodyType.DynamicBody);
                    levelListener.onDesattatch(ball);
                }
            });
        }
    }

    protected abstract int getScoreByUnttach();

    protected abstract int getScoreByHit();

    @Override
    public void selfDestruct(final WorldManager worldManager, Array<Renderable> renderables, Array<Logicable> logicables, Array<Ball> balls) {
        // With false as the second argument, removeValue matches by equals, not identity.
        renderables.removeValue(this, false);
        logicables.removeValue(this, false);
        balls.removeValue(this, false);
        worldManager.addAfterStep(new Runnable() {
            @Override
            public void run() {
                worldManager.getWorld().destroyBody(Ball.this.body);
            }
        });
    }
}
