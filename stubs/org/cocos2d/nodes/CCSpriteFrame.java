package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Stand-in for the cocos2d-android engine's sprite frame: a texture and the rectangle shown of it.
 */
public class CCSpriteFrame {
	private CCTexture2D texture;
	private CGRect rect;

	/**
	 * The offset is dropped, unlike the engine's frame.
	 */
	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		CCSpriteFrame frame = new CCSpriteFrame();
		frame.texture = texture;
		frame.rect = rect;
		return frame;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getRect() {
		return rect;
	}
}
