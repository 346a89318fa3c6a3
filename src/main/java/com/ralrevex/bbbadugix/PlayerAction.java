/*
 * Five actions with literal codes 0 to 4, in declaration order.
 */
package com.ralrevex.bbbadugix;

public enum PlayerAction {
	READY(0),
	MOVE(1),
	STAGE(2),
	BACK(3),
	DIS(4);
	private final int code;
	PlayerAction(int code) {
		this.code = code;
	}
}
