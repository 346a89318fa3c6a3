// Stand-in for the game's chat server: it logs a player in to the chat (CLIENT_MSG_LOGIN_CHAT →
// SERVER_MSG_LOGIN_CHAT, session id 1) and sends each chat line (CLIENT_MSG_CHATTING) to every
// logged-in player as SERVER_MSG_CHATTING with the sender's name and text. It speaks the chat
// socket's protocol as packet/BasePacket and packet/ChatConnection write and read it: a 20-byte
// little-endian header (u16 magic 30591, u16 signal + key byte, i32 payload size, u8 state 2,
// 3 bytes 0, u16 key, u16 0, i32 checksum) and a payload scrambled with the key table.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.PacketType;

final class ChatServer {
	private static final int MAGIC = 30591;
	/** The key table, the client's own. */
	private static final byte[] TABLE = GD.scrambleTable;

	final ServerSocket listener;
	private final CopyOnWriteArrayList<Player> players = new CopyOnWriteArrayList<>();

	/** One connection; logged in once its chat login is answered. */
	private static final class Player {
		final Socket socket;
		int sent;

		Player(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(PacketType type, byte[] payload) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write(encode(type.getValue(), payload, ++sent));
			out.flush();
		}
	}

	ChatServer() throws IOException {
		listener = StandIns.listen();
		StandIns.daemon("chat", () -> {
			for (int number = 1; ; number++) {
				Player player = new Player(StandIns.accepted(listener));
				int seed = number;
				StandIns.daemon("chat client", () -> serve(player, seed));
			}
		});
	}

	int port() {
		return listener.getLocalPort();
	}

	private void serve(Player player, int seed) throws IOException {
		try {
			read(player, seed);
		} finally {
			players.remove(player);
		}
	}

	private void read(Player player, int seed) throws IOException {
		DataInputStream in = new DataInputStream(player.socket.getInputStream());
		byte[] header = new byte[20];
		while (true) {
			in.readFully(header);
			byte[] payload = new byte[le(header, 4, 4)];
			in.readFully(payload);
			int signal = decode(header, payload);
			if (signal == PacketType.CLIENT_MSG_LOGIN_CHAT.getValue()) {
				// i32 session id, i32 game code, name[32], user data[1024] → i32 1, i32 seed, name[32]
				byte[] reply = new byte[40];
				reply[0] = 1;
				put(reply, 4, seed, 4);
				System.arraycopy(payload, 8, reply, 8, 32);
				player.send(PacketType.SERVER_MSG_LOGIN_CHAT, reply);
				players.addIfAbsent(player);
			} else if (signal == PacketType.CLIENT_MSG_CHATTING.getValue() && players.contains(player)) {
				// i32 game code, name[32], text[1024], sent back as they came
				for (Player p : players) {
					try {
						p.send(PacketType.SERVER_MSG_CHATTING, payload);
					} catch (IOException gone) {
						players.remove(p);
					}
				}
			}
		}
	}

	/** Unscrambles a state-2 payload in place and gives its signal. */
	private static int decode(byte[] header, byte[] payload) {
		int key = le(header, 12, 2);
		int k0 = TABLE[key & 0xFF] & 0xFF;
		int k = TABLE[(key + 57) & 0xFF];
		if (header[8] == 2) {
			for (int i = 0; i < payload.length; i++) payload[i] = (byte) ((payload[i] ^ k) - k);
		}
		return (short) le(header, 2, 2) - (header[8] == 2 ? k0 : 0);
	}

	private static byte[] encode(int signal, byte[] plain, int key) {
		int k0 = TABLE[key & 0xFF] & 0xFF;
		int k = TABLE[(key + 57) & 0xFF];
		int checksum = (k0 & 0x74) + signal;
		byte[] packet = new byte[20 + plain.length];
		for (int i = 0; i < plain.length; i++) {
			checksum += plain[i] & 0x39;
			packet[20 + i] = (byte) ((byte) (plain[i] + k) ^ k);
		}
		put(packet, 0, MAGIC, 2);
		put(packet, 2, signal + k0, 2);
		put(packet, 4, plain.length, 4);
		packet[8] = 2;
		put(packet, 12, key, 2);
		put(packet, 16, checksum, 4);
		return packet;
	}

	private static int le(byte[] b, int at, int size) {
		int value = 0;
		for (int i = size - 1; i >= 0; i--) value = value << 8 | b[at + i] & 0xFF;
		return value;
	}

	private static void put(byte[] b, int at, int value, int size) {
		for (int i = 0; i < size; i++) b[at + i] = (byte) (value >> 8 * i);
	}
}
