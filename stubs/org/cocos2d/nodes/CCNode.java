package org.cocos2d.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's node: the tree, each node's transform to its parent
 * (position, clockwise rotation in degrees, scale, minus anchor point times content size), and the
 * scheduling and actions the director runs. Nothing is drawn. The children list is copy-on-write
 * because the game adds nodes from timer threads while the frame loop walks the tree.
 */
public class CCNode {
	private final List<CCNode> children = new CopyOnWriteArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private float x, y, rotation, scale = 1, anchorX = 0.5f, anchorY = 0.5f;
	private boolean visible = true;
	private CGSize contentSize = CGSize.getZero();

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/**
	 * There is no check that the child has no parent yet, while cocos2d asserts when a child that
	 * already has a parent is added.
	 */
	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.removeChild(this, cleanup);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children) {
			removeChild(child, cleanup);
		}
	}

	private void cleanup() {
		stopAllActions();
		CCDirector.sharedDirector().unschedule(this, null);
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public CCNode getParent() {
		return parent;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	protected void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	private CGPoint toParent(float px, float py) {
		float lx = (px - anchorX * contentSize.width) * scale;
		float ly = (py - anchorY * contentSize.height) * scale;
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		return CGPoint.ccp(x + lx * cos + ly * sin, y - lx * sin + ly * cos);
	}

	private CGPoint fromParent(float px, float py) {
		float dx = px - x, dy = py - y;
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		return CGPoint.ccp((dx * cos - dy * sin) / scale + anchorX * contentSize.width,
				(dx * sin + dy * cos) / scale + anchorY * contentSize.height);
	}

	/**
	 * The content rectangle in the parent's space.
	 */
	public CGRect getBoundingBox() {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			CGPoint p = toParent(i % 2 * contentSize.width, i / 2 * contentSize.height);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public CGPoint convertToWorldSpace(float px, float py) {
		CGPoint p = toParent(px, py);
		return parent == null ? p : parent.convertToWorldSpace(p.x, p.y);
	}

	public CGPoint convertToWorldSpace(float px, float py, CGPoint out) {
		CGPoint p = convertToWorldSpace(px, py);
		out.x = p.x;
		out.y = p.y;
		return out;
	}

	public CGPoint convertToNodeSpace(float px, float py) {
		CGPoint p = parent == null ? CGPoint.ccp(px, py) : parent.convertToNodeSpace(px, py);
		return fromParent(p.x, p.y);
	}

	public CGPoint convertToNodeSpace(CGPoint p) {
		return convertToNodeSpace(p.x, p.y);
	}

	/**
	 * Calls the node's public method of that name with the elapsed seconds, every interval.
	 */
	public void schedule(String selector, float interval) {
		CCDirector.sharedDirector().schedule(this, selector, interval);
	}

	public void unschedule(String selector) {
		CCDirector.sharedDirector().unschedule(this, selector);
	}

	/**
	 * The action starts at once, even for a node outside the running scene, while cocos2d keeps
	 * such a node's actions paused until it enters one.
	 */
	public void runAction(CCAction action) {
		CCDirector.sharedDirector().runAction(this, action);
	}

	public void stopAllActions() {
		CCDirector.sharedDirector().stopAllActions(this);
	}

	public void draw(GL10 gl) {
	}

	/**
	 * The node is drawn before all its children with no transform applied, while cocos2d visits
	 * children of negative z before draw and applies the node's transform.
	 */
	void visit(GL10 gl) {
		if (visible) {
			draw(gl);
			for (CCNode child : children) {
				child.visit(gl);
			}
		}
	}
}
