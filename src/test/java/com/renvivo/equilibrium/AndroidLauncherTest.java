/*
 * Starts the launcher activity from the package's launch intent under Robolectric and expects
 * three results of onCreate: the ads SDK logs its initialisation with the app id, the libGDX
 * listener is a MainGame, and the window's decor view has sticky immersive mode set.
 */
package com.renvivo.equilibrium;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenvonor.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launcherIntentStartsTheGameFullScreenWithAdsAndAnalytics() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renvivo.equilibrium");
        // Only create() is run, so the checks below hold after onCreate alone.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class, launch).create().get();

        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream()
                .anyMatch(l -> l.msg.equals("initialized with app id ca-app-pub-0000000000000000~0000000000")));
        assertTrue(launcher.getApplicationListener() instanceof MainGame);
        int flags = launcher.getWindow().getDecorView().getSystemUiVisibility();
        // The mask keeps only the sticky immersive bit, so other flags on the decor view do not
        // affect the check.
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
