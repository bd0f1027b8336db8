/*
 * Converts between radians and degrees by scaling with the ratio of 180 to 3.1415.
 */
package com.garlara.dancingship.utils;

public class MathUtils {
	
	public static float radianToDegree(float rad){
		return rad / 3.1415f * 180;
	}
	
	public static float degreeToRadian(float degree){
		return degree / 180f * 3.1415f; 
	}
}
