/*
 * Per-seat round state: timing, grade and bet phase, turn flags, the four card codes, drop and
 * combo counts, and the bet total. reset restores every field, so one object can be reused between
 * rounds instead of building a new one.
 */
package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.cards.Suit;
import com.ralrevex.bbbadugix.seat.BetAction;

public final class SeatStats
{
	public long		startTime;
	public long		endTime;
	/**
	 * reset sets grade and phase to their NONE constants, so neither is null after construction.
	 */
	public Suit grade;
	public BetAction phase;
	public byte		stance;
	public byte 	turn;
	public boolean 	ready;
	public boolean 	done;
	public boolean 	inHand;
	public boolean 	folded;
	public boolean 	dirty;
	public boolean 	locked;
	public byte		handKind;

	public byte[]	cardCodes = new byte[4];

	public byte		dealtCards;
	public byte		drops;
	public byte		combo;
	public long		betTotal;
	/**
	 * reset leaves this at 127, not at 0 like the other counters.
	 */
	public byte 	cutCount;

	/**
	 * Runs reset so a new instance already holds the same values as a reset one.
	 */
	public SeatStats()
	{
		this.reset();
	}

	public final void reset()
	{
		this.startTime = 0;
		this.endTime = 0;
		this.grade = Suit.NONE;
		this.phase = BetAction.NONE;

		this.stance = 0;
		this.turn = 0;
		this.ready = false;
		this.done = false;
		this.inHand = false;
		this.folded = false;

		this.dirty = false;
		this.locked = false;

		// Stored as the byte code, not the enum, so it stays a plain byte field like the others.
		this.handKind = BaseType.NO_BASE.code();

		// Clears the existing four-slot array in place, so anyone holding a reference to cardCodes
		// sees the zeros.
		for (byte i = 0; i < 4; ++i)
		{
			this.cardCodes[i] = 0;
		}

		this.dealtCards = 0;
		this.drops = 0;
		this.combo = 0;
		this.betTotal = 0;
		// 127 is Byte.MAX_VALUE, the largest value this byte field can hold.
		this.cutCount = (byte) 127;
	}
}
