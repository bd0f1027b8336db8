package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's rectangle.
 */
public class CGRect {
	public CGPoint origin = CGPoint.zero();
	public CGSize size = CGSize.getZero();

	public static CGRect make(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.origin = CGPoint.ccp(x, y);
		rect.size = CGSize.make(width, height);
		return rect;
	}

	public static CGRect zero() {
		return new CGRect();
	}

	public static boolean intersects(CGRect a, CGRect b) {
		return a.origin.x <= b.origin.x + b.size.width && b.origin.x <= a.origin.x + a.size.width
				&& a.origin.y <= b.origin.y + b.size.height && b.origin.y <= a.origin.y + a.size.height;
	}

	public boolean containsPoint(CGPoint p) {
		return p.x >= origin.x && p.x <= origin.x + size.width && p.y >= origin.y && p.y <= origin.y + size.height;
	}
}
