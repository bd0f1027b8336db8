package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's director. There is no renderer: a frame loop on the
 * main looper, timed by SystemClock, ticks the scheduled methods with the time passed, then the
 * running actions, then visits the running scene with a GL10 that does nothing.
 */
public class CCDirector {
	private static CCDirector _sharedDirector;
	private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return null;
				}
			});

	private static class Scheduled {
		CCNode target;
		Method method;
		float interval, elapsed;
	}

	private final List<Scheduled> scheduled = new CopyOnWriteArrayList<Scheduled>();
	private final List<CCAction> actions = new CopyOnWriteArrayList<CCAction>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
		}
	};
	private Context context;
	private CCScene runningScene;
	/**
	 * The default frame interval is 34 ms, longer than cocos2d's default of 1/60 s.
	 */
	private long intervalMillis = 34;
	private long lastTime;

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null) {
			_sharedDirector = new CCDirector();
		}
		return _sharedDirector;
	}

	public void attachInView(View view) {
		context = view.getContext();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Rounded up to whole milliseconds, so a frame is never shorter than a 1 / FPS schedule.
	 */
	public void setAnimationInterval(double seconds) {
		intervalMillis = (long) Math.ceil(seconds * 1000);
	}

	/**
	 * This is the size of the whole display, not of the attached view; cocos2d takes its size from
	 * its GL view.
	 */
	public CGSize winSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		resume();
	}

	/**
	 * The new scene takes over at once and the old one keeps its scheduled methods and actions,
	 * while cocos2d switches at the next frame and cleans the old scene up.
	 */
	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		lastTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, intervalMillis);
	}

	public void end() {
		pause();
		runningScene = null;
		scheduled.clear();
		actions.clear();
	}

	private void mainLoop() {
		handler.postDelayed(frame, intervalMillis);
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		lastTime = now;
		for (Scheduled s : scheduled) {
			s.elapsed += dt;
			if (s.elapsed >= s.interval && scheduled.contains(s)) {
				float elapsed = s.elapsed;
				s.elapsed = 0;
				try {
					s.method.invoke(s.target, elapsed);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (CCAction action : actions) {
			action.step(dt);
			if (action.isDone()) {
				actions.remove(action);
			}
		}
		if (runningScene != null) {
			((CCNode) runningScene).visit(NO_GL);
		}
	}

	void schedule(CCNode target, String selector, float interval) {
		Scheduled s = new Scheduled();
		s.target = target;
		s.interval = interval;
		try {
			s.method = target.getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
		scheduled.add(s);
	}

	/**
	 * A null selector unschedules every method of the target.
	 */
	void unschedule(CCNode target, String selector) {
		for (Scheduled s : scheduled) {
			if (s.target == target && (selector == null || s.method.getName().equals(selector))) {
				scheduled.remove(s);
			}
		}
	}

	void runAction(CCNode target, CCAction action) {
		action.start(target);
		actions.add(action);
	}

	void stopAllActions(CCNode target) {
		for (CCAction action : actions) {
			if (action.getTarget() == target) {
				actions.remove(action);
			}
		}
	}
}
