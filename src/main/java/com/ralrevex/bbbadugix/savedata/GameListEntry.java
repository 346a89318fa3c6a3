/*
 * Holds ten text fields that start empty; reset sets all of them back to the empty string with
 * chained assignments.
 */
package com.ralrevex.bbbadugix.savedata;

/**
 * The game list's entry for this game.
 */
public final class GameListEntry {
	public String title = "", artist = "", genre = "", note = "", memo = "";
	public String gameValue6 = "", gameValue7 = "", gameValue8 = "", gameValue9 = "", gameValue10 = "";

	public final void reset() {
		title = artist = genre = note = memo = "";
		gameValue6 = gameValue7 = gameValue8 = gameValue9 = gameValue10 = "";
	}
}
