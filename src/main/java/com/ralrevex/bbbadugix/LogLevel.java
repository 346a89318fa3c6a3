/*
 * Log-level constants; value is private and has no getter, so callers see only the constants
 * themselves.
 */
package com.ralrevex.bbbadugix;

/** Log levels, each with its numeric value. */
public enum LogLevel
{
	L_N(0),
	L_V(1),
	L_I(2),
	L_D(3),
	L_W(4),
	L_E(5),
	L_MAX(6);

	/**
	 * Values run from 0 to 6 in declaration order, with L_MAX the highest.
	 */
	private final int value;

	private LogLevel(int v)
		{ value = v; }
}
