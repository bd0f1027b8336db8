/*
 * A spinning rock with a random texture, scale and spin direction that does not collide with
 * anything; on its first update inside the viewport it calls lookAt on the ship, then it spins
 * every frame and dies outside the death zone.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;

public class Rock extends Entity{
	private int rotateDir;

	public Rock() {
		initTexture();
		type = EntityType.ROCK;
		vy = 160;
		vx = 160;
		rotateDir = Math.random()<0.5 ? 1 :-1;
		
		collisionType = CollisionType.COLLISION_NONE.value();
		collisionFilter = CollisionType.COLLISION_NONE.value();
		radius = 64 * getScale();
	}
	
	@Override
	public void reuse() {
		super.reuse();
		initTexture();
	}
	
	public void initTexture() {
		float seed = (float) Math.random();
		removeAllChildren(false);
		if (seed < 0.25) {
			initWithFile("flyRock1.png");
		} else if (seed >= 0.25 && seed <= 0.5) {
			initWithFile("flyRock2.png");
		} else if (seed > 0.5 && seed < 0.75) {
			initWithFile("flyRock3.png");
		} else {
			initWithFile("flyRock4.png");
		}
		
		setScale(0.3f+(float) Math.random() * 0.2f);	
		// The radius is recomputed after scaling, so a scale of 0.4 gives a radius of 25.6.
		radius = 64 * getScale();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		// The enteredView flag limits the aim to one call, so later frames keep that first
		// heading.
		if (Camera.getInstance().isEntityInViewport(this) && !enteredView) {
			enteredView = true;
			lookAt(SpaceShip.getInstance());
		}
		
		setRotation(getRotation() + 0.5f * rotateDir);
		if (Camera.getInstance().isEntityOutDeathZone(this)) {
			dead = true;
		}
	}
}
