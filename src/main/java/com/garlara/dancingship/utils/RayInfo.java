/*
 * Holds a point together with a float fraction as two public, mutable fields; the point is stored
 * by reference.
 */
package com.garlara.dancingship.utils;

import org.cocos2d.types.CGPoint;

public class RayInfo {
		public CGPoint pos;
		public float percent;
		
		public RayInfo(CGPoint _pos, float _percent){
			this.pos = _pos;
			this.percent = _percent;
		}
}
