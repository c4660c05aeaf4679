/*
 * Shows a modal confirmation message with an OK and a Cancel button, growing in from a small scale
 * when shown and shrinking away before it leaves the stage. Each button press first starts the
 * closing animation and then runs its optional callback, so a callback runs while the dialog is
 * still animating out. The show overloads write the message, button texts and callbacks into the
 * dialog before showing it. Those values persist: a later call that passes fewer arguments reuses
 * whatever an earlier call set.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ConfirmDialog extends Dialog {
    private Runnable onShow;
    private TextButton okButton;
    private TextButton cancelButton;
    private Label dialogMessageLabel;
    private Runnable onOkPress;
    private Runnable onCancelPress;

    public ConfirmDialog(String title, Skin skin, BitmapFont textFont, Color fontColor, String message, final String okText, String cancelText, final Runnable onShow, Runnable onOkPress, Runnable onCancelPress) {
        // The longer constructors chain down to the eight-argument one that builds the layout,
        // then set their callbacks. The listeners read these fields at touch time, so setting them
        // after the layout is built is enough.
        this(title, skin, textFont, fontColor, message, okText, cancelText, onShow, onOkPress);
        this.onCancelPress = onCancelPress;
    }

    public ConfirmDialog(String title, Skin skin, BitmapFont textFont, Color fontColor, String message, final String okText, String cancelText, final Runnable onShow, Runnable onOkPress) {
        this(title, skin, textFont, fontColor, message, okText, cancelText, onShow);
        this.onOkPress = onOkPress;
    }

    public ConfirmDialog(String title, Skin skin, BitmapFont textFont, Color fontColor, String message, final String okText, String cancelText, final Runnable onShow) {
        super(title, skin);
        this.onShow = onShow;
        this.okButton = new TextButton(okText, skin);
        this.cancelButton = new TextButton(cancelText, skin);
        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, fontColor);
        dialogMessageLabel = new Label(message, labelStyle);
        dialogMessageLabel.setWrap(true);

        this.row();
        // The message spans both columns of the button row below, so it sits across the full width
        // above the two buttons.
        this.add(dialogMessageLabel).pad(20).padTop(50).fillX().expandX().left().colspan(2);
        this.row();

        this.add(okButton).expandX().pad(10);
        this.add(cancelButton).expandX().pad(10);

        // Acts on touch down rather than on release, and returning true marks the touch as handled
        // by this button.
        okButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onOk();
                return true;
            }
        });

        cancelButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onCancel();
                return true;
            }
        });

        this.layout();
    }

    /**
     * remove returns at once, so the callback runs in the same touch event, before the 0.25 second
     * shrink has finished.
     */
    private void onOk() {
        remove();
        if(onOkPress != null)
            onOkPress.run();
    }

    private void onCancel() {
        remove();
        if(onCancelPress != null)
            onCancelPress.run();
    }

    public void setText(String text){
        dialogMessageLabel.setText(text);
    }

    public void setOkText(String text){
        okButton.setText(text);
    }

    /**
     * Starts at 5% scale and animates to full size over 0.25 seconds. onShow is run without a null
     * check, so every constructor needs a non-null one.
     */
    public Dialog show (Stage stage) {
        this.setScale(0.05f);
        Dialog d = super.show(stage);
        this.addAction(Actions.scaleTo(1f, 1f, .25f));
        onShow.run();
        return d;
    }

    public Dialog show(Stage stage, String message) {
        this.setText(message);
        return this.show(stage);
    }

    public Dialog show(Stage stage, String message, String okText) {
        this.setOkText(okText);
        return this.show(stage, message);
    }

    /**
     * The setters apply before show(stage, message), so the new OK text and callback are already
     * in place when onShow runs.
     */
    public Dialog show(Stage stage, String message, String okText, Runnable okEvent) {
        this.setOkText(okText);
        this.setOnOkPress(okEvent);
        return this.show(stage, message);
    }

    public Dialog show(Stage stage, String message, String okText, String cancelText, Runnable okEvent, Runnable cancelEvent) {
        this.setOkText(okText);
        this.setCancelText(cancelText);
        this.setOnOkPress(okEvent);
        this.setOnCancelPress(cancelEvent);
        return this.show(stage, message);
    }

    public Dialog show(Stage stage, String message, Runnable okEvent, Runnable cancelEvent) {
        this.setOnOkPress(okEvent);
        this.setOnCancelPress(cancelEvent);
        return this.show(stage, message);
    }

    public Dialog show(Stage stage, String message, Runnable okEvent) {
        this.setOnOkPress(okEvent);
        return this.show(stage, message);
    }



    /**
     * Keeps the current message and button texts; only the OK callback changes.
     */
    public Dialog show(Stage stage, Runnable okEvent) {
        this.setOnOkPress(okEvent);
        return this.show(stage);
    }

    /**
     * Returns true at once, though the actor leaves its parent only when the 0.25 second shrink
     * ends. The final step calls the base remove, since calling this override again would start
     * another shrink instead of detaching.
     */
    @Override
    public boolean remove() {
        // Touches are ignored until the close ends, so a second tap runs no callback again. The
        // next show removes this listener.
        addCaptureListener(ignoreTouchDown);
        this.addAction(Actions.sequence(Actions.scaleTo(.05f, .05f, .25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.super.remove();
                    }
                })));
        return true;
    }

    public void setOnOkPress(Runnable onOkPress) {
        this.onOkPress = onOkPress;
    }

    public void setOnCancelPress(Runnable onCancelPress) {
        this.onCancelPress = onCancelPress;
    }

    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }
}
