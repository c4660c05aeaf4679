/*
 * Checks that each AndroidAnalytics call reaches Firebase as one event with the right parameters,
 * by reading the lines Robolectric captures under the FirebaseAnalytics log tag. Each expected
 * line is the event name followed by key=value pairs in alphabetical key order, whatever order the
 * values were put in; the screen event shows this, since location was put before from. The second
 * test feeds mocked screen, score and coin controllers and expects success and failure to carry
 * the same seven values.
 */
package com.renvivo.equilibrium;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.ObjectMap;
import com.renvivo.controller.ScoreController;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.entity.descriptor.PadDescriptor;
import com.zenvonor.objective.ObjectiveBehavior;
import com.zenvonor.screens.MainScreen;
import com.zenvonor.ui.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AndroidAnalyticsTest {
    private final AndroidAnalytics analytics = new AndroidAnalytics(RuntimeEnvironment.getApplication());

    /**
     * Only the message text of each captured line is kept, in the order the lines were logged, so
     * the assertions also check the order of events.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eachKindOfEventReachesFirebaseWithItsParameters() {
        ShopItem item = mock(ShopItem.class);
        when(item.getName()).thenReturn("Brick");
        ObjectMap<String, String> values = new ObjectMap<>();
        values.put("location", "ShopScreen");
        values.put("from", "menu");

        analytics.logAction("exit");
        // A bare ScreenAdapter is expected to be logged under its simple class name.
        analytics.logLocation(new ScreenAdapter());
        analytics.logConfig("music_enabled", "false");
        // A bought item is logged as an item_name event carrying the item's getName value.
        analytics.logBuy(item);
        analytics.log("screen", values);

        assertEquals(asList("action action_name=exit", "location name=ScreenAdapter", "config music_enabled=false",
                "item_name name=Brick", "screen from=menu location=ShopScreen"), events());
    }

    @Test
    public void successAndFailureCarryTheSevenFinishParameters() {
        MainScreen screen = mock(MainScreen.class);
        ObjectiveBehavior objective = mock(ObjectiveBehavior.class);
        when(screen.getIndex()).thenReturn(2);
        when(screen.getTimeSpent()).thenReturn(37);
        when(screen.getObjective()).thenReturn(objective);
        ScoreController score = mock(ScoreController.class);
        when(score.getScore()).thenReturn(420);
        EquilibriumCoinController coins = mock(EquilibriumCoinController.class);
        when(coins.getChosen()).thenReturn(new PadDescriptor("glass", "Glass", 100));
        when(coins.getLastLevelIndex()).thenReturn(1);
        when(coins.getAmout()).thenReturn(55);

        analytics.logSuccess(score, screen, coins);
        analytics.logFailure(score, screen, coins);

        // The objective is a Mockito mock whose generated class name is not fixed, so the expected
        // value is read from the mock itself instead of being written out.
        String parameters = " chosen_pad=Glass coins=55 index=2 last_level=1 objective="
                + objective.getClass().getSimpleName() + " score=420 time_spent=37";
        assertEquals(asList("success" + parameters, "failure" + parameters), events());
    }
}
