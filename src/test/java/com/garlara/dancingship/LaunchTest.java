/*
 * Checks the app lifecycle end to end: what launch reads and shows, that pausing freezes the run,
 * and that destroying the activity lets a later launch start from a new GameLayer.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends GameRun {
	@Test
	public void launchShowsTheLaunchImageThenTheStartMenu() throws InterruptedException {
		// Values seeded before launch must come back through Global's accessors. With no
		// "Tutorial" entry, SHOWTIP reads 0.
		prefs().edit().putInt("Score", 123).putInt("Muted", 1).commit();
		app = Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(app.get(), Global.act);
		assertSame(Global.layout, Global.surface.getParent());
		assertTrue(shows("Launch@4x.png"));
		assertEquals(123, Global.BESTSCORE());
		assertEquals(1, Global.MUTED());
		assertEquals(0, Global.SHOWTIP());

		// 4300 ms leaves room for the 4 s launch-image timer, and run(0) then applies what it
		// posted.
		waitTimers(4300);
		assertFalse(shows("Launch@4x.png"));
		assertTrue(shows("title.png"));
		assertTrue(shows("playBtn.png"));
		assertTrue(shows("spaceShip.png"));
	}

	@Test
	public void pauseStopsTheWorldAndResumeRestartsIt() throws InterruptedException {
		play();
		run(1000);
		String score = hudScore();
		app.pause();
		// Two seconds of looper time while paused must leave the HUD score unchanged. Resuming
		// must let it change again.
		run(2000);
		assertEquals(score, hudScore());
		app.resume();
		run(1000);
		assertNotEquals(score, hudScore());
	}

	@Test
	public void exitClearsTheGameSoTheNextLaunchIsFresh() throws InterruptedException {
		play();
		run(1000);
		GameLayer first = GameLayer.getInstance();
		// The full teardown is followed by a relaunch, which must create a new GameLayer with the
		// score back at "0".
		app.pause().stop().destroy();
		run(1000);

		launch();
		assertNotSame(first, GameLayer.getInstance());
		assertEquals("0", hudScore());
		assertTrue(shows("playBtn.png"));
	}
}
