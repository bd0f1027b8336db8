package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's size.
 */
public class CGSize {
	public float width, height;

	public static CGSize make(float width, float height) {
		CGSize size = new CGSize();
		size.width = width;
		size.height = height;
		return size;
	}

	public static CGSize getZero() {
		return new CGSize();
	}
}
