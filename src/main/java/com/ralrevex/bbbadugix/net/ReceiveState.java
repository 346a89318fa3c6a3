/*
 * Lists the outcomes one receive pass can reach, each tagged with a fixed number.
 */
package com.ralrevex.bbbadugix.net;

public enum ReceiveState
{
	NULL(0), NOT_RECEIVE(1), ALL_RECEIVE(2), NOISE_RETURN(3), HEAD_TAIL_MATCH(4), DETECT_HACKING(5), ;

	private final int value;
	private ReceiveState(int i)
	{
		this.value = i;
	}
};
