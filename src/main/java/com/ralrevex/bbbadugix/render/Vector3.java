/*
 * Holds three public floats; the no-argument constructor leaves them at 0, and set(Vector3) and
 * copyFrom copy the values rather than the reference.
 */
package com.ralrevex.bbbadugix.render;

/**
 * A point, rotation or scale in design units.
 */
public final class Vector3 {
	public float x, y, z;

	public Vector3() {}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	public final void copyFrom(Vector3 v) {
		set(v);
	}
}
