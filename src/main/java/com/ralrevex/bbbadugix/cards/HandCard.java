/*
 * One seat slot: its table position, an offset, its number, an occupied flag and the card placed
 * there; the constructor gives it new zero vectors and no card.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.render.Vector3;

public final class HandCard
{
	public Vector3 slotPosition = null;
	public Vector3 slotOffset = null;
	public int index = 0;
	public boolean occupied;
	public Card card;

	public HandCard()
	{
		if (slotPosition == null)
		{
			slotPosition = new Vector3();
		}

		if (slotOffset == null)
		{
			slotOffset = new Vector3();
		}

		occupied = false;
		card = null;
	}
}
