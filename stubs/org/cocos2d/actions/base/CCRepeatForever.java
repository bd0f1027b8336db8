package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's repeat: the inner action starts again each time it
 * ends, until the node's actions are stopped.
 */
public class CCRepeatForever extends CCAction {
	private CCFiniteTimeAction other;

	public static CCRepeatForever action(CCFiniteTimeAction action) {
		CCRepeatForever repeat = new CCRepeatForever();
		repeat.other = action;
		return repeat;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			other.start(getTarget());
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
