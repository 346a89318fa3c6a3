/*
 * Package-private record of one queued seat action. Each instance allocates its own four-byte
 * history array and carries a pending flag.
 */
package com.ralrevex.bbbadugix.seat;

/**
 * A seat action waiting for the seat's animation to finish.
 */
final class QueuedAction {
	byte handRank;
	byte[] history = new byte[4];
	boolean withHandText;
	byte cardCode;
	boolean cut;
	byte slot;
	boolean hideCard;
	boolean pending;
}
