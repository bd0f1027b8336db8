package com.garlara.dancingship;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import com.garlara.dancingship.entity.Enemy;
import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.entity.SpaceShip;
import com.garlara.dancingship.ui.Hud;
import com.garlara.dancingship.utils.Pool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Runs the game from its real start, MainActivity under Robolectric, and acts as a user: touches go
 * through the surface view, and the engine's frame loop runs on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
	protected ActivityController<MainActivity> app;

	/**
	 * Launches the game and waits out the 4 s launch image, which a java.util.Timer removes.
	 */
	protected void launch() throws InterruptedException {
		app = Robolectric.buildActivity(MainActivity.class).setup();
		// 4300 ms is the 4 s launch image plus 300 ms for the timer to fire.
		waitTimers(4300);
	}

	/**
	 * Launches with the tutorial already seen and taps Play, so the run starts at once.
	 */
	protected void play() throws InterruptedException {
		// Tutorial 1 marks the tip panel as seen, so Play starts the run.
		prefs().edit().putInt("Tutorial", 1).commit();
		launch();
		tap("playBtn.png");
	}

	@After
	public void exit() {
		if (app != null) {
			// The full teardown runs MainActivity.onDestroy, so the next test gets a new
			// GameLayer.
			app.pause().stop().destroy();
		}
	}

	protected static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Lets the main looper's clock run: the frame loop and whatever was posted.
	 */
	protected static void run(long millis) {
		// Advances the looper's clock, running every frame and posted task due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The game's java.util.Timer tasks run on real time: sleeps, then runs what they posted.
	 */
	protected static void waitTimers(long millis) throws InterruptedException {
		Thread.sleep(millis);
		// run(0) only runs what is already due. It does not move the clock.
		run(0);
	}

	protected static List<CCNode> visibleNodes() {
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(CCDirector.sharedDirector().getRunningScene(), nodes);
		return nodes;
	}

	private static void collect(CCNode node, List<CCNode> nodes) {
		for (CCNode child : node.getChildren()) {
			// A hidden node hides its whole subtree, so its children are skipped too.
			if (child.getVisible()) {
				nodes.add(child);
				collect(child, nodes);
			}
		}
	}

	/**
	 * The visible sprites in the running scene that show the image.
	 */
	protected static List<CCSprite> shown(String image) {
		List<CCSprite> sprites = new ArrayList<CCSprite>();
		for (CCNode node : visibleNodes()) {
			if (node instanceof CCSprite && ((CCSprite) node).getTexture() != null
					&& ((CCSprite) node).getTexture().getName().equals(image)) {
				sprites.add((CCSprite) node);
			}
		}
		return sprites;
	}

	protected static boolean shows(String image) {
		return !shown(image).isEmpty();
	}

	protected static boolean showsLabel(String text) {
		for (CCNode node : visibleNodes()) {
			if (node instanceof CCLabelProtocol && ((CCLabelProtocol) node).getString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Taps the middle of the visible image.
	 */
	protected static void tap(String image) {
		// Throws if the image is not shown.
		CCSprite sprite = shown(image).get(0);
		// The sprite's centre in scene coordinates.
		CGPoint p = sprite.convertToWorldSpace(sprite.getContentSize().width / 2, sprite.getContentSize().height / 2);
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	/**
	 * Sends a touch at a point of the scene (y up) through the surface view (y down).
	 */
	protected static void touch(int action, CGPoint p) {
		// Flips y: with a height of 480, scene y 120 becomes view y 360.
		MotionEvent event = MotionEvent.obtain(0, 0, action, p.x, CCDirector.sharedDirector().winSize().height - p.y, 0);
		Global.surface.dispatchTouchEvent(event);
		event.recycle();
		// Lets whatever the touch posted run at once.
		run(0);
	}

	/**
	 * Puts a pooled entity into the world, offset from the ship, with the game's own calls.
	 */
	protected static <T extends Entity> T place(T entity, float dx, float dy) {
		CGPoint ship = SpaceShip.getInstance().getPosition();
		GameLayer.getInstance().addEntityToWorld(entity, ship.x + dx, ship.y + dy);
		return entity;
	}

	protected static Entity place(EntityType type, float dx, float dy) {
		return place(Pool.getInstance().use(type), dx, dy);
	}

	/**
	 * An enemy hits the ship; the end menu comes 300 ms later.
	 */
	protected static void crash() throws InterruptedException {
		place(EntityType.ENEMY, 0, 30);
		run(100);
		// 500 ms of real time covers the 300 ms timer that brings the end menu.
		waitTimers(500);
	}

	/**
	 * Flies on with each enemy taken out of the world as it comes, so that none ends the run.
	 */
	protected static void flyUnchased(long millis) {
		// Steps of 34 ms, so millis is rounded up to a multiple of 34.
		for (long t = 0; t < millis; t += 34) {
			run(34);
			// inLayer returns a copy, so removing from the layer while iterating is allowed.
			for (Enemy enemy : inLayer(Layers.SPACE_ENTITY, Enemy.class)) {
				GameLayer.getInstance().removeEntityFromWorld(enemy);
			}
		}
	}

	protected static <T> List<T> inLayer(Layers layer, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (CCNode node : LayerManager.getInstance().getLayer(layer).getChildren()) {
			if (type.isInstance(node)) {
				found.add(type.cast(node));
			}
		}
		return found;
	}

	protected static <T> T hud(Class<T> type) {
		for (CCNode node : Hud.getInstance().getChildren()) {
			if (type.isInstance(node)) {
				// Returns the first match only, and null when there is none.
				return type.cast(node);
			}
		}
		return null;
	}

	/**
	 * The score the HUD shows, in tenths.
	 */
	protected static String hudScore() {
		return hud(CCBitmapFontAtlas.class).getString();
	}

	protected static float hudMeter() {
		return hud(CCProgressTimer.class).getPercentage();
	}

	/**
	 * The effects played since the last clearPlayed.
	 */
	protected static ShadowSoundPool sounds() {
		return shadowOf(SoundEngine.sharedEngine().getSoundPool());
	}

	/**
	 * The banners the game has put up beside the surface view.
	 */
	protected static List<Class<?>> banners() {
		List<Class<?>> banners = new ArrayList<Class<?>>();
		for (int i = 0; i < Global.layout.getChildCount(); i++) {
			// Every child but the surface view counts as a banner.
			if (Global.layout.getChildAt(i) != Global.surface) {
				banners.add(Global.layout.getChildAt(i).getClass());
			}
		}
		return banners;
	}
}
