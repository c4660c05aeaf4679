/*
 * Animates a Label's text from one integer to another over the action's duration, writing the
 * interpolated value on each update and then running an optional callback.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NumberizeAction extends TemporalAction {
    protected int fromNumber, toNumber;
    protected Label targetLabel;
    protected int range;
    protected Runnable onUpdate;

    public void setOnUpdate(Runnable runnable){
        this.onUpdate = runnable;
    }

    /**
     * Subclasses can override this to change how each value is shown.
     */
    public String getTextFormat(int value) {
        return String.valueOf(value);
    }

    private void setLabelText(int value){
        targetLabel.setText(getTextFormat(value));
    }

    public void setRange(int fromNumber, int toNumber){
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        range = this.toNumber - this.fromNumber;
    }

    @Override
    public void setTarget (Actor target) {
        super.setTarget(target);
        // A null or non-Label target throws, so the action can only be added to a Label.
        if(target instanceof Label)
            targetLabel = ((Label)this.target);
        else
            throw new ClassCastException("Target must be instance of Label ");
    }

    @Override
    protected void update(float percent) {
        // The cast truncates toward zero. From 10 to 110 at percent 0.5 shows 60; from 110 to 10
        // at percent 0.333 gives -33.3, truncated to -33, so it shows 77.
        setLabelText(fromNumber + (int)(range * percent));
        if(onUpdate != null)
            onUpdate.run();
    }

    @Override
    public void reset() {
        super.reset();
        // A pooled action is reused by later numberizeTo calls, which must not run this callback.
        onUpdate = null;
    }

}
