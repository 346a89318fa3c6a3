/*
 * Describes one room: mode, stake, room number, player and slot counts, flags, channel, label, a
 * title sprite and a table of members. Subclasses must call reset themselves. Every reset replaces
 * entries with a new five-element array, so an earlier reference to entries no longer points at
 * the current array.
 */
package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Sprite;

public class RoomInfo
{
	GD 					game;
	
	public byte 		mode;
	public long			stake;
	public short 		roomNumber;
	public short 		playerCount;
	public String 		label;
	public short 		slotCount;
	
	public boolean 		hidden;
	public boolean 		locked;
	public short 		channel;
	public Sprite		titleSprite;
	
	public RoomMember[] entries;

	public RoomInfo(GD game)
	{
		this.game = game;
	}

	/**
	 * Rebuilds five fresh entries on every call, matching the slotCount reset value of 5. The
	 * constructor does not call this, so every field keeps its Java default until reset runs.
	 */
	public void reset()
	{
		mode = 0;
		stake = 0;
		roomNumber = 0;
		playerCount = 0;
		label = "";
		slotCount = 5;
		hidden = false;
		locked = false;
		channel = 0;
		titleSprite = null;

		entries = new RoomMember[5];

		for (byte i = 0; i < 5; ++i)
		{
			entries[i] = new RoomMember();
		}
	}
}
