/*
 * Throttles sound effects through static state shared by all callers. A sound plays only if more
 * than 110 ms have passed since the previous play call and the frame rate is above 56, always with
 * the shared pitch.
 */
package com.zenvonor.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

	private final static long TIME_STEP = 110l; // in ms
	private static long lastTimeInMillis = 0;
	private static float pitch = 1f;
	private static final int FRAME_PER_SECOND = 56;
	

	public static float getPitch() {
		return pitch;
	}

	public static void setPitch(float pitch) {
		Sounds.pitch = pitch;
	}

	/**
	 * The timestamp is updated even when playback is skipped. So calls at 0, 100 and 200 ms play
	 * only the first, because each later call is just 100 ms after the one before it.
	 */
	public static synchronized void play(Sound sound) {
		if (System.currentTimeMillis() - lastTimeInMillis > TIME_STEP && Gdx.graphics.getFramesPerSecond() > FRAME_PER_SECOND) {
			sound.play(1.0f, Sounds.pitch, 1.0f);
		}
		lastTimeInMillis = System.currentTimeMillis();
	}

	/**
	 * Same rules as play(Sound), but with the caller's volume.
	 */
	public static synchronized void play(Sound sound, float volume) {
		if (System.currentTimeMillis() - lastTimeInMillis > TIME_STEP && Gdx.graphics.getFramesPerSecond() > FRAME_PER_SECOND) {
			sound.play(volume, Sounds.pitch, 1.0f);
		}
		lastTimeInMillis = System.currentTimeMillis();
	}
}
