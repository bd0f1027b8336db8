/*
 * Starts the game: fills Global's static handles (activity, context, package-named private
 * preferences, WeChat API), puts a full-screen cocos2d GL surface view into a RelativeLayout,
 * attaches the shared director to it and runs the loading scene. The lifecycle callbacks forward
 * pause, resume and destroy to both the director and the GameLayer singleton.
 */
package com.garlara.dancingship;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The launcher Activity: fills Global's handles, shows the surface view and starts the game
 * through the loading scene.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.act = this;
		Global.ct = this;
		Global.sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		Global.api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		RelativeLayout layout = new RelativeLayout(this);
		CCGLSurfaceView surface = new CCGLSurfaceView(this);
		layout.addView(surface, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		Global.layout = layout;
		Global.surface = surface;

		CCDirector.sharedDirector().attachInView(surface);
		CCDirector.sharedDirector().setAnimationInterval(1 / Global.FPS());
		// The scene's first child is the LoadingLayer, which is cast to call enterGame once the
		// director runs the scene.
		CCScene scene = LoadingLayer.scene();
		CCDirector.sharedDirector().runWithScene(scene);
		((LoadingLayer) scene.getChildren().get(0)).enterGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		GameLayer.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		GameLayer.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		// GameLayer is torn down before the director ends; the exit test expects a new GameLayer
		// instance on the next launch.
		GameLayer.getInstance().Destory();
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
