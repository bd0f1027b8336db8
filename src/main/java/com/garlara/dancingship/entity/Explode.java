/*
 * A one-shot explosion with no collisions. play runs the eight-frame animation at 0.1 seconds per
 * frame, 0.8 seconds in all, then calls die. die restores the invisible texture so the last frame
 * does not stay on screen, then marks the entity dead.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.utils.CCAnimationHelp;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;

public class Explode extends Entity{
	private CCAnimation animation;
	
	public Explode(){
		type = EntityType.EXPLODE;
		collisionType = CollisionType.COLLISION_NONE.value();
		collisionFilter = 0 ;
		
		initWithFile("invisible.png");
	}
	
	public void play(){
		animation = CCAnimationHelp.animationWithFile("explode", 8, 0.1f);
		CCAnimate animate = CCAnimate.action(animation);
		
		// CCCallFunc finds die by its name, so renaming die breaks this callback.
		CCCallFunc callback = CCCallFunc.action(this, "die");
		CCFiniteTimeAction action = CCSequence.actions(animate, callback);
		runAction(action);
	}
	
	public void die(){
		initWithFile("invisible.png");
		dead = true;
	}

}
