/*
 * Holds the preference key under which the music on/off choice is stored.
 */
package com.zenvonor.screens;

public class OptionsConstants {

    public static final String MUSIC_ENABLED = "music_enabled";

}
