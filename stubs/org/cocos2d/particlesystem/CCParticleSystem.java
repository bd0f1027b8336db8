package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

/**
 * Stand-in for the cocos2d-android engine's particle system: a node that holds the emitter's
 * settings; no particles are simulated or drawn.
 */
public abstract class CCParticleSystem extends CCNode {
	protected float duration, angle, angleVar, life, lifeVar, emissionRate;
	protected int totalParticles;
	protected CGPoint posVar = CGPoint.zero();
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	private int emitterMode;
	private CGPoint gravity = CGPoint.zero();
	private float radialAccel, radialAccelVar, speed, speedVar, startSize, startSizeVar, endSize;
	private CCTexture2D texture;
	private boolean blendAdditive;
	private ccBlendFunc blendFunc;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public void setEmitterMode(int mode) {
		emitterMode = mode;
	}

	public void setGravity(CGPoint gravity) {
		this.gravity = gravity;
	}

	public void setRadialAccel(float radialAccel) {
		this.radialAccel = radialAccel;
	}

	public void setRadialAccelVar(float radialAccelVar) {
		this.radialAccelVar = radialAccelVar;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSpeedVar(float speedVar) {
		this.speedVar = speedVar;
	}

	public void setStartSize(float startSize) {
		this.startSize = startSize;
	}

	public void setStartSizeVar(float startSizeVar) {
		this.startSizeVar = startSizeVar;
	}

	public void setEndSize(float endSize) {
		this.endSize = endSize;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	/**
	 * Only the flag is stored here, while in cocos2d this also sets the blend function, which
	 * getBlendFunc here does not show.
	 */
	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	/**
	 * This is null until set, while cocos2d starts a particle system with its default blend
	 * function.
	 */
	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}
}
