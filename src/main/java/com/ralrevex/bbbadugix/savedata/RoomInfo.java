package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.render.Sprite;

public class RoomInfo
{
	GD 					game;
	
	public byte 		mode;
	public long			time;
	public short 		rank;
	public short 		level;
	public String 		label;
	public short 		slotCount;
	
	public boolean 		active;
	public boolean 		locked;
	public short 		index;
	public Sprite		owner;
	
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
		time = 0;
		rank = 0;
		level = 0;
		label = "";
		slotCount = 5;
		active = false;
		locked = false;
		index = 0;
		owner = null;

		entries = new RoomMember[5];

		for (byte i = 0; i < 5; ++i)
		{
			entries[i] = new RoomMember();
		}
	}
}
