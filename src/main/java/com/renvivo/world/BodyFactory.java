/*
 * Builds Box2D bodies in a given world, each with one fixture. Sample helpers choose fixed shapes
 * and material values and funnel into the general builders, which make a BodyDef, create the body,
 * attach the fixture and then dispose the shape. Every method that takes or makes a shape disposes
 * it after use, so a shape passed in must not be reused. The sample ground helper builds an
 * enclosing arena of four static boxes from the viewport's world size.
 */
package com.renvivo.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BodyFactory {

    public static Body createSamplePolygon(World world, Vector2 position, Vector2[] vector2s) {
        PolygonShape polygonShape = new PolygonShape();
        // Box2D's set computes the convex hull of the given points and accepts at most eight
        // vertices by default.
        polygonShape.set(vector2s);

        // Fixtures sharing the same negative group index never collide, so sample polygons and
        // balls pass through each other while still hitting other bodies.
        return createDynamicBody(world, polygonShape, position, 0.4f, 5.0f, 0.5f, (short) -10, false);
    }

    public static Body createSampleBall(World world, Vector2 position) {
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(15);
        // Same group -10 as sample polygons; restitution 0.2 against their 0.5 makes balls bounce
        // less.
        return createDynamicBody(world, circleShape, position, 0.4f, 5.0f, 0.2f, (short) -10, false);
    }

    public static Body createProjectile(World world, Vector2 position) {
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so the projectile is 10 by 1 world units.
        polygonShape.setAsBox(5.0f, 0.5f);
        // A positive group index means fixtures with that same index always collide; fixed
        // rotation keeps the bar level.
        Body bullet = createDynamicBody(world, polygonShape, position, 100.0f, 0.0f, 0f, Short.MAX_VALUE, true);
        // Arguments are impulse x, impulse y, world point x, point y, wake: mass is 100 × 10 × 1 =
        // 1000, so 1e7 adds about 1e4 units per second along x, and fixed rotation stops the
        // off-centre point from adding spin.
        bullet.applyLinearImpulse(1e7f, 0, 1e6f, 0, false);
        return bullet;
    }

    /**
     * @param world         : world in which the body created on
     * @param shape         : shape of the body to be created
     * @param vector2       : x-y position of the body
     * @param density
     * @param friction
     * @param restitution
     * @param groupIndex
     * @param fixedRotation
     * @return created dynamic body in the given world
     */
    public static Body createDynamicBody(World world, Shape shape, Vector2 vector2, float density, float friction, float restitution, short
            groupIndex, boolean fixedRotation) {
        // Delegates with isSensor false, so the fixture produces collision responses.
        return createBody(world, BodyDef.BodyType.DynamicBody, shape, vector2, density, friction, restitution, groupIndex, fixedRotation,
                false);
    }

    public static Body createSensor(World world, Shape shape, Vector2 vector2) {
        // Dynamic sensor with default material values: it reports contacts without physical
        // response, but gravity still moves it.
        return createBody(world, BodyDef.BodyType.DynamicBody, shape, vector2, true);
    }

    public static Body createBody(World world, BodyDef.BodyType bodyType, Shape shape, Vector2 position, float density, float friction, float
            restitution, short groupIndex, boolean fixedRotation, boolean isSensor) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.fixedRotation = fixedRotation;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        // The group index overrides category and mask filtering: equal positive indices always
        // collide, equal negative ones never do.
        fixtureDef.filter.groupIndex = groupIndex;
        fixtureDef.isSensor = isSensor;
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        body.createFixture(fixtureDef);
        // createFixture copies the shape into the fixture, so the shape's native memory can be
        // freed here.
        shape.dispose();

        return body;
    }

    public static Body createKinematicBody(World world, Shape shape, Vector2 position, float friction, float restitution) {
        BodyDef bodyDef = new BodyDef();
        // Kinematic bodies move only by the velocity set on them and ignore gravity and forces;
        // density stays at its default.
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
    }

    public static Body createBody(World world, BodyDef.BodyType bodyType, Shape shape, Vector2 position, boolean isSensor) {
        // Only type, position and sensor flag are set; density, friction and restitution keep
        // their FixtureDef defaults.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = isSensor;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
    }

    public static Body createStaticBody(World world, Vector2 position, Shape shape) {
        // BodyDef type defaults to static, so no type is set here.
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        // Density 0 suits a static fixture, which has no mass.
        body.createFixture(shape, 0);
        shape.dispose();
        return body;
    }

    public static Body createTerrain(World world, Vector2[] vector2s, Vector2 position) {
        // Flattens points into x, y pairs: (1, 2) and (3, 4) become [1, 2, 3, 4].
        float[] worldVector = new float[vector2s.length * 2];
        int i = 0;
        for (Vector2 vector2 : vector2s) {
            worldVector[i] = vector2.x;
            ++i;
            worldVector[i] = vector2.y;
            ++i;
        }
        ChainShape terraiShape = new ChainShape();
        // createLoop joins the last vertex back to the first, making a closed outline whose
        // vertices are relative to the body position.
        terraiShape.createLoop(worldVector);
        return createStaticBody(world, position, terraiShape);
    }

    public static Body createSampleGround(World world, Viewport viewport) {
        PolygonShape ground = new PolygonShape();
        // For world height 480 the ground centre sits at y = -240 + 28 = -212, with coordinates
        // centred on 0, 0.
        Vector2 groundPosition = new Vector2(0, -viewport.getWorldHeight() / 2f + 28f);
        // Half width equal to the full world width makes the ground twice as wide as the view,
        // overhanging both sides.
        ground.setAsBox(viewport.getWorldWidth(), 10f);

        PolygonShape roof = new PolygonShape();
        // For world height 480 the roof centre sits at y = 240 - 66.5 = 173.5.
        Vector2 roofPosition = new Vector2(0, (viewport.getWorldHeight() / 2) - 66.5f);
        roof.setAsBox(viewport.getWorldWidth(), 10f);
        createStaticBody(world, roofPosition, roof);

        PolygonShape left = new PolygonShape();
        // Walls sit 40 units inside each edge; for world width 800, x = -400 + 40 = -360, and
        // their half height of the full world height spans the view twice over.
        Vector2 leftPosition = new Vector2(-viewport.getWorldWidth() / 2f + 40f, 0);
        left.setAsBox(10f, viewport.getWorldHeight());
        createStaticBody(world, leftPosition, left);


        PolygonShape right = new PolygonShape();
        Vector2 rightPosition = new Vector2(viewport.getWorldWidth() / 2f - 40f, 0);
        right.setAsBox(10f, viewport.getWorldHeight());
        createStaticBody(world, rightPosition, right);
        // Only the ground body is returned; the roof and walls exist in the world but callers get
        // no handle to them.
        return createStaticBody(world, groundPosition, ground);
    }
}
