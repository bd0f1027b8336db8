/*
 * Draws a rotated backdrop and 70 star sprites batched under one sprite sheet, and scrolls the
 * stars against the ship's direction each frame to suggest flight. Stars that leave the camera's
 * inner zone move from the active list to a pending pool, and a timer respawns one of them ahead
 * of the ship's heading at each expiry.
 */
package com.garlara.dancingship;

import com.garlara.dancingship.entity.SpaceShip;
import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.MathUtils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;

public class Background extends CCNode {
	/**
	 * Active stars moved every update; a star sits in either this list or pendingStars.
	 */
	private ArrayList<CCSprite> elements;
	private ArrayList<CCSprite> pendingStars;
	private Counter replaceStarRate;
	private CCSpriteSheet stars;
	/**
	 * Larger window dimension, used as the base radius for respawned stars.
	 */
	private int maxDistance;

	public Background() {
		CCSprite bg = CCSprite.sprite("background.png");
		this.addChild(bg);
		bg.setRotation(Global.Rotate);
		elements = new ArrayList<CCSprite>();
		pendingStars = new ArrayList<CCSprite>();
		replaceStarRate = new Counter(0.5f);
		stars = CCSpriteSheet.spriteSheet("star.png");
		this.maxDistance = (int) Math.max(CCDirector
				.sharedDirector().winSize().height, CCDirector
				.sharedDirector().winSize().width);
		for (int i = 0; i < 70; ++i) {
			CCSprite star = CCSprite.sprite("star.png");
			stars.addChild(star);
			CGPoint pos = Camera.getInstance().randomInInnerZone();
			star.setPosition(pos);
			star.setRotation(360.0f * (float) Math.random());
			elements.add(star);
		}

		this.addChild(stars);
	}

	public void reset() {

		// Return every pooled star first so the scatter below covers all 70.
		while (pendingStars.size() > 0) {
			CCSprite star = pendingStars.get(0);
			pendingStars.remove(0);
			elements.add(star);
		}
		for (int ci = 0; ci < elements.size(); ++ci) {
			CCSprite star = elements.get(ci);
			CGPoint pos = Camera.getInstance().randomInInnerZone();
			star.setPosition(CGPoint.ccp(pos.x - CCDirector.sharedDirector().winSize().width * 0.5f, pos.y - CCDirector.sharedDirector().winSize().height * 0.5f));
			star.setRotation(360.0f * (float) Math.random());
		}
	}

	public void update(float delta) {

		for (int ci = 0; ci < elements.size(); ++ci) {
			CCSprite star = elements.get(ci);
			// The shift is half the ship's direction vector, reversed, and is not scaled by delta.
			float targetX = star.getPosition().x + SpaceShip.getInstance().direction.x * -1.0f * 0.5f;
			float targetY = star.getPosition().y + SpaceShip.getInstance().direction.y * -1.0f * 0.5f;
			star.setPosition(targetX, targetY);

			if (Camera.getInstance().isEntityOutInnerZone(star)) {
				pendingStars.add(star);
				elements.remove(star);
				// Removal shifts later stars left, so the index steps back to avoid skipping one.
				--ci;
			}
		}

		replaceStarRate.tick(delta);
		if (replaceStarRate.expired()) {
			replaceStarRate.reset();
			if (pendingStars.size() != 0) {
				// respawn one recycled star ahead of the ship's heading
				CCSprite star = pendingStars.get(0);
				float dir = MathUtils.degreeToRadian(SpaceShip.getInstance().getRotation());
				float offset = (float) (Math.random() - 0.5);
				dir += offset * 2.0f;
				// Example: distance 1.0, maxDistance 800, layer scale 1 and heading 90 degrees
				// with no offset give sin 1 and cos 0, so the star lands at (800, 0); the offset
				// turns the heading by up to one radian either way.
				float distance = (float) Math.random() + 0.6f;
				float targetX = distance * maxDistance
						/ LayerManager.getInstance().getScale()
						* (float) Math.sin(dir);
				float targetY = distance * maxDistance
						/ LayerManager.getInstance().getScale()
						* (float) Math.cos(dir);
				star.setPosition(targetX, targetY);
				star.setRotation(360.0f * (float) Math.random());
				pendingStars.remove(star);
				elements.add(star);
			}
		}
	}
}
