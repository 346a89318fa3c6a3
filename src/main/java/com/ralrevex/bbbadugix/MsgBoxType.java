/*
 * Two message box kinds, each with a fixed int from getValue: NORMAL is 0, TIME is 1.
 */
package com.ralrevex.bbbadugix;

public enum MsgBoxType {
	E_MSGBOX_NORMAL(0),
	E_MSGBOX_TIME(1);
	private final int value;
	MsgBoxType(int value) {
		this.value = value;
	}
	public final int getValue() {
		return this.value;
	}
}
