/*
 * Keeps a camera centre that eases toward a target point, and tests or converts positions against
 * the screen and two rectangles around it. The inner zone recycles background stars and the death
 * zone is a wider box; both are fixed at construction from the window size. updateCenterPoisition
 * moves the centre, and update must run afterwards before the worldX/worldY conversions see the
 * new position. Several methods write into shared scratch objects and return them.
 */
package com.garlara.dancingship;

import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.utils.Line;
import com.garlara.dancingship.utils.RayInfo;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Camera {
	private Entity trackObj;

	private CGSize viewPortSize = CCDirector.sharedDirector().winSize(); 											/** 视野大小 */
	private CGPoint centerPos = CGPoint.zero(); 									/** 当前摄像机 */
	public float worldX = 0, worldY = 0;											/** 摄像机场景坐标位置 */
	/**
	 * Must be declared above deathZone, whose initializer reads it. Example: an 800x480 window
	 * gives 720, so deathZone starts at (-720, -720) with size 2240x1920.
	 */
	private float outter_space = CCDirector.sharedDirector().winSize().height * 1.5f;
	/**
	 * Example: an 800x480 window gives 900, so innerZone starts at (-900, -900) with size
	 * 2600x2280.
	 */
	private float innter_space = CCDirector.sharedDirector().winSize().width + 100.0f;
	public boolean enabled = true;
	private CGRect deathZone = CGRect.make(-outter_space, -outter_space, outter_space * 2.0f + CCDirector.sharedDirector().winSize().width, outter_space * 2.0f + CCDirector.sharedDirector().winSize().height);
	private CGRect innerZone = CGRect.make(-innter_space, -innter_space, innter_space * 2.0f + CCDirector.sharedDirector().winSize().width, innter_space * 2.0f + CCDirector.sharedDirector().winSize().height);

	static private Camera _instance = null;
	public void Destory() {
		_instance = null;
	}

	/** 平滑数据 */
	private float easingZone = 240.0f;

	private ArrayList<Line> bounds;
	private Line ray;
	private RayInfo info;

	private CGRect rectA, rectB;
	/**
	 * Scratch point overwritten by the zone tests and convert methods; copy any returned value
	 * before calling another of them.
	 */
	private CGPoint temp;

	public CGPoint randomInDeathZone() {
		return CGPoint.ccp(deathZone.origin.x + deathZone.size.width * (float) Math.random(), deathZone.origin.y + deathZone.size.height * (float) Math.random());
	}

	public CGPoint randomInInnerZone() {
		return CGPoint.ccp(innerZone.origin.x + innerZone.size.width * (float) Math.random(), innerZone.origin.y + innerZone.size.height * (float) Math.random());
	}
	/**
	 * 获取实体和视野边界的交点
	 */
	public RayInfo getIntersectPointWithBoard(Entity entity) {
		// The ray runs from the entity's world position to the screen centre and is checked
		// against the four screen edges, each inset 16 pixels.
		ray.start = entity.getParent().convertToWorldSpace(entity.getPosition().x, entity.getPosition().y);
		ray.end.x = viewPortSize.width * 0.5f;
		ray.end.y = viewPortSize.height * 0.5f;
		ray.init();
		for (int biter = 0; biter < bounds.size(); ++biter) {
			Line bound = bounds.get(biter);
			float percent = Line.getIntersectPercent(ray, bound);
			// Only hits strictly inside both ends count; if several edges match, the last one in
			// the list wins.
			if (percent > 0 && percent < 1.0f) {
				info.pos.x = ray.start.x + ray.dx * percent;
				info.pos.y = ray.start.y + ray.dy * percent;
				info.percent = percent;
			}
		}
		// The same info object is returned every call, so when nothing hits it still holds the
		// previous result.
		return info;
	}

	/**
	 * Created lazily on first use; Destory clears it so the next call builds a fresh camera.
	 */
	static public Camera getInstance() {
		if (_instance == null) {
			_instance = new Camera();
		}
		return _instance;
	}

	public Camera() {
		float gap = 16.0f;
		bounds = new ArrayList<Line>();
		bounds.add(new Line(CGPoint.ccp(gap, gap), CGPoint.ccp(gap, viewPortSize.height - gap)));
		bounds.add(new Line(CGPoint.ccp(gap, viewPortSize.height - gap), CGPoint.ccp(viewPortSize.width - gap, viewPortSize.height - gap)));
		bounds.add(new Line(CGPoint.ccp(viewPortSize.width - gap, viewPortSize.height - gap), CGPoint.ccp(viewPortSize.width - gap, gap)));
		bounds.add(new Line(CGPoint.ccp(viewPortSize.width - gap, gap), CGPoint.ccp(gap, gap)));
		ray = new Line(CGPoint.zero(), CGPoint.zero());
		info = new RayInfo(CGPoint.zero(), 0.0f);

		rectA = CGRect.zero();
		rectB = CGRect.zero();
		temp = CGPoint.zero();
	}

	public void trackTarget(Entity target) {
		this.trackObj = target;
		// Snaps the centre straight to the target instead of easing toward it.
		this.centerPos.x = trackObj.worldX;
		this.centerPos.y = trackObj.worldY;
	}

	public void enableTracking(boolean enable) {
		this.enabled = enable;
	}

	public void updateCenterPoisition(float targetX, float targetY) {
		float dist_x = centerPos.x - targetX;
		float dist_y = centerPos.y - targetY;
		float dist = (float) Math.sqrt(dist_x * dist_x + dist_y * dist_y);
		// Beyond 240 units the centre is pulled along the line so it ends exactly 240 away: centre
		// (0,0) and target (300,400) give distance 500 and a new centre of (156,208). A zero
		// distance falls into the other branch, so there is no division by zero.
		if ((dist - easingZone) > 0.0f) {
			this.centerPos.x -= (dist - easingZone) * dist_x / dist;//还是修改摄像机的位置
			this.centerPos.y -= (dist - easingZone) * dist_y / dist;
		} else {
			// Inside the easing zone the centre closes 3% of the gap per call.
			this.centerPos.x = (float) (this.centerPos.x + (targetX - this.centerPos.x) * 0.03);
			this.centerPos.y = (float) (this.centerPos.y + (targetY - this.centerPos.y) * 0.03);
		}
	}

	public void update(float delta) {
		// The conversions read these copies, not centerPos, so they lag until this runs.
		worldX = centerPos.x;
		worldY = centerPos.y;
	}

	/**
	 * 被追踪实体是否位于视野内
	 */
	public boolean isEntityInViewport(Entity entity) {
		CGPoint original = entity.worldOriginal();
		CGSize size = entity.worldSize();
		rectA.origin.x = 0;
		rectA.origin.y = 0;
		rectA.size.width = viewPortSize.width;
		rectA.size.height = viewPortSize.height;
		rectB.origin.x = original.x;
		rectB.origin.y = original.y;
		rectB.size.width = size.width;
		rectB.size.height = size.height;

		// Both rectangles are reused fields, so the test allocates nothing.
		return CGRect.intersects(rectA, rectB);
	}

	public boolean isElementInViewport(CCNode entity) {
		// The origin is the node's position minus half its scaled bounding box, mapped to world
		// space through its parent; the size below is the unscaled bounding box.
		CGPoint original = entity.getParent().convertToWorldSpace(entity.getPosition().x - entity.getBoundingBox().size.width * entity.getScale() * 0.5f, entity.getPosition().y - entity.getBoundingBox().size.height * entity.getScale() * 0.5f);
		rectA.origin.x = 0;
		rectA.origin.y = 0;
		rectA.size.width = viewPortSize.width;
		rectA.size.height = viewPortSize.height;
		rectB.origin.x = original.x;
		rectB.origin.y = original.y;
		rectB.size.width = entity.getBoundingBox().size.width;
		rectB.size.height = entity.getBoundingBox().size.height;

		return CGRect.intersects(rectA, rectB);
	}

	public boolean isEntityOutDeathZone(CCNode entity) {
		// Writes the world position into temp instead of allocating a new point.
		entity.getParent().convertToWorldSpace(entity.getPosition().x, entity.getPosition().y, temp);
		if (temp.x < deathZone.origin.x || temp.y < deathZone.origin.y || temp.x > deathZone.origin.x + deathZone.size.width || temp.y > deathZone.origin.y + deathZone.size.height) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEntityOutInnerZone(CCNode entity) {
		entity.getParent().convertToWorldSpace(entity.getPosition().x, entity.getPosition().y, temp);
		if (temp.x < innerZone.origin.x || temp.y < innerZone.origin.y || temp.x > innerZone.origin.x + innerZone.size.width || temp.y > innerZone.origin.y + innerZone.size.height) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将场景坐标(x,y)转化为视野坐标
	 */
	public CGPoint convertToScreenPosition(float x, float y) {
		// Returns the shared temp point; use the overload below to write into a caller-owned
		// point.
		temp.x = x - worldX;
		temp.y = y - worldY;
		return temp;
	}

	public CGPoint convertToScreenPosition(float x, float y, CGPoint ret) {
		ret.x = x - worldX;
		ret.y = y - worldY;
		return ret;
	}

	public CGPoint convertToScreenCenter(float x, float y) {
		temp.x = x - centerPos.x;
		temp.y = y - centerPos.y;
		return temp;
	}

	public CGPoint convertScreenToMainNode(float x, float y) {
		// Shifts a screen point so the window centre becomes the origin.
		temp.x = x - viewPortSize.width * 0.5f;
		temp.y = y - viewPortSize.height * 0.5f;
		return temp;
	}

	/**
	 * 将视野坐标(x,y)转化为场景坐标
	 */
	public CGPoint convertToWorldPosition(float x, float y) {
		temp.x = worldX + x;
		temp.y = worldY + y;
		return temp;
	}
}
