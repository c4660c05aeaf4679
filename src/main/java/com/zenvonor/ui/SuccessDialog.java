/*
 * A scene2d result dialog with three star images, a message, and score, time and coin rows whose
 * numbers count up from zero. Callers set stars, time, coins and text before show. show builds the
 * table, grows the dialog from 5% to full scale, and then runs the score, time and coin counters
 * one after another. remove shrinks the dialog back before detaching it. Button presses and the
 * show and remove events go to the Runnables passed to the constructor.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.zenvonor.sound.Sounds;
import com.renvivo.controller.ScoreController;

public class SuccessDialog extends Dialog {
    /**
     * Number of filled stars out of three: 0 or less shows three gray stars, and 3 or more shows
     * three filled ones.
     */
    private int stars = 0;
    public void setStars(int stars) {
        this.stars = stars;
    }
    private TextButton refreshButton;
    private Label dialogMessageLabel;
    /**
     * timeSpent and coins are set by updateTimeSpent and updateCoins; show reads them as the end
     * values of their count-up animations.
     */
    private int timeSpent;
    private int coins;
    private Texture starTexture;
    private Texture starGrayTexture;
    private Label scoreLabel;
    private Label scoreValue;
    private Label timeLabel;
    private Label timeValue;
    private Label coinsLabel;
    private Label coinsValue;
    private ScoreController scoreController;
    private TextButton backButton;
    /**
     * Passed to each counter's setOnUpdate in show; each stays null unless its setter is called.
     */
    private Runnable onCoinIncrease;
    private Runnable onScoreIncrease;
    private Runnable onTimeIncrease;


    private Runnable onBackButtonPress;
    private Runnable onRefreshButtonPress;
    private Runnable onShow;
    private  Runnable onRemove;

    public SuccessDialog(
            Texture starTexture, Texture starGrayTexture, ScoreController scoreController,  Skin skin,
            BitmapFont textFont, Color textColor, I18NBundle bundle, Runnable onShow, Runnable onRemove,
            Runnable onBackButtonPress,
            Runnable onRefreshButtonPress



    ) {
        // The dialog has an empty title; the buttons and labels are built here but go into the
        // table only in configureUI, when show runs.
        super("", skin);
        backButton = new TextButton(bundle.get("ok"), skin, "default");
        this.onShow = onShow;
        this.onRemove = onRemove;
        this.scoreController = scoreController;
        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, textColor);
        refreshButton = new TextButton("R", skin, "circle");
        dialogMessageLabel = new Label("", labelStyle);
        dialogMessageLabel.setWrap(true);
        timeSpent = 0;
        this.starTexture = starTexture;
        this.starGrayTexture = starGrayTexture;
        this.onBackButtonPress = onBackButtonPress;
        this.onRefreshButtonPress = onRefreshButtonPress;

        scoreLabel = new Label(bundle.get("score") + ":", labelStyle);
        scoreValue = new Label("0", labelStyle);
        scoreValue.setAlignment(Align.right);

        timeLabel = new Label(bundle.get("time") + ":", labelStyle);
        timeValue = new Label("0", labelStyle);
        timeValue.setAlignment(Align.right);

        coinsLabel = new Label(bundle.get("coins_earned") + ":", labelStyle);
        coinsValue = new Label("0", labelStyle);
        coinsValue.setAlignment(Align.right);
    }

    public void setOnCoinIncrease(Runnable onCoinIncrease){
        this.onCoinIncrease = onCoinIncrease;
    }

    public void setOnScoreIncrease(Runnable onScoreIncrease){
        this.onScoreIncrease = onScoreIncrease;
    }

    public void setOnTimeIncrease(Runnable onTimeIncrease){
        this.onTimeIncrease = onTimeIncrease;
    }

    /**
     * Called from every show; it appends rows and button listeners without clearing earlier ones.
     */
    private void configureUI() {
        // Transform must be on for the scale actions in show and remove to change how the dialog
        // is drawn.
        setTransform(true);

        this.row();

        Table tableStar = new Table();
        tableStar.defaults().pad(10f);

        System.out.println(stars);
        // Example: with stars = 2 the row reads filled, filled, gray.
        for (int i = 0; i < 3; i++) {
            Image starImage;
            if (i < stars) {
                starImage = new Image(starTexture);
            } else {
                starImage = new Image(starGrayTexture);
            }
            starImage.setSize(60f, 60f);
            tableStar.add(starImage).size(60f, 60f);
        }

        // The table has two columns, label and value, so full-width rows span both.
        this.add(tableStar).colspan(2).align(Align.left).pad(10f);
        this.row();

        this.add(dialogMessageLabel).colspan(2).pad(20f).padLeft(35f).padTop(30f).fillX().expandX().left();

        this.row();

        this.add(scoreLabel).padLeft(35f).fillX().expandX().left();
        this.add(scoreValue).padLeft(20f).fillX().expandX().right().align(Align.right).padRight(40f);

        this.row();

        this.add(timeLabel).padLeft(35f).fillX().expandX().left();
        this.add(timeValue).padLeft(20f).fillX().expandX().right().align(Align.right).padRight(40f);

        this.row();

        this.add(coinsLabel).padLeft(35f).fillX().expandX().left();
        this.add(coinsValue).padLeft(20f).fillX().expandX().right().align(Align.right).padRight(40f);

        this.row();

        this.add(backButton).expandX().pad(10f);
        this.add(refreshButton).expandX().pad(10f);

        this.row();

        // Empty spacer row at the bottom.
        this.add().colspan(2).fill().expand().height(10f);

        // Acts on press rather than release, and returning true makes this listener handle the
        // touch.
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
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

        // Sizes the dialog to its contents before it is shown.
        this.layout();
        this.pack();
        Sounds.setPitch(1.0f);
    }

    public void updateTimeSpent(int time){
        timeSpent = time;
        timeValue.setText(String.valueOf(time));
    }

    public void updateCoins(int coins){
        this.coins = coins;
        // The $ prefix matches the format of the coin counter in show.
        coinsValue.setText("$"+String.valueOf(coins));
    }

    public void setText(String text){
        this.dialogMessageLabel.setText(text);
    }

    @Override
    public Dialog show(Stage stage) {
        configureUI();

        // Starts at 5% scale; the action sequence below grows it to full size over 0.25 seconds.
        setScale(0.05f);

        // Resets the values so that the counters start from zero, even after updateTimeSpent or
        // updateCoins have already written the final numbers.
        scoreValue.setText("0");
        timeValue.setText("0");
        coinsValue.setText("0");

        NumberizeAction numberizeActionScore = new NumberizeAction();
        numberizeActionScore.setRange(0, scoreController.getScore());
        // Duration grows with the value: a score of 7000 counts for 7000 / 3500 = 2 seconds.
        numberizeActionScore.setDuration((scoreController.getScore() / 3500f));
        numberizeActionScore.setOnUpdate(onScoreIncrease);

        NumberizeAction numberizeActionTime = new NumberizeAction();
        numberizeActionTime.setRange(0, timeSpent);
        // Integer division happens before the value becomes a float: 45 / 20 gives 2 seconds, and
        // any time under 20 gives 0 seconds.
        numberizeActionTime.setDuration((timeSpent / 20));
        numberizeActionTime.setOnUpdate(onTimeIncrease);

        // Adds a $ before each number, the same as updateCoins.
        NumberizeAction numberizeActionCoins = new NumberizeAction(){
            @Override
            public String getTextFormat(int number) {
                return "$"+super.getTextFormat(number);
            }
        };
        numberizeActionCoins.setRange(0, coins);
        // Same integer division as the time counter: 30 coins give 1 second.
        numberizeActionCoins.setDuration((coins / 20));
        numberizeActionCoins.setOnUpdate(onCoinIncrease);

        // super.show adds the dialog to the stage; onShow runs right after it.
        Dialog dialog = super.show(stage);
        this.onShow.run();
        // Nested Actions.run steps chain the animations: when the scale-up ends, the score counts,
        // then the time, then the coins, and each starts only when the one before it has finished.
        this.addAction(Actions.sequence(

            Actions.scaleTo(1, 1, 0.25f),

            Actions.run(new Runnable(){
                @Override
                public void run() {
                    scoreValue.addAction(Actions.sequence(
                            numberizeActionScore,
                            Actions.run(new Runnable(){
                                @Override
                                public void run() {
                                    timeValue.addAction(Actions.sequence(
                                            numberizeActionTime,
                                            Actions.run(new Runnable(){

                                                @Override
                                                public void run() {
                                                    coinsValue.addAction(numberizeActionCoins);
                                                }
                                            })
                                    ));
                                }
                            })
                    ));
                }
            })
        ));
        return dialog;
    }

    @Override
    public boolean remove() {
        // onRemove runs at once, before the shrink, while the real detach happens 0.25 seconds
        // later; true is returned straight away.
        onRemove.run();
        this.addAction(Actions.sequence(
                Actions.scaleTo(0.05f, 0.05f, 0.25f),
                Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        // This qualified super call reaches Dialog.remove from the inner class and
                        // skips this override, so onRemove and the shrink do not run again.
                        SuccessDialog.super.remove();
                    }
                })
        ));
        return true;
    }
}
