// Stand-in for the common part of the game's lobby and game servers: a TCP listener that speaks
// the lobby/game socket protocol as net/Packet and net/Connection write and read it. A packet is a
// 4-byte little-endian header (u16 total length including the header, u16 PacketType code) and a
// body whose every byte is xor'd with GD.sessionSalt, or with the packet's total length when the
// salt is 0. Strings are UTF-8 ended by a NUL. The server never closes a connection first, unless
// a test resets them all (StandIns.reset).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.net.PacketType;

abstract class PacketServer {
	final ServerSocket listener;

	PacketServer(String name) throws IOException {
		listener = StandIns.listen();
		StandIns.daemon(name, () -> {
			while (true) {
				Socket socket = StandIns.accepted(listener);
				Client client = new Client(socket);
				StandIns.daemon(name + " client", () -> serve(client));
			}
		});
	}

	int port() {
		return listener.getLocalPort();
	}

	/** Answers one packet from the client. */
	abstract void handle(Client client, int code, In in) throws IOException;

	/** The client's connection closed. */
	void closed(Client client) {
	}

	private void serve(Client client) throws IOException {
		DataInputStream in = new DataInputStream(client.socket.getInputStream());
		byte[] header = new byte[4];
		try {
			while (true) {
				in.readFully(header);
				int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8;
				int code = (short) ((header[2] & 0xFF) | (header[3] & 0xFF) << 8);
				byte[] body = new byte[length - 4];
				in.readFully(body);
				scramble(body, length);
				handle(client, code, new In(body));
			}
		} finally {
			closed(client);
		}
	}

	static void scramble(byte[] body, int length) {
		int key = GD.sessionSalt > 0 ? GD.sessionSalt : length;
		for (int i = 0; i < body.length; i++) body[i] ^= key;
	}

	/** One connected client: its socket and what the server keeps about it. */
	static final class Client {
		final Socket socket;
		/** The account that logged in on this connection, null before. */
		LobbyServer.Account account;

		Client(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(Out packet) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write(packet.bytes());
			out.flush();
		}
	}

	/** A packet's body as the client wrote it, read in order. */
	static final class In {
		private final byte[] body;
		private int pos;

		In(byte[] body) {
			this.body = body;
		}

		int readByte() {
			return body[pos++];
		}

		int readShort() {
			return (short) (readByte() & 0xFF | (readByte() & 0xFF) << 8);
		}

		String readString() {
			int end = pos;
			while (end < body.length && body[end] != 0) end++;
			String s = new String(body, pos, end - pos, StandardCharsets.UTF_8);
			pos = end + 1;
			return s;
		}
	}

	/** A packet the server sends, written field by field as net/Packet reads them. */
	static final class Out {
		private final short code;
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();

		Out(PacketType type) {
			code = type.getCode();
		}

		Out writeByte(int value) {
			body.write(value);
			return this;
		}

		Out writeBool(boolean value) {
			return writeByte(value ? 1 : 0);
		}

		Out writeShort(int value) {
			return writeByte(value).writeByte(value >> 8);
		}

		Out writeLong(long value) {
			for (int i = 0; i < 8; i++) writeByte((int) (value >> 8 * i));
			return this;
		}

		Out writeString(String value) {
			body.writeBytes(value.getBytes(StandardCharsets.UTF_8));
			return writeByte(0);
		}

		byte[] bytes() {
			byte[] data = body.toByteArray();
			int length = data.length + 4;
			scramble(data, length);
			byte[] packet = new byte[length];
			packet[0] = (byte) length;
			packet[1] = (byte) (length >> 8);
			packet[2] = (byte) code;
			packet[3] = (byte) (code >> 8);
			System.arraycopy(data, 0, packet, 4, data.length);
			return packet;
		}
	}
}
