package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's action of a set duration: each step hands update the
 * part done, from 0 to 1.
 */
public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;
	private float elapsed;
	private boolean done;

	@Override
	public void start(CCNode target) {
		super.start(target);
		elapsed = 0;
		done = false;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
		done = elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	/**
	 * The seconds stepped past the end of the duration.
	 */
	public float overshoot() {
		return Math.max(0, elapsed - duration);
	}

	@Override
	public boolean isDone() {
		return done;
	}

	public abstract void update(float t);
}
