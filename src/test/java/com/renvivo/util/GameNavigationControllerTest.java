/*
 * Feeds push, pop, setCurrentScreen and setRoot to a GameNavigationController over a mocked Game,
 * and checks with an in-order verify every screen it hands to setScreen.
 */
package com.renvivo.util;

import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.mockito.InOrder;

public class GameNavigationControllerTest {
    private final Game game = mock(Game.class);
    private final GameNavigationController navigation = new GameNavigationController(game);
    private final Screen a = mock(Screen.class), b = mock(Screen.class), c = mock(Screen.class), d = mock(Screen.class);

    @Test
    public void pushPopSetCurrentAndSetRootShowTheRightScreen() {
        navigation.push(a);
        navigation.push(b);
        navigation.pop();
        navigation.push(b);
        // setCurrentScreen swaps the top: the one below shows briefly, then the new one.
        navigation.setCurrentScreen(c);
        navigation.pop();
        navigation.setRoot(d);
        navigation.push(b);
        navigation.pop();

        // Trace of the stack: push a shows a, push b shows b, pop shows a, push b shows b,
        // setCurrentScreen(c) shows a then c, pop shows a, setRoot(d) shows d, push b shows b, pop
        // shows d. verifyNoMoreInteractions rules out any extra setScreen call.
        InOrder shown = inOrder(game);
        shown.verify(game).setScreen(a);
        shown.verify(game).setScreen(b);
        shown.verify(game).setScreen(a);
        shown.verify(game).setScreen(b);
        shown.verify(game).setScreen(a);
        shown.verify(game).setScreen(c);
        shown.verify(game).setScreen(a);
        shown.verify(game).setScreen(d);
        shown.verify(game).setScreen(b);
        shown.verify(game).setScreen(d);
        shown.verifyNoMoreInteractions();
    }

    @Test
    public void setCurrentScreenReplacesALoneRoot() {
        navigation.setRoot(a);
        // With a as the only screen on the stack, the swap goes straight from a to b with nothing
        // shown between.
        navigation.setCurrentScreen(b);
        navigation.push(c);
        navigation.pop();

        InOrder shown = inOrder(game);
        shown.verify(game).setScreen(a);
        shown.verify(game).setScreen(b);
        shown.verify(game).setScreen(c);
        // Popping c lands on b, so a was replaced, not kept below b.
        shown.verify(game).setScreen(b);
        shown.verifyNoMoreInteractions();
    }
}
