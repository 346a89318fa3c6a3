// Stand-in for the game's web servers, answering by path whatever the host (the app reaches it as
// its HTTP proxy): the gate /mania/gatebbbadugi.asp (where the lobby, game and chat servers are,
// the seven web page URLs and the version the app needs, system property standin.requiredVersion,
// default 1.0.0), the game list /vanillagamelist/all.asp, the popup message feed .../msgpop.asp,
// the lobby banner feed .../GameBanner.asp (three page links and an app), the rank, mission,
// board, event and coupon pages, and the app's own asset images by their asset path for the
// banner icons. Also the certification
// check /kmc/chkCert.asp (a Korean device's android_id and scode: "1" when the id is among system
// property standin.certifiedIds, comma-separated, "0" when it is not, "-1" when the scode is not
// the id's) and the Nurigo house-ad feed /ads/ad.asp (every house ad but the asking app's own).
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.ralrevex.bbbadugix.GD;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class WebServer {
	static final String SITE = "http://www.games.example";
	/** The gate's tags, the client's own. */
	static final String[] GATE_TAGS = GD.configKeys;
	/** The web pages, by path; the event page's URL is also the base of a popup feed. */
	static final String[] PAGES = { "rank", "mission", "board", "event", "coupon" };
	/** Popup messages for the game code 300, numbered from 1; a request gets those after its seq. */
	static final String[] POPUPS = { "Welcome to Badugi! Good luck at the tables." };
	private static final File ASSETS = new File("src/main/assets");
	/** The app the last lobby banner advertises, by its package id. */
	static final String BANNER_APP = "com.ralrevex.example.poker";
	/** Nurigo house ads: image, type (1 a store package, 2 a link) and the package or link. */
	static final String[][] HOUSE_ADS = { { SITE + "/Image/Lobby/Btn/game0.png", "1", "com.ralrevex.bbbadugix" },
			{ SITE + "/Image/Lobby/Btn/Start_0.png", "1", "com.ralrevex.example.poker" },
			{ SITE + "/Image/Lobby/Btn/Rank_0.png", "2", "www.games.example/rank" } };

	final HttpServer http;
	private final int lobbyPort, gamePort, chatPort;

	WebServer(int lobbyPort, int gamePort, int chatPort) throws IOException {
		this.lobbyPort = lobbyPort;
		this.gamePort = gamePort;
		this.chatPort = chatPort;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::answer);
	}

	int port() {
		return http.getAddress().getPort();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		if (path.equals("/mania/gatebbbadugi.asp")) {
			String[] values = { "127.0.0.1", "" + lobbyPort, "127.0.0.1", "" + gamePort, "127.0.0.1",
					"" + chatPort, SITE, SITE, SITE + "/event", SITE + "/rank", SITE + "/mission",
					SITE + "/board", SITE + "/coupon", System.getProperty("standin.requiredVersion", "1.0.0") };
			StringBuilder xml = new StringBuilder("<api-value>");
			for (int i = 0; i < GATE_TAGS.length; i++) tag(xml, GATE_TAGS[i], values[i]);
			reply(exchange, "text/xml", xml.append("</api-value>").toString());
		} else if (path.equals("/vanillagamelist/all.asp")) {
			StringBuilder xml = new StringBuilder("<api-value>");
			tag(xml, GD.gameNames[0], "Badugi");
			tag(xml, GD.gameNames[1], "Ralrevex");
			tag(xml, GD.gameNames[2], "Card");
			tag(xml, GD.gameNames[3], "Four-card lowball");
			tag(xml, GD.gameNames[4], "300");
			reply(exchange, "text/xml", xml.append("</api-value>").toString());
		} else if (path.endsWith("/msgpop.asp")) {
			StringBuilder xml = new StringBuilder("<api-value>");
			long seq = Long.parseLong(param(query, "seq", "0"));
			for (long i = seq; param(query, "game_code", "").equals("300") && i < POPUPS.length; i++) {
				xml.append("<msg>");
				tag(xml, "gmsg", POPUPS[(int) i]);
				tag(xml, "mtype", "2");
				xml.append("</msg>");
			}
			reply(exchange, "text/xml", xml.append("</api-value>").toString());
		} else if (path.endsWith("/GameBanner.asp")) {
			StringBuilder xml = new StringBuilder("<ads>");
			for (int i = 0; i < 4; i++) {
				xml.append("<ad>");
				tag(xml, "icon", SITE + "/Image/Lobby/Btn/game0.png");
				// three links to pages, and an app by its package id
				tag(xml, "rtype", i < 3 ? "2" : "1");
				tag(xml, "market", i < 3 ? SITE + "/" + PAGES[i] : BANNER_APP);
				xml.append("</ad>");
			}
			reply(exchange, "text/xml", xml.append("</ads>").toString());
		} else if (path.equals("/kmc/chkCert.asp")) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String id = param(form, "android_id", "");
			boolean own = id.length() > 0 && param(form, "scode", "").equals(GD.md5Hex("SALT_PLACEHOLDER" + id));
			boolean certified = Arrays.asList(System.getProperty("standin.certifiedIds", "").split(",")).contains(id);
			reply(exchange, "text/plain", !own ? "-1" : certified ? "1" : "0");
		} else if (path.equals("/ads/ad.asp")) {
			String pname = param(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "pname", "");
			StringBuilder xml = new StringBuilder("<ads>");
			for (String[] ad : HOUSE_ADS) {
				if (ad[2].equals(pname)) continue;
				xml.append("<ad>");
				tag(xml, "adimg", ad[0]);
				tag(xml, "adtype", ad[1]);
				tag(xml, "adpackagename", ad[2]);
				xml.append("</ad>");
			}
			reply(exchange, "text/xml", xml.append("</ads>").toString());
		} else if (Arrays.asList(PAGES).contains(path.substring(1))) {
			String name = path.substring(1);
			reply(exchange, "text/html", "<html><body><h1>" + name + "</h1><p>" + escape(query == null ? "" : query)
					+ "</p></body></html>");
		} else if (path.startsWith("/Image/") && !path.contains("..") && new File(ASSETS, path).isFile()) {
			byte[] png = Files.readAllBytes(new File(ASSETS, path).toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private static void tag(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	private static String param(String query, String name, String absent) {
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
		}
		return absent;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
