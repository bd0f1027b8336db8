package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

/**
 * Stand-in for the cocos2d-android engine's drawing primitives. There is no renderer: nothing is
 * drawn.
 */
public class CCDrawingPrimitives {
	/**
	 * Empty here, unlike the engine, which draws the line.
	 */
	public static void ccDrawLine(GL10 gl, CGPoint origin, CGPoint destination) {
	}
}
