/*
 * Reuses one pooled NumberizeAction for a second count and checks that the first run's update
 * callback stays with the first run only.
 */
package com.zenvonor.ui;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

public class NumberizeActionTest {

    @Test
    public void aPooledActionReusedByNumberizeToRunsNoEarlierCallback() {
        Label first = mock(Label.class), second = mock(Label.class);
        Runnable onUpdate = mock(Runnable.class);
        NumberizeAction action = PoweredActions.numberizeTo(0, 10, 1f);
        action.setOnUpdate(onUpdate);
        action.setActor(first);
        // One act of the full one-second duration finishes the count at 10.
        action.act(1f);
        verify(first).setText("10");
        // Taken off its actor, the finished action goes back to the pool.
        action.setActor(null);

        NumberizeAction reused = PoweredActions.numberizeTo(5, 0, 1f);
        // numberizeTo hands back the very same pooled instance.
        assertSame(action, reused);
        reused.setActor(second);
        reused.act(1f);
        // Counting from 5 to 0 ends with the label at "0".
        verify(second).setText("0");
        // Only the first run called it.
        verify(onUpdate, times(1)).run();
    }
}
