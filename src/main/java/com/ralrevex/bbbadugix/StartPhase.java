/*
 * READY and DEAL take phaseCounter's next two values, which are 0 and 1 when it starts at zero.
 */
package com.ralrevex.bbbadugix;

public enum StartPhase {
	READY(Counters.phaseCounter++),
	DEAL(Counters.phaseCounter++);
	private final int code;
	StartPhase(int code) {
		this.code = code;
	}
}
