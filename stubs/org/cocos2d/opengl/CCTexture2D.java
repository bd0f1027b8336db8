package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's texture: the image's name and decoded size; nothing is
 * uploaded to GL.
 */
public class CCTexture2D {
	private final String name;
	private final float width, height;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}
}
