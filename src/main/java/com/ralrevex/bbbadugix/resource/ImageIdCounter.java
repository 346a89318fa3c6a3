/*
 * Holds the single mutable counter that ImageId constants read and increment during
 * initialization.
 */
package com.ralrevex.bbbadugix.resource;

final public class ImageIdCounter {
	public static int count = 0;
}
