/*
 * Drives full runs through GameRun's helpers: each test starts with play(), advances the main
 * looper's clock with run or flyUnchased, sends touches or places pooled entities relative to the
 * ship, then reads the scene graph, HUD, sound pool and preferences back. The tests cover steering
 * and zoom, scrolling and spawning, coins that fill the meter or speed the ship, the bomb, and a
 * fatal hit.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.ads.AdView;

import com.garlara.dancingship.entity.Bomb;
import com.garlara.dancingship.entity.Coin;
import com.garlara.dancingship.entity.CoinVX;
import com.garlara.dancingship.entity.Enemy;
import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.entity.Explode;
import com.garlara.dancingship.entity.Rock;
import com.garlara.dancingship.entity.SpaceShip;
import com.garlara.dancingship.utils.Pool;

import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Test;

public class FlightTest extends GameRun {
	@Test
	public void aTouchTurnsTheShipAndDraggingZoomsOutToTheFloor() throws InterruptedException {
		play();
		CGSize size = CCDirector.sharedDirector().winSize();
		// A touch at the right edge, halfway up, must leave the ship rotated strictly between 0
		// and 180 degrees.
		touch(MotionEvent.ACTION_DOWN, CGPoint.ccp(size.width - 1, size.height / 2));
		float rotation = SpaceShip.getInstance().getRotation();
		assertTrue(rotation > 0 && rotation < 180);

		float scale = LayerManager.getInstance().worldNode.getScale();
		// Each drag toward the lower-left corner may only shrink the world's scale, and never so
		// far that 2048 world units stop covering the screen height. After 100 moves the scale
		// must be within 0.9 of that floor: on an 800-pixel-high screen it ends between 0.390625
		// and about 0.434.
		for (int i = 0; i < 100; i++) {
			touch(MotionEvent.ACTION_MOVE, CGPoint.ccp(0, 0));
			float zoomed = LayerManager.getInstance().worldNode.getScale();
			assertTrue(zoomed <= scale && zoomed * 2048 >= size.height);
			scale = zoomed;
		}
		assertTrue(scale * 2048 < size.height / 0.9f);
	}

	@Test
	public void theShipFliesAndTheWorldAppearsAheadOfIt() throws InterruptedException {
		play();
		// The enemy starts 2000 units above the ship, and the flight must close that gap by more
		// than 500.
		Enemy chaser = (Enemy) place(EntityType.ENEMY, 0, 2000);
		float gap = distanceToShip(chaser);
		float cameraY = Camera.getInstance().worldY;
		// Star positions are recorded before the flight so that afterwards more than half of the
		// stars can be checked to have moved up by over 50.
		List<CCSprite> stars = shown("star.png");
		float[] starY = new float[stars.size()];
		for (int i = 0; i < starY.length; i++) {
			starY[i] = stars.get(i).getPosition().y;
		}
		// The scenery list is seeded with the elements already present, so the loop below counts
		// only new ones.
		List<Entity> scenery = inLayer(Layers.BACKGROUND_ELEMENT, Entity.class);
		boolean spawned = false, sceneryAhead = false;
		// 120 steps of 34 ms (4080 ms). New non-rock scenery counts as ahead when it appears at a
		// lower y than the ship, which is the way the camera moves here: worldY must drop by more
		// than 1500.
		for (int flown = 0; flown < 4050; flown += 34) {
			run(34);
			assertTrue(shows("indicator1.png"));
			spawned |= inLayer(Layers.SPACE_ENTITY, Enemy.class).size() > 1;
			for (Entity element : inLayer(Layers.BACKGROUND_ELEMENT, Entity.class)) {
				if (!(element instanceof Rock) && !scenery.contains(element)) {
					scenery.add(element);
					sceneryAhead |= element.getPosition().y < SpaceShip.getInstance().getPosition().y;
				}
			}
		}
		assertTrue(spawned);
		assertTrue(distanceToShip(chaser) < gap - 500);
		assertTrue(sceneryAhead);
		assertFalse(inLayer(Layers.BACKGROUND_ELEMENT, Rock.class).isEmpty());
		assertTrue(Camera.getInstance().worldY < cameraY - 1500);
		int scrolled = 0;
		for (int i = 0; i < starY.length; i++) {
			scrolled += stars.get(i).getPosition().y > starY[i] + 50 ? 1 : 0;
		}
		assertTrue(scrolled > starY.length / 2);
		// After 4080 ms the HUD string must parse to within 0.2 of 4.0.
		assertEquals(4.0, Double.parseDouble(hudScore()), 0.2);
	}

	/**
	 * Straight-line distance from the entity to the ship, via hypot on the x and y differences.
	 */
	private static float distanceToShip(Entity entity) {
		CGPoint ship = SpaceShip.getInstance().getPosition();
		return (float) Math.hypot(entity.getPosition().x - ship.x, entity.getPosition().y - ship.y);
	}

	@Test
	public void coinGroupsComeAndPickedCoinsFillTheMeterOrSpeedTheShip() throws InterruptedException {
		play();
		// Enemies are removed at every step so that the run lasts 7100 ms. By then a coin group of
		// 9, 10, 12 or 13 coins must be in the layer.
		flyUnchased(7100);
		int group = inLayer(Layers.SPACE_ENTITY, Coin.class).size();
		assertTrue(Arrays.asList(9, 10, 12, 13).contains(group));

		sounds().clearPlayed();
		// A single coin 20 units above the ship is collected within 100 ms. It raises the meter to
		// 10 percent, plays the collect sound and leaves a CoinVX sparkle with one child.
		place(EntityType.COIN, 0, 20);
		run(100);
		assertEquals(10f, hudMeter(), 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.collect));
		assertEquals(1, inLayer(Layers.SPACE_ENTITY, CoinVX.class).get(0).getChildren().size());

		// Pooled coins are returned one by one until the pool hands out one textured speed.png;
		// the loop ends only when such a coin comes up.
		Entity coin = Pool.getInstance().use(EntityType.COIN);
		while (!((CCSprite) coin).getTexture().getName().equals("speed.png")) {
			Pool.getInstance().finish(coin, EntityType.COIN);
			coin = Pool.getInstance().use(EntityType.COIN);
		}
		place(coin, 0, 20);
		run(100);
		// The speed coin lifts vx to 840. Once its glow has faded, vx must be back to 540.
		assertEquals(840f, SpaceShip.getInstance().vx, 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.speedup));
		CCSprite glow = shown("speedUp.png").get(0);
		// After 4000 ms, the glow's opacity is sampled every 34 ms until the sprite leaves its
		// parent. It may only fall, stays at or above 0, and is below 20 at the last sample.
		flyUnchased(4000);
		int opacity = 255;
		while (glow.getParent() != null) {
			assertTrue(glow.getOpacity() <= opacity && glow.getOpacity() >= 0);
			opacity = glow.getOpacity();
			flyUnchased(34);
		}
		assertTrue(opacity < 20);
		assertEquals(540f, SpaceShip.getInstance().vx, 0);
	}

	@Test
	public void aDoubleTapWithTenCoinsDropsABombOnTheEnemies() throws InterruptedException {
		play();
		// Ten coins fill the meter to 100 percent and show the full indicator.
		for (int i = 0; i < 10; i++) {
			place(EntityType.COIN, 0, 20);
		}
		run(100);
		assertEquals(100f, hudMeter(), 0);
		assertTrue(shows("fullindicator.png"));

		sounds().clearPlayed();
		// The double tap spends every coin, resets the meter to 0, plays the bomb sound and adds
		// exactly one Bomb.
		doubleTap();
		assertEquals(0, SpaceShip.getInstance().coin);
		assertEquals(0f, hudMeter(), 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.bomb));
		assertEquals(1, inLayer(Layers.SPACE_ENTITY, Bomb.class).size());

		// An enemy placed 50 units from the ship after the bomb is removed and leaves an
		// explosion, while the ship stays visible.
		Enemy enemy = (Enemy) place(EntityType.ENEMY, 0, 50);
		run(100);
		assertFalse(inLayer(Layers.SPACE_ENTITY, Enemy.class).contains(enemy));
		assertFalse(inLayer(Layers.SPACE_ENTITY, Explode.class).isEmpty());
		assertTrue(SpaceShip.getInstance().getVisible());
	}

	@Test
	public void aDoubleTapWithFewerCoinsDoesNothing() throws InterruptedException {
		play();
		// Nine coins are one short of a bomb, so the double tap must keep all nine and add no
		// Bomb.
		for (int i = 0; i < 9; i++) {
			place(EntityType.COIN, 0, 20);
		}
		run(100);
		doubleTap();
		assertEquals(9, SpaceShip.getInstance().coin);
		assertTrue(inLayer(Layers.SPACE_ENTITY, Bomb.class).isEmpty());
	}

	/**
	 * Two down/up pairs at the same point, half the width across and a quarter of the height up.
	 * Each touch is followed by run(0).
	 */
	private static void doubleTap() {
		CGSize size = CCDirector.sharedDirector().winSize();
		CGPoint p = CGPoint.ccp(size.width / 2, size.height / 4);
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, p);
			touch(MotionEvent.ACTION_UP, p);
		}
	}

	@Test
	public void anEnemyHittingTheShipEndsTheRun() throws InterruptedException {
		play();
		// One second of flight comes first, so the score checked below is at least 9.
		run(1000);
		sounds().clearPlayed();
		place(EntityType.ENEMY, 0, 30);
		run(100);
		assertFalse(SpaceShip.getInstance().getVisible());
		assertTrue(sounds().wasResourcePlayed(R.raw.death));
		assertFalse(shows("resetBtn.png"));

		// The timer hands loseGame to the main looper, where the frame loop changes the nodes.
		Thread.sleep(500);
		assertFalse(shows("resetBtn.png"));
		run(0);
		assertTrue(shows("resetBtn.png"));
		// The score saved under "Score" must also be Global's best and be announced with "NEW
		// BEST:", since this test stored no earlier score. An AdMob banner must also be up.
		int score = prefs().getInt("Score", 0);
		assertTrue(score >= 9);
		assertEquals(score, Global.BESTSCORE());
		assertTrue(showsLabel("NEW BEST:"));
		assertTrue(banners().contains(AdView.class));
	}
}
