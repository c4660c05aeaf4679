/*
 * Contract for objects advanced each frame by the elapsed frame time.
 */
package com.renvivo.logic;

public interface Logicable {

	 void doLogic(float dt);
}
