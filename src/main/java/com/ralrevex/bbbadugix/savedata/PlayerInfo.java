/*
 * Holds one player's enabled flag, slot, money, end time and title, with a second copy of the
 * title read through getDisplayTitle; reset returns all of them to the constructor's values.
 */
package com.ralrevex.bbbadugix.savedata;

public final class PlayerInfo
{
	public boolean 	enabled;
	public byte 	slot;
	public long		money;
	public long		endTime;
	private String	title;
	private String	displayTitle;

	/**
	 * Calling reset here means enabled starts false and slot starts at 127.
	 */
	public PlayerInfo()
	{
		this.reset();
	}

	public final void reset()
	{
		this.enabled = false;
		this.slot = 127;
		this.title = "";
		this.displayTitle = "";
		this.money = 0;
		this.endTime = 0;
	}

	/**
	 * This and reset are the only setters for either field, and both keep displayTitle equal to
	 * title.
	 */
	public final void setTitle(String title)
	{
		this.title = title;
		this.displayTitle = title;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getDisplayTitle()
	{
		return this.displayTitle;
	}
}
