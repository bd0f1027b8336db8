/*
 * Walks the menus as a player would: the tip panel on first play, an immediate start on later
 * plays, reset after a crash, help from the end menu, and the sound toggle with its saved setting
 * and silenced effects.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.entity.SpaceShip;
import com.garlara.dancingship.ui.Hud;
import com.garlara.dancingship.ui.TipMenu;

import org.junit.Test;

public class MenuTest extends GameRun {
	@Test
	public void firstPlayShowsTheTipPanelAndItsOkStartsTheRun() throws InterruptedException {
		// No "Tutorial" preference is set, so Play opens the tip panel with from at 0, already
		// saves Tutorial as 1 and keeps the HUD hidden until OK is tapped.
		launch();
		tap("playBtn.png");
		assertTrue(shows("okBtn.png"));
		assertEquals(0, TipMenu.getInstance().from);
		assertEquals(1, prefs().getInt("Tutorial", 0));
		assertFalse(Hud.getInstance().getVisible());
		assertTrue(showsLabel(app.get().getString(R.string.share_title)));

		tap("okBtn.png");
		assertFalse(shows("okBtn.png"));
		assertFalse(shows("playBtn.png"));
		assertTrue(Hud.getInstance().getVisible());
		// No banner is up during a run; banners appear only with the end menu.
		assertTrue(banners().isEmpty());
		run(1000);
		assertNotEquals("0", hudScore());
	}

	@Test
	public void laterPlayStartsTheRunAtOnce() throws InterruptedException {
		play();
		assertFalse(shows("okBtn.png"));
		assertFalse(shows("playBtn.png"));
		assertTrue(Hud.getInstance().getVisible());
		run(1000);
		assertNotEquals("0", hudScore());
	}

	@Test
	public void resetStartsANewRun() throws InterruptedException {
		play();
		// The coin collected before the crash keeps the ship's count at 1 until reset.
		place(EntityType.COIN, 0, 20);
		run(1000);
		crash();
		assertEquals(1, SpaceShip.getInstance().coin);

		// Reset must zero the score, coins and meter, empty the entity layer, leave exactly three
		// background elements, take the banner down and show the ship again.
		tap("resetBtn.png");
		assertFalse(shows("resetBtn.png"));
		assertEquals("0", hudScore());
		assertEquals(0, SpaceShip.getInstance().coin);
		assertEquals(0f, hudMeter(), 0);
		assertTrue(inLayer(Layers.SPACE_ENTITY, Entity.class).isEmpty());
		assertEquals(3, inLayer(Layers.BACKGROUND_ELEMENT, Entity.class).size());
		assertTrue(banners().isEmpty());
		assertTrue(SpaceShip.getInstance().getVisible());
		run(1000);
		assertNotEquals("0", hudScore());
	}

	@Test
	public void helpShowsTheTipPanelAndItsOkReturnsToTheEndMenu() throws InterruptedException {
		play();
		crash();
		tap("helpBtn.png");
		assertTrue(shows("okBtn.png"));
		assertFalse(shows("resetBtn.png"));

		tap("okBtn.png");
		assertFalse(shows("okBtn.png"));
		assertTrue(shows("resetBtn.png"));
	}

	@Test
	public void soundButtonTogglesIsSavedAndMutedEffectsStaySilent() throws InterruptedException {
		play();
		crash();
		// Each toggle flips the icon and writes "Muted" at once, 1 then 0.
		tap("soundIcon.png");
		assertTrue(shows("muteIcon.png"));
		assertFalse(shows("soundIcon.png"));
		assertEquals(1, prefs().getInt("Muted", 0));
		tap("muteIcon.png");
		assertTrue(shows("soundIcon.png"));
		assertEquals(0, prefs().getInt("Muted", 1));
		// This third tap mutes again, so the reset tap and the coin pickup that follow must play
		// neither the click nor the collect sound.
		tap("soundIcon.png");

		sounds().clearPlayed();
		tap("resetBtn.png");
		place(EntityType.COIN, 0, 20);
		run(200);
		assertEquals(1, SpaceShip.getInstance().coin);
		assertFalse(sounds().wasResourcePlayed(R.raw.click));
		assertFalse(sounds().wasResourcePlayed(R.raw.collect));
	}
}
