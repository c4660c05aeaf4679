/*
 * Shows an untitled failure dialog with a back button and a round refresh button, growing in on
 * show and shrinking out on removal. The message starts empty and is filled in later through
 * setText. Neither button closes the dialog itself; each only runs the callback it was given. The
 * onRemove callback runs as soon as removal starts, before the shrink animation.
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
import com.badlogic.gdx.utils.I18NBundle;

public class FailureDialog extends Dialog {
    private Runnable onShow;
    private Runnable onRemove;
    private TextButton backButton;
    private TextButton refreshButton;
    private Label dialogMessageLabel;

    public FailureDialog(Skin skin, BitmapFont textFont, Color fontColor, I18NBundle bundle, final Runnable onShow, Runnable onRemove, Runnable onBackButtonPress, Runnable onRefreshButtonPress) {
        super("", skin);
        // The back label comes from the resource bundle key, while the refresh button uses a fixed
        // "R" in the skin's circle style.
        this.backButton = new TextButton(bundle.get("back_to_level_screen"), skin, "default");
        this.onShow = onShow;
        this.onRemove = onRemove;
        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, fontColor);
        this.refreshButton = new TextButton("R", skin, "circle");
        dialogMessageLabel = new Label("", labelStyle);
        dialogMessageLabel.setWrap(true);

        this.row();
        this.add(dialogMessageLabel).pad(20).padTop(50).fillX().expandX().left().colspan(3);
        this.row();

        this.add(backButton).expandX().pad(10);
        this.add(refreshButton).expandX().pad(10);

        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Both button callbacks are run unchecked on touch down, so both must be non-null.
                onBackButtonPress.run();
                return true;
            }
        });

        refreshButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onRefreshButtonPress.run();
                return true;
            }
        });

        this.layout();
    }

    public void setText(String text){
        dialogMessageLabel.setText(text);
    }

    /**
     * onShow runs once the dialog is on the stage and its grow animation is queued.
     */
    public Dialog show (Stage stage) {
        this.setScale(0.05f);
        Dialog d = super.show(stage);
        this.addAction(Actions.scaleTo(1f, 1f, .25f));
        onShow.run();
        return d;
    }

    @Override
    public boolean remove() {
        // onRemove runs before the shrink starts, so it sees the dialog still attached. The base
        // remove detaches it 0.25 seconds later, while this method has already returned true.
        this.onRemove.run();
        this.addAction(Actions.sequence(Actions.scaleTo(.05f, .05f, .25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        FailureDialog.super.remove();
                    }
                })));
        return true;
    }
}
