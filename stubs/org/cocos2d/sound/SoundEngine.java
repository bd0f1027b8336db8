package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cocos2d-android engine's sound engine, handing effects on to Android's SoundPool.
 */
public class SoundEngine {
	private static final SoundEngine _sharedEngine = new SoundEngine();
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
	private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public static SoundEngine sharedEngine() {
		return _sharedEngine;
	}

	public void preloadEffect(Context context, int resId) {
		if (!soundIds.containsKey(resId)) {
			soundIds.put(resId, soundPool.load(context, resId, 1));
		}
	}

	public void playEffect(Context context, int resId) {
		preloadEffect(context, resId);
		soundPool.play(soundIds.get(resId), 1, 1, 0, 0, 1);
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
