package org.cocos2d.nodes;

/**
 * Stand-in for the cocos2d-android engine's sprite sheet: a node over one texture, which must exist.
 */
public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String file) {
		CCTextureCache.sharedTextureCache().addImage(file);
		return new CCSpriteSheet();
	}
}
