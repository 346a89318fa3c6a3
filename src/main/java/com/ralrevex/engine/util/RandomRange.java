/*
 * Static float helper. A min of 2 and a max of 6 scale Math.random's [0, 1) to about [2, 6).
 */
package com.ralrevex.engine.util;

public final class RandomRange {

	/**
	 * Uses Math.random, so results cannot be seeded or repeated.
	 */
	public static float randomBetween(float min, float max) {
		return (float) (Math.random() * (max - min)) + min;
	}
}
