// Stand-in for the game's lobby server: it logs a player in (CSR_AP_GLOBAL_CHECK_ID_PW) and lists
// the game servers (CSR_LP_GAME_LIST), all four at the game stand-in. It keeps the accounts in
// memory, one per player, made at the first login; the game server finds them again. Read at each
// login: system property standin.refuseLogin=true refuses it (result 1, the client's LOGIN_FAIL),
// standin.maintenance=true answers result 6 (the client's SERVER_MAINTENANCE).
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.PacketType;

final class LobbyServer extends PacketServer {
	/** The game-server names the client looks for in the list (GD.channelNames), one per channel. */
	static final String[] GAME_SERVERS = GD.channelNames;
	/** A new account's money: the balance the client's offline credit starts at (credit/CreditSync). */
	static final long START_MONEY = 10000000L;

	private static final Map<String, Account> accounts = new HashMap<>();
	private final int gamePort;

	/** A player's account. Lock it to change its money or diamonds. */
	static final class Account {
		final String id, nick;
		final long created = System.currentTimeMillis();
		long money = Long.getLong("standin.startMoney", START_MONEY), point, diamonds;

		Account(String id, String nick) {
			this.id = id;
			this.nick = nick;
		}
	}

	LobbyServer(int gamePort) throws IOException {
		super("lobby");
		this.gamePort = gamePort;
	}

	@Override void handle(Client client, int code, In in) throws IOException {
		if (code == PacketType.CSR_AP_GLOBAL_CHECK_ID_PW.getCode()) {
			String title = in.readString();
			String user = in.readString();
			String password = in.readString();
			String udid = in.readString();
			Out reply = new Out(PacketType.SCA_AP_GLOBAL_CHECK_ID_PW);
			if (Boolean.getBoolean("standin.maintenance")) {
				reply.writeShort(6);
			} else if (Boolean.getBoolean("standin.refuseLogin")) {
				reply.writeShort(1);
			} else {
				Account a = login(title, udid);
				client.account = a;
				synchronized (a) {
					reply.writeShort(0).writeString(a.nick).writeLong(a.money).writeString(a.id)
							.writeLong(a.point).writeString("");
				}
			}
			client.send(reply);
		} else if (code == PacketType.CSR_LP_GAME_LIST.getCode()) {
			Out reply = new Out(PacketType.SCA_LP_GAME_LIST).writeByte(GAME_SERVERS.length);
			for (String name : GAME_SERVERS) reply.writeString(name).writeString("127.0.0.1").writeShort(gamePort);
			client.send(reply);
		}
	}

	/**
	 * The account the session title names, made at its first login. The title is
	 * "userId|token|androidId|phone" (MainActivity.loadGameBanner): a Facebook or Google player is
	 * its userId, nicknamed by the part before any '@'; a guest (empty userId, and empty id and
	 * password) is its device, the androidId, or the udid when that is empty, named GuestNNNN.
	 */
	static synchronized Account login(String title, String udid) {
		String key = key(title);
		Account a = accounts.get(key);
		if (a == null) {
			String user = part(title, 0);
			if (user.length() > 0) {
				String nick = user.split("@")[0];
				a = new Account(user, nick.substring(0, Math.min(12, nick.length())));
			} else {
				String device = part(title, 2).length() > 0 ? part(title, 2) : udid;
				String nick = String.format("Guest%04d", Math.floorMod(device.hashCode(), 10000));
				a = new Account(nick.toLowerCase(), nick);
			}
			accounts.put(key, a);
		}
		return a;
	}

	/** The account that logged in on the lobby with this session title, or null. */
	static synchronized Account find(String title) {
		return accounts.get(key(title));
	}

	private static String key(String title) {
		return part(title, 0).length() > 0 ? part(title, 0) : "guest|" + part(title, 2);
	}

	private static String part(String title, int index) {
		String[] parts = title.split("\\|", -1);
		return index < parts.length ? parts[index] : "";
	}
}
