package org.cocos2d.layers;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine's scene: the root the director runs, and where touches
 * are handed out.
 */
public class CCScene extends CCNode {
	private CCMenuItemSprite held;

	public static CCScene node() {
		return new CCScene();
	}

	/**
	 * The topmost visible menu item under a touch takes it, shows its selected image while held and
	 * is activated when the touch ends on it; otherwise the touch goes to the layers with touch
	 * enabled. The visible nodes are collected first, as handlers may change the tree.
	 */
	public void touch(MotionEvent event) {
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		List<CCNode> nodes = new ArrayList<CCNode>();
		collectVisible(this, nodes);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			held = null;
			for (CCNode node : nodes) {
				if (node instanceof CCMenuItemSprite && ((CCMenuItemSprite) node).contains(point)) {
					held = (CCMenuItemSprite) node;
				}
			}
			if (held != null) {
				held.selected();
			}
		}
		if (held != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				CCMenuItemSprite item = held;
				held = null;
				item.unselected();
				if (action == MotionEvent.ACTION_UP && item.contains(point)) {
					item.activate();
				}
			}
			return;
		}
		for (CCNode node : nodes) {
			if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
				if (action == MotionEvent.ACTION_DOWN) {
					((CCLayer) node).ccTouchesBegan(event);
				} else if (action == MotionEvent.ACTION_MOVE) {
					((CCLayer) node).ccTouchesMoved(event);
				}
			}
		}
	}

	private static void collectVisible(CCNode node, List<CCNode> nodes) {
		for (CCNode child : node.getChildren()) {
			if (child.getVisible()) {
				nodes.add(child);
				collectVisible(child, nodes);
			}
		}
	}
}
