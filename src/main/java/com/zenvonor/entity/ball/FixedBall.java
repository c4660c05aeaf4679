/*
 * Heavy, high-friction ball that only makes a sound when hit. hit replaces the base behaviour
 * entirely, so contacts are not reported to the LevelListener and a hit never scores or detaches
 * the ball. Whether it moves depends only on the fixed flag given at construction or a later
 * setFixed. Both scores are 0.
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

public class FixedBall extends Ball {

    /**
     * Density 25, friction 1 and restitution 0.1 make it dense, grippy and barely bouncy.
     */
    private static final float DENSITY = 25;
    private static final float FRICTION = 1f;
    private static final float RESTITUTION = 0.1f;

    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;

    private Sound hitSound;

    public FixedBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);

    }

    public FixedBall(final WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);

    }

    @Override
    protected int getScoreByUnttach() {
        return 0;
    }

    @Override
    protected int getScoreByHit() {
        return 0;
    }

    @Override
    public void doLogic(float delta) {
    }

    @Override
    public void hit(Hitable contactObject) {


        // Sounds.play receives 0.1f here; no other effect follows from any contact, ball or not.
        Sounds.play(hitSound, 0.1f);

    }

    @Override
    protected Body createBody() {
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(width / 2);

        Body body = BodyFactory.createDynamicBody(worldManager.getWorld(), circleShape, position,
                DENSITY,
                FRICTION,
                RESTITUTION,
                Short.MAX_VALUE,
                false);

        body.setUserData(this);

        return body;
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        idleTexture = assetManager.get(Constants.FIXED_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
    }

}
