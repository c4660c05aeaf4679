/*
 * A heavy, extra-bouncy ball that only plays a soft sound when hit and awards no points by itself.
 * Each constructor hands setup to Ball and then fetches the hit sound. loadAssets stores the
 * texture that configureAnimations turns into a single-frame idle animation, and createBody adds a
 * dynamic circle whose radius is half the ball's width. doLogic is empty, so all motion comes from
 * the physics simulation.
 */
package com.zenvonor.entity.ball;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.zenvonor.Constants;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.level.LevelListener;
import com.zenvonor.sound.Sounds;
import com.renvivo.world.BodyFactory;
import com.renvivo.world.WorldManager;

public class PushBall extends Ball {

    /**
     * Restitution above 1 makes each bounce leave with more speed than it arrived with, which is
     * what gives this ball its push.
     */
    private static final float RESTITUTION = 1.5f;
    private static final float DENSITY = 25.0f;
    private static final float FRICTION = 0.5f;
    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;
    private Sound hitSound;

    @Override
    protected int getScoreByUnttach() {
        return 0;
    }

    @Override
    protected int getScoreByHit() {
        return 20;
    }

    public PushBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        // Fetched after super returns; AssetManager.get throws if this sound was not loaded
        // beforehand.
        hitSound = assetManager.get(Constants.SLOW_IN);
    }

    public PushBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.SLOW_IN);
    }

    @Override
    public void doLogic(float delta) {
    }

    @Override
    public void hit(Hitable contactObject) {
        // Plays at half volume and changes no score or state, whatever the contact object is.
        Sounds.play(hitSound, 0.5f);
    }

    @Override
    protected Body createBody() {
        CircleShape circShape = new CircleShape();
        circShape.setRadius(width / 2);

        Body body = BodyFactory.createDynamicBody(worldManager.getWorld(), circShape, position, DENSITY, FRICTION, RESTITUTION, Short.MAX_VALUE, false);
        body.setUserData(this);
        return body;
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        idleTexture = assetManager.get(Constants.PUSH_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        // A 1 by 1 grid yields one frame, so the idle animation is a still image.
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1.0f, Animation.PlayMode.NORMAL);

        this.addAnimation(idleAnimation);
    }
}
