package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;

/**
 * A noteId of 127 marks an empty lane, and LaneSet.judge skips such lanes.
 */
public final class NoteState
{
	private GD game;

	public byte 		noteId;
	private String 		label;
	private String 		displayLabel;
	public boolean 		hit;
	public boolean 		missed;
	public boolean 		held;
	public byte 		lane;
	public byte[]		scoreHistory;
	public long			startTime;
	public long			endTime;
	public boolean 		visible;
	public long 		duration;
	public byte 		judgement;
	public byte[]		pressHistory;

	/**
	 * The constructor does not call reset, so noteId stays 0 until reset runs. The LaneSet
	 * constructor calls reset. Both history arrays are allocated once here and cleared in place
	 * afterwards.
	 */
	public NoteState(GD game)
	{
		this.game = game;
		this.scoreHistory = new byte[4];
		this.pressHistory = new byte[4];
	}

	public final void reset()
	{
		this.noteId = 127;
		this.label = "";
		this.displayLabel = "";

		this.hit = false;
		this.missed = false;
		this.held = false;
		this.lane = 0;

		for (byte i = 0; i < this.scoreHistory.length; ++i)
		{
			this.scoreHistory[i] = 0;
		}

		this.startTime = 0;
		this.endTime = 0;
		this.visible = false;
		this.duration = 0;
		this.judgement = 0;

		for (byte i = 0; i < this.pressHistory.length; ++i)
		{
			this.pressHistory[i] = 0;
		}
	}

	/**
	 * Keeps displayLabel equal to label.
	 */
	public final void setLabel(String label)
	{
		this.label = label;
		this.displayLabel = label;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final String getDisplayLabel()
	{
		return this.displayLabel;
	}

}
