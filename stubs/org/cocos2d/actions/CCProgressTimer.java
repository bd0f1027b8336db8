package org.cocos2d.actions;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

/**
 * Stand-in for the cocos2d-android engine's progress timer: a sprite that keeps how much of it is
 * shown, in percent, and its type; nothing is drawn.
 */
public class CCProgressTimer extends CCSprite {
	private int type;
	private float percentage;

	public static CCProgressTimer progress(String file) {
		CCProgressTimer timer = new CCProgressTimer();
		timer.initWithTexture(CCTextureCache.sharedTextureCache().addImage(file));
		return timer;
	}

	/**
	 * Only stored here; the engine shapes the drawn bar by it.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
