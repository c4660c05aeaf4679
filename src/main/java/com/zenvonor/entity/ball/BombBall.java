/*
 * Light, non-bouncing ball that switches to a lit animation when hit. It relies on the base hit
 * for the listener report and, while fixed, for its 10-point hit score and its detach. After that
 * it only changes the animation. Its collision circle is a third of width, smaller than the
 * half-width radius used by the other balls.
 */
package com.zenvonor.entity.ball;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.zenvonor.Constants;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.level.LevelListener;
import com.renvivo.world.BodyFactory;
import com.renvivo.world.WorldManager;

public class BombBall extends Ball {

    private static final float DENSITY = 1;
    private static final float FRICTION = 0.5f;
    private static final float RESTITUTION = 0f;

    Texture idelTexture;
    Texture lightTexture;

    Animation<TextureRegion> idleAnimation, lightAnimation;

    public BombBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
    }

    public BombBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
    }

    @Override
    protected int getScoreByUnttach() {
        return 100;
    }

    @Override
    protected int getScoreByHit() {
        return 10;
    }

    @Override
    public void doLogic(float delta) {

    }

    @Override
    public void hit(Hitable contactObject) {
        super.hit(contactObject);
        // Set after the base hit on every contact, fixed or not, and nothing here switches back to
        // idleAnimation.
        setCurrentAnimation(lightAnimation);
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        idelTexture = assetManager.get(Constants.BOMB_BALL_DESCRIPTOR);
        idelTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        lightTexture = assetManager.get(Constants.BOMB_ANIMATION_DESCRIPTOR);
        lightTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idelTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
        // Seven frames at 0.1 s each in ping-pong loop, so one forward pass takes 0.7 s.
        lightAnimation = fillAnimation(lightTexture, 7, 1, 0.1f, Animation.PlayMode.LOOP_PINGPONG);
        addAnimation(lightAnimation);
    }

    @Override
    protected Body createBody() {
        CircleShape circleShape = new CircleShape();
        // Radius is width / 3: for width 30 the circle is 10 units, where a width / 2 ball of the
        // same width gets 15.
        circleShape.setRadius(width / 3);

        Body body = BodyFactory.createDynamicBody(worldManager.getWorld(), circleShape, position,
                DENSITY,
                FRICTION,
                RESTITUTION,
                Short.MAX_VALUE,
                false);

        body.setUserData(this);
        return body;
    }
}
