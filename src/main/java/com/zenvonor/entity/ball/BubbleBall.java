/*
 * Light, bouncy ball that removes itself 1.5 seconds after its first contact. Each hit goes
 * through the base handling first. It then plays a bubble sound for contacts with non-bubble balls
 * and schedules task, which asks the LevelListener to remove the body. Its body falls at half
 * gravity and is slightly damped.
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
import com.badlogic.gdx.utils.Timer;
import com.zenvonor.Constants;
import com.zenvonor.entity.behavior.Hitable;
import com.zenvonor.level.LevelListener;
import com.zenvonor.sound.Sounds;
import com.renvivo.world.BodyFactory;
import com.renvivo.world.WorldManager;

public class BubbleBall extends Ball {

    private static final float DENSITY = 0.2f;
    private static final float FRICTION = 0f;
    private static final float RESTITUTION = 0.8f;

    Texture idleTexture;
    Animation<TextureRegion> idleAnimation;

    private Sound bubbleSound;
    /**
     * Created once per ball and runs destroy(); once it has run, isScheduled is false again, so a
     * further hit would schedule it anew.
     */
    private Timer.Task task;

    public BubbleBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        bubbleSound = assetManager.get(Constants.BUBBLE_SOUND);

        task = new Timer.Task() {
            @Override
            public void run() {
                destroy();
            }
        };
    }

    public BubbleBall(final WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        bubbleSound = assetManager.get(Constants.BUBBLE_SOUND);

        task = new Timer.Task() {
            @Override
            public void run() {
                destroy();
            }
        };
    }

    @Override
    protected int getScoreByUnttach() {
        return 50;
    }

    @Override
    protected int getScoreByHit() {
        return 10;
    }

    @Override
    public void doLogic(float delta) {
    }

    public void destroy() {
        // Removal goes through the listener by body, so levelListener must have been set by the
        // first constructor or by setLevelListener.
        levelListener.removeEntity(body);
    }

    @Override
    public void hit(Hitable contactObject) {
        super.hit(contactObject);

        // Sound only for Ball contacts that are not bubbles, so two bubbles touching stay silent.
        if (contactObject instanceof Ball)
            if (!(contactObject instanceof BubbleBall)) {
                Sounds.play(bubbleSound);
            }
        // This sits outside the instanceof checks, so any contact starts the countdown; the
        // isScheduled guard keeps later hits from restarting it.
        if (!task.isScheduled()) {
            // A 1.5 s delay with repeatCount 0 runs destroy once.
            Timer.schedule(task, 1.5f, 1f, 0);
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

        // Half gravity and damping 0.2 slow the fall; with density 0.2 and restitution 0.8 the
        // ball is light and bouncy.
        body.setGravityScale(0.5f);
        body.setLinearDamping(0.2f);

        return body;
    }

    @Override
    public void loadAssets(AssetManager assetManager) {
        idleTexture = assetManager.get(Constants.BUBBLE_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
    }

}
