/*
 * Star tiers ordered by a numeric value; greaterThan compares those values, so NO_MORE_STARS (4)
 * ranks above THREE_STARS (3).
 */
package com.zenvonor.objective;

public enum StarsObjective {
NONE(0),ONE_STAR(1), TWO_STARS(2), THREE_STARS(3), NO_MORE_STARS(4);
	
	private int value;

	private StarsObjective(final int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public boolean greaterThan(final StarsObjective anotherStarsObjective){
		return getValue() > anotherStarsObjective.getValue();
	}
}
