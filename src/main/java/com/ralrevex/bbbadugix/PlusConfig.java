/*
 * A single static array of strings; any code can replace it or edit it at run time.
 */
package com.ralrevex.bbbadugix;

/**
 * The Google+ activity types that the sign-in asks to write.
 */
public final class PlusConfig {
	public static String[] activityTypes = { "http://schemas.google.com/AddActivity" };
}
