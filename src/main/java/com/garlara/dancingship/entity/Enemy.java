/*
 * An enemy that homes in on the ship. Each update it bends its unit direction a little toward the
 * ship, rotates to face that way and moves 720 units per second in world space. While it is
 * off-screen, an indicator sprite on the INDICATOR layer marks where it meets the screen edge;
 * once it has been seen, the indicator comes off. It drops a trail every 0.03 seconds. It dies
 * with an explosion on collision, or without one when it leaves the death zone after being seen.
 * reuse and finish undo the per-life state, including the indicator.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.CollisionType;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Layers;
import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.MathUtils;
import com.garlara.dancingship.utils.RayInfo;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Enemy extends Entity{
	private CCSprite indicator;

	public Enemy() {
		initTexture();
		type = EntityType.ENEMY;
		vy = 720;
		vx = 720;
		direction = CGPoint.zero();
		radius = 40f;
		deadWithExplode = true;
		indicator = CCSprite.sprite("indicator1.png");
		footer = 28f;
		trails = new ArrayList<Trail>();
		trailsRate = new Counter(0.03f);

		collisionType = CollisionType.COLLISION_ENEMY.value();
		collisionFilter = CollisionType.COLLISION_ROCK.value() | CollisionType.COLLISION_PLAYER.value() | CollisionType.COLLISION_BOMB.value();
		
		trailDegree = 15f;
		targetDirection = CGPoint.zero();
		trailFlag = 1;
	}
	
	public void initTexture(){
		if(Math.random() < 0.5f){
			initWithFile("enemy1.png");
		}else{
			initWithFile("enemy2.png");
		}
	}
	
	/**
	 * The indicator is removed without cleanup so the same sprite can be added again when the
	 * enemy next leaves the screen.
	 */
	private void updateIndicator(){
		if(Camera.getInstance().isEntityInViewport(this)){
			enteredView = true;
			if(indicator != null){
				indicator.removeFromParentAndCleanup(false);
			}
		}else{
			if(indicator.getParent() == null){
				GameLayer.getInstance().getLayer(Layers.INDICATOR).addChild(indicator);
			}
		}
	}
	
	public void update(float delta){
		
		updateIndicator();

		float dx = SpaceShip.getInstance().getPosition().x - getPosition().x;  
		float dy = SpaceShip.getInstance().getPosition().y - getPosition().y;
		float len = (float)Math.sqrt(dx*dx+dy*dy);
		// A unit vector toward the ship.
		float tx = dx / len;
		float ty = dy / len;
		// Adding only 3% of that vector limits the turn rate. Example: direction (1, 0) with the
		// ship straight above gives (1, 0.03), normalised to about (0.9996, 0.03).
		float addX = direction.x + 0.03f*tx;
		float addY = direction.y + 0.03f*ty;
		len = (float)Math.sqrt(addX*addX+addY*addY);
		direction.x = addX /len;
		direction.y = addY /len;
		
		// atan2(x, y) measures the angle from +y, so direction (1, 0) gives 90 degrees and (0, 1)
		// gives 0.
		setRotation(MathUtils.radianToDegree((float)Math.atan2(direction.x, direction.y)));
		
		// targetDirection is rebuilt from the rotation for Entity.updateTrailPosition, which
		// places trails behind the sprite.
		float targetD = MathUtils.degreeToRadian(getRotation());
		targetDirection.x = (float)Math.sin(targetD);
		targetDirection.y = (float)Math.cos(targetD);
	
		// Motion is done here instead of through super.update, and the position goes through
		// convertToScreenPosition rather than convertToScreenCenter.
		worldX += vx * delta * direction.x;
		worldY += vy * delta * direction.y;
		
		setPosition(Camera.getInstance().convertToScreenPosition(worldX, worldY));
		 
		if(indicator.getParent() != null){
			RayInfo info = Camera.getInstance().getIntersectPointWithBoard(this);
			
			CGPoint pos = indicator.getParent().convertToNodeSpace(info.pos);
			indicator.setPosition(pos);
			indicator.setRotation(getRotation());
			// Scale is 1.4 minus info.percent, clamped to [0, 1.4]. A percent of 0.4 gives 1.0,
			// and a percent of 1.4 or more gives 0.
			indicator.setScale((float)Math.max(0,Math.min(1.4-info.percent, 1.4)));
		}
		
		trailsRate.tick(delta);
		
		if(trailsRate.expired()){
			trailsRate.reset();
			// With trailCount 12, the pool starts recycling after 12 births, about 0.36 seconds.
			birthTrail(-160f);
		}
		
		updateTrail(delta);
		
		// Leaving the death zone clears deadWithExplode, so this death shows no explosion; an
		// enemy never seen stays alive.
		if(enteredView&&Camera.getInstance().isEntityOutDeathZone(this)){ 
			deadWithExplode = false;
			dead = true;
		}
	}
	
	@Override
	public void finish() {
		if(indicator.getParent() != null){
			indicator.removeFromParentAndCleanup(false);
		}
		super.finish();
	}
	
	@Override
	public void reuse() {
		super.reuse();
		// dead and enteredView are already cleared by super.reuse. The lines below also restore
		// the heading angle and the explode flag.
		directionRadian = 0;
		enteredView = false;
		dead = false;
		deadWithExplode = true;
		
		initTexture();
	}
	
	@Override
	public void setTargetEntity(Entity entity) {
		// The heading is copied from the given entity with angle measured from +y, so 0 radians
		// gives direction (0, 1).
		directionRadian = entity.directionRadian;
		direction.x = (float) Math.sin(directionRadian); 
		direction.y = (float) Math.cos(directionRadian);
		setRotation(MathUtils.radianToDegree(directionRadian));
	}

	@Override
	public void onCollide(Entity entity) {
		// deadWithExplode stays true here, so a collision death explodes.
		dead = true;
	}
}
