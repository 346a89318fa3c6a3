/*
 * Opens the rank and mission pages from the lobby and drives the in-app web view: the URLs carry
 * the account id, and the mission page also the device info, while the back key and close button
 * leave it. Robolectric's WebView loads nothing, so links and history are fed in through its
 * shadow, and the back key is delivered by calling the view's key listener, read by reflection.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.ralrevex.bbbadugix.account.ViewState;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends Guest {

	/** Rank and Mission open the player's pages in the web view; the back key closes it. */
	@Test public void rankAndMissionOpenInWebView() {
		lobby();
		// Checked as a substring, so other query fields may follow the user id.
		String user = "user_id=" + app.session.getAccountId() + "&";
		tap("LOBBY_RANK");
		assertTrue(phone.screen().contains("web: http://www.games.example/rank?game_code=300&" + user));
		phone.command("back");
		assertFalse(phone.screen().contains("web:"));
		tap("LOBBY_MIOSSION");
		assertTrue(phone.screen().contains("web: http://www.games.example/mission?game_code=300&" + user));
		assertTrue(phone.screen().contains("&device=" + app.getDeviceInfo()));
	}

	/** Links stay in the web view, its back key goes back to the first link's page, the back button closes it. */
	@Test public void webViewKeepsLinksGoesBackAndCloses() {
		lobby();
		tap("LOBBY_RANK");
		WebView web = app.mainActivity.webViewController.webView;
		for (String link : new String[] { "http://www.games.example/board", "http://www.games.example/coupon" }) {
			// a tapped link goes to the web view's client; the page it loads joins the history
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
			shadowOf(web).pushEntryToHistory(link);
		}
		// A link kept inside the web view starts no external intent.
		assertTrue(phone.external.isEmpty());
		assertTrue(phone.screen().contains("web: http://www.games.example/coupon"));
		// The back key on the page: a device's WebView hands it to its key listener, Robolectric's does not.
		Object listeners = ReflectionHelpers.getField(web, "mListenerInfo");
		View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
		keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back goes one step in history, from the second link's page to the first.
		phone.frames(1);
		assertTrue(phone.screen().contains("web: http://www.games.example/board"));
		View button = app.mainActivity.webViewController.backButton;
		// The close button is tapped at its centre in screen coordinates, as a finger would,
		// rather than through performClick.
		int[] at = new int[2];
		button.getLocationOnScreen(at);
		phone.command("tap " + (at[0] + button.getWidth() / 2) + " " + (at[1] + button.getHeight() / 2));
		assertFalse(phone.screen().contains("web:"));
		// Closing the web view returns to the lobby scene it was opened from.
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
	}
}
