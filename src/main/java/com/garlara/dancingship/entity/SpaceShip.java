/*
 * The player's ship, held as a lazily created singleton. Each update turns its heading toward the
 * sprite rotation, moves it in world coordinates, recenters the camera, and then adds any impulse
 * push before placing the sprite on screen. speedUp raises the speed and shows a glow sprite, and
 * when the timer runs out the speed eases back while the glow fades. Coins pay for impulses, and
 * two path trails record points beside the wings.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.LayerManager;
import com.garlara.dancingship.Layers;
import com.garlara.dancingship.ui.Hud;
import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.MathUtils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;

public class SpaceShip extends Entity {
	private static SpaceShip _instance;
	/**
	 * The boost has two phases: inspeedUp keeps high speed until speedUpCounter expires, then
	 * inslowDown eases the speed back to normal.
	 */
	private boolean inslowDown;
	private boolean inspeedUp;
	private CCSprite speedUpSprite;
	
	private float highSpeed;
	private float normalSpeed;
	private float wing;
	private Counter cooldownCounter;
	private Counter pathUpdateCounter;
	private Counter speedUpCounter;
	public int coin;
	public int force;
	private CGPoint forceDirection;
	
	private PathTrail leftTrail;
	private PathTrail rightTrail;
	
	public SpaceShip() {
		initWithFile("spaceShip.png");
		speedUpSprite = CCSprite.sprite("speedUp.png");
		speedUpSprite.setAnchorPoint(0.5f, 0.7f);
		
		type = EntityType.SPACESHIP;
		
		highSpeed = 840;
		normalSpeed = 540;
		vx = normalSpeed;
		vy = normalSpeed;
		setRotation(180);
		setScale(0.9f);

		
		directionRadian = (float) Math.PI;
		direction = CGPoint.ccp((float)Math.sin(directionRadian),(float)Math.cos(directionRadian));
		
		footer = 32;
		wing = 30;
		
		trails = new ArrayList<Trail>();
		trailsRate = new Counter(0.03f);
		
		collisionType = CollisionType.COLLISION_PLAYER.value();
		collisionFilter = CollisionType.COLLISION_ENEMY.value() | 
				CollisionType.COLLISION_FRIEND.value() | CollisionType.COLLISION_ROCK.value();
		radius = 42;
		trailDegree = 15;
		cooldownCounter = new Counter(2.5f);
		
		pathUpdateCounter = new Counter(0.03f);
		speedUpCounter = new Counter(4);
		
		trailFlag = 1;
		coin = 0;
		force = 0;
		forceDirection = CGPoint.zero();
		
		targetDirection = CGPoint.zero();
		
		leftTrail = new PathTrail();
		rightTrail = new PathTrail();
	}
	
	public void Destory() {
		 _instance = null;
	}
	
	public void impluseForce(CGPoint direction) {
		// An impulse needs no push already in progress and at least one coin; it spends a coin and
		// starts a push of strength 25 that update decays.
		if (force == 0 && coin > 0) {
			coin--;
			Hud.getInstance().updateStar(coin);
			force = 25;
			forceDirection = direction;
		}
	}
	
	public void speedUp() {
		inspeedUp = true;
		inslowDown = false;
		// The glow sprite is attached to the entity layer only when it has no parent, so repeated
		// boosts never add it twice.
		if ( speedUpSprite.getParent() == null ) {
			LayerManager.getInstance().getLayer(Layers.SPACE_ENTITY).addChild(speedUpSprite);
		} 
		speedUpSprite.setPosition(getPosition());
		speedUpSprite.setRotation(getRotation());
		speedUpSprite.setOpacity(255);
		speedUpSprite.setAnchorPoint(0.5f, 0.7f);
		speedUpCounter.reset();
		
		vx = highSpeed;
		vy = highSpeed;
	}
	
	/**
	 * Restores the starting heading, speed, coins and force, and shows the trail and particle
	 * layers again after crack hid them.
	 */
	public void reset() {
		coin = 0;
		force = 0;
		setRotation(180);
		directionRadian = (float) Math.PI;
		vx = vy = normalSpeed;
		direction = CGPoint.ccp((float)Math.sin(directionRadian),(float)Math.cos(directionRadian));
		leftTrail.reset();
		rightTrail.reset();
		
		LayerManager.getInstance().getLayer(Layers.PATH_TRAIL).setVisible(true);
		LayerManager.getInstance().getLayer(Layers.PARTICLE).setVisible(true);
		
		if ( speedUpSprite.getParent() != null ) {
			speedUpSprite.removeFromParentAndCleanup(false);
		}
	}
	
	public void crack() {
		setVisible(false);
		LayerManager.getInstance().getLayer(Layers.PATH_TRAIL).setVisible(false);
		LayerManager.getInstance().getLayer(Layers.PARTICLE).setVisible(false);
		inspeedUp = false;
		inslowDown = false;

		if ( speedUpSprite.getParent() != null ) {
			speedUpSprite.removeFromParentAndCleanup(false);
		}
	}

	public void addCoin() {
		coin++;
		// Coins are capped at 10 before the HUD is updated.
		coin = Math.min(10, coin);
		Hud.getInstance().updateStar(coin);
	}
	

	@Override
	public void update(float delta) {
		cooldownCounter.tick(delta);
		
		float targetD = MathUtils.degreeToRadian(getRotation());
		targetDirection.x = (float) Math.sin(targetD);
		targetDirection.y = (float) Math.cos(targetD);
		
		
		// Blends 9% of the rotation's unit vector into the current direction; the sum stays as it
		// is while shorter than 0.95 and is normalized to length 1 otherwise, so the heading turns
		// gradually.
		float addX = direction.x + targetDirection.x * 0.09f;
		float addY = direction.y + targetDirection.y * 0.09f;
		float len = (float) Math.sqrt(addX * addX + addY * addY);
		if (len < 0.95f) {
			direction.x = addX;
			direction.y = addY;
		} else {
			direction.x = addX / len;
			direction.y = addY / len;
		}
		directionRadian = targetD;

		float forceOffsetx = 0,forceOffsety = 0;
		// force is an int, so the compound multiply truncates: 25 becomes 20, 16, 12, 9, 7, 5, 4,
		// 3, 2, 1 and then 0, and each frame moves the ship by 0.8 times force along
		// forceDirection.
		if (force > 0.3) {
			forceOffsetx = forceDirection.x * force * 0.8f;
			forceOffsety = forceDirection.y * force * 0.8f;
			force *= 0.8;
		} else {
			force = 0;
		}
		
		worldX += vx * delta * direction.x;
		worldY += vy * delta * direction.y;

		// The camera center is set before the impulse offset is added, so it excludes this frame's
		// push.
		Camera.getInstance().updateCenterPoisition(worldX,worldY);

		worldX += forceOffsetx;
		worldY += forceOffsety;
		setPosition(Camera.getInstance().convertToScreenCenter(worldX, worldY));
		
		if (inspeedUp) {
			speedUpSprite.setPosition(getPosition());
			speedUpSprite.setRotation(getRotation());
			
			speedUpCounter.tick(delta);
			// The sine runs two full cycles over the boost timer and wobbles the glow's anchor by
			// up to 0.01.
			float offset = (float) Math.sin(4 * Math.PI * speedUpCounter.percent());
			speedUpSprite.setAnchorPoint(0.5f, 0.7f + 0.01f * offset);
			
			if (speedUpCounter.expired()) {
				inslowDown = true;
				inspeedUp = false;
			}
		}
		if (inslowDown) {
			// Each frame closes 30% of the gap to normal speed, so from 840 the speed goes to 750,
			// 687 and 642.9, and it snaps to 540 once it is within 5.
			vx += (normalSpeed - vx)*0.3f;
			vy += (normalSpeed - vy)*0.3f;
			
			speedUpSprite.setPosition(getPosition());
			speedUpSprite.setRotation(getRotation());
			
			// Fades the glow as speed drops, from 255 at high speed to 0 at normal speed.
			speedUpSprite.setOpacity((int)( 255*((vx - normalSpeed)/(highSpeed - normalSpeed)) ) );

			if (Math.abs(normalSpeed - vx) < 5) {
				vx = vy = normalSpeed;
				inslowDown = false;
				inspeedUp = false;
				if ( speedUpSprite.getParent() != null ) {
					speedUpSprite.removeFromParentAndCleanup(false);
				}
			}
		}
		
		trailsRate.tick(delta);
		// Every 0.03 seconds of elapsed time, birthTrail is called with -160.
		if (trailsRate.expired()) {
			trailsRate.reset();
			birthTrail(-160);
		}
		updateTrail(delta);
		
		if ( leftTrail.getParent() == null )
			LayerManager.getInstance().getLayer(Layers.PATH_TRAIL).addChild(leftTrail);
		
		if ( rightTrail.getParent() == null )
			LayerManager.getInstance().getLayer(Layers.PATH_TRAIL).addChild(rightTrail);
				
		pathUpdateCounter.tick(delta);
		if (pathUpdateCounter.expired()) {
			pathUpdateCounter.reset();

			// The facing vector is rotated by +70 and -70 degrees, and the position minus each
			// rotated vector times wing (30) gives one key point per side.
			float r = MathUtils.degreeToRadian(70f);
			CGAffineTransform trans = CGAffineTransform.makeRotation(r);
			CGPoint d = CGPoint.applyAffineTransform(targetDirection, trans);
			leftTrail.addKeyPosition(worldX - d.x * wing, worldY - d.y * wing);
			trans = CGAffineTransform.makeRotation(MathUtils.degreeToRadian(-70f));
			d = CGPoint.applyAffineTransform(targetDirection, trans);
			rightTrail.addKeyPosition(worldX - d.x * wing, worldY - d.y * wing);
		}
	}

	
	public static SpaceShip getInstance() {
		// The ship is created on the first call; Destory clears the field so that the next call
		// builds a new ship.
		if (_instance == null) {
			_instance = new SpaceShip();
		}
		return _instance;
	}
}
