package com.garlara.dancingship.utils;

public class TimeFormatUtils {
	/**
	 * Treats time as tenths: 123 gives "12.3", 7 gives "7".
	 */
	public static String format(int time){
		int an = time%10;
		int zm = time/10;
		if (zm>0) {
			return ""+zm+"."+an;
		}else {
			return ""+an;
		}
	}
}
