/*
 * Lists the possible receive outcomes, each paired with a fixed numeric code from 0 to 5.
 */
package com.ralrevex.bbbadugix.packet;

/**
 *  데이터 수신 결과를 알려주기 위한 열거형
 */
public enum ReceiveResult
{
	NULL( 0 ),
	NOT_RECEIVE(1),
	ALL_RECEIVE(2),
	NOISE_RETURN(3),
	HEAD_TAIL_MATCH(4),
	DETECT_HACKING(5);
	
	private final int code;

	ReceiveResult(final int code) {
	    this.code = code;
	}
}
