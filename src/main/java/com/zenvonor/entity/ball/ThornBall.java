/*
 * A dense, high-friction ball that falls at half gravity and breaks the balls it touches. On a
 * ball contact it frees itself if pinned, scoring 150. It also asks the level listener to remove
 * the other ball unless that ball is a ThornBall, AlternatedBall or PushBall. Assets and a
 * single-frame idle animation are set up the same way as for the other balls, and doLogic is
 * empty.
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

public class ThornBall extends Ball {

    private static final float RESTITUTION = 0.1f;
    private static final float DENSITY = 25.0f;
    private static final float FRICTION = 1.0f;
    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;
    private Sound hitSound;

    @Override
    protected int getScoreByUnttach() {
        return 25;
    }

    @Override
    protected int getScoreByHit() {
        return 150;
    }

    public ThornBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);
    }

    public ThornBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);
    }

    @Override
    public void doLogic(float delta) {
    }

    @Override
    public void hit(Hitable contactObject) {
        // The sound plays for every contact, at a tenth of full volume, before any type check.
        Sounds.play(hitSound, 0.1f);
        if (contactObject instanceof Ball) {
            // Clearing fixed here means later ball contacts skip this block, so the 150 points and
            // unttach happen once per fixed ThornBall.
            if (isFixed()) {
                fixed = false;
                levelListener.addScore(getScoreByHit());
                unttach(contactObject);
            }
            // Runs whether or not this ball was fixed; the listener receives the other ball's
            // Body, not the ball object.
            if (!(contactObject instanceof ThornBall || contactObject instanceof AlternatedBall || contactObject instanceof PushBall)) {
                levelListener.removeEntity(((Ball) contactObject).getBody());
            }
        }
    }

    @Override
    protected Body createBody() {
        CircleShape circShape = new CircleShape();
        circShape.setRadius(width / 2);

        Body body = BodyFactory.createDynamicBody(worldManager.getWorld(), circShape, position, DENSITY, FRICTION, RESTITUTION, Short.MAX_VALUE, false);
        body.setUserData(this);
        // Half gravity scale makes it accelerate at half the world's gravity, e.g. 4.9 instead of
        // 9.8 under a gravity of -9.8.
        body.setGravityScale(0.5f);
        return body;
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        idleTexture = assetManager.get(Constants.THORN_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1.0f, Animation.PlayMode.NORMAL);

        this.addAnimation(idleAnimation);
    }
}
