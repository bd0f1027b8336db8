package org.cocos2d.nodes;

import java.util.ArrayList;

/**
 * Stand-in for the cocos2d-android engine's animation: frames shown for the same delay each.
 */
public class CCAnimation {
	private ArrayList<CCSpriteFrame> frames;
	private float delay;

	/**
	 * The name is dropped, unlike the engine's animation.
	 */
	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		CCAnimation animation = new CCAnimation();
		animation.delay = delay;
		animation.frames = frames;
		return animation;
	}

	public ArrayList<CCSpriteFrame> getFrames() {
		return frames;
	}

	public float getDelay() {
		return delay;
	}
}
