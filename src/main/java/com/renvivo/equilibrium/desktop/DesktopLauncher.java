package com.renvivo.equilibrium.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zenvonor.MainGame;

/**
 * Starts the game in a desktop window, with stand-ins for the ad network and analytics backend.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Equilibrium");
        config.setWindowedMode(480, 860);
        new Lwjgl3Application(new MainGame(new DesktopAdHandler(), new DesktopAnalytics()), config);
    }
}
