/*
 * A background planet entity that picks a random texture and scale when it is constructed and
 * again on reuse, and sets dead once the camera reports it outside the death zone.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.EntityType;

public class Planet extends Entity{
	public Planet() {
		type = EntityType.PLANET;
		initTexture();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (Camera.getInstance().isEntityOutDeathZone(this)) {
			dead = true;
		}
	}
	
	@Override
	public void reuse() {
		super.reuse();
		initTexture();
	}
	
	public void initTexture() {
		float seed = (float) Math.random();
		if (seed < 0.14) {
			initWithFile("planet1.png");		
		} else if(seed >= 0.14 && seed <= 0.28 ) {
			initWithFile("planet1.png");		
		} else if(seed >= 0.28 && seed <= 0.42 ) {
			initWithFile("planet3.png");		
		} else if(seed >= 0.42 && seed <= 0.56 ) {
			initWithFile("planet3.png");		
		} else if(seed >= 0.56 && seed <= 0.7 ) {
			initWithFile("planet5.png");		
		} else if(seed >= 0.7 && seed <= 0.84 ) {
			initWithFile("planet6.png");		
		} else {
			initWithFile("planet6.png");		
		}
		// The scale falls in [1.5, 2.1) because Math.random() is below 1; for example, 0.5 gives
		// 1.8.
		setScale(1.5f+ (float) Math.random() * 0.6f);
	}
}
