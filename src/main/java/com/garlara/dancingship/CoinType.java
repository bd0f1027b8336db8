/*
 * Two kinds of coin.
 */
package com.garlara.dancingship;

public enum CoinType {
	SPEED_COIN,
	NORMAL_COIN
}
