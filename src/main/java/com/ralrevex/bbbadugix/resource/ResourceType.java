/*
 * Labels a resource kind with the fixed code 0, 1 or 2, which getValue() returns.
 */
package com.ralrevex.bbbadugix.resource;

public enum ResourceType {
	eRESOURCE_NULL(0),
	eRESOURCE_IMAGE(1),
	eRESOURCE_SOUND(2);

	private final int value;

	ResourceType(int value)
	{
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
