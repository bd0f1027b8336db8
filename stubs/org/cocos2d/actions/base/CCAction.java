package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's action: the director steps it each frame with the
 * seconds passed until it is done.
 */
public abstract class CCAction {
	private CCNode target;

	public void start(CCNode target) {
		this.target = target;
	}

	public CCNode getTarget() {
		return target;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
