/*
 * Holds a single shared static counter, count, that starts at zero.
 */
package com.ralrevex.bbbadugix.net;

public final class Counters
{
	public static int count = 0;
}
