// Stand-in for the game's game server (BADUGI1..4, all one listener): it logs in the player the
// lobby logged in (CSR_AP_GLOBAL_CHECK_LOGIN, by the same session title), joins the lobby with
// each channel's entry cost (CSR_LP_LOBBY_JOIN), gives the notice list, the player's diamonds and
// the chat point, registers a player's Mania ID unless another player has it (CSR_CP_SET_MANIAID),
// and echoes the ping. Money and diamonds are the lobby's accounts, in memory.
// It keeps each channel's rooms as players make and join them (CSR_LP_MAKE_FIELD, a successful one
// answered as a join, SCA_LP_JOIN_FIELD 0; CSR_LP_JOIN_FIELD) and lists them with their players
// (CSR_LP_FIELD_LIST); a player leaves a room when its connection closes, an empty room goes.
// System property standin.chatCost (default 0, what the client's UserSession.chatCost holds) is
// what one chat line costs. It credits the shop's purchases (CSR_CP_BUY_ITEM): a gold item's
// code (GD.goldItemCodes) its GD.goldPrices amount of game money, a diamond pack's code
// (GD.diaTableCodes) with the store's order id one diamond per pack number.
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.PacketType;

final class GameServer extends PacketServer {
	/** Money a player needs to enter channel FREE, LOW, HIGH, TOP. */
	static final long[] CHANNEL_COSTS = { 0L, 1000000L, 100000000L, 1000000000L };
	/** The stake of a room of channel FREE, LOW, HIGH, TOP; a player needs ten to sit. */
	static final long[] STAKES = { 100L, 100000L, 10000000L, 100000000L };
	static final String NOTICE = "Welcome to Badugi!";
	/** Seats at a table (the client's five PlayerSeats) and rooms a channel lists (GD.listLength). */
	static final int SEATS = 5, MAX_ROOMS = 30;

	/** Every channel's rooms; lock it to read or change them or their seats. */
	final List<Room> rooms = new ArrayList<>();

	/** A room: its channel (1..4, as the client numbers them), number and seats; its table's hook. */
	static final class Room {
		public final int channel, number;
		public final String title;
		/** The player on each seat (the client's server seat id), null when the seat is empty. */
		public final Client[] players = new Client[SEATS];
		public boolean locked;
		/** The game's table at this room, set by whoever runs it. */
		public Table table;

		Room(int channel, int number, String title) {
			this.channel = channel;
			this.number = number;
			this.title = title;
		}

		public long stake() {
			return STAKES[channel - 1];
		}

		public int count() {
			int n = 0;
			for (Client c : players) if (c != null) n++;
			return n;
		}

		/** The seat of this player, or -1. */
		public int seatOf(Client client) {
			for (int i = 0; i < SEATS; i++) if (players[i] == client) return i;
			return -1;
		}
	}

	/** Registered Mania IDs (CSR_CP_SET_MANIAID) and their accounts: an ID is one account's. */
	final Map<String, LobbyServer.Account> maniaIds = new HashMap<>();

	GameServer() throws IOException {
		super("game");
	}

	/** The room the player sits in, or null. */
	Room roomOf(Client client) {
		synchronized (rooms) {
			for (Room r : rooms) if (r.seatOf(client) >= 0) return r;
		}
		return null;
	}

	/** Takes the player out of its room; the room goes when it is empty. */
	void leave(Client client) {
		synchronized (rooms) {
			Room r = roomOf(client);
			if (r == null) return;
			if (r.table != null) r.table.leave(client);
			r.players[r.seatOf(client)] = null;
			if (r.count() == 0) rooms.remove(r);
		}
	}

	@Override void closed(Client client) {
		leave(client);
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
		} else if (code == PacketType.CSR_CP_SET_MANIAID.getCode()) {
			String maniaId = in.readString();
			int result = 1;
			synchronized (maniaIds) {
				if (a != null && maniaIds.getOrDefault(maniaId, a) == a) {
					maniaIds.put(maniaId, a);
					result = 0;
				}
			}
			// An int as the client reads it (Packet.readInt): four little-endian bytes, the result then 0.
			client.send(new Out(PacketType.SCA_CP_SET_MANIAID).writeShort(result).writeShort(0));
		} else if (code == PacketType.CSR_CP_CHAT_POINT.getCode()) {
			long cost = Long.getLong("standin.chatCost", 0L);
			int result = 2;
			if (a != null) synchronized (a) {
				result = a.money >= cost ? 0 : 1;
				if (result == 0) a.money -= cost;
			}
			client.send(new Out(PacketType.SCA_CP_CHAT_POINT).writeShort(result));
		} else if (code == PacketType.CSR_CP_BUY_ITEM.getCode()) {
			String item = in.readString(), order = in.readString();
			int gold = Arrays.asList(GD.goldItemCodes).indexOf(item), pack = Arrays.asList(GD.diaTableCodes).indexOf(item);
			Out reply = new Out(PacketType.SCA_CP_BUY_ITEM);
			if (a == null || gold < 0 && (pack < 0 || order.isEmpty())) reply.writeShort(2);
			else synchronized (a) {
				if (gold >= 0) a.money += GD.goldPrices[gold];
				else a.diamonds += pack + 1;
				reply.writeShort(0).writeLong(gold >= 0 ? GD.goldPrices[gold] : 0);
			}
			client.send(reply);
		} else if (code == PacketType.CSR_LP_FIELD_LIST.getCode()) {
			for (int channel = 1; channel <= CHANNEL_COSTS.length; channel++) client.send(fieldList(channel));
		} else if (code == PacketType.CSR_LP_MAKE_FIELD.getCode()) {
			int channel = in.readByte();
			Out refusal = new Out(PacketType.SCA_LP_MAKE_FIELD);
			synchronized (rooms) {
				int made = 0, number = 1;
				for (Room r : rooms) if (r.channel == channel) {
					made++;
					number = Math.max(number, r.number + 1);
				}
				if (a == null || channel < 1 || channel > CHANNEL_COSTS.length) refusal.writeShort(3);
				else if (roomOf(client) != null) refusal.writeShort(4);
				else if (made >= MAX_ROOMS) refusal.writeShort(1);
				else if (money(a) < minimum(channel)) refusal.writeShort(2).writeLong(minimum(channel));
				else {
					Room r = new Room(channel, number, a.nick);
					rooms.add(r);
					client.send(sit(r, client, 0));
					return;
				}
			}
			client.send(refusal);
		} else if (code == PacketType.CSR_LP_JOIN_FIELD.getCode()) {
			int channel = in.readByte();
			int number = in.readShort();
			Out reply;
			synchronized (rooms) {
				Room r = null;
				for (Room each : rooms) if (each.channel == channel && each.number == number) r = each;
				int seat = r == null ? -1 : r.seatOf(null);
				if (a == null) reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(3);
				else if (roomOf(client) != null) reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(4);
				else if (r == null) reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(6);
				else if (r.locked) reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(8);
				else if (seat < 0) reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(1);
				else if (money(a) < minimum(channel)) {
					reply = new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(2).writeLong(minimum(channel));
				} else reply = sit(r, client, seat);
			}
			client.send(reply);
		} else synchronized (rooms) {
			Room r = roomOf(client);
			if (r != null) Table.of(this, r).handle(client, code, in);
		}
	}

	/** What a player needs to make or join a room of the channel: its entry cost, at least ten stakes. */
	static long minimum(int channel) {
		return Math.max(CHANNEL_COSTS[channel - 1], 10 * STAKES[channel - 1]);
	}

	static long money(LobbyServer.Account a) {
		synchronized (a) {
			return a.money;
		}
	}

	/** Seats the player and answers as the client's join handler reads it. */
	private static Out sit(Room r, Client client, int seat) {
		r.players[seat] = client;
		return new Out(PacketType.SCA_LP_JOIN_FIELD).writeShort(0).writeLong(r.stake()).writeShort(r.number)
				.writeByte(seat).writeLong(System.currentTimeMillis()).writeBool(r.locked);
	}

	/** A channel's rooms with their players, as the client's handleFieldList reads them. */
	private Out fieldList(int channel) {
		Out list = new Out(PacketType.SCA_LP_FIELD_LIST).writeByte(channel).writeLong(STAKES[channel - 1]);
		synchronized (rooms) {
			List<Room> listed = new ArrayList<>();
			for (Room r : rooms) if (r.channel == channel) listed.add(r);
			list.writeShort(listed.size());
			for (Room r : listed) {
				list.writeShort(r.number).writeString(r.title).writeShort(SEATS).writeBool(r.locked)
						.writeBool(false).writeShort(r.count());
				for (int seat = 0; seat < SEATS; seat++) {
					LobbyServer.Account p = r.players[seat] == null ? null : r.players[seat].account;
					if (p != null) list.writeByte(seat).writeString(p.nick).writeLong(money(p));
				}
			}
		}
		return list;
	}
}
