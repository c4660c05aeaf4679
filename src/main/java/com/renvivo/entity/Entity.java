/*
 * Base for entities drawn with one Sprite. The constructor sizes the sprite, places its corner at
 * position and then calls setup. On each render, configureSprite centres the sprite's origin and
 * moves the sprite so that position is its centre, and the sprite is then drawn. doLogic does
 * nothing by default.
 */
package com.renvivo.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.renvivo.graphics.Renderable;
import com.renvivo.logic.Logicable;

public abstract class Entity implements Renderable, Logicable {
    protected Vector2 position;

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position.set(position);
    }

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

    protected int width;
    protected int height;
    protected Sprite sprite;

    public Entity(Vector2 position, Sprite sprite, int width, int height) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.sprite = sprite;
        this.sprite.setSize(width, height);
        // Here position is used as the corner; from the first render on, updateSpritePosition
        // treats it as the centre.
        this.sprite.setPosition(this.position.x, this.position.y);
        setup();
    }

    /**
     * Called from the base constructor, so it runs before any subclass field initializers or
     * constructor body.
     */
    protected void setup(){

    }

    public void doLogic(float delta){

    }


    @Override
    public void render(Batch batch, float delta) {
        configureSprite();
        sprite.draw(batch);
    }

    public void updateSpritePosition(){
        // Example: position (100, 50) with width 40 and height 20 puts the corner at (80, 40);
        // width/2 is integer division, so odd sizes lose half a pixel.
        sprite.setPosition(position.x - width/2, position.y - height/2);
    }

    protected void configureSprite(){
        sprite.setOriginCenter();
        updateSpritePosition();
    }
}
