/*
 * The base sprite for game objects. It holds a world position, per-axis speeds, a unit direction,
 * a collision radius with type and filter bitmasks, and life flags. The default update moves the
 * world position by speed times direction times delta and places the sprite through the camera.
 * Collision is a circle test on screen positions. The trail methods keep a pool of up to
 * trailCount trails behind the sprite, each placed on alternating sides. reuse clears only dead
 * and enteredView; subclasses reset the rest.
 */
package com.garlara.dancingship.entity;

import com.garlara.dancingship.Camera;
import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Layers;
import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.MathUtils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Entity extends CCSprite{
	public float worldX,worldY;
	/**
	 * These are speed magnitudes per axis; each is multiplied by the matching direction component,
	 * so direction sets the heading.
	 */
	public float vx,vy;
	public float radius;
	public CGPoint direction;
	public boolean dead;
	public EntityType type;
	public boolean enteredView;
	public float footer;
	public boolean deadWithExplode;
	public ArrayList<Trail> trails;
	public int trailCount = 12;
	public Counter trailsRate;
	public float trailDegree;
	public CGPoint targetDirection;
	public int trailFlag;
	
	public int collisionType;
	public int collisionFilter;
	public float directionRadian;
	
	/**
	 * sizeRect and originalPoint are reused buffers. worldSize and worldOriginal return the same
	 * object on every call, so callers must copy a value they keep.
	 */
	private CGPoint target;
	private CGSize sizeRect;
	private CGPoint originalPoint;
	
	public Entity(){
		direction = CGPoint.zero();
		sizeRect = CGSize.getZero();
		originalPoint = CGPoint.zero();
	}
	
	public void reuse(){
		dead = false;
		enteredView = false;
	}
	
	/**
	 * Nothing changes when the texture cannot be loaded; otherwise the sprite shows the whole
	 * texture.
	 */
	public void initWithFile(String filepath){
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filepath);
		if(texture!=null){
			CGRect rect = CGRect.make(0, 0, 0, 0);
			rect.size = texture.getContentSize();
			init(texture, rect);
		}
	}
	
	public void finish(){
		if(trails != null&&trails.size()!=0){
			// Removes index 0 until the list is empty.
			while(trails.size()>0){
				trails.get(0).removeFromParentAndCleanup(true);
				trails.remove(0);
			}
		}
	}
	
	/**
	 * Expects trails to be non-null, so only subclasses that create the list may call it.
	 */
	public void updateTrail(float delta){
		for(int i=0;i<trails.size();i++){
			Trail trail = trails.get(i);
			trail.updatePositionAndDirectionWithParent(this);
			trail.update(delta);
		}
	}
	
	public void birthTrail(float speed){
		// When the pool is full, the oldest trail at index 0 is respawned and moved to the end.
		// The list stays ordered oldest first and never exceeds trailCount.
		if(trails.size()>= trailCount){
			Trail trail = trails.get(0);
			updateTrailPosition(trail);
			trail.birthAtSpeed(speed, this);
			trails.remove(0);
			trails.add(trail);
		}else{
			Trail trail = new Trail();
			GameLayer.getInstance().getLayer(Layers.PARTICLE).addChild(trail);
			updateTrailPosition(trail);
			trail.birthAtSpeed(speed, this);
			trails.add(trail);
		}
		// Flipping between 1 and -1 alternates sides for consecutive trails, which only works if
		// trailFlag starts non-zero.
		trailFlag *= -1;
	}
	
	private void updateTrailPosition(Trail trail){
		// The heading is tilted by ±trailDegree and the sprite steps back footer units along it.
		// For Enemy, with footer 28 and 15 degrees, a trail lands about 7 units to one side and 27
		// units behind.
		float r = MathUtils.degreeToRadian(trailDegree*trailFlag);
		CGAffineTransform trans = CGAffineTransform.makeRotation(r);
		CGPoint d = CGPoint.applyAffineTransform(targetDirection, trans);
		
		float px = getPosition().x - d.x*footer;
		float py = getPosition().y - d.y*footer;
		trail.birthAtScreenXandY(px, py);
	}

	public void birthAtScreenXandY(float x,float y){
		setPosition(x, y);
		// World position is the camera's world origin plus the screen offset.
		worldX = Camera.getInstance().worldX+x;
		worldY = Camera.getInstance().worldY+y;
	}
	
	public void lookAtScreenXandY(float x,float y){
		// Screen coordinates are converted into the parent's space before the angle is taken; this
		// method sets rotation but not direction.
		target = getParent().convertToNodeSpace(x, y);
		
		float dx = target.x - getPosition().x;
		float dy = target.y - getPosition().y;
		
		setRotation(MathUtils.radianToDegree((float)Math.atan2(dx, dy)));
	}

	/**
	 * Sets direction only; rotation is left unchanged.
	 */
	public void lookAt(Entity entity){
		float dx = entity.getPosition().x - getPosition().x;
		float dy = entity.getPosition().y - getPosition().y;
		float len = (float)Math.sqrt(dx*dx+dy*dy);
		direction.x = dx/len;
		direction.y = dy/len;
	}
	
	public void lookAtInLocal(Entity entity){
		float dx = entity.getPosition().x - getPosition().x;
		float dy = entity.getPosition().y - getPosition().y;
		float len = (float)Math.sqrt(dx*dx+dy*dy);
		dx = dx/len;
		dy = dy/len;
		
		// The result bisects the entity's own direction and the line toward it. Example: direction
		// (1, 0) with the target straight above gives (1, 1), normalised to (0.707, 0.707).
		float mx = entity.direction.x + dx;
		float my = entity.direction.y + dy;
		len = (float)Math.sqrt(mx*mx+my*my);
		direction.x = mx/len;
		direction.y = my/len;
	}
	
	public void update(float delta){
		worldX += vx * direction.x * delta;
		worldY += vy * direction.y * delta;
		
		setPosition(Camera.getInstance().convertToScreenCenter(worldX, worldY));
	}
	
	public CGPoint worldOriginal(){
		
		// Subtracts half the bounding-box size, times the scale, from the position and converts
		// that point to world space in originalPoint.
		getParent().convertToWorldSpace(
				getPosition().x - getBoundingBox().size.width*0.5f*getScale(), 
				getPosition().y - getBoundingBox().size.height*0.5f*getScale(), originalPoint);
		
		return originalPoint;
	}
	
	public CGSize worldSize(){
		sizeRect.width = getBoundingBox().size.width;
		sizeRect.height = getBoundingBox().size.height;
		
		return sizeRect;
	}
	
	public boolean isCollideWith(Entity entity){
		float dx = entity.getPosition().x - getPosition().x;
		float dy = entity.getPosition().y - getPosition().y;
		
		// Circles that exactly touch count as colliding.
		return ((float)Math.sqrt(dx*dx+dy*dy)) <= radius + entity.radius;
	}
	
	public void onCollide(Entity entity){
	}
	
	public void setTargetEntity(Entity entity){
	}
}
