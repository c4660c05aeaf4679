/*
 * Dense ball that breaks loose when a non-bubble ball strikes it while fixed. hit does not call
 * the base hit, so contacts are never reported through onHit. It plays the metal sound. On the
 * first qualifying contact it clears fixed, adds 150 points and queues Ball's deferred detach.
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

public class HeavyBall extends Ball {

    private static final float DENSITY = 25;
    private static final float FRICTION = 1f;
    private static final float RESTITUTION = 0.1f;

    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;

    private Sound hitSound;

    public HeavyBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);

    }

    public HeavyBall(final WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);

    }

    @Override
    protected int getScoreByUnttach() {
        return 25;
    }

    @Override
    protected int getScoreByHit() {
        return 150;
    }

    @Override
    public void doLogic(float delta) {
    }

    @Override
    public void hit(Hitable contactObject) {
        Sounds.play(hitSound, 0.1f);

        if (contactObject instanceof Ball && isFixed()) {
            // Bubble balls never free a heavy ball.
            if (!(contactObject instanceof BubbleBall)) {
                // Cleared at once, before the deferred setFixed(false) runs, so further contacts
                // in the same step fail isFixed() and the 150 points are added only once.
                fixed = false;
                levelListener.addScore(getScoreByHit());
                unttach(contactObject);
            }
        }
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
        idleTexture = assetManager.get(Constants.HEAVY_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
    }

}
