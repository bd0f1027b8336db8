package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's float colour, as the particle fields hold it.
 */
public class ccColor4F {
	public float r, g, b, a;
}
