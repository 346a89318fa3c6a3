/*
 * Mutable counters that enum constants post-increment to number themselves in declaration order.
 */
package com.ralrevex.bbbadugix;

public final class Counters {
	public static int buttonCounter = 0;
	public static int stateCounter = 0;
	public static int phaseCounter = 0;
}
