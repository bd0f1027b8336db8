/*
 * Collision categories as single-bit flags; even COLLISION_NONE is 1, not 0, so any mask
 * containing it is non-zero.
 */
package com.garlara.dancingship;

public enum CollisionType {
	COLLISION_NONE(0x00000001 << 0),
	COLLISION_PLAYER(0x00000001 << 1),
	COLLISION_ENEMY(0x00000001 << 2),
	COLLISION_FRIEND(0x00000001 << 3),
	COLLISION_ROCK(0x00000001 << 4),
	COLLISION_BOMB(0x00000001 << 5);

	private int value = 0;

	private CollisionType(int value) { // 必须是private的，否则编译错误
		this.value = value;
	}

	public static CollisionType valueOf(int value) { // 手写的从int到enum的转换函数
		switch (value) {
		case 0x00000001 << 0:
			return COLLISION_NONE;
		case 0x00000001 << 1:
			return COLLISION_PLAYER;
		case 0x00000001 << 2:
			return COLLISION_ENEMY;
		case 0x00000001 << 3:
			return COLLISION_FRIEND;
		case 0x00000001 << 4:
			return COLLISION_ROCK;
		case 0x00000001 << 5:
			return COLLISION_BOMB;
		// Combined or unknown masks return null, e.g. 6 (PLAYER plus ENEMY).
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}
}
