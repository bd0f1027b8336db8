package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Stand-in for the cocos2d-android engine's animate: the sprite shows each frame's texture for the
 * animation's delay.
 */
public class CCAnimate extends CCFiniteTimeAction {
	private CCAnimation animation;

	public static CCAnimate action(CCAnimation animation) {
		CCAnimate animate = new CCAnimate();
		animate.animation = animation;
		animate.duration = animation.getDelay() * animation.getFrames().size();
		return animate;
	}

	/**
	 * The last frame stays shown, while cocos2d's action(animation) restores the sprite's original
	 * frame when it stops.
	 */
	@Override
	public void update(float t) {
		List<CCSpriteFrame> frames = animation.getFrames();
		if (!frames.isEmpty()) {
			CCSpriteFrame frame = frames.get(Math.min(frames.size() - 1, (int) (t * frames.size())));
			((CCSprite) getTarget()).init(frame.getTexture(), frame.getRect());
		}
	}
}
