package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/**
 * Stand-in for the cocos2d-android engine's call action: on its step it calls the target's public
 * no-argument method of that name.
 */
public class CCCallFunc extends CCFiniteTimeAction {
	private Object target;
	private String selector;

	public static CCCallFunc action(Object target, String selector) {
		CCCallFunc call = new CCCallFunc();
		call.target = target;
		call.selector = selector;
		return call;
	}

	@Override
	public void update(float t) {
		try {
			target.getClass().getMethod(selector).invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
