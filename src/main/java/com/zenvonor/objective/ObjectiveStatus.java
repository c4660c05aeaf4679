/*
 * Result of checking one star tier; AbstractObjective advances a tier only on SUCCESS.
 */
package com.zenvonor.objective;

public enum ObjectiveStatus {
	FAILURE,
	SUCCESS,
	CHECKING;
}
