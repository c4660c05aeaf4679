/*
 * Builds the fixed catalogue of pads on sale, each with an id, a display name and a value, in
 * ascending order of value from 0 to 50000, and returns that same array to callers. The coin
 * controller is only stored.
 */
package com.zenvonor.controller;

import com.badlogic.gdx.utils.Array;
import com.zenvonor.entity.descriptor.PadDescriptor;

public class ShopController {

	private EquilibriumCoinController coinController;
	private Array<PadDescriptor> pads;

    /**
     * Starting pad that GameCoinController gives to new players. It is a separate instance from
     * the wood entry listed below, so whether the two match depends on PadDescriptor equality.
     */
    public static final PadDescriptor INITIAL_PAD_DESCRIPTOR = new PadDescriptor("wood", "Woody", 1500);

	public ShopController(final EquilibriumCoinController coinController) {
		this.coinController = coinController;
		
		this.pads = new Array<>(PadDescriptor.class);
		populatePads();
	
	}

	public Array<PadDescriptor> getPads() {
		return this.pads;
	}
	
	private void populatePads() {

        //Free pad
        pads.add(new PadDescriptor("wood", "Woody", 0));
        pads.add(new PadDescriptor("brick", "Brick", 40));
        pads.add(new PadDescriptor("glass", "Glass", 100));
		pads.add(new PadDescriptor("metal", "Metal", 1000));
        pads.add(new PadDescriptor("push", "Push", 2500));
        pads.add(new PadDescriptor("star", "Star", 4500));
        pads.add(new PadDescriptor("rainbow", "Rainbow", 8000));
        pads.add(new PadDescriptor("bolt", "Bolt", 10000));
        pads.add(new PadDescriptor("wave", "Wave", 30000));
        pads.add(new PadDescriptor("coin", "Coin", 50000));
		
	}

}
