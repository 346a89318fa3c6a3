/*
 * Lists the stages of DealController's state machine. Each code comes from
 * DealController.ordinalCounter, which the initializers increment in order. The codes run 0 to 5
 * only if that counter is still 0 when this enum loads.
 */
package com.ralrevex.bbbadugix.seat;

public enum DealState {
    CARD_IDLE(DealController.ordinalCounter++),         // 0x00
    CARD_START_DEAL(DealController.ordinalCounter++),   // 0x01
    CARD_DEAL_WAIT(DealController.ordinalCounter++),    // 0x02
    RESULT_CARD(DealController.ordinalCounter++),       // 0x03
    ACCOUNT(DealController.ordinalCounter++),           // 0x04
    PLAY_END(DealController.ordinalCounter++);          // 0x05
    private final int code;
    DealState(final int value) {
        code = value;
    }
    public final int getCode() {
        return code;
    }
}
