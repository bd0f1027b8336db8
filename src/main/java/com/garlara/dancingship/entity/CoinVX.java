package com.garlara.dancingship.entity;

import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.Global;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;

/**
 * Invisible carrier that holds a coin particle burst and marks itself dead after one second.
 */
public class CoinVX extends Entity{
	private CCParticleSystem effect;
	
	public CoinVX() {
		vy = 0;
		vx = 0;
		type = EntityType.COINVX;
		
		collisionType = CollisionType.COLLISION_NONE.value();
		collisionFilter = CollisionType.COLLISION_NONE.value();
		
		initWithFile("invisible.png");
	}

	public void die(){
		dead = true;
		if(effect != null){
			effect.removeFromParentAndCleanup(true);
		}
	}
	
	public void play(){
		CoinParticle emitter = CoinParticle.particle();
		effect = emitter;
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
		addChild(emitter, 10);
		// One second after play, die runs on the UI thread, where the game loop runs; the timer
		// is cancelled then, so that its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override 
			public void run() {
				timer.cancel();
				Global.act.runOnUiThread(new Runnable(){
					public void run(){
						CoinVX.this.die();
					}
				});
			}
		}, 1000);
	}
}
