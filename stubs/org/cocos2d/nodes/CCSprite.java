package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/**
 * Stand-in for the cocos2d-android engine's sprite: a node as large as its texture's rectangle.
 */
public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private int opacity = 255;

	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		sprite.initWithTexture(CCTextureCache.sharedTextureCache().addImage(file));
		return sprite;
	}

	protected void initWithTexture(CCTexture2D texture) {
		init(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
	}

	/**
	 * The opacity and anchor point are kept, while cocos2d's init resets them to 255 and the
	 * centre.
	 */
	public void init(CCTexture2D texture, CGRect rect) {
		this.texture = texture;
		setContentSize(rect.size);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
