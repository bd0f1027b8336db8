/*
 * Tests single rules in isolation after a launch: pool reuse, the bomb's growth, camera easing and
 * zones, saved preferences, and the end menu's handling of a score that ties the best.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlara.dancingship.entity.Bomb;
import com.garlara.dancingship.entity.CoinVX;
import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.ui.EndMenu;
import com.garlara.dancingship.utils.Pool;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGSize;
import org.junit.Test;

public class RulesTest extends GameRun {
	@Test
	public void pooledEntitiesAreReusedAndStartOver() throws InterruptedException {
		launch();
		// A finished rock comes back on the next use with dead cleared. While it is out, a further
		// use yields a different object.
		Entity rock = Pool.getInstance().use(EntityType.ROCK);
		rock.dead = true;
		Pool.getInstance().finish(rock, EntityType.ROCK);
		assertSame(rock, Pool.getInstance().use(EntityType.ROCK));
		assertFalse(rock.dead);
		assertNotSame(rock, Pool.getInstance().use(EntityType.ROCK));

		// The sparkle's clean-up runs on a real-time timer, so 1300 ms of sleep plus run(0) must
		// mark it dead and remove its children. After reuse, play adds one child again.
		CoinVX sparkle = (CoinVX) Pool.getInstance().use(EntityType.COINVX);
		sparkle.play();
		waitTimers(1300);
		assertTrue(sparkle.dead);
		assertTrue(sparkle.getChildren().isEmpty());
		Pool.getInstance().finish(sparkle, EntityType.COINVX);
		assertSame(sparkle, Pool.getInstance().use(EntityType.COINVX));
		sparkle.play();
		assertEquals(1, sparkle.getChildren().size());
	}

	@Test
	public void aBombGrowsToItsTargetScaleAndSettles() throws InterruptedException {
		launch();
		Bomb bomb = (Bomb) Pool.getInstance().use(EntityType.BOMB);
		// Thirty updates of 0.01 s never overshoot and end exactly at the target. The radius
		// follows at 150 times the scale, e.g. 180 when Global.SCALE is 1.
		float target = 1.2f * Global.SCALE;
		for (int i = 0; i < 30; i++) {
			bomb.update(0.01f);
			assertTrue(bomb.getScale() <= target);
		}
		assertEquals(target, bomb.getScale(), 0);
		assertEquals(150 * target, bomb.radius, 1e-4);
	}

	@Test
	public void theCameraEasesAfterItsTargetAndTellsItsZones() throws InterruptedException {
		launch();
		// A fresh camera moves from 0 to 60 toward 300. Retargeted to 160, it moves only to 63,
		// not by a fixed share of the remaining gap, which would give 80.
		Camera camera = new Camera();
		camera.updateCenterPoisition(300, 0);
		camera.update(0);
		assertEquals(60, camera.worldX, 1e-3);
		camera.updateCenterPoisition(160, 0);
		camera.update(0);
		assertEquals(63, camera.worldX, 1e-3);

		// The rock is checked at three distances: at screen centre it is in view and inside the
		// inner zone; at x = -width - 150 it is out of view and the inner zone but not the death
		// zone; at x = -1.5 × height - 1 it is past the death zone. On a 480x800 screen these are
		// -630 and -1201.
		CGSize size = CCDirector.sharedDirector().winSize();
		CCNode world = CCNode.node();
		Entity rock = Pool.getInstance().use(EntityType.ROCK);
		world.addChild(rock);
		rock.setPosition(size.width / 2, size.height / 2);
		assertTrue(camera.isEntityInViewport(rock));
		assertFalse(camera.isEntityOutInnerZone(rock));
		rock.setPosition(-size.width - 150, 0);
		assertFalse(camera.isEntityInViewport(rock));
		assertTrue(camera.isEntityOutInnerZone(rock));
		assertFalse(camera.isEntityOutDeathZone(rock));
		rock.setPosition(-size.height * 1.5f - 1, 0);
		assertTrue(camera.isEntityOutDeathZone(rock));
	}

	@Test
	public void savedValuesPersistAndLoadBack() {
		// The save calls write "Score", "Tutorial" and "Muted". LaunchApp reads them back, so
		// SHOWTIP is still 1 from SaveTip.
		Global.sp = prefs();
		Global.SaveScore(42);
		Global.SaveTip();
		Global.SaveMute(1);
		assertEquals(42, prefs().getInt("Score", 0));
		assertEquals(1, prefs().getInt("Tutorial", 0));
		assertEquals(1, prefs().getInt("Muted", 0));

		prefs().edit().putInt("Score", 7).putInt("Muted", 0).commit();
		Global.LaunchApp();
		assertEquals(7, Global.BESTSCORE());
		assertEquals(0, Global.MUTED());
		assertEquals(1, Global.SHOWTIP());
	}

	@Test
	public void aScoreThatOnlyEqualsTheBestIsNoNewBest() throws InterruptedException {
		// A score equal to the stored best of 500 keeps the stored value and hides "NEW BEST:"
		// while every other label stays visible. Exactly two labels read "50.0", 500 shown in
		// tenths.
		prefs().edit().putInt("Score", 500).commit();
		launch();
		EndMenu.getInstance().setScore(500);
		assertEquals(500, prefs().getInt("Score", 0));
		int shown = 0;
		for (CCNode node : EndMenu.getInstance().getChildren()) {
			if (node instanceof CCBitmapFontAtlas) {
				String label = ((CCBitmapFontAtlas) node).getString();
				assertEquals(!label.equals("NEW BEST:"), node.getVisible());
				shown += label.equals("50.0") ? 1 : 0;
			}
		}
		assertEquals(2, shown);
	}
}
