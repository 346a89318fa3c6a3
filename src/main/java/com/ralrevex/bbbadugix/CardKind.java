/*
 * Two kinds, each with a fixed int from getValue: NULL is 0, CARD is 1.
 */
package com.ralrevex.bbbadugix;

public enum CardKind {
	NULL(0),
	CARD(1);
	private final int value;
	CardKind(int value) {
		this.value = value;
	}
	public final int getValue() {
		return this.value;
	}
}
