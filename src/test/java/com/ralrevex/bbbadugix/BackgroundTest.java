/*
 * Checks how the app leaves and re-enters the foreground: the home key and return, the back key
 * during loading, and a ringing phone. Each case is judged by the screen dump, the top activity or
 * the game socket's connected flag. The call state is driven through Robolectric's
 * TelephonyManager shadow.
 */
package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevex.bbbadugix.account.ViewState;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends Guest {

	/** In the background the lobby's overlays go; back in the app they and the lobby come again. */
	@Test public void backgroundAndResumeReentersTheScreen() {
		lobby();
		// The latest notice text is kept so the test can look for it after the return; both it and
		// the input overlay must be gone in the background.
		String notice = app.lastMessage;
		assertTrue(phone.screen().contains(notice));
		phone.command("home");
		phone.frames(2);
		assertFalse(phone.screen().contains(notice));
		assertFalse(phone.screen().contains("input:"));
		phone.command("app");
		phone.frames(2);
		assertTrue(phone.screen().contains(notice));
		assertTrue(phone.screen().contains("input:"));
		assertEquals(ViewState.LOBBY, app.sceneManager.scene.viewState);
		tap("LOBBY_RANK");
		assertTrue(phone.screen().contains("web: http://www.games.example/rank"));
	}

	/** The back key while loading sends the app to the background and closes its sockets. */
	@Test public void backWhileLoadingLeavesAndClosesSockets() {
		startAsGuest(0);
		// Waits up to 600 frames for the game socket, so back is pressed while the state is still
		// LOADING and there is a connection to close.
		until(() -> app.gameConnection != null && app.gameConnection.connected, 600);
		assertEquals(GameState.LOADING, app.sceneManager.state);
		phone.command("back");
		// Not finishing means back moved the activity to the background rather than ending it.
		assertFalse(phone.top().isFinishing());
		assertFalse(app.gameConnection.connected);
	}

	/** A ringing phone pauses the game (a tap does nothing) until the call ends. */
	@Test public void phoneCallPausesTheGame() {
		lobby();
		TelephonyManager phoneLine = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The call state is set through the Robolectric shadow; the number only fills the call's
		// argument.
		shadowOf(phoneLine).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		tap("LOBBY_RANK");
		assertFalse(phone.screen().contains("web:"));
		shadowOf(phoneLine).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		// No second tap follows: the page from the tap made while ringing shows only after the
		// call goes idle and ten frames run.
		phone.frames(10);
		assertTrue(phone.screen().contains("web: http://www.games.example/rank"));
	}
}
