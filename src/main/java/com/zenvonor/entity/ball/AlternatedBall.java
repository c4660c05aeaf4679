/*
 * Ball whose hit flips world gravity for a while and then puts it back. A first hit plays a metal
 * sound, points world gravity along positive y and shows the blink animation. Three seconds later
 * task restores the gravity saved at construction and the idle animation. Another 1.5 seconds on,
 * taskInactiveGravity clears invertGravityEnabled so a new hit can flip gravity again. Hits during
 * that whole 4.5-second cycle only play the sound.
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

public class AlternatedBall extends Ball {

    private static final float DENSITY = 15;
    private static final float FRICTION = 0.5f;
    private static final float RESTITUTION = 0.25f;

    Texture idleTexture;
    Texture blinkTexture;

    Animation<TextureRegion> idleAnimation, blinkAnimation;
    /**
     * task restores gravity and taskInactiveGravity re-arms hits; each is swapped for a fresh
     * instance when it runs.
     */
    private Timer.Task taskInactiveGravity,
            task;

    private Sound hitSound;

    /**
     * Snapshot of world gravity taken with cpy() at construction, so later gravity changes do not
     * alter it; revertGravity restores this value.
     */
    private Vector2 tempGravity;
    /**
     * True from the moment gravity is inverted until taskInactiveGravity runs; hit() checks it
     * before inverting again.
     */
    private boolean invertGravityEnabled;

    public AlternatedBall(WorldManager worldManager, LevelListener levelListener, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, levelListener, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);
        invertGravityEnabled = false;

        tempGravity = worldManager.getWorld().getGravity().cpy();

        task = new Timer.Task() {
            @Override
            public void run() {
                revertGravity();
            }
        };

        taskInactiveGravity = new Timer.Task() {
            @Override
            public void run() {
                revertGravityState();

            }
        };

    }

    public AlternatedBall(final WorldManager worldManager, AssetManager assetManager, Vector2 position, int radius, boolean fixed) {
        super(worldManager, assetManager, position, radius, fixed);
        hitSound = assetManager.get(Constants.METAL_SOUND);
        invertGravityEnabled = false;

        tempGravity = worldManager.getWorld().getGravity().cpy();

        task = new Timer.Task() {
            @Override
            public void run() {
                revertGravity();
            }
        };

        taskInactiveGravity = new Timer.Task() {
            @Override
            public void run() {
                revertGravityState();

            }
        };
    }

    private void revertGravityState() {
        // Cancelling drops the pending repeat, and the new instance is the one the next
        // revertGravity schedules.
        taskInactiveGravity.cancel();
        taskInactiveGravity = new Timer.Task() {
            @Override
            public void run() {
                revertGravityState();

            }
        };
        invertGravityEnabled = false;
    }

    private void revertGravity() {
        // schedule(task, 3f, 1f, 1) asks for two runs, at 3 s and 4 s; cancelling on the first run
        // drops the second, and the fresh task is ready for the next hit.
        task.cancel();
        task = new Timer.Task() {
            @Override
            public void run() {
                revertGravity();
            }
        };

        worldManager.getWorld().setGravity(new Vector2(tempGravity));
        setCurrentAnimation(idleAnimation);
        levelListener.awake();

        // Re-arms hits 1.5 s after the restore.
        Timer.schedule(taskInactiveGravity, 1.5f, 1f, 1);

    }

    private void invertGravity() {
        invertGravityEnabled = true;
        // Gravity becomes (0, width / 8) whatever it was before; for example, width 32 gives (0,
        // 4).
        worldManager.getWorld().setGravity(new Vector2(0, width / 8));
        setCurrentAnimation(blinkAnimation);
        levelListener.awake();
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
        if (!invertGravityEnabled) {
            invertGravity();
            Timer.schedule(task, 3f, 1f, 1);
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
        idleTexture = assetManager.get(Constants.ALTERNATED_0_BALL_DESCRIPTOR);
        idleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        blinkTexture = assetManager.get(Constants.ALTERNATED_BALL_DESCRIPTOR);
        blinkTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void configureAnimations() {
        idleAnimation = fillAnimation(idleTexture, 1, 1, 1f, Animation.PlayMode.NORMAL);
        addAnimation(idleAnimation);
        // Blink uses an 8 by 1 frame layout at 0.05 s per frame, ping-ponging while gravity is
        // inverted.
        blinkAnimation = fillAnimation(blinkTexture, 8, 1, 0.05f, Animation.PlayMode.LOOP_PINGPONG);
        addAnimation(blinkAnimation);
    }


}
