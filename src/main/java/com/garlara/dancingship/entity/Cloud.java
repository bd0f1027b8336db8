/*
 * A background cloud drifts sideways at 20 units per second along direction (1, 0) and reverses
 * each time its counter expires. Its texture is one of five picked at random, and its scale falls
 * between 1.2 and 1.6. It dies once the camera reports it outside the death zone. reuse picks a
 * new texture and gives vx a random sign.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.utils.Counter;

import org.cocos2d.types.CGPoint;

public class Cloud extends Entity{
	private Counter directionCounter;
	
	public Cloud() {
		type = EntityType.CLOUD;
		
		initTexture();
		// Each cloud draws its reversal period once here, between 3 and 5 seconds.
		directionCounter = new Counter(3f+(float)Math.random()*2);
		vx = 20f;
		direction = CGPoint.ccp(1, 0);
	}
	 
	@Override
	public void update(float delta) {
		directionCounter.tick(delta);
		if(directionCounter.expired()){
			directionCounter.reset();
			vx *= -1;
		}
		
		if(Camera.getInstance().isEntityOutDeathZone(this)){
			dead = true;
		}
		// Entity.update multiplies by direction, and direction is (1, 0), so only vx moves the
		// cloud.
		super.update(delta);
	}
	
	public void reuse(){
		super.reuse();
		initTexture();
		directionCounter.reset();
		if(Math.random() < 0.5){
			vx *= -1;
		}
	}
	
	public void initTexture(){
		float seed = (float) Math.random();
		if(seed < 0.2){
			initWithFile("cloud1.png");
		}else if(seed>=0.2 && seed <=0.4){
			initWithFile("cloud2.png");
		}else if(seed>=0.4&&seed<=0.6){
			initWithFile("cloud3.png");
		}else if(seed >=0.6&& seed<=0.8){
			initWithFile("cloud4.png");
		}else {
			initWithFile("cloud5.png");
		}
		setScale(1.2f+(float)Math.random()*0.4f);
	}

}
