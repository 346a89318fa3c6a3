/*
 * Scales a Vector3 in place by its Euclidean length, so that it ends with length 1; for example,
 * (3, 4, 0) becomes (0.6, 0.8, 0).
 */
package com.ralrevex.engine.util;

import com.ralrevex.bbbadugix.render.Vector3;

public final class VectorMath {
	public static void normalize(Vector3 v) {
		double length = Math.sqrt(
				v.x * v.x +
				v.y * v.y + 
				v.z * v.z);
		v.x /= length;
		v.y /= length;
		v.z /= length;
	}
}
