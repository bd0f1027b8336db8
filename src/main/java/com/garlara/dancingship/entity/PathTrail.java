/*
 * Keeps up to seven world positions and draws them as a polyline that fades from the newest to the
 * oldest. addKeyPosition appends a point and recycles the oldest CGPoint once seven are held. draw
 * maps each point through Camera at draw time, so the line stays fixed in the world as the camera
 * moves. reset empties the list.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;

public class PathTrail extends CCNode {
	private ArrayList<CGPoint> paths;

	public PathTrail() {
		paths = new ArrayList<CGPoint>();
	}

	/**
	 * 重置
	 */
	public void reset() {
		while (paths.size() > 0) {
			paths.remove(0);
		}
	}

	/**
	 * 保存经过的世界位置点
	 */
	public void addKeyPosition(float worldX, float worldY) {
		// 最多保存7个点
		if (paths.size() > 6) {
			// 掐头去尾，复用最旧的点存放新数据
			CGPoint pos = paths.get(0);
			pos.x = worldX;
			pos.y = worldY;
			paths.remove(0);
			paths.add(pos);
		} else {
			paths.add(CGPoint.ccp(worldX, worldY));
		}
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		//逐渐淡化的透明度
		float initAlpha = 0.38f;
		float initWidth = 5f;

		if (paths.size() == 0) {
			return;
		}
		
		// Example with 7 points: alpha steps by about 0.054 and width by about 0.71 across 6
		// segments. The newest segment is 5 wide at alpha 0.38; the oldest is about 1.43 wide at
		// about 0.11.
		float alphaStep = initAlpha / paths.size();
		float widthStep = initWidth / paths.size();

		CGPoint data = paths.get(paths.size() - 1);
		CGPoint startFrom = CGPoint.zero();
		CGPoint endTo = CGPoint.zero();
		
		Camera.getInstance().convertToScreenPosition(data.x, data.y, startFrom);

		// Alpha blending is set for these lines; line width and the blend function are put back
		// after the loop so later draws are unaffected.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		for (int i = paths.size() - 2; i >= 0; i--) {
			
			data = paths.get(i);
			Camera.getInstance().convertToScreenPosition(data.x, data.y, endTo);
			
			gl.glLineWidth(initWidth);
			gl.glColor4f(1, 1, 1, initAlpha);
			
			CCDrawingPrimitives.ccDrawLine(gl, startFrom, endTo);

			initAlpha -= alphaStep;
			initWidth -= widthStep;
			
			// Each segment's end becomes the next segment's start, which keeps the line
			// continuous.
			startFrom.x = endTo.x;
			startFrom.y = endTo.y;
		}

		gl.glLineWidth(1);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

}
