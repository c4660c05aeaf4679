/*
 * A pinned ball that counts down lives when other balls strike it, and draws the remaining count
 * as text over its sprite. The constructors set the life count from the lifes argument, or to 3
 * when fixed and 0 otherwise. Each one relies on loadAssets having already run inside Ball's
 * constructor, since font is assigned only there. hit turns ball impacts into score and, on the
 * last life, frees the ball through unttach; render draws the looping sprite and then the cached
 * life text.
 */
package com.zenvonor.entity.ball;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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

public class SolidBall extends Ball {

    private static final float RESTITUTION = 0.6f;
    private static final float DENSITY = 3.0f;
    private static final float FRICTION = 0.5f;

    private static final float BLINK_RATE = 0.2f;

    private static final int BLINK_FRAME_COLS = 1;
    private static final int BLINK_FRAME_ROWS = 1;

    /**
     * Remaining hits while fixed; lifeStr is refreshed on every change so render can draw it
     * without converting the number each frame.
     */
    private int life;

    /**
     * Declared without an initializer, so the value set by loadAssets during the super constructor
     * is not reset when this class's own field initializers run.
     */
    private BitmapFont font;

    private TextureRegion region;
    private String lifeStr;
    private Sound hitSound;

    Texture blink;

    @Override
    protected int getScoreByUnttach() {
        return 120;
    }

    @Override
    protected int getScoreByHit() {
        return 10;
    }

    public SolidBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed, int lifes) {
        // Chaining first sets life to 3 or 0 from fixed; the lines below then replace it with
        // lifes.
        this(worldManager, levelListener, assetManager, position, radius, fixed);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        life = lifes;
        lifeStr = String.valueOf(life);
        hitSound = assetManager.get(Constants.SOLID_COLIDE);
    }

    public SolidBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        life = fixed ? 3 : 0;
        lifeStr = String.valueOf(life);
        hitSound = assetManager.get(Constants.SOLID_COLIDE);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public SolidBall(WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed, int lifes) {
        super(worldManager, assetManager, position, radius, fixed);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        life = lifes;
        lifeStr = String.valueOf(life);
        hitSound = assetManager.get(Constants.SOLID_COLIDE);
    }

    public SolidBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        life = fixed ? 3 : 0;
        lifeStr = String.valueOf(life);
        hitSound = assetManager.get(Constants.SOLID_COLIDE);
    }

    @Override
    public void hit(Hitable contactObject) {
        // The collision sound plays for every contact except a BubbleBall, including contacts that
        // are not balls and hits that cost no life.
        if (!(contactObject instanceof BubbleBall)) {
            Sounds.play(hitSound);
        }
        // Only ball contacts on a fixed ball with lives left count. For example, a fixed ball with
        // life 3 earns 10 points on each of three ball hits, and the third hit sets life to 0,
        // clears fixed and calls unttach. A loose ball, or one built with 0 lives, never scores
        // here.
        if (contactObject instanceof Ball && life > 0 && isFixed()) {
            levelListener.addScore(getScoreByHit());
            if (life > 0) {
                life--;
                lifeStr = String.valueOf(life);
                if (life == 0) {
                    fixed = false;
                    unttach(contactObject);
                }
            }
        }
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        font = assetManager.get(Constants.LOADING_FONT);
        blink = assetManager.get(Constants.BALL_DESCRIPTOR);
        blink.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void render(Batch batch, float delta) {
        stateTime += delta;
        currentFrame = updateCurrentFrame(currentAnimation, stateTime);
        updateProperties(batch);
        draw(batch, delta);
        // The text is drawn after the sprite so it sits on top, offset a quarter of the width to
        // the left of and above the position.
        font.draw(batch, lifeStr, position.x - width / 4, position.y + width / 4);
    }

    @Override
    protected void configureAnimations() {
        // The 1 by 1 constants give one frame, looped at 0.2 seconds per frame.
        Animation<TextureRegion> blinkAnimation = fillAnimation(blink, BLINK_FRAME_COLS, BLINK_FRAME_ROWS, BLINK_RATE, Animation.PlayMode.LOOP);

        this.addAnimation(blinkAnimation);
    }

    @Override
    public void doLogic(float delta) {
    }

    @Override
    protected Body createBody() {
        CircleShape circShape = new CircleShape();
        circShape.setRadius(width / 2);

        Body body = BodyFactory.createDynamicBody(worldManager.getWorld(), circShape, position, DENSITY, FRICTION, RESTITUTION, Short.MAX_VALUE, false);
        body.setUserData(this);
        return body;
    }
}
