/*
 * Touch phases NONE, DOWN, MOVE and UP, with numeric codes 0 to 3 in that order.
 */
package com.ralrevex.engine.util;

public enum TouchEvent {
	NONE(0),
	DOWN(1),
	MOVE(2),
	UP(3);
	private final int code;
	private TouchEvent(int code) { this.code = code;}
}
