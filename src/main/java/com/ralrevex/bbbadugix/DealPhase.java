/*
 * Five deal phases coded from Counters.stateCounter in declaration order: IDLE gets 0 through
 * IDLEBACK 4 when the counter starts at zero.
 */
package com.ralrevex.bbbadugix;

public enum DealPhase {
	IDLE(Counters.stateCounter++),
	SHOE(Counters.stateCounter++),
	CARDOUT(Counters.stateCounter++),
	SHOEBACK(Counters.stateCounter++),
	IDLEBACK(Counters.stateCounter++);
	private final int code;
	DealPhase(int code) {
		this.code = code;
	}
}
