package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's affine transform: x' = a*x + c*y + tx, y' = b*x + d*y + ty.
 */
public class CGAffineTransform {
	public double a, b, c, d, tx, ty;

	public static CGAffineTransform makeRotation(double radians) {
		CGAffineTransform t = new CGAffineTransform();
		t.a = t.d = Math.cos(radians);
		t.b = Math.sin(radians);
		t.c = -t.b;
		return t;
	}
}
