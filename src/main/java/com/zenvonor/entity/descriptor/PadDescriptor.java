/*
 * Describes a pad by price, placement, size, sprite name, display name and invert flag, and maps
 * the sprite name to a loaded texture.
 */
package com.zenvonor.entity.descriptor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zenvonor.Constants;

public class PadDescriptor {

    public int price;
    public Vector2 position;
    public int width;
    public int height;
    public String sprite;
    public String readableName;
    public boolean invert;

    public PadDescriptor(String sprite, String readableName, int price) {
        this.sprite = sprite;
        this.readableName = readableName;
        this.price = price;
    }

    /**
     * Leaves sprite null, so sprite must be set before getTexture or equals is called.
     */
    public PadDescriptor() {
    }

    public Texture getTexture(AssetManager assetManager) {
        Texture texture;
        // Switching on a null sprite throws NullPointerException, and any unlisted name falls back
        // to the same texture as wood.
        switch (sprite) {
            case "wood":
                texture = assetManager.get(Constants.PAD_DESCRIPTOR);
                break;
            case "brick":
                texture = assetManager.get(Constants.PAD_BRICK_DESCRIPTOR);
                break;
            case "glass":
                texture = assetManager.get(Constants.GLASS_DESCRIPTOR);
                break;
            case "metal":
                texture = assetManager.get(Constants.METAL_DESCRIPTOR);
                break;
            case "push":
                texture = assetManager.get(Constants.PUSH_DESCRIPTOR);
                break;
            case "star":
                texture = assetManager.get(Constants.STAR_DESCRIPTOR);
                break;
            case "rainbow":
                texture = assetManager.get(Constants.RAINBOW_DESCRIPTOR);
                break;
            case "bolt":
                texture = assetManager.get(Constants.BOLT_DESCRIPTOR);
                break;
            case "wave":
                texture = assetManager.get(Constants.WAVE_DESCRIPTOR);
                break;
            case "coin":
                texture = assetManager.get(Constants.COIN_PAD_DESCRIPTOR);
                break;
            default:
                texture = assetManager.get(Constants.PAD_DESCRIPTOR);
                break;
        }
        return texture;
    }

    @Override
    public boolean equals(Object object) {
        // Pads are equal when their sprites match, whatever their price or placement;
        // CoinCaseDescriptor's removeInventory relies on this. A null argument fails the
        // instanceof test and gives false.
        return object instanceof PadDescriptor && sprite.equals(((PadDescriptor) object).sprite);
    }
}
