/*
 * Records one seat's outcome for a hand: win, fold and hold flags, the hand kind, money before and
 * after, and two four-byte card arrays. reset writes the empty-result marker and zeroes everything
 * else. The two label getters always return the same value, because setLabel and reset write both
 * fields.
 */
package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;

/**
 * A seatId of 127 marks an empty result, and RoundResults.judge skips such results.
 */
public final class HandResult
{
	private GD game;

	public byte 		seatId;
	private String 		label;
	private String 		displayLabel;
	public boolean 		won;
	public boolean 		folded;
	public boolean 		held;
	public byte 		handKind;
	public byte[]		cardCodes;
	public long			moneyBefore;
	public long			moneyAfter;
	public boolean 		visible;
	public long 		duration;
	public byte 		judgement;
	public byte[]		countedCards;

	/**
	 * The constructor does not call reset, so seatId stays 0 until reset runs. The RoundResults
	 * constructor calls reset. Both history arrays are allocated once here and cleared in place
	 * afterwards.
	 */
	public HandResult(GD game)
	{
		this.game = game;
		this.cardCodes = new byte[4];
		this.countedCards = new byte[4];
	}

	public final void reset()
	{
		this.seatId = 127;
		this.label = "";
		this.displayLabel = "";

		this.won = false;
		this.folded = false;
		this.held = false;
		this.handKind = 0;

		// Both arrays are zeroed in place rather than replaced, so a reference to them taken
		// earlier sees the cleared values.
		for (byte i = 0; i < this.cardCodes.length; ++i)
		{
			this.cardCodes[i] = 0;
		}

		this.moneyBefore = 0;
		this.moneyAfter = 0;
		this.visible = false;
		this.duration = 0;
		this.judgement = 0;

		for (byte i = 0; i < this.countedCards.length; ++i)
		{
			this.countedCards[i] = 0;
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
