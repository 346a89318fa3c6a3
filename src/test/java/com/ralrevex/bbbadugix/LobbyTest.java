/*
 * Exercises the lobby of a logged-in player: Start with its notice and occasional interstitial,
 * the ad slots, chat, a dropped connection and exit. System properties read by the test servers
 * and stubs tune each case: no interstitial fill, the chat's cost and a Facebook identity.
 * clearSettings removes them after every test, so none leaks into the next.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdActivity;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.resource.ImageId;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest extends Guest {

	@After public void clearSettings() {
		System.clearProperty("standin.chatCost");
		System.clearProperty("stub.ads.noFill");
		System.clearProperty("stub.facebook.id");
		System.clearProperty("stub.facebook.email");
	}

	/** With no interstitial ready, Start opens the channel list with the server's notice; its close button closes it. */
	@Test public void startOpensChannelsWithNotice() {
		System.setProperty("stub.ads.noFill", "true");
		lobby();
		tap("LOBBY_BADUGI");
		phone.frames(60);
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
		assertTrue(phone.screen().contains("popup: Welcome to Badugi! Good luck at the tables."));
		// Exact values: a full white tint, with alpha 0.9 once the fade-in is done.
		assertArrayEquals("faded in, not tinted", new float[] { 1f, 1f, 1f, 0.9f }, rgba(ImageId.IMG_MESSAGEBOX_BG), 0f);
		tap("E_BTNOBJ_MESSAGE_BOX_CLOSE");
		assertFalse(phone.screen().contains("popup:"));
		// the next notice's text frees the last one's texture
		Sprite last = app.sceneManager.scene.popups.overlay;
		tap("CHANNEL_LOBBY");
		tap("LOBBY_BADUGI");
		phone.frames(60);
		assertTrue(phone.screen().contains("popup: Welcome"));
		assertTrue(last.frames.isEmpty());
	}

	/** One time in five, with an interstitial ready, Start shows it first; closing it comes back to the channel list. */
	@Test public void startSometimesShowsTheInterstitial() {
		lobby();
		// If the chance is one in five, sixty misses in a row have a chance of 0.8^60, about 1.5
		// in a million.
		for (int i = 0; i < 60 && !(phone.top() instanceof AdActivity); i++) {
			tap("LOBBY_BADUGI");
			if (phone.top() instanceof AdActivity) break;
			phone.frames(60);
			// Without an ad, each round closes the notice if it is shown and returns to the lobby
			// for the next try.
			if (phone.screen().contains("popup:")) tap("E_BTNOBJ_MESSAGE_BOX_CLOSE");
			tap("CHANNEL_LOBBY");
		}
		assertTrue(phone.screen().contains("Interstitial ad"));
		phone.command("back");
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals(ViewState.CHANNEL, app.sceneManager.scene.viewState);
	}

	/** The four ad slots fill from the banner feed; a link opens, an app not installed opens its store page. */
	@Test public void adSlotsOpenTheirLinkOrStorePage() {
		lobby();
		tap("LOBBY_AD1");
		// The last external intent is the one this tap launched.
		Intent link = phone.external.get(phone.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.games.example/rank", link.getDataString());
		tap("LOBBY_AD4");
		assertEquals("market://details?id=com.ralrevex.example.poker", phone.external.get(phone.external.size() - 1).getDataString());
	}

	/**
	 * A typed line costs its chat points on the game server, then comes back from the chat
	 * server as "name : line"; an empty line sends nothing; with too little money the server
	 * refuses (NOT_ENOUGH_BET), and the refused line is dropped, so the next one goes out.
	 */
	@Test public void chatLineComesBackAndErrorPaths() {
		lobby();
		phone.command("type hello");
		tap("LOBBY_SEND_CHAT");
		// Ten frames let the line go out and come back from the chat server.
		phone.frames(10);
		String line = app.session.getNickName() + " : hello";
		assertTrue(phone.screen().contains(line));
		assertEquals("", app.mainActivity.chatConsole.getInput());

		tap("LOBBY_SEND_CHAT");
		phone.frames(10);
		// Splitting with limit -1 and subtracting one counts "name : " on screen; a count still at
		// 1 means the empty send added no line.
		assertEquals(1, phone.screen().split(app.session.getNickName() + " : ", -1).length - 1);
		assertNull(phone.dialog());

		// A cost of Long.MAX_VALUE exceeds any balance, so the game server refuses the line.
		System.setProperty("standin.chatCost", "" + Long.MAX_VALUE);
		phone.command("type again");
		tap("LOBBY_SEND_CHAT");
		assertTrue(phone.screen().contains("You do not have enough money."));
		phone.command("button -1");
		System.clearProperty("standin.chatCost");
		phone.command("type more");
		tap("LOBBY_SEND_CHAT");
		phone.frames(10);
		// The refused line does not hold up the queue: "more" goes out and comes back.
		assertTrue(phone.screen().contains(app.session.getNickName() + " : more"));
	}

	/** A name longer than the chat's 32 bytes (11 Korean letters) logs in to the chat and chats, cut to them. */
	@Test public void longNameChats() {
		System.setProperty("stub.facebook.id", "100003");
		// Eleven letters of three UTF-8 bytes each make 33 bytes, over the 32 allowed; ten make 30
		// and fit, and those ten are what the screen check looks for.
		System.setProperty("stub.facebook.email", "가나다라마바사아자차카@mail.example");
		launch();
		// Not lobby(): this login goes through the Facebook button, so the test waits itself for
		// the user info and the chat socket.
		phone.command("click btn_facebook_login");
		until(() -> app.userInfoReady && app.chatConnection.connected, 1500);
		phone.command("type hello");
		tap("LOBBY_SEND_CHAT");
		phone.frames(10);
		assertTrue(phone.screen(), phone.screen().contains("가나다라마바사아자차"));
		assertTrue(phone.screen(), phone.screen().contains(" : hello"));
	}

	/** Servers that drop the line (a reset) close the game and chat sockets and show that the network is gone. */
	@Test public void droppedLineShowsNoNetwork() throws Exception {
		lobby();
		// reset drops the servers' connections; both sockets must close within 100 frames, then
		// the message must show within another 100.
		server.StandIns.reset();
		until(() -> !app.gameConnection.connected && !app.chatConnection.connected, 100);
		until(() -> phone.screen().contains("No network is available."), 100);
	}

	/** EXIT and the back key ask first; CANCEL stays, OK quits. */
	@Test public void exitAsksThenQuits() {
		lobby();
		tap("LOBBY_EXIT");
		assertTrue(phone.screen().contains("Do you want to exit the game?"));
		// -2 is the negative button, CANCEL: the dialog goes away and MainActivity stays on top.
		phone.command("button -2");
		assertNull(phone.dialog());
		assertTrue(phone.top() instanceof MainActivity);
		phone.command("back");
		assertTrue(phone.screen().contains("Do you want to exit the game?"));
		phone.command("button -1");
		// A null top activity means OK ended the app.
		assertNull(phone.top());
	}
}
