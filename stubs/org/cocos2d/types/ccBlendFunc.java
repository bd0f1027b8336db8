package org.cocos2d.types;

/**
 * Stand-in for the cocos2d-android engine's blend function; the game only passes it through, and
 * nothing is drawn.
 */
public class ccBlendFunc {
}
