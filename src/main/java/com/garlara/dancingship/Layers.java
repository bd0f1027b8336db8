/*
 * Drawing layers, listed from back to front.
 */
package com.garlara.dancingship;

public enum Layers {
	BACKGROUND,
	BACKGROUND_ELEMENT,
	PATH_TRAIL,
	PARTICLE,
	SPACE_ENTITY,
	SPACE_SHIP,
	INDICATOR,
	UI
}
