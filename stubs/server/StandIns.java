// Stand-in for the game's servers, all four in this JVM: the web servers (WebServer), the lobby
// server (LobbyServer), the game server (GameServer) and the chat server (ChatServer), each on a
// free port of 127.0.0.1. The app keeps its fixed host names: start() makes the web stand-in the
// JVM's HTTP proxy (http.proxyHost, http.proxyPort, no http.nonProxyHosts), and the gate it serves
// points the app at the other three. With system property standin.servers=PORT it starts none and
// points the app at another phone's stand-ins, whose web stand-in listens on that port of
// 127.0.0.1; that phone's settings of the servers (standin.*) rule.
package server;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandIns {
	private static WebServer web;
	/** The lobby, game and chat stand-ins' connections. */
	private static final List<Socket> connections = new CopyOnWriteArrayList<>();

	private StandIns() {
	}

	/**
	 * Starts the four stand-ins once, unless standin.servers names another phone's; later calls
	 * only set the proxy again. Gives the web stand-in's port.
	 */
	public static synchronized int start() {
		Integer given = Integer.getInteger("standin.servers");
		try {
			if (given == null && web == null) {
				GameServer game = new GameServer();
				LobbyServer lobby = new LobbyServer(game.port());
				ChatServer chat = new ChatServer();
				web = new WebServer(lobby.port(), game.port(), chat.port());
				// Started from a daemon thread, so that the server's own thread is a daemon too.
				Thread starter = daemon("web", web.http::start);
				starter.join();
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		int port = given != null ? given : web.port();
		System.setProperty("http.proxyPort", "" + port);
		System.clearProperty("http.nonProxyHosts");
		return port;
	}

	/**
	 * A listener on a free port of 127.0.0.1, below 32768: the client reads the game server's port
	 * from the lobby's game list as a signed short.
	 */
	static ServerSocket listen() throws IOException {
		for (int port = 20000 + new Random().nextInt(10000); ; port++) {
			try {
				return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			} catch (BindException taken) {
				if (port == 32767) throw taken;
			}
		}
	}

	/** The next connection to this listener, kept for reset. */
	static Socket accepted(ServerSocket listener) throws IOException {
		Socket socket = listener.accept();
		connections.add(socket);
		return socket;
	}

	/** Drops every connection of the lobby, game and chat stand-ins with a reset, as a lost line does. */
	public static void reset() throws IOException {
		for (Socket socket : connections) {
			socket.setSoLinger(true, 0);
			socket.close();
		}
		connections.clear();
	}

	/** Work that ends when its socket closes. */
	interface Job {
		void run() throws IOException;
	}

	static Thread daemon(String name, Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (IOException closed) {
				// the client went away
			}
		}, "stand-in " + name);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}
}
