package com.ralrevex.bbbadugix.seat;

/**
 * Round phases with fixed codes 0 to 3, where NONE takes 3.
 */
public enum RoundPhase {
    CARD_CHANGE(0),
    BETTING(1),
    CARD_OPEN(2),
    NONE(3);
    
    private final int code;
    
    RoundPhase(int value) {
        this.code = value;
    }
    
}
