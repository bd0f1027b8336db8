package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's point, written from the game's calls.
 */
public class CGPoint {
	public float x, y;

	private CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint zero() {
		return new CGPoint(0, 0);
	}

	public static CGPoint applyAffineTransform(CGPoint p, CGAffineTransform t) {
		return ccp((float) (t.a * p.x + t.c * p.y + t.tx), (float) (t.b * p.x + t.d * p.y + t.ty));
	}
}
