/*
 * Builds a square level tile showing the level number above three star images over a background
 * texture. Earned stars are filled and the rest are gray. The tile is made touchable so it
 * receives touch input.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class LevelItem extends Table {
    private int index;
    private int stars;
    private Texture starTexture;
    private Label.LabelStyle labelStyle;
    private Texture backgroundTexture;
    private Texture starGrayTexture;

    private void configureUI() {
        // Shows index exactly as passed, with no offset.
        Label number = new Label(String.valueOf(index), labelStyle);
        row();
        number.setFontScale(1.5f);
        add(number).colspan(3).fill().expand().align(Align.center).padTop(35);
        number.setAlignment(Align.center);
        row();

        for(int i = 0; i < 3; i++) {
            Image starImage;
            // Star i is gray when stars <= i. With stars = 2, stars 0 and 1 are filled and star 2
            // is gray; 0 or less gives three gray stars, and 3 or more gives three filled.
            if(stars <= i) {
                starImage = new Image(starGrayTexture);
            } else {
                starImage = new Image(starTexture);
            }

            // The outer stars get 25 units of side padding and the middle one 5, keeping the row
            // centered under the number, which spans all three columns.
            if(i == 0)
                add(starImage).size(40, 40).padLeft(25).padBottom(30);
            else if (i == 2)
                add(starImage).size(40, 40).padRight(25).padBottom(30);
            else
                add(starImage).size(40, 40).pad(5).padBottom(30);

            starImage.setSize(40, 40);
        }
        row();

        setBackground(new Image(backgroundTexture).getDrawable());

        setSize(200, 200);
        pack();
        layout();

        setTouchable(Touchable.enabled);
    }

    public LevelItem(Skin skin, int index, int stars, Texture starTexture, Label.LabelStyle labelStyle, Texture backgroundTexture, Texture starGrayTexture) {
        super(skin);
        this.index = index;
        this.stars = stars;
        this.starTexture = starTexture;
        this.labelStyle = labelStyle;
        this.backgroundTexture = backgroundTexture;
        this.starGrayTexture = starGrayTexture;
        configureUI();
    }


}
