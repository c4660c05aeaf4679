/*
 * Contract for moving between libGDX Screen objects by setting, pushing, popping or rooting them.
 */
package com.renvivo.controller;

import com.badlogic.gdx.Screen;

public interface NavigationController {
    void setCurrentScreen(Screen screen);
    void pop();
    void push(Screen screen);
    void setRoot(Screen screen);

}
