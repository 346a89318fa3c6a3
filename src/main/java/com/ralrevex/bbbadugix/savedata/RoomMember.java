/*
 * Public, mutable name and length of one room member, with no methods.
 */
package com.ralrevex.bbbadugix.savedata;

/**
 * RoomInfo.reset creates five of these, each with an empty name and a length of 0.
 */
public final class RoomMember
{
	public String 		name = "";
	public long 		length = 0L;
}
