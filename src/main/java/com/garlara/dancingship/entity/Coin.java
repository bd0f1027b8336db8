/*
 * A collectible coin, either normal or a speed coin, that the ship draws in when it comes near.
 * The static reuse count lets a speed coin appear only after more than 20 reuses, and only at a 4%
 * chance. Each update picks a pull or no motion, moves the coin through Entity.update and ages it.
 * The coin dies after 45 seconds, or after it has been seen and then leaves the camera's inner
 * zone. On contact with the player it adds a coin, plays sounds when not muted, spawns the pickup
 * effect and, for a speed coin, speeds the ship up.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.CoinType;
import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.R;
import com.garlara.dancingship.utils.Counter;

import org.cocos2d.sound.SoundEngine;

public class Coin  extends Entity{
	
	/**
	 * Shared by all coins; only reuse raises it, and a speed coin sets it back to 0.
	 */
	private static int coin_counter=0;
	private CoinType specialType;
	private Counter lifeRate;
	
	public Coin() {
		initTexture();
		
		type = EntityType.COIN;
		lifeRate = new Counter(45);//45秒后消亡
		
		vy = 0;
		vx = 0;

		collisionType = CollisionType.COLLISION_FRIEND.value();
		collisionFilter = CollisionType.COLLISION_PLAYER.value();
	}
	
	@Override
	public void reuse() {
		super.reuse();
		coin_counter++;
		lifeRate.reset();
		initTexture();
		vy = 0;
		vx = 0;
	}

	public void initTexture(){
		float seed = (float)Math.random();
		// Example: after 21 reuses a roll of 0.03 gives a speed coin and restarts the count; a
		// roll of 0.05 gives a normal coin.
		if(seed < 0.04&& coin_counter>20){
			specialType = CoinType.SPEED_COIN;
			coin_counter = 0;
			initWithFile("speed.png");
		}else {
			specialType = CoinType.NORMAL_COIN;
			initWithFile("coin.png");
		}
	}

	@Override
	public void update(float delta) {
		float dx = SpaceShip.getInstance().getPosition().x - getPosition().x;
		float dy = SpaceShip.getInstance().getPosition().y - getPosition().y;
		
		if(((float)Math.sqrt(dx*dx+dy*dy)) < 120){//如果球快碰到硬币，开启吸引力
			// Both axes get the same speed, so lookAt's unit vector toward the ship alone sets the
			// heading.
			vx = SpaceShip.getInstance().force*10.3f + 1080;
			vy = SpaceShip.getInstance().force*10.3f + 1080; 
			lookAt(SpaceShip.getInstance());
		}else{
			vx = 0;
			vy = 0;
		}
		super.update(delta);
		
		lifeRate.tick(delta);
		
		// The enteredView flag keeps a coin that spawns off-screen alive until it has been on
		// screen once.
		if(Camera.getInstance().isEntityInViewport(this)){
			enteredView = true;
		}		
		
		//检查并去除出镜的硬币，优化内存
		if(enteredView&&Camera.getInstance().isEntityOutInnerZone(this)){
			dead = true;
		}
		
		if(lifeRate.expired()){
			dead = true;
		}
	}
	
	@Override
	public void onCollide(Entity entity) {
		dead = true;
		SpaceShip.getInstance().addCoin();
		
		// Sounds play only when Global.MUTED() returns 0.
		if(Global.MUTED()==0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.collect);
		}
		
		GameLayer.getInstance().birthCoinVX(this);
		
		if(specialType == CoinType.SPEED_COIN){
			SpaceShip.getInstance().speedUp();
			if(Global.MUTED()==0){
				SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.speedup);
			}
		}
	}
	
}
