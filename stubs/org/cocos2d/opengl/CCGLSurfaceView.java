package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;

/**
 * Stand-in for the cocos2d-android engine's surface view: no renderer is set, and each touch goes
 * to the running scene.
 */
public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (CCDirector.sharedDirector().getRunningScene() != null) {
			CCDirector.sharedDirector().getRunningScene().touch(event);
		}
		return true;
	}
}
