package com.renvivo.util;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.renvivo.controller.NavigationController;

public class GameNavigationController implements NavigationController {

    private Array<Screen> screens;
    private Game game;

    public GameNavigationController(Game game) {
        this.screens = new Array<>(Screen.class);
        this.game = game;
    }

    @Override
    public void push(Screen screen) {
        screens.add(screen);
        game.setScreen(screen);
    }

    @Override
    public void pop() {
        // Needs at least two screens on the stack, because the screen left on top is shown through
        // peek.
        screens.pop();
        game.setScreen(screens.peek());
    }

    @Override
    public void setRoot(Screen screen) {
        screens.clear();
        screens.add(screen);
        game.setScreen(screen);
    }

    @Override
    public void setCurrentScreen(Screen screen) {
        // The screen underneath is briefly made current, so its show and hide run before the new
        // screen appears. A lone root has nothing underneath and is only taken off.
        if (screens.size > 1) {
            pop();
        } else {
            screens.pop();
        }
        push(screen);
    }


}
