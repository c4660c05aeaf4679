/*
 * Shows a pause dialog with the level objective's message and three buttons: back, refresh and
 * close. Only the close button dismisses the dialog itself; back and refresh just run the
 * callbacks passed in. Showing grows the dialog in from a small scale and runs onShow. Removal
 * runs onRemove first, blocks further touches, then shrinks the dialog and detaches it.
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
import com.zenvonor.objective.ObjectiveBehavior;

public class PauseDialog extends Dialog {
    private Runnable onShow;
    private Runnable onRemove;
    private TextButton backButton;
    private TextButton refreshButton;
    private TextButton closeButton;
    private Label dialogMessageLabel;

    public PauseDialog(Skin skin, BitmapFont textFont, Color fontColor, ObjectiveBehavior objective, I18NBundle bundle, final Runnable onShow, Runnable onRemove, Runnable onBackButtonPress, Runnable onRefreshButtonPress) {
        super("", skin);
        this.backButton = new TextButton(bundle.get("back_to_level_screen"), skin, "default");
        this.onShow = onShow;
        this.onRemove = onRemove;
        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, fontColor);
        this.refreshButton = new TextButton("R", skin, "circle");
        this.closeButton = new TextButton("X", skin, "circle");
        // The objective message is read once here; later changes show only through setText.
        dialogMessageLabel = new Label(objective.getObjectiveMessage(), labelStyle);
        dialogMessageLabel.setWrap(true);

        this.row();
        // Spans the three button columns below, so the message takes the full width.
        this.add(dialogMessageLabel).pad(20).padTop(50).fillX().expandX().left().colspan(3);
        this.row();

        this.add(backButton).expandX().pad(10).padBottom(10);
        this.add(refreshButton).expandX().pad(10).padBottom(10);
        this.add(closeButton).expandX().pad(10).padBottom(10);

        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on touch down and leaves the dialog open; what happens next is up to the
                // callback.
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

        closeButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Goes through the animated remove below, so onRemove runs just as when the dialog
                // is removed elsewhere.
                PauseDialog.this.remove();
                return true;
            }
        });

        this.layout();
    }

    public void setText(String text){
        dialogMessageLabel.setText(text);
    }

    /**
     * onShow runs after the base show has added the dialog and queued the grow to full size over
     * 0.25 seconds. It is called unchecked, so it must be non-null.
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
        this.onRemove.run();
        // Touches are ignored until the close ends, so a second tap runs no callback again. The
        // next show removes this listener.
        addCaptureListener(ignoreTouchDown);
        this.addAction(Actions.sequence(Actions.scaleTo(.05f, .05f, .25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The base remove is needed here; calling this override would run onRemove
                        // again and restart the shrink.
                        PauseDialog.super.remove();
                    }
                })));
        return true;
    }
}
