package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine's sprite menu item: as large as its normal image, it
 * shows the selected image while held and calls the target's public selector method with itself.
 */
public class CCMenuItemSprite extends CCNode {
	private CCSprite normalImage, selectedImage;
	private Object target;
	private String selector;

	public static CCMenuItemSprite item(CCSprite normalSprite, CCSprite selectedSprite, Object target, String selector) {
		CCMenuItemSprite item = new CCMenuItemSprite();
		item.normalImage = normalSprite;
		item.selectedImage = selectedSprite;
		item.target = target;
		item.selector = selector;
		item.setContentSize(normalSprite.getContentSize());
		normalSprite.setAnchorPoint(0, 0);
		selectedSprite.setAnchorPoint(0, 0);
		selectedSprite.setVisible(false);
		item.addChild(normalSprite);
		item.addChild(selectedSprite);
		return item;
	}

	/**
	 * Whether a point of the scene lies on the item.
	 */
	public boolean contains(CGPoint scenePoint) {
		return getParent() != null && getBoundingBox().containsPoint(getParent().convertToNodeSpace(scenePoint));
	}

	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}

	public void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
