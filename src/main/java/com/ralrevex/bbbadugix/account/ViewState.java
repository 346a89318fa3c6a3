/*
 * Lists the screens that can be shown, each with a fixed integer code.
 */
package com.ralrevex.bbbadugix.account;

public enum ViewState
{
	NULL(0),
	LOBBY(1),
	ACCOUNT(2),
	REGISTER(3),
	MORE(4),
	SHOP(5),
	CHANNEL(6),
	GAME(7);
	
	private final int value;
	ViewState (int value){this.value=value;}
}
