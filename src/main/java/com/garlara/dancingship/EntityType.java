/*
 * Kinds of game objects, from rocks and enemies to coins.
 */
package com.garlara.dancingship;

public enum EntityType {
	ROCK,
	ENEMY,
	TRAIL,
	PLANET,
	CLOUD,
	EXPLODE,
	BOMB,
	SPACESHIP,
	COIN,
	COINVX;
}
