package com.ralrevex.bbbadugix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralrevex.bbbadugix.account.ViewState;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private final Phone phone = new Phone();
	private GD app;

	/** From the start to the lobby with the player's info and the notices. */
	private void lobby() {
		server.StandIns.start();
		phone.start();
		phone.command("click btn_guest_login");
		app = (GD) RuntimeEnvironment.getApplication();
		for (int i = 0; i < 1500 && !(app.userInfoReady && app.lastMessage.length() > 0); i++) phone.frames(1);
		phone.frames(20);
		assertEquals(ViewState.LOBBY, app.renderer.scene.viewState);
	}

	/** Taps the GL button of this name at its screen rectangle, then runs the frames that handle it. */
	private void tap(String name) {
		Matcher m = Pattern.compile("button \\d+ " + name + " \\[(\\d+),(\\d+) - (\\d+),(\\d+)\\]").matcher(phone.screen());
		assertTrue(name, m.find());
		phone.command("tap " + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / 2 + " "
				+ (Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4))) / 2);
		phone.frames(10);
	}

	/** J41: in the background the lobby's overlays go; back in the app they and the lobby come again. */
	@Test public void backgroundAndResumeReentersTheScreen() {
		lobby();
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
		assertEquals(ViewState.LOBBY, app.renderer.scene.viewState);
		tap("LOBBY_RANK");
		assertTrue(phone.screen().contains("web: http://www.games.example/rank"));
	}

	/** J41: the back key while loading sends the app to the background and closes its sockets. */
	@Test public void backWhileLoadingLeavesAndClosesSockets() {
		server.StandIns.start();
		phone.start();
		phone.command("click btn_guest_login");
		app = (GD) RuntimeEnvironment.getApplication();
		for (int i = 0; i < 600 && !(app.bitmapB != null && app.bitmapB.connected); i++) phone.frames(1);
		assertEquals(GameState.LOADING, app.renderer.state);
		phone.command("back");
		assertNull(phone.top());
		assertFalse(app.bitmapB.connected);
	}

	/** J41: a ringing phone pauses the game (a tap does nothing) until the call ends. */
	@Test public void phoneCallPausesTheGame() {
		lobby();
		TelephonyManager phoneLine = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phoneLine).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		tap("LOBBY_RANK");
		assertFalse(phone.screen().contains("web:"));
		shadowOf(phoneLine).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		phone.frames(10);
		assertTrue(phone.screen().contains("web: http://www.games.example/rank"));
	}
}
