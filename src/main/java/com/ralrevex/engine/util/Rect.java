package com.ralrevex.engine.util;

/**
 * A plain mutable rectangle described by its left, top, right and bottom float edges.
 */
public class Rect {
	public float left;
	public float top;
	public float right;
	public float bottom;
}
