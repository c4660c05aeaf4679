/*
 * Scene2d temporal action subclass carrying integer start and end values.
 */
package com.renvivo.util.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class TimeIncreaseAction extends TemporalAction {


    int start;
    int end;


    @Override
    protected void update(float percent) {
        
    }

}
