/*
 * Receives the localized message explaining why a level was lost.
 */
package com.zenvonor.objective;

public interface FailListener {

	public void fail(String message);
}
