/*
 * Builds a shop tile for one pad: a rotated thumbnail beside a name and price, over one of three
 * backgrounds showing whether the item is selected, bought or neither. Every change to either flag
 * goes through setSelected, which picks the background, so the look always matches both flags.
 */
package com.zenvonor.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.zenvonor.Constants;
import com.zenvonor.entity.descriptor.PadDescriptor;

public class ShopItem extends Table {


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;

        // Selected takes precedence; when not selected, bought chooses between the bought and
        // plain backgrounds.
        if(selected) {
            setBackground(background_selected.getDrawable());
        }
        else {
            if(isBought())
                setBackground(background_bought.getDrawable());
            else
                setBackground(background.getDrawable());
        }
    }

    public boolean isBought() {
        return bought;
    }

    /**
     * A selected item keeps its selected look; the bought look shows once it is deselected.
     */
    public void setBought(boolean bought) {
        this.bought = bought;

        // setSelected picks the background from both flags.
        setSelected(this.selected);
    }

    private boolean bought;
    private boolean selected;

    PadDescriptor padDescriptor;
    private Label name;
    private Label price;
    private Image thumb;
    private Image background;
    private Image background_bought;
    private Image background_selected;
    private Label.LabelStyle labelStyle;

    private void initializeUI() {
        // Set before any cell is added, so both the thumbnail and text cells fill and expand by
        // default.
        defaults().fill().expand();

        name = new Label(padDescriptor.readableName, labelStyle);
        // The actor's name is what the analytics buy event reports.
        setName(padDescriptor.readableName);
        // Price shows as a dollar sign followed by the number as stored, so 250 shows as $250.
        price = new Label("$" + String.valueOf(padDescriptor.price), labelStyle);

        // The thumbnail is sized 80 by 15 and turned 45 degrees. Its cell keeps the unrotated 80
        // by 15 and pads it 28 on the left and 45 on top.
        thumb.setSize(80, 15);
        thumb.setRotation(45);

        add(thumb).width(80).height(15).padLeft(28).padTop(45).left();

        VerticalGroup verticalGroup = new VerticalGroup();

        verticalGroup.addActor(name);
        verticalGroup.addActor(price);

        add(verticalGroup).width(100).padRight(28);

        // Both flags start false, so the plain background matches until setSelected or setBought
        // changes them.
        this.setBackground(background.getDrawable());
        setSize(200, 100);
        layout();
    }

    public ShopItem(PadDescriptor padDescriptor, AssetManager assetManager, Label.LabelStyle labelStyle) {
        super();
        this.padDescriptor = padDescriptor;
        this.labelStyle = labelStyle;
        this.background = new Image(assetManager.get(Constants.SHOP_ITEM));
        this.background_bought = new Image(assetManager.get(Constants.SHOP_ITEM_BOUGHT));
        this.background_selected = new Image(assetManager.get(Constants.SHOP_ITEM_SELECTED));
        thumb = new Image(this.padDescriptor.getTexture(assetManager));
        initializeUI();
        // Only this constructor makes the tile touchable; the skin constructor leaves the default
        // touchability.
        this.setTouchable(Touchable.enabled);
    }

    public ShopItem(Skin skin, PadDescriptor padDescriptor, AssetManager assetManager, Label.LabelStyle labelStyle) {
        super(skin);
        this.padDescriptor = padDescriptor;
        this.labelStyle = labelStyle;
        this.background = new Image(assetManager.get(Constants.SHOP_ITEM));
        this.background_bought = new Image(assetManager.get(Constants.SHOP_ITEM_BOUGHT));
        this.background_selected = new Image(assetManager.get(Constants.SHOP_ITEM_SELECTED));
        thumb = new Image(this.padDescriptor.getTexture(assetManager));
        initializeUI();
    }
}
