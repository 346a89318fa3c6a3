/*
 * Holds two process-wide static counters, both starting at 0.
 */
package com.ralrevex.bbbadugix.resource;

/**
 * SoundType numbers itself from soundCount, so soundCount must be 0 until SoundType loads.
 */
public final class ResourceCounter {
	public static int imageCount = 0; 
	public static int soundCount = 0;
}
