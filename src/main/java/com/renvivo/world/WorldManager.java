package com.renvivo.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class WorldManager implements Disposable {
    private Array<Body> bodyTrash;
    private Array<Joint> jointTrash;
    private Array<Runnable> runnables;
    private final float TIME_STEP = 1f / 60f;
    private final int VELOCITY_ITERATIONS = 6;
    private final int POSITION_ITERATIONS = 2;
    private float frameTime = 0;
    private float accumulator = 0;
    /**
     * Simulated time runs this many times faster than real time.
     */
    public float deltaFactor = 8;
    private World world;

    public WorldManager() {
        bodyTrash = new Array<>(Body.class);
        jointTrash = new Array<>(Joint.class);
        runnables = new Array<>(Runnable.class);
        world = new World(new Vector2(0, -10), true); // gravity x - y, doSleep
    }

    public WorldManager(Vector2 gravity) {
        bodyTrash = new Array<>(Body.class);
        jointTrash = new Array<>(Joint.class);
        runnables = new Array<>(Runnable.class);
        world = new World(gravity, true); // gravity x - y, doSleep
    }

    /**
     * Queues a runnable to run once after the next world step.
     *
     * @param runnable : a runnable to run after step
     */
    public void addAfterStep(Runnable runnable) {
        runnables.add(runnable);
    }

    public float getFrameTime() {
        return frameTime;
    }

    public void setFrameTime(float frameTime) {
        this.frameTime = frameTime;
    }

    public float getAccumulator() {
        return accumulator;
    }

    public void setAccumulator(float accumulator) {
        this.accumulator = accumulator;
    }

    public void setDeltaFactor(float deltaFactor) {
        this.deltaFactor = deltaFactor;
    }

    public World getWorld() {
        return world;
    }

    public void doStepWorld(float delta) {

        // Capped at 0.25 s so that one frame runs at most 15 steps. At 60 fps, 8 × 0.0167 ≈ 0.133
        // s gives about 8 steps.
        frameTime = Math.min(deltaFactor * delta, 0.25f);

        accumulator += frameTime;
        // Time shorter than one step carries over to the next frame, and there is no
        // interpolation.
        while (accumulator >= TIME_STEP) {

            world.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            accumulator -= TIME_STEP;
        }

        //after World Step

        empyTrash(); // delete all bodies and joints in trash
        // Runnables run after the trash is emptied, so bodies destroyed this frame are already
        // gone when they run.
        runRunnables();
    }

    /**
     * run all after step runnables
     */
    public void runRunnables() {
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        runnables.clear();
    }

    /***
     * Empty body trash and joint trash
     */
    public void empyTrash() {
        for (Body body : bodyTrash) {
            // A body queued twice is destroyed twice, so queue each body only once.
            if (body != null) {
                world.destroyBody(body);
            }
        }
        bodyTrash.clear();
        // Destroying a body also destroys its joints, so a joint of a trashed body must not be
        // queued here as well.
        for (Joint joint : jointTrash) {
            world.destroyJoint(joint);
        }
        jointTrash.clear();
    }

    /**
     * Destruction waits until after the step, because the world is locked while Box2D is running
     * callbacks.
     */
    public void markToDestroy(Body body) {
        bodyTrash.add(body);
    }

    /**
     * IMPORTANT: If you want to do these sorts of operations (creating and destroying
     * bodies and joints) in a callback from Box2D (e.g. during a time step), you have
     * to be more careful.
     *
     * @param bodies : multiple bodies to be destroyed in world
     */
    public void markToDestroyBodies(Array<Body> bodies) {
        bodyTrash.addAll(bodies);
    }

    public void markToDestroy(Joint joint) {
        jointTrash.add(joint);
    }

    public void markToDestroyJoints(Array<Joint> joints) {
        jointTrash.addAll(joints);
    }

    @Override
    public void dispose() {
        world.dispose();
    }

    public void clearWorld() {
        world.clearForces();
        dispose();
        // After this call getWorld returns null, and doStepWorld must not be called again.
        world = null;

    }
}
