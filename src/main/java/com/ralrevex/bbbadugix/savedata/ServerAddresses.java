/*
 * Hosts, ports, required version and page URLs for the servers. reset returns every string to
 * empty and every port to 0.
 */
package com.ralrevex.bbbadugix.savedata;

/**
 * Server addresses and web page URLs, as the gate's api-value document hands them out.
 */
public final class ServerAddresses {
	public String lobbyHost = "", gameHost = "", chatHost = "", requiredVersion = "";
	public int lobbyPort, gamePort, chatPort;
	/**
	 * Unlike the hosts, these start null and only become empty strings once reset runs.
	 */
	public String serverUrl, baseUrl, eventUrl, rankUrl, missionUrl, boardUrl, couponUrl;

	public final void reset() {
		lobbyHost = gameHost = chatHost = requiredVersion = "";
		lobbyPort = gamePort = chatPort = 0;
		serverUrl = baseUrl = eventUrl = rankUrl = missionUrl = boardUrl = couponUrl = "";
	}
}
