// Stand-in for the game's game server (BADUGI1..4, all one listener): it logs in the player the
// lobby logged in (CSR_AP_GLOBAL_CHECK_LOGIN, by the same session title), joins the lobby with
// each channel's entry cost (CSR_LP_LOBBY_JOIN), gives the notice list, the player's diamonds and
// the chat point, and echoes the ping. Money and diamonds are the lobby's accounts, in memory.
// Rooms and the table are not served yet. System property standin.chatCost (default 0, what the
// client's MatchInfo.chatCost holds) is what one chat line costs.
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.ralrevex.bbbadugix.net.PacketType;

final class GameServer extends PacketServer {
	/** Money a player needs to enter channel FREE, LOW, HIGH, TOP. */
	static final long[] CHANNEL_COSTS = { 0L, 1000000L, 100000000L, 1000000000L };
	static final String NOTICE = "Welcome to Badugi!";

	GameServer() throws IOException {
		super("game");
	}

	@Override void handle(Client client, int code, In in) throws IOException {
		LobbyServer.Account a = client.account;
		if (code == PacketType.CSR_AP_GLOBAL_CHECK_LOGIN.getCode()) {
			a = client.account = LobbyServer.find(in.readString());
			Out reply = new Out(PacketType.SCA_AP_GLOBAL_CHECK_LOGIN);
			if (a == null) {
				reply.writeShort(1);
			} else {
				synchronized (a) {
					reply.writeShort(0).writeString(a.nick).writeLong(a.money).writeString(a.id)
							.writeLong(a.point).writeString("").writeLong(a.created)
							.writeLong(System.currentTimeMillis()).writeByte(0);
				}
			}
			client.send(reply);
		} else if (code == PacketType.CSR_LP_LOBBY_JOIN.getCode()) {
			Out reply = new Out(PacketType.SCA_LP_LOBBY_JOIN).writeShort(0).writeShort(CHANNEL_COSTS.length);
			for (long cost : CHANNEL_COSTS) reply.writeLong(cost);
			client.send(reply);
		} else if (code == PacketType.CSR_CP_NOTICE_LIST.getCode()) {
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			client.send(new Out(PacketType.SCA_CP_NOTICE_LIST).writeShort(1).writeString(NOTICE)
					.writeString(date).writeByte(0));
		} else if (code == PacketType.CSR_NP_PING.getCode()) {
			client.send(new Out(PacketType.CSR_NP_PING));
		} else if (code == PacketType.CSR_CP_DIA_COUNT.getCode()) {
			long diamonds = 0;
			if (a != null) synchronized (a) { diamonds = a.diamonds; }
			client.send(new Out(PacketType.SCA_CP_DIA_COUNT).writeLong(diamonds));
		} else if (code == PacketType.CSR_CP_CHAT_POINT.getCode()) {
			long cost = Long.getLong("standin.chatCost", 0L);
			int result = 2;
			if (a != null) synchronized (a) {
				result = a.money >= cost ? 0 : 1;
				if (result == 0) a.money -= cost;
			}
			client.send(new Out(PacketType.SCA_CP_CHAT_POINT).writeShort(result));
		}
	}
}
