package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Stand-in for the cocos2d-android engine's sequence: its actions run one after the other, the time
 * one oversteps going to the next.
 */
public class CCSequence extends CCFiniteTimeAction {
	private CCFiniteTimeAction[] actions;
	private int current;

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		CCSequence sequence = new CCSequence();
		sequence.actions = actions;
		for (CCFiniteTimeAction action : actions) {
			sequence.duration += action.getDuration();
		}
		return sequence;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		while (current < actions.length) {
			actions[current].step(dt);
			if (!actions[current].isDone()) {
				return;
			}
			dt = actions[current].overshoot();
			if (++current < actions.length) {
				actions[current].start(getTarget());
			}
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	/**
	 * This is empty, so only step drives the actions; in cocos2d a sequence's update(t) drives its
	 * actions by the part done.
	 */
	@Override
	public void update(float t) {
	}
}
