/*
 * Holds four public float parts; the no-argument constructor gives opaque white, and set(Color)
 * and copyFrom copy the four values rather than the reference.
 */
package com.ralrevex.bbbadugix.render;

/**
 * An RGBA tint, each part 0 to 1.
 */
public final class Color {
	public float r, g, b, a;

	public Color() {
		set(1f, 1f, 1f, 1f);
	}

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public final void set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public final void set(Color c) {
		set(c.r, c.g, c.b, c.a);
	}

	public final void copyFrom(Color c) {
		set(c);
	}
}
