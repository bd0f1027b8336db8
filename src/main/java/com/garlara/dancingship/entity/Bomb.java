/*
 * A short-lived shield that stays centred on the ship and grows from scale 0.1 toward a target
 * scale. Each update eases the scale toward that target, ties the collision radius to the current
 * scale and copies the ship's position. After 0.7 seconds of ticks it stops its actions and marks
 * itself dead. play starts the looping three-frame animation, which that stop ends.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.utils.CCAnimationHelp;
import com.garlara.dancingship.utils.Counter;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;

public class Bomb extends Entity{
	private CCAnimation animation;
	private Counter lifeCounter;
	private float targetScale;
	
	public Bomb(){
		type = EntityType.BOMB;
		setScale(0.1f);
		vy = 0f;
		vx = 0f;
		
		// Radius is 150 times the scale, so it starts at 15 and grows with the sprite.
		radius = 150f * getScale();
		lifeCounter =new Counter(0.7f);
		targetScale = 1.2f*Global.SCALE;
		
		collisionType = CollisionType.COLLISION_BOMB.value();
		collisionFilter = CollisionType.COLLISION_ENEMY.value() | CollisionType.COLLISION_ROCK.value();
	}
	
	@Override
	public void reuse() {
		setScale(0.1f);
		radius = 150f * getScale();
		setRotation((float)Math.random()*360f);
		lifeCounter.reset();
		super.reuse();
	}
	
	public void play(){
		animation = CCAnimationHelp.animationWithFile("protection",3,0.1f);
		CCAnimate animate= CCAnimate.action(animation);
		CCRepeatForever action = CCRepeatForever.action(animate);
		runAction(action);
	}
	
	public void update(float delta){
		lifeCounter.tick(delta);
		
		// With only the 0.4 easing the gap shrinks by 0.6 each update and never closes. Snapping
		// once it is within 0.03 makes the next line add zero; a gap of 0.1 becomes 0.06, then
		// 0.036, then 0.0216 and snaps.
		if(Math.abs(getScale()-targetScale) <= 0.03){
			setScale(targetScale);
		}
		// Moves 0.4 of the remaining gap to the target each update.
		setScale(getScale() + (targetScale - getScale())*0.4f);
		radius = 150f * getScale();
		// The ship's screen position is used directly; worldX and worldY are not moved.
		setPosition(SpaceShip.getInstance().getPosition());
		
		if(lifeCounter.expired()){
			lifeCounter.reset();
			stopAllActions();
			dead = true;
		}
	}

}
