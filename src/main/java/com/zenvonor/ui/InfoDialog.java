/*
 * Shows a message with a single OK button that closes the dialog and then runs its callback, using
 * grow-in and shrink-out scale animations. The show overloads set the message and OK text before
 * showing, and those values stay for later shows. The OK callback can be swapped through
 * setOnOkPress between shows.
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

public class InfoDialog extends Dialog {
    private Runnable onShow;
    private TextButton okButton;
    private Runnable onOkPress;
    private Label dialogMessageLabel;

    public void setOnOkPress(Runnable onOkPress) {
        this.onOkPress = onOkPress;
    }

    public InfoDialog(String title, Skin skin, BitmapFont textFont, Color fontColor, String message, final String okText, final Runnable onShow, Runnable onOkPress) {
        super(title, skin);
        this.onShow = onShow;
        this.okButton = new TextButton(okText, skin);
        this.onOkPress = onOkPress;
        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, fontColor);
        dialogMessageLabel = new Label(message, labelStyle);
        dialogMessageLabel.setWrap(true);
        this.row();
        // No colspan is needed here, since the button row below has only one cell.
        this.add(dialogMessageLabel).pad(20).padTop(50).fillX().expandX().left();
        this.row();

        this.add(okButton).expandX().pad(10);

        okButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // remove only starts the shrink, so the callback runs while the dialog is still on
                // the stage. onOkPress is called unchecked and must be non-null.
                remove();
                InfoDialog.this.onOkPress.run();
                return true;
            }
        });
        this.layout();
    }

    public void setText(String text){
        dialogMessageLabel.setText(text);
    }

    public void setOkText(String text){
        okButton.setText(text);
    }

    /**
     * onShow is run without a null check, so the constructor must be given one.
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



    @Override
    public boolean remove() {
        // Touches are ignored until the close ends, so a second tap runs no callback again. The
        // next show removes this listener.
        addCaptureListener(ignoreTouchDown);
        // Calls the base remove at the end rather than this override, which would start the shrink
        // over instead of detaching.
        this.addAction(Actions.sequence(Actions.scaleTo(.05f, .05f, .25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        InfoDialog.super.remove();
                    }
                })));
        return true;
    }
}
