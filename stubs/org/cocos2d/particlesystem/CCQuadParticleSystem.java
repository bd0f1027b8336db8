package org.cocos2d.particlesystem;

/**
 * Stand-in for the cocos2d-android engine's quad particle system; see CCParticleSystem.
 */
public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
