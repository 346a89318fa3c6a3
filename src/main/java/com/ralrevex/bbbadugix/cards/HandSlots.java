/*
 * Lays out a seat's four slots in a row from a base position, at x offsets 0, 52, 104 and 156. The
 * constructor allocates the array and calls reset, which creates any missing slot, moves each one
 * back to its spot and empties it; later resets reuse the same objects. CardBoard reads positions
 * and occupancy, and update stores arrived cards with setCard, which leaves occupied unchanged.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.render.Vector3;

public final class HandSlots
{
	public HandCard[] slots = null;
	/**
	 * Kept by reference, so each reset re-reads the seat's current position.
	 */
	Vector3 basePosition = null;
	byte nextIndex;
	int lastIndex;
	int pendingIndex;

	/**
	 * Steps nextIndex forward past occupied slots, starting at the one after the current, and
	 * returns 4 when none is left; from 0, with slot 1 occupied and slot 2 free, it returns 2.
	 */
	public int nextFree()
	{
		while (++nextIndex < 4 && slots[nextIndex].occupied)
		{
			// Empty block
		}

		return nextIndex;
	}

	public HandSlots(Vector3 position)
	{
		if (slots == null)
		{
			slots = new HandCard[SLOT_COUNT];
			for (int i = 0; i < SLOT_COUNT; ++i)
			{
				slots[i] = null;
			}
		}

		basePosition = position;

		reset();
	}

	public final void setCard(byte index, Card card)
	{
		slots[index].card = card;
	}

	public final boolean isOccupied(int index)
	{
		return slots[index].occupied;
	}

	public final void reset()
	{
		for (byte i = 0; i < SLOT_COUNT; ++i)
		{
			if (slots[i] == null)
			{
				slots[i] = new HandCard();
			}

			slots[i].index = i;
			slots[i].slotPosition.set(basePosition);

			switch (i)
			{
				case 1:
					{
						slots[i].slotPosition.x += 52f; // 52
						break;
					}
				case 2:
					{
						slots[i].slotPosition.x += 104f; // 104
						break;
					}
				case 3:
					{
						slots[i].slotPosition.x += 156f; // 156
						break;
					}
				default:
					{
						break;
					}
			}

			slots[i].occupied = false;
			slots[i].card = null;
		}

		nextIndex = 0;
		lastIndex = -1;
		pendingIndex = -1;
	}

	public final Vector3 getPosition(byte index)
	{
		return slots[index].slotPosition;
	}

	private static final int SLOT_COUNT = 4;
}
