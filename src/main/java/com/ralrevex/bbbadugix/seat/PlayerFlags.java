/*
 * Holds one seat's per-hand data: enable and active flags, four card bytes, an amount, a dealer
 * mark, a bet byte, readiness and stake.
 */
package com.ralrevex.bbbadugix.seat;

public final class PlayerFlags {
    public boolean enabled = false;
    public boolean active = false;
    public byte[] cards = new byte[4];
    public byte amount = 0;
    public boolean dealer = false;
    public byte bet = 0x0;
    public boolean ready;
    public byte stake;
}
