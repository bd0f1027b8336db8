/*
 * A short-lived trail sprite that drifts relative to a parent entity and shrinks away.
 * birthAtSpeed records its offset from the parent and restarts its life timer,
 * updatePositionAndDirectionWithParent aims it and places it at the parent plus that offset, and
 * update moves the offset and shrinks the sprite.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.utils.Counter;

import org.cocos2d.types.CGPoint;

public class Trail extends Entity {
	private static int counter = 0;
	private float originalSpeed;
	private float tick;
	private float initScale;
	
	public float localX;
	public float localY;
	
	private float targetLen ;
	private Counter lifeCounter; 
	private int identity;
	
	public Trail() {
		initWithFile("trail2.png");
		direction = CGPoint.zero();
		
		vy = 1;
		vx = 1;
		tick = 0;
		initScale = 0.5f;
		localX = 0;
		localY = 0;
		targetLen = 70;
		lifeCounter = new Counter(0.35999998f);
		counter++;
		identity = counter;
	}
		
	public void birthAtSpeed(float speed,Entity parentEntity) {
		tick = 0;
		setScale(initScale);
		originalSpeed = speed;
		localX = getPosition().x - parentEntity.getPosition().x;
		localY = getPosition().y - parentEntity.getPosition().y;
		vx = vy = originalSpeed;
		lifeCounter.reset();
	}
	
	public void updatePositionAndDirectionWithParent(Entity parentEntity) {
		// The direction points from a spot 70 units behind the parent's facing toward the trail's
		// offset, so a positive speed pushes the sprite away from that spot.
		float dx = parentEntity.targetDirection.x * -1;
		float dy = parentEntity.targetDirection.y * -1;
		float tx = dx * targetLen;
		float ty = dy * targetLen;
		dx = localX - tx;
		dy = localY - ty;
		float len = (float) Math.sqrt(dx*dx + dy*dy);
		direction.x = dx/len;
		direction.y = dy/len;
		
		setPosition(parentEntity.getPosition().x + localX, parentEntity.getPosition().y +localY);
	}
	
	@Override
	public void update(float delta) {
		localX += vx * delta * direction.x;
		localY +=  vy * delta * direction.y;
		
		lifeCounter.tick(delta);
		// The eased fraction dips below zero early, for example about -0.014 at t = 0.1;
		// multiplying it by 4 makes the sprite swell slightly before it shrinks to scale 0 at full
		// life.
		float ratio = easeIn(Math.min(1.0f, lifeCounter.percent()), 0, 1, 1);
		if (ratio < 0) {
			ratio *= 4;
		}
		setScale(initScale - initScale * ratio);
	}

	
	public float easeIn(float t,float b, float c, float d) {
		return (float) (c*(t/=d)*t*((1.70158+1)*t - 1.70158) + b);
	}

}
