/*
 * A four-particle quad emitter for the coin pickup effect, with additive blending on the fire.png
 * texture. The constructor sets every emission parameter; node and particle both return a new
 * four-particle instance.
 */
package com.garlara.dancingship.entity;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CoinParticle extends CCQuadParticleSystem{
	
	public static CCNode node(){
		return particle();
	}
	
	protected CoinParticle(){
		this(4);
	}
	
	public static CoinParticle particle(){
		return new CoinParticle(4);
	}
	
	public CoinParticle(int numberOfParticles) {
		super(numberOfParticles);
		
		duration = -1;
		// Mode 0 is cocos2d's gravity mode. With gravity and radial acceleration at zero,
		// particles fly straight out at about 126 ± 15.6 units per second in any direction.
		setEmitterMode(0);
		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setSpeed(125.96217f);
		setSpeedVar(15.638569f);
		angle = 0;
		angleVar = 360;
		setPosition(0, 0);
		// Spawn points spread ±0.86 horizontally and ±30 vertically around the emitter.
		posVar = CGPoint.ccp(0.86f, 30);
		life = 0;
		lifeVar = 0.34809998f;
		setStartSize(5f);
		setStartSizeVar(20.39f);
		setEndSize(20f);
		emissionRate = totalParticles / life;
		// Particles start white and fully transparent, with the red component varied by 0.82. They
		// end yellow and opaque, with alpha varied by 0.74.
		startColor.r = 1;
		startColor.g = 1;
		startColor.b = 1;
		startColor.a = 0;
		startColorVar.r = 0.82f;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;
		endColor.r = 1;
		endColor.g = 1;
		endColor.b = 0;
		endColor.a = 1;
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0.74f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
		setBlendAdditive(true);
	}
	
	@Override
	public ccBlendFunc getBlendFunc() {
		 
		return null;
	}
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	
	}

}
