/*
 * Models a 2D segment by its start, end, delta and unit direction, and finds where one line
 * crosses another. Intersection uses a single shared static helper line that is overwritten on
 * every call.
 */
package com.garlara.dancingship.utils;

import org.cocos2d.types.CGPoint;

public class Line {
	public static Line intersetLine;
	public CGPoint start,end,normalize;
	public float dx,dy;
	
	public static Line getIntersetLine(){
		if(intersetLine == null){
			intersetLine = new Line(CGPoint.zero(),CGPoint.zero());
		}
		return intersetLine;
	}
	
	public Line(CGPoint start, CGPoint end){
		this.start = start;
		this.end = end;
		this.normalize = CGPoint.zero();
		this.init();
	}
	
	/**
	 * This must be rerun after start or end changes, because dx, dy and normalize are only
	 * computed here.
	 */
	public void init(){
		this.dx = this.end.x - this.start.x;
		this.dy = this.end.y - this.start.y;
		float d = (float)Math.sqrt(this.dx*this.dx+this.dy*this.dy);
		if(d==0){
			this.normalize.x = 0;
			this.normalize.y = 0;
		}else {
			this.normalize = CGPoint.ccp(this.dx/d, this.dy/d);
		}
	}
	
	public float crossProduct(Line lineb){
		// This is the 2D cross product of this line's full delta with lineb's unit direction.
		return this.dx * lineb.normalize.y - this.dy * lineb.normalize.x;
	}
	
	public static boolean isValide(Line linea, Line lineb){
		// This returns true when the two unit directions are equal or exactly opposite, meaning
		// the lines are parallel.
		return (linea.normalize.x==lineb.normalize.x && linea.normalize.y==lineb.normalize.y) || (linea.normalize.x==-lineb.normalize.x && linea.normalize.y==-lineb.normalize.y);
	}
	
	public static float getIntersectPercent(Line linea, Line lineb){
		// shared helper line from linea's start to lineb's start
		Line helper = getIntersetLine();
		helper.start = linea.start;
		helper.end = lineb.start;
		helper.init();
		// The result is the fraction along linea where it meets lineb's line; for example, with
		// linea from (0,0) to (10,0) and lineb from (4,-1) to (4,1), this gives 4/10 = 0.4.
		return helper.crossProduct(lineb) / linea.crossProduct(lineb);
	}
}
