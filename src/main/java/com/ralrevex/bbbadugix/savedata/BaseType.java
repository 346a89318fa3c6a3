/*
 * Names base kinds, each carrying a byte code equal to its position, 0 to 7, returned by code().
 */
package com.ralrevex.bbbadugix.savedata;

public enum BaseType
{
	MADE_GOLF(0),
	MADE_SECOND(1),
	MADE_THIRD(2),
	MADE_NOREMAL(3),
	BASE_NORMAL(4),
	TWO_BASE_NORMAL(5),
	NO_BASE(6),
	MAX(7);

	private final byte value;

	BaseType(int code)
	{
		this.value = (byte) code;
	}

	public final byte code()
	{
		return this.value;
	}
}
