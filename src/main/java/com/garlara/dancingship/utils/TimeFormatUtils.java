/*
 * Formats a count of tenths as text, for example 57 as "5.7" and 7 as "7".
 */
package com.garlara.dancingship.utils;

public class TimeFormatUtils {
	public static String format(int time){
		int tenths = time%10;
		int whole = time/10;
		if (whole>0) {
			return ""+whole+"."+tenths;
		}else {
			return ""+tenths;
		}
	}
}
