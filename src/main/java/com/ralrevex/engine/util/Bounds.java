/*
 * A Rect whose four edges are set to zero when it is constructed.
 */
package com.ralrevex.engine.util;

public final class Bounds extends Rect {
	public Bounds() {
		this.left = 0f;
		this.top = 0f;
		this.right = 0f;
		this.bottom = 0f;
	}
}
