/*
 * Numbers sound entries from the shared ResourceCounter.soundCount, so MAX gets BGM's value plus
 * one.
 */
package com.ralrevex.bbbadugix.resource;

public enum SoundType {
	BGM(ResourceCounter.soundCount++),
	MAX(ResourceCounter.soundCount++);

	private final int value;

	SoundType(int value)
	{
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
