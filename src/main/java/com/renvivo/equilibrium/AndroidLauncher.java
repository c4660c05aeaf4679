/*
 * Starts the Android build of the game: it initializes Mobile Ads, builds the Firebase analytics
 * and ad handler adapters from this activity, and passes both into MainGame running in immersive
 * mode.
 */
package com.renvivo.equilibrium;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvonor.MainGame;
import com.zenvonor.analytics.Analytics;
import com.google.android.gms.ads.MobileAds;
import com.renvivo.ads.AdHandler;

public class AndroidLauncher extends AndroidApplication {
    private static final String APP_ID="ca-app-pub-0000000000000000~0000000000";
    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any handler or game exists, so every ad request the game makes comes after
		// this initialization.
		MobileAds.initialize(this, APP_ID);

		Analytics analytics = new AndroidAnalytics(this);
		AdHandler handler = new AndroidAdHandler(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
        initialize(new MainGame(handler, analytics), config);

	}
}
