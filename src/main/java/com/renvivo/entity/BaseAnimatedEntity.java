/*
 * Base for entities drawn from sprite-sheet animations. The constructor calls loadAssets, then
 * creates the animation list and calls configureAnimations, where a subclass can cut a sheet into
 * an animation with fillAnimation and register it with addAnimation; the first animation
 * registered becomes current. On each render, stateTime advances by delta, the current animation's
 * frame for that time is picked, updateProperties lets subclasses adjust state, and then the frame
 * is drawn.
 */
package com.renvivo.entity;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.renvivo.graphics.Renderable;
import com.renvivo.logic.Logicable;

public abstract class BaseAnimatedEntity implements Logicable, Renderable {
    protected Animation<TextureRegion> currentAnimation;
    protected TextureRegion currentFrame;
    protected float stateTime = 0f;
    /**
     * Held by reference: the constructor stores the caller's vector and setPosition copies into
     * it, so the caller and this entity share one object.
     */
    protected Vector2 position;
    protected int width;
    protected int height;
    private Array<Animation<TextureRegion>> animations;

    public BaseAnimatedEntity(
            AssetManager assetManager,
            Vector2 position,
            int width,
            int height
    ) {
        this.position = position;
        this.width = width;
        this.height = height;
        // loadAssets runs before animations exists, so it must not call addAnimation; both hooks
        // run inside this constructor, before any subclass field initializers or constructor body.
        loadAssets(assetManager);
        animations  = new Array<>();
        configureAnimations();
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position.set(position);
    }

    protected Animation<TextureRegion> fillAnimation(
            Texture texture,
            int columns,
            int rows,
            float frameInterval,
            Animation.PlayMode playMode
    ){
        // Cell size is the texture size divided by the grid using integer division: a 256x128
        // sheet with 4 columns and 2 rows gives 64x64 cells, and any leftover pixels are not used.
        TextureRegion[][] tmp = TextureRegion.split(texture, texture.getWidth()/columns, texture.getHeight()/rows);
        TextureRegion[] frames = new TextureRegion[columns * rows];
        int index = 0;
        // Frames are read row by row, left to right, so a cell's frame index is row * columns +
        // column.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                frames[index++] = tmp[i][j];
            }
        }
        return new Animation<>(frameInterval, new Array<>(frames), playMode);
    }

    protected abstract void configureAnimations();

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void render(Batch batch, float delta) {
        stateTime += delta;
        // currentAnimation must be set by the first render, through addAnimation or
        // setCurrentAnimation, or getKeyFrame is called on null.
        currentFrame = updateCurrentFrame(currentAnimation, stateTime);
        updateProperties(batch);
        draw(batch, delta);
    }

    protected void draw(Batch batch, float delta) {
        // The base draw treats position as the bottom-left corner, unlike the centred draw in the
        // body subclass.
        batch.draw(currentFrame, position.x, position.y, width, height);
    }

    protected void setCurrentAnimation(Animation<TextureRegion> animation) {
        currentAnimation = animation;
    }

    protected TextureRegion updateCurrentFrame(Animation<TextureRegion> animation, float stateTime){
        return animation.getKeyFrame(stateTime);
    }

    protected void updateProperties(Batch batch){

    }

    public abstract void loadAssets(AssetManager assetManager);

    protected void addAnimation(Animation<TextureRegion> animation) {
        // Only the first animation registered becomes current; later ones are only stored, and
        // switching to them needs setCurrentAnimation.
        if (animations.size == 0) {
            setCurrentAnimation(animation);
        }
        animations.add(animation);
    }
}
