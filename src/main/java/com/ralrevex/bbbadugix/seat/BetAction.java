/*
 * Maps each betting action to a fixed byte code from 0 to 7, with NONE as 7.
 */
package com.ralrevex.bbbadugix.seat;

public enum BetAction {
    DIE(0),
    BBING(1),
    CHECK(2),
    CALL(3),
    DDADANG(4),
    HALF(5),
    FULL(6),
    NONE(7);

    // 7은 none값으로 예약됨
    private final byte code;
    BetAction(int value) {
        // Narrowed to byte, which is safe because every code is below 128.
        this.code = (byte) value;
    }

    public final byte getCode() {
        return code;
    }
}
