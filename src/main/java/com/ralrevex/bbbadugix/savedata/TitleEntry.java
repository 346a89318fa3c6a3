package com.ralrevex.bbbadugix.savedata;

/**
 * SaveData.reset creates five of these, each with an empty name and a length of 0.
 */
public final class TitleEntry
{
	public String 		name = "";
	public long 		length = 0L;
}
