/*
 * Coin that pays out on every contact. Each hit first goes through the base hit, which reports to
 * the listener. For a fixed coin touched by a ball, the base hit also queues a detach scoring 0.
 * The coin then plays the collect sound and adds two coins, and a fixed coin touched by a ball is
 * also handed to the listener for removal.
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

public class CoinBall extends Ball {

    private static final float DENSITY = 0f;
    private static final float FRICTION = 1f;
    private static final float RESTITUTION = 0f;

    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;

    private Sound hitSound;

    public CoinBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.COLLECT_COIN);

    }

    public CoinBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.COLLECT_COIN);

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
        super.hit(contactObject);

        Sounds.play(hitSound, 0.5f);
        // Added on every hit, so three contacts before removal give 6 coins.
        levelListener.addCoin(2);

        // a fixed coin touched by a ball is collected and removed
        if (contactObject instanceof Ball && isFixed()) {
            // super.hit already ran with the flag still true; clearing it here, without setFixed,
            // leaves the body type as it is and stops later contacts from passing this check or
            // the base detach.
            fixed = false;
            levelListener.removeEntity(body);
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
        idleTexture = assetManager.get(Constants.COIN_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
    }

}
