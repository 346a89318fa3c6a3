/*
 * Runs a guest's login against server.StandIns, configured by system properties. The cases are a
 * normal login, a required version above the app's, maintenance, a refused login, and no network
 * set through Robolectric's ConnectivityManager shadow. Each case runs a fixed number of frames
 * after the guest tap, then reads the screen dump, the session or the external intents.
 * clearSettings removes the properties after each test.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.ralrevex.bbbadugix.account.ViewState;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Guest {

	@After public void clearSettings() {
		System.clearProperty("standin.requiredVersion");
		System.clearProperty("standin.maintenance");
		System.clearProperty("standin.refuseLogin");
	}

	/** A guest logs in by itself and the lobby shows what the servers gave. */
	@Test public void guestReachesLobbyLoggedIn() {
		startAsGuest(450);
		assertEquals(GameState.PLAY, app.sceneManager.state);
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		assertTrue(app.session.getNickName().startsWith("Guest"));
		assertEquals(10000000L, app.session.getGameMoney());
		assertTrue(app.userInfoReady);
		assertTrue(phone.screen().contains("Welcome to Badugi!"));
		assertTrue(app.chatConnection.connected);
		// Alpha 1.0 on the chat send button's colour means it is drawn fully opaque once the login
		// is done.
		assertEquals(1.0f, app.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].config.color.a, 0f);
		assertTrue(app.startTime > 0);
		assertEquals(0, app.pingLevel);
	}

	/** A required version newer than the app's stops the login; OK opens the market. */
	@Test public void newerVersionRequiredOpensMarket() {
		System.setProperty("standin.requiredVersion", "1.2.0");
		// Thirty frames are enough for the version check to stop the login and show its dialog.
		startAsGuest(30);
		assertTrue(phone.screen().contains("A new version is available"));
		phone.command("button -1");
		// External intent 0 is the first one the app launched, the market page.
		assertEquals("market://details?id=com.ralrevex.bbbadugix", phone.external.get(0).getDataString());
	}

	/** A required version of more parts than the app's 1.0.0 stops the login too; with no store app, OK closes the dialog. */
	@Test public void longerRequiredVersionWithoutStoreClosesTheDialog() {
		System.setProperty("standin.requiredVersion", "1.0.0.1");
		startAsGuest(30);
		assertTrue(phone.screen().contains("A new version is available"));
		// With checkActivities(true), Robolectric resolves started intents against installed
		// activities and throws when none matches, as with no store app; the dialog must still
		// close.
		shadowOf(app).checkActivities(true);
		phone.command("button -1");
		assertNull(phone.dialog());
	}

	/** Maintenance shows its message. */
	@Test public void maintenanceShowsItsMessage() {
		System.setProperty("standin.maintenance", "true");
		startAsGuest(30);
		assertTrue(phone.screen().contains("The server is under maintenance."));
	}

	@Test public void refusedLoginShowsLoginFail() {
		System.setProperty("standin.refuseLogin", "true");
		startAsGuest(30);
		assertTrue(phone.screen().contains("Login failed."));
	}

	@Test public void noNetworkShowsNoNetworkMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both wifi and mobile are marked disconnected, so no network type is up at launch.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		startAsGuest(30);
		assertNotNull(phone.dialog());
		assertTrue(phone.screen().contains("No network is available."));
	}
}
