/*
 * Drives the channel list while extra players speak the game's protocol over raw sockets. Each
 * Player logs in on the lobby port, then on the game port, and can make, join, lock or list rooms;
 * the app itself is tapped through the Guest helpers. Packets are built with the app's own Packet
 * class and encrypted with the session salt before sending. Replies are read back by their
 * length-and-type header. Every Player is kept in others, and leave closes them all after each
 * test, so their rooms go and later tests start from the rooms that remain.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdActivity;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.net.Packet;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.resource.ImageId;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends Guest {

	/** Other players of this test; they leave, and their rooms go, after it. */
	private final List<Player> others = new ArrayList<>();

	@After public void leave() throws IOException {
		for (Player p : others) p.game.close();
		// The properties are cleared so that a later test gets neither this test's device id nor
		// its start money.
		if (app != null) app.packetHandler.pauseConnections();
		System.clearProperty("standin.startMoney");
		System.clearProperty("device.id");
	}

	/** From the start to the lobby, then to the channel list. */
	private void channels() {
		// a device of its own: an account with the starting money, whatever other tests did
		if (System.getProperty("device.id") == null) System.setProperty("device.id", "c4a77e1c4a77e100");
		lobby();
		start();
	}

	/** Start in the lobby: the channel list, past the notice or the ad. */
	private void start() {
		tap("LOBBY_BADUGI");
		// Start opens either an interstitial, dismissed by back, or, after sixty frames, the
		// channel list with its notice popup.
		if (phone.top() instanceof AdActivity) {
			phone.command("back");
		} else {
			phone.frames(60);
			// the notice, unless the player has seen it (after an interstitial)
			if (phone.screen().contains("popup:")) tap("E_BTNOBJ_MESSAGE_BOX_CLOSE");
		}
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
	}

	/** The list row of this index; rows of rooms made before a test come first. */
	private static String row(int index) {
		// For example, row(7) gives CHANNEL_SELECTION07; the two-digit pad must match the button
		// names in the dump.
		return String.format("CHANNEL_SELECTION%02d", index);
	}

	/** The number of rooms in channel FREE, by another player's look at the list. */
	private int listed() throws IOException {
		// Worked example: "12:a, 15:b, " split with limit -1 gives "12:a,", "15:b," and a trailing
		// empty string, so 3 - 1 = 2 rooms; an empty list gives 1 - 1 = 0. Each call logs in a new
		// Player, which joins others.
		return new Player("looker").list(1).split(" ", -1).length - 1;
	}

	/** Whether the server lists the player in this room of channel FREE. */
	private boolean sitsIn(short room) throws IOException {
		// Colons become commas, so "12:a,b, " reads "12,a,b,". This room's entry starts with "12,"
		// and holds ",name," for the player; the commas on both sides keep a name from matching
		// inside a longer one.
		for (String listed : new Player("looker").list(1).replace(':', ',').split(" ")) {
			if (listed.startsWith(room + ",") && listed.contains("," + app.session.getNickName() + ",")) return true;
		}
		return false;
	}

	private void seeDialog(String text) {
		// The screen dump is the failure message; -1 then presses the dialog's positive button.
		assertTrue(phone.screen(), phone.screen().contains(text));
		phone.command("button -1");
	}

	/** Another player, on raw sockets with the client's own packets: logged in on the lobby, then on the game server. */
	private final class Player {
		final Socket game;

		Player(String device) throws IOException {
			// The device name is wrapped in bars, e.g. "||looker|", and both logins send this
			// title.
			String title = "||" + device + "|";
			try (Socket lobby = new Socket("127.0.0.1", app.serverAddresses.lobbyPort)) {
				send(lobby, packet(PacketType.CSR_AP_GLOBAL_CHECK_ID_PW, title, "", "", ""));
				// The lobby socket carries only the ID/PW check and is closed by
				// try-with-resources before the game login.
				await(lobby, PacketType.SCA_AP_GLOBAL_CHECK_ID_PW);
			}
			game = new Socket("127.0.0.1", app.serverAddresses.gamePort);
			Packet login = packet(PacketType.CSR_AP_GLOBAL_CHECK_LOGIN, title);
			login.writeInt(app.appVersionCode);
			login.writeString("");
			login.writeString("");
			login.writeString("");
			send(game, login);
			// A first short of 0 in the login answer is taken as success; any other value fails
			// the test.
			assertEquals(0, await(game, PacketType.SCA_AP_GLOBAL_CHECK_LOGIN).readShort());
			// The Player is registered only after a successful login, so leave closes every
			// logged-in Player.
			others.add(this);
		}

		/** Makes a room in the channel (1..4); its number. */
		short make(int channel) throws IOException {
			Packet make = packet(PacketType.CSR_LP_MAKE_FIELD);
			make.writeByte((byte) channel);
			send(game, make);
			// Making a room is answered with a JOIN_FIELD packet: a result short, a skipped long,
			// then the room's number.
			Packet joined = await(game, PacketType.SCA_LP_JOIN_FIELD);
			assertEquals(0, joined.readShort());
			joined.readLong();
			return joined.readShort();
		}

		void join(int channel, short room) throws IOException {
			Packet join = packet(PacketType.CSR_LP_JOIN_FIELD);
			join.writeByte((byte) channel);
			join.writeShort(room);
			send(game, join);
			assertEquals(0, await(game, PacketType.SCA_LP_JOIN_FIELD).readShort());
		}

		/** Sits at its room's table and locks the room. */
		void lock() throws IOException {
			send(game, packet(PacketType.CSR_LB_READY_GAME));
			Packet lock = packet(PacketType.CSR_LB_FIELD_LOCK);
			lock.writeByte((byte) 1);
			send(game, lock);
			// Waits for the server's lock notice, so the room is locked before the caller goes on.
			await(game, PacketType.SCN_LB_FIELD_LOCK);
		}

		/** The channel's rooms as the server lists them: number and player names of each. */
		String list(int channel) throws IOException {
			send(game, packet(PacketType.CSR_LP_FIELD_LIST));
			Packet list;
			// Field lists of other channels are read and dropped until one whose leading byte is
			// this channel.
			do list = await(game, PacketType.SCA_LP_FIELD_LIST); while (list.readByte() != channel);
			list.readLong();
			StringBuilder rooms = new StringBuilder();
			// Each room becomes its number and a colon, then "name," per player, then a space,
			// e.g. "12:host,filler0, ". The skipped fields are read only to keep the read position
			// right.
			for (int n = list.readShort(); n > 0; n--) {
				rooms.append(list.readShort()).append(':');
				list.readString();
				list.readShort();
				list.readBool();
				list.readBool();
				for (int players = list.readShort(); players > 0; players--) {
					list.readByte();
					rooms.append(list.readString()).append(',');
					list.readLong();
				}
				rooms.append(' ');
			}
			return rooms.toString();
		}
	}

	private Packet packet(PacketType type, String... strings) {
		Packet p = new Packet();
		p.init(app, type.getCode());
		for (String s : strings) p.writeString(s);
		return p;
	}

	private static void send(Socket socket, Packet p) throws IOException {
		// Encrypts the packet in place with GD.sessionSalt before its bytes are taken.
		p.xorEncrypt(GD.sessionSalt);
		byte[] data = p.getData();
		// The first two bytes give the packet's whole length, low byte first: 0x2A then 0x01 means
		// 298 bytes, header included.
		socket.getOutputStream().write(data, 0, data[0] & 0xFF | (data[1] & 0xFF) << 8);
	}

	/** The next packet of this type from the server, skipping others. */
	private Packet await(Socket socket, PacketType type) throws IOException {
		// A read that waits more than five seconds throws, so the test fails instead of hanging.
		socket.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		while (true) {
			byte[] data = new byte[4];
			in.readFully(data);
			// The length counts the four header bytes, so only length - 4 more bytes are read
			// after them.
			int length = data[0] & 0xFF | (data[1] & 0xFF) << 8;
			byte[] whole = new byte[length];
			System.arraycopy(data, 0, whole, 0, 4);
			in.readFully(whole, 4, length - 4);
			// Bytes 2 and 3 hold the type code, low byte first. Packets of other types are read
			// whole and dropped, so the stream stays aligned on packet starts.
			if ((short) (data[2] & 0xFF | (data[3] & 0xFF) << 8) == type.getCode()) {
				Packet p = new Packet();
				p.load(app, whole, length);
				return p;
			}
		}
	}

	/** A channel tab the player can't afford says its cost; one it can is where a room is made. */
	@Test public void pickChannelWithCostCheck() {
		channels();
		long money = app.session.getGameMoney();
		// Money is lowered below the low channel's cost of 1,000,000, then restored before the
		// second tap.
		app.session.setGameMoney(500000);
		tap("CHANNEL_LOW");
		seeDialog("You need at least 1,000,000 to enter this channel.");
		app.session.setGameMoney(money);
		tap("CHANNEL_LOW");
		assertNull(phone.dialog());
		tap("CHANNEL_MAKE");
		assertEquals(ViewState.GAME, app.sceneManager.scene.viewState);
		// A room made in the low channel takes a stake of 100,000.
		assertEquals(100000, app.session.getStake());
	}

	/** The list shows a room made since only after the refresh button, or after a minute. */
	@Test public void refreshByButtonAndEveryMinute() throws IOException {
		channels();
		int before = listed();
		// This refresh lists the rooms from before. The room made next is not in it, so tapping
		// its row index leaves the view on the channel list.
		tap("CHANNEL_REFRESH");
		short first = new Player("refresh1").make(1);
		phone.frames(5);
		tap(row(before));
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
		tap("CHANNEL_REFRESH");
		short second = new Player("refresh2").make(1);
		// Setting elapsed to the interval makes the timed refresh due without waiting a minute.
		app.sceneManager.scene.channelView.elapsed = app.sceneManager.scene.channelView.refreshInterval;
		phone.frames(10);
		// Both new rooms are now listed, the second after the first, which first < second
		// confirms.
		tap(row(before + 1));
		assertEquals(ViewState.GAME, app.sceneManager.scene.viewState);
		assertTrue(sitsIn(second));
		assertTrue(first < second);
	}

	/** With seven rooms, the last row comes into view by dragging the list up, and joins its room. */
	@Test public void scrollList() throws IOException {
		channels();
		short last = 0;
		for (int i = 0; i < 7; i++) last = new Player("scroll" + i).make(1);
		int rows = listed();
		tap("CHANNEL_REFRESH");
		// With seven more rooms, the last row lies outside the visible list.
		assertFalse(phone.screen().contains(row(rows - 1)));
		// Drags up from y 420 to y 250, at most ten times, until the last row's button shows in
		// the dump.
		for (int i = 0; i < 10 && !phone.screen().contains(row(rows - 1)); i++) phone.command("drag 400 420 400 250");
		phone.frames(2);
		// Exact compare with delta 0: after release the bar is drawn with its blue halved.
		assertArrayEquals("the bar, let go, is tinted yellow", new float[] { 1f, 1f, 0.5f, 1f }, rgba(ImageId.CHANNEL_SCROLL_BAR), 0f);
		tap(row(rows - 1));
		assertEquals(ViewState.GAME, app.sceneManager.scene.viewState);
		assertTrue(sitsIn(last));
	}

	/** A made room is the player's, at seat 0, and the server lists it with the player for the others. */
	@Test public void makeRoom() throws IOException {
		channels();
		tap("CHANNEL_MAKE");
		assertEquals(ViewState.GAME, app.sceneManager.scene.viewState);
		// The maker takes seat 0, and the looker's list shows its name right after the room
		// number.
		assertEquals(0, app.session.getSeatId());
		assertTrue(new Player("looker").list(1).contains(":" + app.session.getNickName() + ","));
	}

	/**
	 * Within an hour of a kick the wait is told in minutes and seconds; a rich player makes no
	 * free room; the server refuses a 31st room of a channel, and a player below the room's minimum.
	 */
	@Test public void makeRoomChecksAndRefusals() throws IOException {
		// a new account of 500, below the free room's minimum of 1,000
		System.setProperty("device.id", "c4a77e1c4a77e1ff");
		// Set before channels so that the new account for this device id starts with 500; cleared
		// once the account exists.
		System.setProperty("standin.startMoney", "500");
		channels();
		System.clearProperty("standin.startMoney");
		SharedPreferences prefs = app.mainActivity.getSharedPreferences("MANIABADUGI", 0);
		// A kick 20 minutes ago leaves 40 minutes to wait; the pattern accepts 39 or 40 because
		// seconds pass between this write and the tap.
		prefs.edit().putLong("KICK_TIME", System.currentTimeMillis() - 20 * 60000).commit();
		tap("CHANNEL_MAKE");
		assertTrue(phone.screen(), Pattern.compile("You can create a room again in (39|40) min  \\d+ sec \\.").matcher(phone.screen()).find());
		phone.command("button -1");
		prefs.edit().remove("KICK_TIME").commit();

		long money = app.session.getGameMoney();
		// Twenty billion is more than the free channel accepts for making a room.
		app.session.setGameMoney(20000000000L);
		tap("CHANNEL_MAKE");
		seeDialog("You cannot create a room in the free channel.");
		app.session.setGameMoney(money);

		// listed() is read only once, so rooms are made until the channel holds 30; the app's
		// attempt is then the 31st.
		for (int i = listed(); i < 30; i++) new Player("full" + i).make(1);
		tap("CHANNEL_MAKE");
		seeDialog("The room is full.");
		// Closing the players removes their rooms, so the next attempt reaches the money check:
		// 500 is under the room's 1,000.
		for (Player p : others) p.game.close();
		phone.frames(5);
		tap("CHANNEL_MAKE");
		seeDialog("You need at least 1,000 to enter this room.");
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
	}

	/** A listed room of another player is joined at the next free seat. */
	@Test public void joinListedRoom() throws IOException {
		channels();
		short room = new Player("host").make(1);
		int rows = listed();
		tap("CHANNEL_REFRESH");
		tap(row(rows - 1));
		assertEquals(ViewState.GAME, app.sceneManager.scene.viewState);
		assertTrue(sitsIn(room));
		assertEquals(1, app.session.getSeatId());
	}

	/** A room listed locked, locked since, full since or gone since is not joined. */
	@Test public void joinRefusals() throws IOException {
		channels();
		Player locked = new Player("locked"), lockedSince = new Player("lockedSince");
		Player full = new Player("full"), gone = new Player("gone");
		locked.make(1);
		locked.lock();
		lockedSince.make(1);
		short fullRoom = full.make(1);
		gone.make(1);
		// The four rooms just made are the last four rows, in the order they were made.
		int first = listed() - 4;
		// The list is taken here, before the later lock, fill and close, so the app taps rows that
		// still look open.
		tap("CHANNEL_REFRESH");
		lockedSince.lock();
		// The host and four fillers leave no free seat in that room.
		for (int i = 0; i < 4; i++) new Player("filler" + i).join(1, fullRoom);
		gone.game.close();
		phone.frames(5);

		// Rows first and first + 1 are the two locked rooms; first + 2 is the full one.
		for (int i = 0; i < 3; i++) {
			tap(row(first + i));
			seeDialog(i < 2 ? "The room is locked." : "The room is full.");
		}
		tap(row(first + 3));
		seeDialog("The room no longer exists.");
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
	}

	/** From the channel list to the lobby and to the shop; the back key does what the Lobby button does. */
	@Test public void channelToLobbyAndShopAndBack() {
		channels();
		tap("CHANNEL_LOBBY");
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		start();
		// Back from the channel list returns to the lobby, as the Lobby button does.
		phone.command("back");
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		start();
		tap("CHANNEL_SHOP");
		assertEquals(ViewState.SHOP, app.sceneManager.scene.viewState);
	}
}
